/*
 * Handles push-service callbacks but acts only on notification clicks. The click's custom content
 * is parsed with Gson for a shop id, and then either the main activity opens on that shop or the
 * app is launched through its splash screen. The bind, tag, message and arrival callbacks have
 * empty bodies.
 */
package com.syridor.lqdb.app.push;

import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.google.gson.Gson;
import com.syridor.lqdb.app.activity.SplashActivity;
import com.syridor.lqdb.app.constants.AppIntent;

import java.util.List;

import org.json.JSONException;

/**
 * Push消息处理receiver。通知被点击时根据自定义内容打开对应页面，其余回调不做处理。
 */
public class BdPushReceiver extends PushMessageReceiver {

	@Override
	public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId)
	{

	}

	@Override
	public void onDelTags(Context arg0, int arg1, List<String> arg2, List<String> arg3, String arg4)
	{

	}

	@Override
	public void onListTags(Context arg0, int arg1, List<String> arg2, String arg3)
	{

	}

	/**
	 * 接收透传消息的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param message
	 *            推送的消息
	 * @param customContentString
	 *            自定义内容,为空或者json字符串
	 */
	@Override
	public void onMessage(Context context, String message, String customContentString)
	{

	}

	/**
	 * 接收通知到达的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationArrived(Context context, String title, String description, String customContentString)
	{

	}

	/**
	 * 接收通知点击的函数。
	 * 
	 * @param context
	 *            上下文
	 * @param title
	 *            推送的通知的标题
	 * @param description
	 *            推送的通知的描述
	 * @param customContentString
	 *            自定义内容，为空或者json字符串
	 */
	@Override
	public void onNotificationClicked(Context context, String title, String description, String customContentString)
	{
		try {
			// doRes catches its own parse errors, so this catch only covers the checked exception
			// in its signature.
			doRes(customContentString, context);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSetTags(Context arg0, int arg1, List<String> arg2, List<String> arg3, String arg4)
	{

	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId)
	{

	}

	/**
	 * Reads shopid from the JSON custom content, and the finally block starts one activity whether
	 * or not parsing succeeded. For example, {"shopid":12} opens the main activity with SHOP_ID
	 * "12" and KEY_ACTION 1. A missing, zero or negative id, or any exception thrown while parsing
	 * or reading the result, leads to the splash launch instead.
	 */
	private void doRes(String customContentString, Context mContext) throws JSONException
	{
		int shopid = 0;
		try {
			RecBean r = new Gson().fromJson(customContentString, RecBean.class);
			// Only positive ids are kept; otherwise shopid stays 0, which selects the splash
			// branch below.
			if (r.getShopid() > 0) {
				shopid = r.getShopid();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (shopid > 0) {
				Intent nIntent = AppIntent.getMainActivity(mContext);
				nIntent.putExtra("SHOP_ID", String.valueOf(shopid));
				// A broadcast receiver's context is not an activity, so the activity has to be
				// started in a new task.
				nIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				nIntent.putExtra("KEY_ACTION", 1);
				mContext.startActivity(nIntent);
			} else {
				Intent nIntent = new Intent(Intent.ACTION_MAIN);
				nIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				nIntent.setClass(mContext, SplashActivity.class);
				// Mirrors a launcher-icon start, so with RESET_TASK_IF_NEEDED the system may reset
				// an existing task as it brings it forward.
				nIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
				mContext.startActivity(nIntent);
			}
		}
	}

	/**
	 * Gson target for the custom content; only shopid is read, and it stays 0 when the JSON has no
	 * such field.
	 */
	class RecBean {

		int shopid;

		public int getShopid()
		{
			return shopid;
		}

		public void setShopid(int shopid)
		{
			this.shopid = shopid;
		}

	}
}
