/*
 * Edits one prize-delivery entry. The public constructor fixes the layout, status "1" and title,
 * and the protected one lets a subclass supply another layout, status and title. onCreate keeps
 * ADDRESS_ID only when NEW_ADDRESS is "1", and that id decides both the title and whether
 * initDatas prefills the form from the entry list. An input field missing from the layout is null;
 * the set and text helpers skip it, so it is neither filled nor sent. The save button posts every
 * field, with addressId null for a new entry.
 */
package com.syridor.lqdb.app.activity.user;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.activity.user.bean.AddressManagerBean;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 实物奖品的收货地址（status 1）：NEW_ADDRESS 为 "2" 新增，为 "1" 编辑 ADDRESS_ID 的一条。
 *               话费手机号（status 2）、游戏账号（status 3）的页面只是布局不同，布局里没有的输入框不提交。
 */
public class AddressManagerInfoActivity extends BaseActivity {
	/**
	 * Final and set by the constructors, so they are ready before onCreate uses them.
	 */
	private final int layout;
	private final String status;
	private final String title;
	private EditText et_name, et_mobile, et_sheng, et_shi, et_xian, et_jiedao;
	private EditText et_game_name, et_game_zone, et_game_number, et_game_nickname;
	private String addressId;
	private LoadingDialog mLoadingDlg;

	public AddressManagerInfoActivity() {
		this(R.layout.activity_address_manager_info, "1", "收货地址");
	}

	protected AddressManagerInfoActivity(int layout, String status, String title) {
		this.layout = layout;
		this.status = status;
		this.title = title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layout);
		// Any other value, including a missing extra, leaves addressId null and puts the screen in
		// create mode.
		if ("1".equals(getIntent().getStringExtra("NEW_ADDRESS"))) {
			addressId = getIntent().getStringExtra("ADDRESS_ID");
		}
		initNav(true, (addressId == null ? "新增" : "编辑") + title, "保存");
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		et_name = (EditText) findViewById(R.id.et_name);
		et_mobile = (EditText) findViewById(R.id.et_mobile);
		et_sheng = (EditText) findViewById(R.id.et_sheng);
		et_shi = (EditText) findViewById(R.id.et_shi);
		et_xian = (EditText) findViewById(R.id.et_xian);
		et_jiedao = (EditText) findViewById(R.id.et_jiedao);
		et_game_name = (EditText) findViewById(R.id.et_game_name);
		et_game_zone = (EditText) findViewById(R.id.et_game_zone);
		et_game_number = (EditText) findViewById(R.id.et_game_number);
		et_game_nickname = (EditText) findViewById(R.id.et_game_nickname);
	}

	/** 编辑时从收货信息列表里取出这一条 */
	@Override
	protected void initDatas() {
		// There is nothing to prefill when creating an entry.
		if (addressId == null) {
			return;
		}
		mLoadingDlg.show();
		// Fetches the whole list for this status, and only the matching entry's fields are copied
		// into the form.
		AsyncHttpClientUtil.getInstance(mContext).LoadAddress(null, status, new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject json = new JSONObject(content);
					int code = json.getInt("code");
					if (code == 200) {
						List<AddressManagerBean> list = new Gson().fromJson(json.getString("data"),
								new TypeToken<List<AddressManagerBean>>() {
								}.getType());
						for (AddressManagerBean bean : list) {
							// addressId is non-null here. If no entry matches, the form stays
							// empty.
							if (addressId.equals(bean.getId())) {
								set(et_name, bean.getShouhuoren());
								set(et_mobile, bean.getMobile());
								set(et_sheng, bean.getSheng());
								set(et_shi, bean.getShi());
								set(et_xian, bean.getXian());
								set(et_jiedao, bean.getJiedao());
								set(et_game_name, bean.getGame_name());
								set(et_game_zone, bean.getGame_zone());
								set(et_game_number, bean.getGame_number());
								set(et_game_nickname, bean.getGame_nickname());
							}
						}
					} else if (code == 302) {
						// Code 302 asks the user to log in again; other codes are ignored without
						// a message.
						loginAgain();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	protected void RightFunction() {
		mLoadingDlg.show();
		// The arguments are positional. Fields absent from the layout are sent as null, and the
		// entry's status comes from the constructor.
		AsyncHttpClientUtil.getInstance(mContext).LoadBeanShouHuoInfo(addressId, text(et_sheng), text(et_shi), text(et_xian),
				text(et_name), text(et_mobile), text(et_jiedao), "0", null, status, null, text(et_game_name),
				text(et_game_number), text(et_game_zone), text(et_game_nickname), null,
				new DefaultAsyncCallback(mContext, mLoadingDlg) {
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						try {
							JSONObject json = new JSONObject(content);
							int code = json.getInt("code");
							if (code == 200) {
								Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
								// The screen closes only on code 200; otherwise the server message
								// is shown and the input is kept.
								finish();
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

	/**
	 * The EditText is null for views the layout does not contain.
	 */
	private static void set(EditText et, String text) {
		if (et != null) {
			et.setText(text);
		}
	}

	private static String text(EditText et) {
		// Input is trimmed, and a field not in the layout yields null rather than an empty string.
		return et == null ? null : et.getText().toString().trim();
	}
}
