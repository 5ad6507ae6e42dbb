/*
 * Shows the signed-in user's profile and lets the user change the nickname and the phone number.
 * initDatas fetches the profile once through LoadInfo and fills in the nickname, the phone and the
 * head image. Tapping a row starts the matching edit screen for a result. onActivityResult then
 * writes the returned value straight into the text view, without fetching the profile again. The
 * two request codes tie each result back to the row that launched it.
 */
package com.syridor.lqdb.app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 个人资料：昵称、手机号码；修改页返回的 NICKNAME / PHONE 直接显示
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Request codes are matched in onActivityResult; they must differ, or a phone result would
	 * land in the nickname view.
	 */
	private static final int REQUEST_NICKNAME = 1;
	private static final int REQUEST_PHONE = 2;

	private ImageView iv_head;
	private TextView tv_nickname, tv_phone;
	private LoadingDialog mLoadingDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_info);
		initNav("个人资料");
		initViews();
		// initViews must run first, because initDatas and its callback use mLoadingDlg and the
		// text views that initViews assigns.
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		iv_head = (ImageView) findViewById(R.id.iv_head);
		tv_nickname = (TextView) findViewById(R.id.tv_nickname);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		findViewById(R.id.layout_nickname).setOnClickListener(this);
		findViewById(R.id.layout_phone).setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).LoadInfo(new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject json = new JSONObject(content);
					int code = json.getInt("code");
					if (code == 200) {
						// Reading data with getString and parsing it again accepts data either as
						// a nested object or as a JSON string holding one; the nickname row shows
						// the username field.
						JSONObject data = new JSONObject(json.getString("data"));
						tv_nickname.setText(data.optString("username"));
						tv_phone.setText(data.optString("mobile"));
						ImageLoader.getInstance().displayImage(data.optString("img"), iv_head);
					} else if (code == 302) {
						loginAgain();
					} else {
						Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_nickname:
			startActivityForResult(AppIntent.getModifyNickNameActivity(mContext), REQUEST_NICKNAME);
			break;
		case R.id.layout_phone:
			Intent intent = AppIntent.getModifyPhoneNumberActivity(mContext);
			// The edit screen receives the number currently on screen, so it reflects any earlier
			// edit made on this page.
			intent.putExtra("PHONE_NUMBER", tv_phone.getText().toString());
			startActivityForResult(intent, REQUEST_PHONE);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		if (requestCode == REQUEST_NICKNAME) {
			tv_nickname.setText(data.getStringExtra("NICKNAME"));
		} else if (requestCode == REQUEST_PHONE) {
			tv_phone.setText(data.getStringExtra("PHONE"));
		}
	}
}
