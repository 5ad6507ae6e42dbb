/*
 * Shows a dialog-styled screen where the user picks a game card from a server-supplied list,
 * enters the card number and password, and submits them to pay for the order passed in by the
 * launching intent. onCreate first checks connectivity; with no network it only offers the
 * wireless settings and then closes. Otherwise CreateShowPage builds the views and reads the
 * intent extras. LoadBaseInfo then fetches the product JSON into JsonData and fills the game
 * spinner, and only at that point is the submit button wired to LongOperation. Both tasks share
 * JsonData, arryinfo and mLoadingDialog, and each server outcome or confirmed back press is
 * reported through CommHelper.backout and PayHome.backcode.
 */
package com.example.tianhongpaysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.tianhong.common.AppActivityManager;
import com.tianhong.common.CommHelper;
import com.tianhong.common.VerifyCodeUtil;
import com.tianhong.common.WebBasePay;
import com.tianhong.common.b;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ThCardPay extends Activity {
	
	/**
	 * Spinner labels: position 0 is always the placeholder prompt, and each position p of 1 or
	 * more is GameName[p-1] from the first JSON element.
	 */
	private String[] 		gameNames 			= null;
	private String[] 		gamePrices 			= null;
  	Spinner spgame;
  	private Spinner spprice;
  	EditText etcard,etpwd;
  	private EditText etverify;
  	ImageView imverify;
  	private Button btnpay;
  	private TextView textView,txtVerify;
  	
	/**
	 * Order data from the cardinfo extra. Index 0 is sent as corpid, index 8 is shown as the
	 * amount and passed with index 7 to backout, and index 14 is overwritten with the selected
	 * game code, so the array needs at least 15 entries.
	 */
	String[] arryinfo;
	String orderid;
	/**
	 * Raw product-list response from LoadBaseInfo; GameJson, GameCodeJson and PriceJson each
	 * reparse it on every call.
	 */
	String JsonData="";
	/**
	 * Shared by both tasks: each onPreExecute replaces it and the matching onPostExecute dismisses
	 * it.
	 */
	ProgressDialog mLoadingDialog=null;
	
	String IsThPay;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppActivityManager.getAppManager().addActivity(this);
		// Without a connection no views are built and no request is sent; the handler shows the
		// prompt instead.
		if(!is_can_internet(this)){
			noNetworkHandler.sendEmptyMessage(1);
		}else{
			CreateShowPage();
			new LoadBaseInfo().execute("");
		}
	}
	
	private Handler noNetworkHandler = new Handler(){
		@Override
		public void handleMessage( Message msg){
			super.handleMessage(msg);
			if( msg.what == 1){
				AlertDialog dlg = new AlertDialog.Builder(ThCardPay.this)
				.setTitle("提示")
				.setMessage("连接不到网络。")
				.setPositiveButton("确定",new DialogInterface.OnClickListener() {   
					@Override 
					public void onClick(DialogInterface dialog, int whichButton) { 
	    				//**连接WIFI**
	    				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
	                    startActivity(intent);
	                    // The page finishes right after opening settings, so returning from
	                    // settings does not come back to this form.
	                    ThCardPay.this.finish();
					}
				})
				.create();
				dlg.show();	
			}
		}
	};
	
	private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Id 1 is the submit button id assigned in CreateShowPage.
            switch (v.getId()) {
            case 1:
            	new LongOperation().execute("");
            	break;
            case 2:
            	imverify.setImageBitmap(VerifyCodeUtil.getInstance().createBitmap());
            	break;
            }
        }
    };
    
    //返回确认对话框的按钮事件
    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
	@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {  
			// Confirming the cancel reports a failure with the user-cancel message for the
			// selected item; the negative button falls to default and the dialog simply closes.
			case DialogInterface.BUTTON_POSITIVE: // "Yes"  
				long gameIndex = spgame.getSelectedItemId();
				GameCodeJson((int)gameIndex);
				CommHelper.backout(ThCardPay.this, "fail", spgame.getSelectedItem().toString(), "用户取消操作", arryinfo[8], arryinfo[7]);
				PayHome.backcode="fail";
				break;  
			default:
				break;  
			}  
		}		
    };
    
    /**
     * 加载游戏卡信息
     */
    class LoadBaseInfo extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			
			
			// Product-list request with typeid fixed at 2. arryinfo is already filled at this
			// point because onCreate runs CreateShowPage before starting this task.
			String strUrl="http://pay.example/GetProducts_Android.aspx?corpid="+arryinfo[0]+"&typeid=2&platid="+b.e;
			JsonData=WebBasePay.doGet(strUrl);	
			return JsonData;
		}
		
		 @Override
	     protected void onPostExecute(String result) {
	         super.onPostExecute(result);
	         // Binding here, after the response arrives, is what attaches the submit listener, so
	         // the button does nothing until the list has loaded.
	         BindSpinnerCardInfo();
	         // When thpay is Y and at least one real game exists, the first real entry is
	         // preselected instead of the placeholder.
	         if(IsThPay.equals("Y") && gameNames.length > 1){
	        	spgame.setSelection(1); 
	         }
	         if(mLoadingDialog.isShowing()){
	         	mLoadingDialog.dismiss();
	         }
	     }
	 
	     @Override
	     protected void onPreExecute() {
	         super.onPreExecute();
	         mLoadingDialog = ProgressDialog.show(ThCardPay.this, "", "提交信息中,请稍候...",true);
	     }	    
    }
    /**
     * 校验卡号密码并提交支付
     */
    class LongOperation extends AsyncTask<String, Void, String> {
    	
    	@Override
		protected String doInBackground(String... params) {
    		String strcard = etcard.getText().toString().trim();
    		String strpwd = etpwd.getText().toString().trim();
    		long gameIndex = spgame.getSelectedItemId();    		
    		GameCodeJson((int)gameIndex);
    		String result;
    		// Checks run in a fixed order and stop at the first failure, returning a local code
    		// from 401 to 407. For example, a chosen game with an empty card number gives 402 even
    		// if the password is also empty.
    		if(gameIndex==0){
    			result = "401";
    		}else if("".equals(strcard)){
    			result = "402";
    		}else if(!CommHelper.isLetter(strcard)){
    			result = "403";
    		}else if(CommHelper.ProcessSqlStr(strcard)){
    			result = "404";
    		}else if("".equals(strpwd)){
    			result = "405";
    		}else if(!CommHelper.isLetter(strpwd)){
    			result = "406";
    		}else if(CommHelper.ProcessSqlStr(strpwd)){
    			result = "407";
    		}
    		else{
    			// Slot 14 carries the game code for the selected spinner position into the
    			// 17-value argument list, and the card number and password follow it.
    			arryinfo[14] = GameCodeJson((int)gameIndex);
    	 		String[] innerArgs={arryinfo[0],arryinfo[1],arryinfo[2],arryinfo[3],
            			arryinfo[4],arryinfo[5],arryinfo[6],arryinfo[7],
            			arryinfo[8],arryinfo[9],arryinfo[10],arryinfo[11],
            			arryinfo[12],arryinfo[13],arryinfo[14],strcard,strpwd};
    	 		String strBack=WebBasePay.payCard(orderid,innerArgs);//支付接口返回值
    	 		strBack.length();
    	 		// The reply is read as #-separated fields with the status code first. For example,
    	 		// 200#... gives 200 and 501#msg gives 501, while an empty reply, or one starting
    	 		// with #, has an empty first field that becomes 0.
    	 		String[] retArr = strBack.split("#");
    	 		if(retArr[0].equals("200"))
    	 			result = "200";
    	 		else
    	 			result = retArr[0].equals("")?retArr[0]="0":retArr[0];    		
    		}
			return result;
		}
		
		@Override
	    protected void onPostExecute(String result) {
	        super.onPostExecute(result);
	        // Codes 401 to 407 only show a toast and keep the page open for correction; 410, 200
	        // and any other code are reported through backout, with PayHome.backcode set to match.
	        if(result.equals("401")){
				CommHelper.dispToast(ThCardPay.this, "请选择游戏卡");
			}else if(result.equals("402")){
				CommHelper.dispToast(ThCardPay.this, "卡号不能为空");
			}else if(result.equals("403")){
				CommHelper.dispToast(ThCardPay.this, "卡号不支持中文和特殊字符");
			}else if(result.equals("404")){
				CommHelper.dispToast(ThCardPay.this, "卡号存在危险字符");
			}else if(result.equals("405")){
				CommHelper.dispToast(ThCardPay.this, "密码不能为空");
			}else if(result.equals("406")){
				CommHelper.dispToast(ThCardPay.this, "密码不支持中文和特殊字符");
			}else if(result.equals("407")){
				CommHelper.dispToast(ThCardPay.this, "密码存在危险字符");
			}else if(result.equals("410")){
				CommHelper.backout(ThCardPay.this,"fail", spgame.getSelectedItem().toString(),"#未知异常",arryinfo[8],arryinfo[7]);
	            PayHome.backcode="fail";
			}else if(result.equals("200")){
				CommHelper.backout(ThCardPay.this,"success",spgame.getSelectedItem().toString(), CommHelper.GetCodeInfo(Integer.valueOf(result)),arryinfo[8],arryinfo[7]);
	            PayHome.backcode="success";
			}else{
				// Any other code is parsed as an integer and looked up through GetCodeInfo to
				// build the failure message.
				CommHelper.backout(ThCardPay.this,"fail",spgame.getSelectedItem().toString(),CommHelper.GetCodeInfo(Integer.valueOf(result)),arryinfo[8],arryinfo[7]);
	            PayHome.backcode="fail";
			}
	        if(mLoadingDialog.isShowing()){
	           	mLoadingDialog.dismiss();
	        }
	    }
	 
	    @Override
	    protected void onPreExecute() {
	        super.onPreExecute();
	        mLoadingDialog = ProgressDialog.show(ThCardPay.this, "", "提交信息中,请稍候...",true);
	    }	    
    }	

    /**
	 * 绑定游戏卡下拉列表
	 */
	final void BindSpinnerCardInfo(){
		gameNames = GameJson();
		ArrayAdapter<String> adapter = 
				new ArrayAdapter<String>(this, 		
						android.R.layout.simple_spinner_item, 
						gameNames);				
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		spgame.setAdapter(adapter);
		spgame.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				arg0.setVisibility(View.VISIBLE);
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});
		btnpay.setOnClickListener(clickListener);
	}
	/**
	 * 取游戏卡代码
	 */
	final String GameCodeJson(int jsonindex) {
		
		String strJson = null;
		// Position 0 is the placeholder, so it has no code and yields null.
		if(jsonindex==0)return strJson;
		try {
			if (JsonData != "" && JsonData != null) {
				JSONArray jarray = new JSONArray(JsonData);
				// The loop starts at the last index, so it runs once and reads GameCode from the
				// last JSON element. For example, with three elements and position 2, it returns
				// GameCode[1] of element 2.
				for (int i = (jarray.length()-1); i < jarray.length(); i++) {
					JSONObject Subject = jarray.getJSONObject(i);			
					JSONArray isonarray = Subject.getJSONArray("GameCode");
					strJson = isonarray.get((jsonindex-1)).toString();
				}
			} else {
				strJson = "";
			}
		} catch (JSONException e) {
			// Parse errors are only logged, so the caller gets null.
			e.printStackTrace();
		}
		return strJson;
	}    
	
	private void BindSpinnerCardPrice(String strindex){
		// Index "0" means no game is chosen and gets a single prompt entry; any other index is
		// looked up through PriceJson.
		if(!strindex.equals("0"))
			gamePrices = PriceJson(strindex);
		else{
			gamePrices = new String[1];
			gamePrices[0] = "请选择游戏卡面值";
		}
		ArrayAdapter<String> adapter = 
				new ArrayAdapter<String>(this, 		
						android.R.layout.simple_spinner_item, 
						gamePrices);				
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
		spprice.setAdapter(adapter);
		spprice.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				arg0.setVisibility(View.VISIBLE);
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
		});		
	}
	/**
	 * 加载游戏卡名称
	 */
	private String[] GameJson() {
		// Starts with only the placeholder, so an empty or unparsable response still gives a
		// one-item spinner.
		String[] strJson = {"请选择游戏卡"};
		try {
			if (JsonData != "" && JsonData != null) {
				JSONArray jarray = new JSONArray(JsonData);
				if(jarray.length()>0){					
					JSONObject Subject = jarray.getJSONObject(0);			
					JSONArray isonarray = Subject.getJSONArray("GameName");
					// One extra slot holds the placeholder; for example, three names give four
					// entries with the placeholder first.
					strJson = new String[isonarray.length()+1];
					for(int i = 0; i < isonarray.length()+1; i++){						
						if(i==0) strJson[i] = "请选择游戏卡";
						else strJson[i] = isonarray.get(i-1).toString();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return strJson;
	}
	/**
	 * 加载price 
	 */
	private String[] PriceJson(String strindex) {
		String[] strJson = null;
		try {
			if (JsonData != "" && JsonData != null) {
				JSONArray jarray = new JSONArray(JsonData);
				// strindex serves both as the element position and as the key inside that element.
				// For example, "3" reads key "3" of element 3, and an index past the end leaves
				// the result null.
				int i = Integer.parseInt(strindex);
				if(i<jarray.length()){					
					JSONObject Subject = jarray.getJSONObject(i);			
					JSONArray isonarray = Subject.getJSONArray(strindex);
					strJson = new String[isonarray.length()];
					for(i = 0; i < isonarray.length(); i++){						
						strJson[i] = (isonarray.get(i).toString());
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return strJson;
	}	
	
    /**
     * 线性布局
     */
    private void CreateShowPage(){
    	// Takes at most the first three characters of the release string, so 4.4.2 becomes 4.4 and
    	// 10 stays 10. Release 2.3 itself is not greater than 2.3, so only later releases get the
    	// dialog theme.
    	float release = Float.valueOf(Build.VERSION.RELEASE.substring(0,Math.min(3,Build.VERSION.RELEASE.length())).trim());
        if(release>2.3){
        	// setTheme runs before any view is created or setContentView is called, so the theme
        	// applies to all of them.
        	setTheme(android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        }
        LinearLayout ll = new LinearLayout(this);
        ll.setGravity(Gravity.CENTER_HORIZONTAL);
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setBackgroundColor(Color.WHITE);
        ll.setPadding(CommHelper.dip2px( this, 15),CommHelper.dip2px( this, 10),CommHelper.dip2px( this, 15),CommHelper.dip2px( this, 10));
        ll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        
        ImageView banner = new ImageView(this); 
        banner.setLayoutParams(new LinearLayout.LayoutParams(CommHelper.dip2px( this, 250),LinearLayout.LayoutParams.WRAP_CONTENT));
        banner.setPadding(dip2px(this,0), dip2px(this, 5), dip2px(this,0), dip2px(this, 5));
        CommHelper.getThreadBitmap(b.o,banner, this);
        ll.addView(banner);

        textView=new TextView(this);
        textView.setTextColor(0xFFF06E17);
        textView.setPadding(dip2px(this,5), dip2px(this,7), dip2px(this,5), dip2px(this,7));
        ll.addView(textView);
 
        ScrollView scrollView=new ScrollView(this);
        ll.addView(scrollView);
        
        LinearLayout linearLayout=new LinearLayout(this);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(linearLayout);
        
        spgame=new Spinner(this);
        linearLayout.addView(spgame);
        
        etcard = new EditText(this);
        etcard.setId(1003);
        etcard.setHint("请输入卡号");
        etcard.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        linearLayout.addView(etcard);
        
        etpwd  = new EditText(this);
        etpwd.setId(1004);        
        etpwd.setHint("请输入密码");
        etpwd.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        linearLayout.addView(etpwd);
 
        LinearLayout linearLayout1 = new LinearLayout(this);
        linearLayout1.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout1.setBackgroundColor(Color.WHITE);
        linearLayout1.setPadding(dip2px(this,0), dip2px(this, 5), dip2px(this,0), dip2px(this, 5));
        linearLayout.addView(linearLayout1);
        
        btnpay=new Button(this);
        btnpay.setText("提   交");
        // Id 1 is the value clickListener's switch matches to start the payment task.
        btnpay.setId(1);
        btnpay.setBackgroundColor(Color.parseColor("#FECC80"));
        btnpay.setGravity(Gravity.CENTER);
        btnpay.setPadding(dip2px(this,0), dip2px(this, 4), dip2px(this,0), dip2px(this, 4));
        linearLayout.addView(btnpay);
 
        setContentView(ll);
 
        // The extras are read after the layout is set, and arryinfo[8] is shown as the amount to
        // pay.
        Intent mIntent=getIntent();
        arryinfo=mIntent.getStringArrayExtra("cardinfo");
        orderid =mIntent.getStringExtra("orderid");
        IsThPay=mIntent.getStringExtra("thpay");
        textView.setText("您需要支付:"+arryinfo[8]+" 元");
    }
    /**
	 * 按返回键时弹出取消确认对话框
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back opens a confirmation whose two buttons both go to listener; only the positive
			// button reports a cancel.
			AlertDialog backDialog = new AlertDialog.Builder(ThCardPay.this).create();
			backDialog.setTitle("温馨提示");
            backDialog.setMessage("您确定要取消操作吗");
            backDialog.setButton("确定", listener);
			backDialog.setButton2("取消", listener);
            backDialog.show();
			break;

		}
		// Returns false for every key, back included, without calling the superclass.
		return false;
	}
    
    public static int dip2px(Context context, float dpValue) {  
        // Rounds to the nearest pixel: at density 1.5, 15 dp gives 22.5 + 0.5 = 23 px.
        final float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (dpValue * scale + 0.5f);  
     }
	/* 检查连接网络状态*/
	public boolean is_can_internet(Context context) {
		// Stays false when there is no active network, when the network is not connected, or when
		// any exception is thrown while querying it.
		boolean flag = false;
		try {
			ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if ((info != null) && (info.isConnected()))
				flag = true;
		} catch (Exception e) {}
		return flag;
	}
}
