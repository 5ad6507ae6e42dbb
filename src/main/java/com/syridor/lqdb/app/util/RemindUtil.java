/*
 * Shows prize notices and handles what follows from them. getWinningInfo fetches the notices and
 * opens one WinningDialog per entry. The dialog's view button opens the winning record screen, and
 * its share button calls loadShareData, which fetches share content and passes it to showShare for
 * the share UI. A 302 response code clears the stored user and opens login through loginAgain. The
 * loading dialog passed in is shared by these calls and handed to each request callback.
 */
package com.syridor.lqdb.app.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syridor.lqdb.app.MyApp;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.activity.user.bean.GeneralizeShareBean;
import com.syridor.lqdb.app.bean.WinningTishiBean;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.dialog.WinningDialog;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;
import com.syridor.lqdb.app.net.DefaultAsyncCallbackShare;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *           提醒工具
 */
public class RemindUtil {

	/**
	 * 获取中奖提示信息
	 */

	public static void getWinningInfo(final Context mContext, final Dialog mLoadingDlg) {
		// super.onSuccess runs first; then the body is parsed as JSON with an integer code field.
		AsyncHttpClientUtil.getInstance(mContext).LoadWinningTishi(new DefaultAsyncCallback(mContext, mLoadingDlg) {
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				OurSystem.out("中奖提示：" + t);
				try {
					JSONObject json = new JSONObject(t);
					int code = json.getInt("code");
					// Code 200 means data holds a JSON array of notices, and 302 triggers a fresh
					// login; other codes are ignored.
					if (code == 200) {
						String data = json.getString("data");
						Type typeOfT = new TypeToken<List<WinningTishiBean>>() {
						}.getType();
						List<WinningTishiBean> temp = new Gson().fromJson(data, typeOfT);
						// Each notice gets its own dialog, so three notices open three dialogs and
						// an empty array opens none.
						for (int i = 0; i < temp.size(); i++) {
							RemindUtil.showWinningdialog(temp.get(i), mContext, mLoadingDlg);
						}
					} else if (code == 302) {
						RemindUtil.loginAgain(mContext);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(int errorNo, String strMsg) {
				super.onFail(errorNo, strMsg);
			}
		});
	}

	/**
	 * 退出登录
	 */
	public static void loginAgain(Context mContext) {
		// Both the in-memory uid and the stored user are cleared before the login screen starts;
		// the current screen is not finished here.
		MyApp.uid = null;
		SharedPreferencesUtil.clearUser(mContext);

		Intent intent = AppIntent.getLoginActivity(mContext);
		mContext.startActivity(intent);
	}

	/**
	 * 显示中奖提示框
	 * 
	 * @param bean
	 * @param mContext
	 */
	public static void showWinningdialog(WinningTishiBean bean, final Context mContext,
			final Dialog mLoadingDlg) {
		// Uses a full-screen theme with no title bar; each button starts its action and then
		// dismisses the dialog.
		final WinningDialog dialog = new WinningDialog(mContext,
				android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dialog.setTishi("恭喜您获得", R.color.background_color);
		dialog.setMsgTitle("第" + bean.getQishu() + "期", R.color.txt_gray_yellow_color);
		dialog.setMsg(bean.getTitle(), R.color.txt_gray_yellow_color);
		dialog.setImage(R.drawable.icon_winning_tishi);
		dialog.setTwoBtnOut();

		dialog.setLeftOnOkClickListener("查看", R.color.txt_yellow_black_color,
				R.drawable.bg_line_yellow_round_5, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = AppIntent.getWinningRecordActivity(mContext);
						mContext.startActivity(intent);
						dialog.dismiss();
					}
				});

		dialog.setRightOnOkClickListener("分享", R.color.background_color, R.drawable.bg_line_red_round_5,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mLoadingDlg.show();
						loadShareData(mContext, mLoadingDlg);
						dialog.dismiss();
					}
				});
		dialog.show();
	}

	/**
	 * 加载推广分享数据
	 */
	public static void loadShareData(final Context mContext, final Dialog mLoadingDlg) {
		// The share request starts with the loading dialog showing, and the callback is built
		// around that same dialog.
		mLoadingDlg.show();
		AsyncHttpClientUtil.getInstance(mContext).loadGeneralizeShare(
				new DefaultAsyncCallbackShare(mContext, mLoadingDlg) {

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						OurSystem.out("------------推广分享：" + t);
						try {
							JSONObject json = new JSONObject(t);
							int code = json.getInt("code");
							// Only code 200 opens the share sheet; here data is a single JSON
							// object, not an array.
							if (code == 200) {
								String data = json.getString("data");
								Type typeOfT = new TypeToken<GeneralizeShareBean>() {
								}.getType();
								GeneralizeShareBean temp = new Gson().fromJson(data, typeOfT);
								showShare(temp, mContext);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 链接分享
	 */
	public static void showShare(GeneralizeShareBean temp, Context mContext) {
		// The SDK is initialized on every share before the one-key share sheet is built. The same
		// URL fills the title link, share link and site address, and the content text fills both
		// text and comment.
		ShareSDK.initSDK(mContext);
		OnekeyShare oks = new OnekeyShare();
		//关闭sso授权
		oks.disableSSOWhenAuthorize(); 

		// title标题
		oks.setTitle(temp.getTitle());
		// titleUrl是标题的网络链接
		oks.setTitleUrl(temp.getUrl());
		// text是分享文本
		oks.setText(temp.getContent());
		// 分享链接
		oks.setUrl(temp.getUrl());
		// comment是对这条分享的评论
		oks.setComment(temp.getContent());
		// site是分享此内容的网站名称
		oks.setSite(temp.getTitle());
		// siteUrl是分享此内容的网站地址
		oks.setSiteUrl(temp.getUrl());
		oks.setImageUrl(temp.getImgurl());
		// 启动分享GUI
		oks.show(mContext);
	}
}
