/*
 * Phone registration form with one click handler for both buttons. It checks the phone field
 * first, then either requests an SMS code or validates the code and password and submits
 * registration. Both requests show the loading dialog before starting and pass it to
 * DefaultAsyncCallback. On a 200 reply the screen opens the login page and finishes.
 */
package com.syridor.lqdb.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;
import com.syridor.lqdb.app.util.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机号注册：手机号、短信验证码、密码、昵称；注册成功后去登录
 */
public class RegPhoneActivity extends BaseActivity implements View.OnClickListener {
	private EditText reg_phone, reg_code, reg_password, reg_nickname;
	private LoadingDialog mLoadingDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reg_phone);
		initNav("注册");
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(this);
		reg_phone = (EditText) findViewById(R.id.reg_phone);
		reg_code = (EditText) findViewById(R.id.reg_code);
		reg_password = (EditText) findViewById(R.id.reg_password);
		reg_nickname = (EditText) findViewById(R.id.reg_nickname);
		findViewById(R.id.reg_getcode).setOnClickListener(this);
		findViewById(R.id.reg_register).setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
	}

	@Override
	public void onClick(View v) {
		// Checked before the switch, so an empty phone blocks both the SMS request and
		// registration.
		String phone = reg_phone.getText().toString().trim();
		if (TextUtil.isEmpty(phone)) {
			Toast.makeText(mContext, "请输入手机号码", Toast.LENGTH_SHORT).show();
			return;
		}
		switch (v.getId()) {
		case R.id.reg_getcode:// 获取验证码
			// The dialog is shown here and handed to the callback in SendSMS.
			mLoadingDlg.show();
			SendSMS(phone);
			break;
		case R.id.reg_register:// 注册
			// The nickname is not validated and may be empty.
			String acode = reg_code.getText().toString().trim();
			String password = reg_password.getText().toString().trim();
			if (TextUtil.isEmpty(acode)) {
				Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
				return;
			}
			if (TextUtil.isEmpty(password)) {
				Toast.makeText(mContext, "请输入密码！", Toast.LENGTH_SHORT).show();
				return;
			}
			mLoadingDlg.show();
			Reg(phone, password, reg_nickname.getText().toString().trim(), acode);
			// The keyboard is hidden after the request starts; the reply arrives asynchronously.
			collapseSoftInputMethod(reg_password);
			break;
		}
	}

	private void SendSMS(String phone) {
		AsyncHttpClientUtil.getInstance(mContext).SendSMS(phone, new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					// Shows msg whatever the code is; a reply without msg throws JSONException,
					// which is only logged.
					Toast.makeText(mContext, new JSONObject(content).getString("msg"), Toast.LENGTH_SHORT).show();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void Reg(String phone, String password, String nickname, String acode) {
		// The fifth argument is passed as an empty string.
		AsyncHttpClientUtil.getInstance(mContext).reg(phone, password, nickname, acode, "",
				new DefaultAsyncCallback(mContext, mLoadingDlg) {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject json = new JSONObject(content);
							Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
							// The toast is shown before this check, so failure messages reach the
							// user too; only code 200 navigates.
							if (json.getInt("code") == 200) {
								// 登录页打开注册时已关闭，注册成功后重新打开登录页
								startActivity(AppIntent.getLoginActivity(mContext));
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
