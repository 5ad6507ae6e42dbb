/*
 * Submits an H5 WeChat payment on behalf of a host Activity. The constructor keeps a card-info
 * string array and that Activity. h5wx_Pay reads fixed indexes of the array, signs some of them
 * with MD5, and posts the form from a background thread. A Handler shows a progress dialog on
 * message 1 and dismisses it on message 2. A non-empty, non-numeric response is opened as a URI
 * with ACTION_VIEW under request code 1511, while an empty or numeric response, or a URI no app
 * can open, is reported as failure through CommHelper.backout.
 */
package com.example.tianhongpaysdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.tianhong.common.CommHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class H5WxPayActivity {
	String topayregex = "style=\"text-decoration: none\" href=\"([\\s\\S]+?)\">去支付";
	String wexinregex = "var url=\"([\\s\\S]+?)\";";  
	ProgressDialog mLoadingDialog = null;
	/**
	 * Built with the no-argument Handler constructor, so it binds to the Looper of the thread that
	 * constructs this object, which must therefore be a Looper thread such as the UI thread. The
	 * worker thread in h5wx_Pay then reaches the dialog only through it. The null check makes a
	 * repeated message 2 harmless.
	 */
	Handler loadingHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				mLoadingDialog = ProgressDialog.show(
						mActivity,"",
						"提交信息中,请稍候...", true);
			} else if (msg.what == 2 && mLoadingDialog != null) {
				mLoadingDialog.dismiss();
				mLoadingDialog = null;
			}
		}
	};
	/**
	 * Positional payment fields filled by the caller; h5wx_Pay reads indexes 0, 1 and 3 through
	 * 14, so the array needs at least 15 entries.
	 */
	String[] arryinfo;
	private String orderid;
	Activity mActivity;
	
	public H5WxPayActivity(String[] cardinfo, String orderid, Activity frompay) {
		arryinfo = cardinfo;
		this.orderid = orderid;
		mActivity = frompay;
	}
	
	public void h5wx_Pay(){
		
		String corpId = arryinfo[0];
		String corpName = arryinfo[1];
		String userFlag = arryinfo[4];
		String userName = arryinfo[5];
		String secretString = arryinfo[6];
		String orderId = arryinfo[7];
		String typeId = arryinfo[14];
		String notifyUrl =arryinfo[3];
		String userIp = CommHelper.getLocalIpAddress();
		// The amount is rounded to a whole number before sending, e.g. "2.0" gives "2" and "2.5"
		// gives "3"; a non-numeric entry throws NumberFormatException here, before any request is
		// made.
		final String money = String.valueOf(Math.round( Float.parseFloat(arryinfo[8]) ));
		String userId = arryinfo[9];
		String gameId = arryinfo[10];
		String serverId = arryinfo[11];
		String roleId =arryinfo[12];
		String noteString =arryinfo[13];
		// The signature covers only corpId, orderId, userFlag, userName, the local IP and the
		// secret, concatenated in that order, and is lowercased below before being sent.
		String signmd5 = CommHelper.encodeByMD5(corpId + orderId + userFlag + userName
				+ userIp + secretString);
		String signmd5_Lower = signmd5.toLowerCase();
		final List<NameValuePair> payment = new ArrayList<NameValuePair>(); 
		payment.add(new BasicNameValuePair("corpID", corpId));
		payment.add(new BasicNameValuePair("corpName", corpName));
		payment.add(new BasicNameValuePair("orderID", orderId));
		payment.add(new BasicNameValuePair("title", noteString));
		payment.add(new BasicNameValuePair("note", noteString));
		payment.add(new BasicNameValuePair("money", money));
		payment.add(new BasicNameValuePair("bankCode", "01"));
		payment.add(new BasicNameValuePair("payType", "1"));
		payment.add(new BasicNameValuePair("returnUrl", ""));
		
		payment.add(new BasicNameValuePair("userFlag", userFlag));
		payment.add(new BasicNameValuePair("userName", userName));
		payment.add(new BasicNameValuePair("userIP", userIp));
		payment.add(new BasicNameValuePair("signMD5", signmd5_Lower));
		payment.add(new BasicNameValuePair("remark", ""));
		payment.add(new BasicNameValuePair("userId", userId));				
		payment.add(new BasicNameValuePair("gameId", gameId));
		payment.add(new BasicNameValuePair("serverId", serverId));
		payment.add(new BasicNameValuePair("PayServer", ""));
		payment.add(new BasicNameValuePair("roleId", roleId));
		payment.add(new BasicNameValuePair("typeID", typeId));
		payment.add(new BasicNameValuePair("notifyURL", notifyUrl));
		payment.add(new BasicNameValuePair("h5", "1"));
		// Network work runs off the calling thread, so the progress dialog is driven only through
		// loadingHandler messages.
		new Thread(new Runnable() { 
			public void run() {
				
				loadingHandler.sendEmptyMessage(1);   
				String ret ="";
				ret =CommHelper.doPost("https://pay.example/DoSubmit/Pay_WeiXinForH5Wap_ForSDK.aspx", payment);					
				if(TextUtils.isEmpty(ret)){
					CommHelper.backout(mActivity, "fail", "wxpay", "#提交参数异常，请重新提交", money,
								arryinfo[7]);
					return;
				}
				//检测结果有效性
				if(CommHelper.isNumeric(ret)){
					CommHelper.backout(mActivity, "fail", "wxpay", "#提交参数异常，请重新提交", money,
							arryinfo[7]);
					PayHome.backcode="fail";
					return;
				}
				// 启动微信支付
				Uri uri = Uri.parse(ret); 
				Intent intent = new Intent(Intent.ACTION_VIEW, uri); 
				try { 
				    mActivity.startActivityForResult(intent, 1511); 
				    // The dialog is dismissed here only after the launch succeeded.
				    loadingHandler.sendEmptyMessage(2);
				} catch (ActivityNotFoundException e) {
					// 没有可处理该地址的应用时按未知异常返回
					ret = "";
				} 			
				// ret can only be empty at this point when the catch above cleared it, because an
				// empty response already returned earlier.
				if (ret.length()==0) {
					CommHelper.backout(mActivity, "fail", "wxpay", "#未知异常", money,
							arryinfo[7]);
						 PayHome.backcode="fail";
						 return;
				}
			}
		}).start();
				
	}
}
