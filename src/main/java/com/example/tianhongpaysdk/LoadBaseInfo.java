/*
 * Fetches the merchant's enabled payment channels off the UI thread and then drives PayHome's page
 * setup. A progress dialog covers the load. When the load finishes, the dialog is dismissed, the
 * six channel codes are copied into PayHome's fields and the page is built. A null result shows a
 * "merchant not configured" toast and closes PayHome, and cancelling the task closes it too.
 */
package com.example.tianhongpaysdk;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.tianhong.common.CommHelper;

	//异步加载商户支持充值的信息数据
class LoadBaseInfo extends AsyncTask<String, Void, String[]>{

	PayHome home;
	public LoadBaseInfo(PayHome aHome)
	{
		home=aHome;
	}
	
	ProgressDialog mLoadingDialog = null;
	@Override
	protected String[] doInBackground(String... info) {
		return home.PriceJson();
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		  try {
				mLoadingDialog = ProgressDialog.show(home, "", "", true);
			 }
	    	  catch (Exception e)
	    	  {
	    		   Log.e("LoadBaseInfo", "onPreExecute: ",e);
	    	  }
	}	
	

	@Override
	protected void onCancelled() {
		super.onCancelled();
		home.finish();
	}

	@Override
	protected void onPostExecute(String[] result) {
		super.onPostExecute(result);		
		try {
			if (mLoadingDialog.isShowing())
			{
				mLoadingDialog.dismiss();
			}
			if (!CommHelper.is_can_internet(home)) { 
				CommHelper.backoutNoInter(home);
			} 
			if (result!=null){
				home.Get_KEY_ALIPAY = result[0];						
				home.Get_KEY_UPMPPAY = result[1];
				home.Get_KEY_WXPAY = result[2];	
				home.Get_KEY_H5WXPAY = result[3];
				home.Get_KEY_THCARD = result[4];
				home.Get_KEY_Game = result[5];	
				// WritePageShow must run before GetPageInfo, because it creates the views that
				// GetPageInfo fills in.
				home.WritePageShow();
				home.GetPageInfo();
			}
			else
			{
				Toast.makeText(home, "商户信息未配置", Toast.LENGTH_SHORT).show();
				home.finish();
			}
		}catch (Exception e)
    	{
    		Log.e("LoadBaseInfo", "onPostExecute: ",e);
    	}
	}	
	
}
