/*
 * Signs the user in either with account and password or through QQ authorization via ShareSDK, and
 * sends both paths to the same response handler. Password login checks the trimmed fields and
 * calls the login request. QQ login authorizes the platform, and its onComplete callback posts a
 * message to mHandler, which reads the openid, nickname and avatar and calls ThirdLogin. Both
 * requests end in doLoginRes, which on code 200 stores the user and opens the main screen, and
 * otherwise shows the server message in a dialog. On start, LoginSanfang asks the server which
 * third-party buttons to show.
 */
package com.syridor.lqdb.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.google.gson.Gson;
import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.MyApp;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.activity.user.bean.UserBean;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.dialog.MyDialog;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;
import com.syridor.lqdb.app.util.OurSystem;
import com.syridor.lqdb.app.util.SharedPreferencesUtil;
import com.syridor.lqdb.app.util.TextUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登陆界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,PlatformActionListener{
	private EditText login_name,login_password;
	private TextView login_login,login_register,login_forget;
	/**
	 * Login type sent with the third-party login request; the QQ button sets it to 1.
	 */
	private int loginType=1;
	private ImageView iv_sina_login,iv_qq_login,iv_wechat_login;
	private LoadingDialog mLoadingDlg;
	private MyDialog mLoginDialog;
	
	private String id ;
	/**
	 * Platform being authorized: the QQ button sets 2, and the handler reads the unionid instead
	 * of the user id only when it is 3.
	 */
	private int login=0;
	private LinearLayout layout_disanfang;
	private LinearLayout layout_sina,layout_qq,layout_wx;
	private String qq_witch,sina_witch,wx_witch;
	
	
	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				Toast.makeText(mContext, "授权失败！", Toast.LENGTH_SHORT).show();

				break;
			case 1:// 成功
				mLoadingDlg.show();
				Platform platform= (Platform)msg.obj;
				
				String openid ="";
				// The openid is the unionid entry of the platform database when login is 3, and
				// the platform's user id otherwise.
				if(login ==3){
					 openid = platform.getDb().get("unionid");
					 System.out.println("----------微信登陆啦 unionid :"+openid);
					}else{
						openid = platform.getDb().getUserId();
					}
				System.out.println("-------登录 :"+openid);
				String nickname = platform .getDb().getUserName();
				String profileImage = platform.getDb().getUserIcon();
				
				// The same openid is passed as both openid and uid; loginType supplies the type, 1
				// for QQ.
				ThirdLogin(openid, openid, nickname, profileImage,loginType);
				
				break;
				
			case -1:// 取消

				Toast.makeText(mContext, "取消授权！", Toast.LENGTH_SHORT).show();
				break;
			}
		};
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initNav("登录");
		initViews();
		initDatas();
		// ShareSDK is initialized before any button tap can reach ShareSDK.getPlatform.
		ShareSDK.initSDK(mContext);
	}
	
	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(this);
		mLoginDialog=new MyDialog(mContext);
		login_name=(EditText) findViewById(R.id.login_name);
		login_password=(EditText) findViewById(R.id.login_password);
		login_login=(TextView)findViewById(R.id.login_login);
		login_register=(TextView)findViewById(R.id.login_register);
		login_forget=(TextView)findViewById(R.id.login_forget);
		iv_sina_login=(ImageView)findViewById(R.id.iv_sina_login);
		iv_qq_login=(ImageView)findViewById(R.id.iv_qq_login);
		iv_wechat_login=(ImageView)findViewById(R.id.iv_wechat_login);
		layout_disanfang=(LinearLayout)findViewById(R.id.layout_disanfang);
		layout_sina=(LinearLayout)findViewById(R.id.layout_sina);
		layout_qq=(LinearLayout)findViewById(R.id.layout_qq);
		layout_wx=(LinearLayout)findViewById(R.id.layout_wx);
		iv_sina_login.setOnClickListener(this);
		iv_qq_login.setOnClickListener(this);
		iv_wechat_login.setOnClickListener(this);
		login_login.setOnClickListener(this);
		login_register.setOnClickListener(this);
		login_forget.setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		// Fetches the third-party switches that decide which platform rows are visible.
		LoginSanfang();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_forget://忘记密码
			Intent intent2=AppIntent.getFindPwd1Activity(mContext);
			startActivity(intent2);
			break;
		case R.id.login_login://登陆
			// Both fields are trimmed, so input of only spaces counts as empty and stops with a
			// toast before any request is sent.
			String userName=login_name.getText().toString().trim();
			String userPassword=login_password.getText().toString().trim();
			if(TextUtil.isEmpty(userName)){
				Toast.makeText(this, "请输入账号！", Toast.LENGTH_SHORT).show();
				return;
			}
			if(TextUtil.isEmpty(userPassword)){
				Toast.makeText(this, "请输入密码！", Toast.LENGTH_SHORT).show();
				return;
			}
			// The loading dialog is shown here and passed to the request callback inside Login.
			mLoadingDlg.show();
			Login(userName,userPassword);
			break;
		case R.id.login_register://注册
			Intent intent=AppIntent.getRegPhoneActivity(mContext);
			startActivity(intent);
			// finish removes the login screen, unlike the forgot-password branch, which leaves it
			// in the back stack.
			finish();
			break;
		case R.id.iv_qq_login:
			System.out.println("-------123qq");
			// The loading dialog stays up during authorization: onError and onCancel dismiss it,
			// and onComplete shows it again before the handler continues.
			mLoadingDlg.show();
			Platform qq= ShareSDK.getPlatform(QQ.NAME);
			login=2;
			loginType=1;
			authorize(qq);
			break;
		}
	}
	private void authorize(Platform plat) {
		// The listener is set before authorize so this activity receives onComplete, onError or
		// onCancel for this platform.
		plat.setPlatformActionListener(this);
		plat.authorize();
	}
	/**
	 * 三方登录
	 * openid 唯一标识
	 * uid 唯一标识
	 * nickname 用户名
	 * headimg 头像
	 * type 登录授权类型 1 qq
	 */
	private void  ThirdLogin(String openid,String uid,String nickname,String headimg,int type){
			AsyncHttpClientUtil.getInstance(mContext).ThirdLogin(
					openid, uid, nickname, headimg, type, 
					new DefaultAsyncCallback(mContext, mLoadingDlg) {
				public void onSuccess(String content) {
					super.onSuccess(content);
					System.out.println("-------onSuccess-------"+content);
					doLoginRes(content);
				}
				
				@Override
				public void onFail(int n,String strMsg) {					
					super.onFail(n,strMsg);
					System.out.println("-------fail"+n+"-------"+strMsg);
				}

			});

	}
	/**
	 * 普通登录
	 */
	private void Login(String loginName,String password){
		AsyncHttpClientUtil.getInstance(mContext).login(
				loginName, password,
				new DefaultAsyncCallback(mContext, mLoadingDlg) {
					public void onSuccess(String content) {
						super.onSuccess(content);
						doLoginRes(content);
					}
		});
	}
	
	/**
	 * Shared by password and QQ login: a JSONException, such as a missing code or data field, is
	 * only printed and no toast, dialog or navigation follows.
	 */
	private void doLoginRes(String content){
		try {
			JSONObject json= new JSONObject(content);
			int code =json.getInt("code");
			
			OurSystem.out("----------登录成功："+content);
			if(code ==200){
				// The data field is read as a string and deserialized with Gson into a UserBean,
				// whose uid and code go into MyApp statics and shared preferences.
				String res=json.getString("data");
				Gson g = new Gson();
				UserBean data = g.fromJson(res,UserBean.class);
				
				MyApp.uid=data.getUid();
				MyApp.code=data.getCode();
				
				SharedPreferencesUtil.writeUser(mContext, data);
				Toast.makeText(this, json.getString("msg"), Toast.LENGTH_SHORT).show();
				 // KEY_ACTION 4 is passed to the main activity; CLEAR_TOP with SINGLE_TOP reuses
				 // an existing main activity and removes the screens above it.
				 Intent intent= AppIntent.getMainActivity(mContext);
				 intent.putExtra("KEY_ACTION", 4);
				 intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				 intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				 startActivity(intent);
			}else{
				// Any code other than 200 shows the server's msg in a one-button dialog whose
				// button just closes it.
				mLoginDialog.show();
				mLoginDialog.setBtns("确定");
				mLoginDialog.setMsg(json.getString("msg"));
				mLoginDialog.setOnOkClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mLoginDialog.dismiss();
					}
				});
			}
			
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("----onActivityResult"+requestCode+"---"+resultCode+"---"+data);
	}
	
	@Override
	public void onError(Platform arg0, int arg1, Throwable arg2) {
		mLoadingDlg.dismiss();
		OurSystem.out("-----------失败???");
		Toast.makeText(mContext, "登录失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onComplete(Platform plat, int arg1, HashMap<String, Object> arg2) {
		OurSystem.out("-----------成功??"+ plat+"111"+plat.getDb().getUserId()+"昵称"+ plat.getDb().getUserName()+"..."+plat.getDb().getUserIcon());
		 // The message carries the platform as obj and loginType as arg1; case 1 in the handler
		 // reads only obj.
		 mLoadingDlg.show();
		 Message msg = new Message();
		 msg.obj =plat;
		 msg.what =1;
		 msg.arg1= loginType;
		 mHandler.sendMessage(msg);
		 System.out.println("----------sendmessge");
	}

	@Override
	public void onCancel(Platform arg0, int arg1) {
		mLoadingDlg.dismiss();
		Toast.makeText(mContext, "取消登录", Toast.LENGTH_SHORT).show();
		OurSystem.out("-----------取消");
	}
	/**
	 * 第三方开关
	 */
	private void LoginSanfang(){
		// If reading the version code throws, an empty version is sent to the switch request.
		String version="";
		try {
			 version=MyApp.instance.getVersionCode();
		} catch (Exception e) {
			e.printStackTrace();
		}

		AsyncHttpClientUtil.getInstance(mContext).
		ThirdLoginSwitch(version,
				new DefaultAsyncCallback(mContext, mLoadingDlg){
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							OurSystem.out("-----------三方开关"+content);
							JSONObject json= new JSONObject(content);
							int code=json.getInt("code");
						     
							if(code==200){
								String jsonString = json.getString("data");
								// data is itself parsed as a JSON object holding qqcode and
								// wxcode; a missing key throws, is caught below and leaves the
								// rows as they were.
								JSONObject dataString = new JSONObject(jsonString);
								qq_witch = dataString.getString("qqcode");
								wx_witch = dataString.getString("wxcode");
								// Example: qqcode "0" hides the QQ row, while "1" or any other
								// value shows it. The Sina and WeChat rows are hidden whatever the
								// response says.
								if(!"0".equals(qq_witch)){
									layout_qq.setVisibility(View.VISIBLE);
								}else{
									layout_qq.setVisibility(View.GONE);
								}
								layout_sina.setVisibility(View.GONE);
								layout_wx.setVisibility(View.GONE);
								if(qq_witch==null && sina_witch==null){
									layout_disanfang.setVisibility(View.GONE);
								}
							}else{
								// A non-200 code hides the whole third-party section.
								layout_disanfang.setVisibility(View.GONE);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
		});
	}
}
