/*
 * Payment-selection page that takes a 15-element "cardinfo" string array from its starting intent
 * and starts LoadBaseInfo to fetch the merchant's channel codes. When those arrive, it builds its
 * layout in code, shows the amount and lists the channels. Tapping a row writes that channel's
 * code into the array and starts the matching payment flow. Results come back through
 * onActivityResult and are either passed to CommHelper.backout or relayed to this page's caller as
 * result code 1510. On destroy, the shared backcode is reported and every tracked activity is
 * closed.
 */
package com.example.tianhongpaysdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.syridor.lqdb.app.R;
import com.tianhong.adapter.MyAdapter;
import com.tianhong.common.AppActivityManager;
import com.tianhong.common.CommHelper;
import com.tianhong.common.WebBasePay;
import com.tianhong.common.b;

import org.json.JSONException;
import org.json.JSONObject;

public class PayHome extends Activity {

	public static Activity Instance =null;
	public static String backcode = "giveup"; 
	/**
	 * Must hold exactly 15 entries. Index 0 goes into the config URL, index 8 is shown as the
	 * amount, and index 14 is overwritten with the chosen channel's code before each payment
	 * starts.
	 */
	String[] arryinfo; //cardinfo 传进来的参数集合 \  WebUrl获取到的商户配置信息
	String orderId; 							//CommHelper 
	private MyAdapter mMyAdapter=null;
	/**
	 * LoadBaseInfo fills these from PriceJson. The literal "false" marks a channel as not enabled,
	 * and onItemClick checks for it before starting a payment.
	 */
	String Get_KEY_ALIPAY = "";
	String Get_KEY_UPMPPAY = "";
	String Get_KEY_THCARD = "";
	String Get_KEY_Game= "";
	String Get_KEY_WXPAY= "";
	String Get_KEY_H5WXPAY = "";
	private String JsonData = ""; 
	
	private ListView lv;
	private ImageButton backButton;
	private TextView textView;
	
	/**
	 * Depends on WritePageShow having created textView, lv and backButton. It also draws one order
	 * number that every row tap on this page reuses.
	 */
	final void GetPageInfo(){
		mMyAdapter=new MyAdapter(PayHome.this,Get_KEY_ALIPAY,Get_KEY_UPMPPAY,
				Get_KEY_THCARD,Get_KEY_Game,Get_KEY_WXPAY,Get_KEY_H5WXPAY);
		
		orderId = get_order_id();
		
		textView.setText("您需要支付:"+
		        arryinfo[8]+" 元");
		
		lv.setAdapter(mMyAdapter);
		lv.setOnItemClickListener(listv_OnItemClick);
		
		//返回按钮
		this.backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PayHome.this.finish();
			}});		
	}
	

	/**
	 * Runs on LoadBaseInfo's worker thread and blocks on the HTTP GET. Returns null for an empty
	 * body or any parse failure, including a missing "wycode" object or key, because getJSONObject
	 * and getString throw JSONException.
	 */
	final String[] PriceJson()
	{
		String[] types = null;
		String ProductID = "1";
		String PayClientId = b.e;
		String Url = "http://zf.payserver.example/GetProducts_Android.aspx?corpid="+arryinfo[0]+
				    "&typeid="+ProductID+"&platid="+PayClientId;
		Log.e("PriceJson","Url====: "+Url);
		JsonData =  WebBasePay.doGet(Url);
		Log.e("PriceJson","JsonData====: "+JsonData);
		try {
			if (JsonData.equals(""))
			{
				
			}
			else{
				types=new String[7];	
				JSONObject jobj = new JSONObject(JsonData);
				
				JSONObject allobj = jobj.getJSONObject("wycode");
				
				// An empty code falls back to a default. The Alipay, UPMP and card channels get a
				// named default and stay selectable. The WeChat, H5 WeChat and game channels
				// become "false" and are refused at tap time, so "wxcode":"" yields "false".
				String alipaycode = allobj.getString("alipaycode").equals("")?"Alipay":allobj.getString("alipaycode");
				
				String upmpcode = allobj.getString("upmpcode").equals("")?"UpmpPay":allobj.getString("upmpcode");
				String wxcode = allobj.getString("wxcode").equals("")?"false":allobj.getString("wxcode");
				String h5wxcode = allobj.getString("h5wxcode").equals("")?"false":allobj.getString("h5wxcode");
				String thcode = allobj.getString("thcode").equals("")?"ThPay":allobj.getString("thcode");
				String gamecode = allobj.getString("gamecode").equals("")?"false":allobj.getString("gamecode");

				// LoadBaseInfo reads slots 0 to 5 in exactly this order.
				types[0]=alipaycode;
				types[1]=upmpcode;
				types[2]=wxcode;
				types[3]=h5wxcode;
				types[4]=thcode;
				types[5]=gamecode;
			} 
		} catch (JSONException e){
			e.printStackTrace();
			types = null;
		}
		return types;
	}
	
	final void WritePageShow()
	{
		// Builds the UI in code as a white vertical column 400dp wide that holds the amount text
		// and the channel list. Sizes go through dip2px so they scale with screen density.
		LinearLayout ll = new LinearLayout(this); 
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setBackgroundColor(Color.WHITE);
		ll.setPadding(CommHelper.dip2px(this, 15), CommHelper.dip2px(this, 10), 
				CommHelper.dip2px(this, 15), CommHelper.dip2px(this, 10));
		ll.setLayoutParams(new LayoutParams(
				CommHelper.dip2px(this, 400),LayoutParams.WRAP_CONTENT));
			
		LinearLayout titleBar = new LinearLayout(this); 
		titleBar.setOrientation(LinearLayout.HORIZONTAL);
		titleBar.setLayoutParams(new LayoutParams(
				LayoutParams.FILL_PARENT,LayoutParams.WRAP_CONTENT));
		
		backButton = new ImageButton(this);
		backButton.setBackgroundColor(Color.TRANSPARENT);
		backButton.setImageDrawable(this.getResources().getDrawable(R.drawable.aib_loading_img_bkg_02));
		
		ImageButton titleImage = new ImageButton(this);
		titleImage.setLeft(-8);
		titleImage.setBackgroundColor(Color.TRANSPARENT);
		titleImage.setImageDrawable(this.getResources().getDrawable(R.drawable.aib_loading_img_bkg_03));

		titleBar.addView(backButton);
		titleBar.addView(titleImage);
		
		textView=new TextView(this);
		textView.setTextColor(0xfff06e17);
		textView.setPadding(CommHelper.dip2px(this, 5), 
				CommHelper.dip2px(this, 7), CommHelper.dip2px(this, 5), CommHelper.dip2px(this, 7));
		
		ll.addView(textView);
		
		lv=new ListView(this);
		lv.setPadding(CommHelper.dip2px(this, 0), CommHelper.dip2px(this, 0), 
				CommHelper.dip2px(this, 0), CommHelper.dip2px(this, 5));
		
		ll.addView(lv);
		
		setContentView(ll);
	}
	
	public String get_order_id()
	{ 
		return CommHelper.Get_OrderNo();
	}
	
	/**
	 * Returns a whole number in [min, max]. Because of rounding, the two ends are half as likely
	 * as inner values: with min 1 and max 3, a result of 1 comes only from random values below
	 * 0.25.
	 */
	public long get_round(int min,int max)
	{ 		
		double randoms = Math.random();
		long ran = Math.round(randoms*(max - min) + min);
		return ran;
	}
	
	@Override 
    protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) 
	{     
        super.onActivityResult(requestCode, resultCode, dataIntent);
	
        // Branches on resultCode first and requestCode second. RESULT_OK from request 10 and
        // RESULT_CANCELED from request 1511 are relayed as result code 1510 and close the page.
        // Any other OK or cancelled return counts as the user giving up, and 1010 is reported as a
        // network failure.
        switch(resultCode)
        {
        	case RESULT_OK:
	        	 if (requestCode==10)
		         {
	        		Intent result = new Intent();
	        		result.putExtra("result","sucess");
	        		result.putExtra("payType","Upmp");
	        		setResult(1510, result);
	        		this.finish();
		         }
				else 
				{
				    CommHelper.backout(this, "giveup", "", "您放弃此次操作", "", "");
				}
	        break;
        	case 1010:
        			CommHelper.backout(this, "fail", "", "网络有误，请检查网络", "", "");
        	  break;
        	case 1510:
        	{
        	    // Missing extras become empty strings before they are passed to backout.
        	    String result = dataIntent.getExtras().getString("result") == null ? "" : dataIntent.getExtras().getString("result");  
        	    String payType = dataIntent.getExtras().getString("payType") == null ? "" : dataIntent.getExtras().getString("payType");  
        	    String price = dataIntent.getExtras().getString("price") == null ? "" : dataIntent.getExtras().getString("price");  
        	    String logCode = dataIntent.getExtras().getString("logCode") == null ? "" : dataIntent.getExtras().getString("logCode");  
        	    String showMsg = dataIntent.getExtras().getString("showMsg") == null ? "" : dataIntent.getExtras().getString("showMsg");  
        		CommHelper.backout(this, result, payType, showMsg, price, logCode);
        	}
        	  break;	
        	case RESULT_CANCELED:
	        	 if (requestCode==1511)
		         { 
	        		Intent result = new Intent();
	        		result.putExtra("result","giveup");
	        		result.putExtra("payType","weixin");
	        		result.putExtra("showMsg","支付结果未确认");
	        		setResult(1510, result);
	        		this.finish();
		         }
				else 
				{
				    CommHelper.backout(this, "giveup", "", "您放弃此次操作", "", "");
				}
	        break;	
        	default:
        			
        }
    }

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers with AppActivityManager so onDestroy can close every tracked activity. Resets
		// the static backcode to "giveup" so that a close without any result reports that.
		AppActivityManager.getAppManager().addActivity(this);
		arryinfo = getIntent().getStringArrayExtra("cardinfo");
		Instance = this;
		backcode = "giveup";
		// Anything other than a 15-element array closes the page before any network call is made.
		if (arryinfo == null || arryinfo.length!=15)
		{
			Toast.makeText(this, "参数有误", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		Log.e("OnCreate","arryinfo===" + arryinfo[7]);
		String VersionRelease = Build.VERSION.RELEASE;
		Float.valueOf(VersionRelease.substring(0,Math.min(3,VersionRelease.length())).trim());
		// The config fetch runs off the UI thread, and the layout and list are built only once it
		// completes.
		new LoadBaseInfo(this).execute(new String [] {""});
	}
	
	@Override   
	protected void onDestroy() {   
	       super.onDestroy();   
	       // Reports the static backcode at teardown, whichever path closed the page.
	       CommHelper.PayCallBack(PayHome.backcode);
		   AppActivityManager.getAppManager().finishAllActivity();  
	   }    
	 
	
	
	/**
	 * Dispatches on the row id: 0 for the Alipay code, 1 for UPMP, 2 for WeChat, 4 for H5 WeChat
	 * and 5 for the card page, while other ids do nothing. Any exception while starting a channel
	 * is shown as the channel not being enabled.
	 */
	private AdapterView.OnItemClickListener listv_OnItemClick=new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try {
				Log.e("onItemClick" ,"id===" + id);
				
				if (id==0)
				{					
					if (Get_KEY_ALIPAY.equals("false"))
					{
						CommHelper.dispToast(PayHome.this, "该充值类型未开通");
					}
					else
					{
						arryinfo[14]=Get_KEY_ALIPAY;				
						new AliPayActivity(PayHome.this).android_pay(orderId, arryinfo); 
					}
				} 
				else if(id==1)
				{
					if (Get_KEY_UPMPPAY.equals("false"))
					{
						CommHelper.dispToast(PayHome.this, "该充值类型未开通");
					}
					else
					{
						arryinfo[14]=Get_KEY_UPMPPAY;				
				    	new UpmpPayActivity(PayHome.this).android_pay(orderId, arryinfo);
					}
				} 
				else if(id==2)
				{
					if (Get_KEY_WXPAY.equals("false"))
					{
						CommHelper.dispToast(PayHome.this, "该充值类型未开通");
					}
					else
					{
						arryinfo[14]=Get_KEY_WXPAY;		
						new WxPayActivity(PayHome.this,orderId,arryinfo);
					}
				} 
				else if(id==4)
				{
					Log.e("onItemClick" ,"id===" + Get_KEY_H5WXPAY.equals("false") + Get_KEY_H5WXPAY);
					if (Get_KEY_H5WXPAY.equals("false"))
					{
						CommHelper.dispToast(PayHome.this, "该充值类型未开通" + Get_KEY_H5WXPAY);
					}
					else
					{
						arryinfo[14]=Get_KEY_H5WXPAY;	
						Log.e("onItemClick" ,"orderId===" + orderId);						
						new H5WxPayActivity(arryinfo,arryinfo[7],PayHome.this).h5wx_Pay();
					}
				} 
				else if(id==5){
					if (Get_KEY_THCARD.equals("false"))
					{
						CommHelper.dispToast(PayHome.this, "该充值类型未开通");
					}
					else
					{
						// The card path is the only one that opens an activity for a result. It
						// passes the full array, the order number and a "thpay" flag, with request
						// code 1.
						Intent intent = new Intent(PayHome.this,ThCardPay.class);
						intent.putExtra("cardinfo", arryinfo);
						intent.putExtra("orderid", orderId);
						intent.putExtra("thpay", "Y");						
			            startActivityForResult(intent, 1);
		            }
		    	} 
		    	 
			} catch (Exception e) {
				e.printStackTrace();
				CommHelper.dispToast(PayHome.this, "该充值类型未开通");
			}
		}
	}; 

	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Only the first back-key event closes the page, and held-key repeats get the default
	    // handling.
	    if ((keyCode == KeyEvent.KEYCODE_BACK)&& event.getRepeatCount() == 0) {
	    	finish();
	    	return true;
	    }else{ 
		     return super.onKeyDown(keyCode, event);
		} 
	   }

}
