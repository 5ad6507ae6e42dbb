/*
 * Shows another user's public page. initDatas fetches the profile for the USER_ID extra and fills
 * in the name, the head image and the participation counts. A UserWinningRecordFragment placed in
 * user_center_content lists that user's wins. Every non-200 reply, 302 included, shows the
 * server's msg as a toast.
 */
package com.syridor.lqdb.app.activity.user;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.activity.user.bean.IndianaCountBean;
import com.syridor.lqdb.app.activity.user.fragment.UserWinningRecordFragment;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;
import com.syridor.lqdb.app.util.OurSystem;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 别人的个人中心（USER_ID）：头像、昵称、夺宝次数，下面是 TA 的中奖记录
 */
public class UserCenterActivity extends BaseActivity {
	private ImageView headImg;
	private TextView nameTxt;
	private TextView countTxt;
	private LoadingDialog mLoadingDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center);
		initNav("TA的个人中心");
		initViews();
		initDatas();
		// The fragment is added only on a fresh start; after recreation the fragment manager
		// restores the earlier one, and adding again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.user_center_content, new UserWinningRecordFragment()).commit();
		}
	}

	@Override
	protected void initViews() {
		mLoadingDlg = new LoadingDialog(mContext);
		headImg = (ImageView) findViewById(R.id.user_center_head);
		nameTxt = (TextView) findViewById(R.id.user_center_name);
		countTxt = (TextView) findViewById(R.id.user_center_count);
	}

	@Override
	protected void initDatas() {
		mLoadingDlg.show();
		// A missing USER_ID extra is passed on as null.
		AsyncHttpClientUtil.getInstance(mContext).LoadUserCenterInfo(getIntent().getStringExtra("USER_ID"), new DefaultAsyncCallback(mContext, mLoadingDlg) {

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				OurSystem.out("---------别人的个人中心：" + s);
				try {
					JSONObject json = new JSONObject(s);
					if (json.getInt("code") == 200) {
						JSONObject data = new JSONObject(json.getString("data"));
						nameTxt.setText(data.getString("username"));
						// icon_head stands in while loading, for an empty URL and on failure;
						// RGB_565 uses two bytes per pixel instead of four, at the cost of alpha.
						DisplayImageOptions options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.icon_head)
								.showImageForEmptyUri(R.drawable.icon_head).showImageOnFail(R.drawable.icon_head).cacheInMemory(true)
								.cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
						ImageLoader.getInstance().displayImage(data.optString("img"), headImg, options);
						// count is read as a string and parsed by Gson, so it may arrive as a
						// nested object; counts 12, 2 and 10 give 参与夺宝12次  进行中2  已揭晓10.
						IndianaCountBean count = new Gson().fromJson(data.getString("count"), IndianaCountBean.class);
						countTxt.setText("参与夺宝" + count.getAll() + "次  进行中" + count.getJinxing() + "  已揭晓" + count.getJiexiao());
					} else {
						Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
