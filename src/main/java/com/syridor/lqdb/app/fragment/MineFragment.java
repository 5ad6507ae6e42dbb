/*
 * Shows the user page in one of two layouts, picked by whether MyApp.uid is set. With a uid,
 * layout_login is shown and filled from a LoadInfo request with the name, balance and head image;
 * without one, layout_logout is shown. initDatas re-reads that state each time the page becomes
 * visible, either from onResume while not hidden or from onHiddenChanged when shown. initViews
 * must run before it, because initDatas and the request callback use the views and the loading
 * dialog that initViews finds. Every entry view shares one click listener that maps view ids to
 * activities.
 */
package com.syridor.lqdb.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.syridor.lqdb.app.MyApp;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;
import com.syridor.lqdb.app.util.RemindUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 我的：未登录时去登录；登录后显示昵称、头像、余额（LoadInfo）和个人资料、充值、中奖记录、兑换红包、充值抽奖的入口
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * initViews gives each id here this fragment as its click listener. An id added here also
	 * needs a case in onClick, or tapping it does nothing.
	 */
	private static final int[] ENTRY_IDS = { R.id.tv_login, R.id.layout_user, R.id.tv_personal, R.id.tv_recharge,
			R.id.tv_winning, R.id.tv_redpacket, R.id.tv_lottery };

	private View layout_login, layout_logout;
	private ImageView iv_head;
	private TextView tv_name, tv_money;
	private LoadingDialog mLoadingDlg;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_mine, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initNav(false, "我的");
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// onResume also fires while the fragment is hidden, so this check skips the refresh then.
		// onHiddenChanged covers the moment the page is shown again.
		if (!isHidden()) {
			initDatas();
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			initDatas();
		}
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		layout_login = findViewById(R.id.layout_login);
		layout_logout = findViewById(R.id.layout_logout);
		iv_head = (ImageView) findViewById(R.id.iv_head);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_money = (TextView) findViewById(R.id.tv_money);
		for (int id : ENTRY_IDS) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	protected void initDatas() {
		boolean login = MyApp.uid != null;
		layout_login.setVisibility(login ? View.VISIBLE : View.GONE);
		layout_logout.setVisibility(login ? View.GONE : View.VISIBLE);
		if (login) {
			// The dialog is closed by DefaultAsyncCallback when the request ends, whether it
			// succeeds or fails.
			mLoadingDlg.show();
			loadInfo();
		}
	}

	private void loadInfo() {
		AsyncHttpClientUtil.getInstance(mContext).LoadInfo(new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					JSONObject json = new JSONObject(content);
					int code = json.getInt("code");
					if (code == 200) {
						// The data field holds JSON as a string, so it is parsed a second time.
						// Missing keys come back from optString as empty text.
						JSONObject data = new JSONObject(json.getString("data"));
						tv_name.setText(data.optString("username"));
						tv_money.setText("余额：" + data.optString("money") + "元");
						ImageLoader.getInstance().displayImage(data.optString("img"), iv_head);
					} else if (code == 302) {
						RemindUtil.loginAgain(mContext);
						initDatas();
					} else {
						// Any other code shows the server's own msg text.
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
		case R.id.tv_login:
			startActivity(AppIntent.getLoginActivity(mContext));
			break;
		// Tapping the user block or the personal entry opens the same screen.
		case R.id.layout_user:
		case R.id.tv_personal:
			startActivity(AppIntent.getPersonalInfoActivity(mContext));
			break;
		case R.id.tv_recharge:
			startActivity(AppIntent.getRechargeActivity(mContext));
			break;
		case R.id.tv_winning:
			startActivity(AppIntent.getWinningRecordActivity(mContext));
			break;
		case R.id.tv_redpacket:
			startActivity(AppIntent.getExchangeRedPaketActivity(mContext));
			break;
		case R.id.tv_lottery:
			startActivity(AppIntent.getLotteryActivity(mContext));
			break;
		}
	}
}
