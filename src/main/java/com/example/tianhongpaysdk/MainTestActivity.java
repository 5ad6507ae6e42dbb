/*
 * Test screen with one button that launches PayHome for a demo payment and shows the outcome in
 * dialogs. The click handler builds a fresh order number and a 15-entry card-info array whose
 * positions match the indexes H5WxPayActivity reads, then starts PayHome for a result with request
 * code 1. onActivityResult picks a message by result code alone: cancelled and OK both show the
 * same abandoned-operation text, 1510 lists the returned payment details, and 1010 reports a
 * network error.
 */
package com.example.tianhongpaysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

public class MainTestActivity extends Activity {
	Button pay_but_0001;
	/**
	 * Builds an order number as random, underscore, current millis, dash, random, e.g.
	 * 1234_<millis>-5678; two orders made in the same millisecond differ only if a random part
	 * differs.
	 */
	public String get_order_id(){
		long 	RecordId_Start 	= 	get_round(1111,9999);
		long 	RecordId_End 	= 	get_round(1111,9999);
		String 	RecordId 		= 	RecordId_Start+"_"+
										System.currentTimeMillis()+
										"-"+RecordId_End+ "";
		return RecordId;
	}
	public long get_round(int Min, int Max)
	{       
		// Scales Math.random() into [Min, Max) and then rounds, so with 1111 and 9999 the result
		// is a four-digit value from 1111 to 9999 inclusive.
		return Math.round(Math.random()* ( Max- Min) + Min);
	}
	private View.OnClickListener clickListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			switch(v.getId())
			{	
				// Matches the id 1 assigned to the button in onCreate.
				case 1://点击 支付测试
				{ 
					String 		Pay118_CorpIdString 		= "YOUR_CORP_ID";							//填写 公司appid
					String		Pay118_CorpNameString 		= "示例公司";
					String 		out_Record_ID 				=	get_order_id();               				//订单号
					String 		extraKey_String				= "YOUR_SECRET_KEY";
					String 		notifyUrl_String			= "http://192.168.39.34:8023/PayCharge/SDK_NotifyUrl.aspx";	//填写 异步返回地址
					String 		userflag64					= "DEMOUSER"; 						   	//填写 操作者账号名
					String 		username64					= "demoUser";							//填写 操作者姓名
					String 		secret64					= "YOUR_SECRET"; 						  	//填写 密钥
					String 		price						= String.valueOf(2.0);                   	//填写 金额
					String      userid						= "";
					String      gameid						= "";
					String      serverid					= "";
					String      roleid						= "";  
					String      brandname					= "捕鱼游戏";
					String      typeid						= "0";
							
					Intent payintent = new Intent(MainTestActivity.this,PayHome.class);
					// Order matters here: position 7 is the order number, 8 the price and 14 the
					// type id, as read by H5WxPayActivity.
					String[] cardinfo = {  Pay118_CorpIdString,
										   Pay118_CorpNameString,
										   extraKey_String,
										   notifyUrl_String,
										   userflag64,
										   username64,
										   secret64,
										   out_Record_ID,
										   price,
										   userid,
										   gameid,
										   serverid,
										   roleid,
										   brandname,
										   typeid
					};
					payintent.putExtra("cardinfo", cardinfo);
					// Request code 1 is not checked on return, because onActivityResult switches
					// on the result code only.
					startActivityForResult(payintent,1);
					
				}break;
			}
		}
	 };
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		switch (resultCode) 
		{
		case RESULT_CANCELED:
			{ 
				new AlertDialog.Builder(this).setTitle("充值提示")
				.setMessage(Html.fromHtml("您放弃此次操作")).setPositiveButton("确定",null).show();					
			}
			break;
			case RESULT_OK:
			{
				new AlertDialog.Builder(this).setTitle("充值提示")
				.setMessage(Html.fromHtml("您放弃此次操作")).setPositiveButton("确定",null).show();
			} break;
			// Each extra falls back to an empty string when absent, so the dialog never shows the
			// text null for a missing field.
			case 1510://支付结束
			{
				//支付结果
				String resultString = data.getExtras().getString("result")==null?"":data.getExtras().getString("result");
				//描述信息    
				String showMsg = data.getExtras().getString("showMsg")==null?"":data.getExtras().getString("showMsg");
				//金额
				String orderMoney  = data.getExtras().getString("price")==null?"":data.getExtras().getString("price");
				//支付方式
				String payType  = data.getExtras().getString("payType")==null?"":data.getExtras().getString("payType");
				//订单编号
				String orderNum  = data.getExtras().getString("logCode")==null?"":data.getExtras().getString("logCode");
				
				new AlertDialog.Builder(this).setTitle("充值提示")
				.setMessage(Html.fromHtml("支付结果:"+resultString+
						"<br>"+"支付方式:"+payType+
						"<br>"+"金额:"+orderMoney+
						"<br>"+"订单编号:"+orderNum+
						"<br>"+"结果描述:"+showMsg+"<br>")
						).setPositiveButton("确定",null).show(); 
			}break;
			case 1010://网络有误
			{
				new AlertDialog.Builder(this).setTitle("充值提示")
				.setMessage(Html.fromHtml("网络有误，请检查网络")).setPositiveButton("确定",null).show();
			}break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//for test
		LinearLayout layout = new LinearLayout(this);		
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.setOrientation(LinearLayout.VERTICAL);	
		//0001
		pay_but_0001 = new Button(this);
		pay_but_0001.setText("paycode=0001");
		// Id 1 routes clicks from this button to case 1 of the shared listener.
		pay_but_0001.setId(1);
		pay_but_0001.setOnClickListener(clickListener);
		layout.addView(pay_but_0001);
        setContentView(layout);
	}
}
