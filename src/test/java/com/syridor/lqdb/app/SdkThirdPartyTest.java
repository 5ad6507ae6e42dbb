/*
 * Covers the cashier's other ways to pay: WeChat, Alipay, the scan-code pages, bill payment and
 * the entry without a channel list. recharge(paytag) writes paytag onto the shop stub's first way
 * to pay and starts a 50元 recharge; "0" leads to the channel list, and other values lead to
 * screens without one, as the tests check. afterWaiting reads the intent the WaitingActivity
 * started, and channelList builds a PayActivity from it. listen wraps ValnoZaInterface's listener
 * to record code and msg while still passing results on, and wxResult builds the intent that
 * reaches WXPayEntryActivity through the app package's wxapi entry.
 */
package com.syridor.lqdb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.syridor.lqdb.app.activity.user.RechargeActivity;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.pay.wxapi.AppRegister;
import com.valnoza.sdk.Activity1;
import com.valnoza.sdk.Activity2;
import com.valnoza.sdk.Activity6;
import com.valnoza.sdk.AliF;
import com.valnoza.sdk.BillPaymentActivity;
import com.valnoza.sdk.JhpF;
import com.valnoza.sdk.PayActivity;
import com.valnoza.sdk.ResponseListener;
import com.valnoza.sdk.ValnoZaInterface;
import com.valnoza.sdk.WaitingActivity;
import com.valnoza.sdk.core.GetOtherApkRes;
import com.valnoza.sdk.util.DataManager;
import com.valnoza.sdk.wxapi.PayNoSelectionActivity;
import com.valnoza.sdk.wxapi.WXPayEntryActivity;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.SdkServer;
import stubs.ShopServer;

/** WeChat, Alipay, the scan-code pages, bill payment, the cashier without a channel list and WeChat's result screen. */
public class SdkThirdPartyTest extends AppTest {
	/**
	 * Filled by listen's wrapper with the last code and message the SDK reported.
	 */
	private int code;
	private String msg;

	@Before
	public void start() {
		MyApp.uid = "1";
		MyApp.code = "c1a2b3";
	}

	/** 充值 50元 with the given way to pay (paytag 0: the SDK's channel list), and the SDK's first screen. */
	private RechargeActivity recharge(String paytag) {
		// Each call writes paytag onto the shop stub's first way to pay before the recharge screen
		// loads it.
		ShopServer.db.getAsJsonArray("rechargepay").get(0).getAsJsonObject().addProperty("paytag", paytag);
		RechargeActivity r = Robolectric.buildActivity(RechargeActivity.class, AppIntent.getRechargeActivity(app())).setup().get();
		until(() -> texts(r).contains("账户余额：100.00元"));
		((RadioButton) ((RadioGroup) r.findViewById(R.id.rg_money)).getChildAt(2)).setChecked(true);
		r.findViewById(R.id.btn_recharge).performClick();
		// Returns once the recharge screen has queued the waiting activity, without starting it.
		until(() -> shadowOf(r).peekNextStartedActivity() != null);
		return r;
	}

	/** The order checked, the activity the SDK's first screen started. */
	private Intent afterWaiting(RechargeActivity r) {
		Activity waiting = next(r);
		assertTrue(waiting instanceof WaitingActivity);
		// Waits until the waiting screen starts something or finishes, so the returned intent is
		// null when it finished without starting an activity.
		until(() -> shadowOf(waiting).peekNextStartedActivity() != null || waiting.isFinishing());
		return shadowOf(waiting).getNextStartedActivity();
	}

	private PayActivity channelList(RechargeActivity r) {
		PayActivity pay = Robolectric.buildActivity(PayActivity.class, afterWaiting(r)).setup().get();
		settle();
		return pay;
	}

	/** Taps the channel row named name. */
	private void tap(PayActivity pay, String name) {
		// The first ListView found depth-first in the window is the channel list; the first row
		// whose text contains name is clicked, and a missing row fails with name.
		ListView list = find(pay.getWindow().getDecorView(), ListView.class);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (texts(list.getAdapter().getView(i, null, list)).contains(name)) {
				list.performItemClick(null, i, i);
				settle();
				return;
			}
		}
		throw new AssertionError(name);
	}

	private static <T> T find(View v, Class<T> type) {
		// Preorder depth-first search: v itself if it matches, otherwise the first match among its
		// children in order, otherwise null.
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** The id of a view in the SDK's resource APK. */
	private static int sdkId(String name) {
		// Resolves by name against the SDK resource APK's own Resources through getIdentifier.
		return GetOtherApkRes.getResources(app(), DataManager.ResAPK).getIdentifier(name, "id", "com.valnoza.libs");
	}

	/** Notes what the SDK reports, and passes it on to the app. */
	private void listen() {
		// The current listener is read before it is replaced, so the app still receives every
		// result; a second call wraps the first wrapper, so both record and the app still hears
		// each result once.
		ResponseListener app = ValnoZaInterface.response;
		ValnoZaInterface.refreshCallBack((c, m) -> {
			code = c;
			msg = m;
			app.responseData(c, m);
		});
	}

	private static String lastOrder() {
		// Reads index 0 of the shop stub's recharges, the order the tests then mark paid.
		return ShopServer.db.getAsJsonArray("recharges").get(0).getAsJsonObject().get("order").getAsString();
	}

	/** WeChat's result, sent where WeChat sends it: <the app's package>.wxapi.WXPayEntryActivity. */
	private static Intent wxResult(int errCode) {
		Intent intent = new Intent().setClassName(app(), app().getPackageName() + ".wxapi.WXPayEntryActivity");
		// Resolving the intent and checking targetActivity proves the manifest maps the app
		// package's wxapi entry onto the SDK's WXPayEntryActivity.
		ActivityInfo info = app().getPackageManager().resolveActivity(intent, 0).activityInfo;
		assertEquals(WXPayEntryActivity.class.getName(), info.targetActivity);
		// In these tests errCode -2 leads to "你取消了支付！", -1 to code 3 with "支付失败！", and 0 to a paid
		// order.
		return intent.putExtra("errCode", errCode).putExtra("type", 5);
	}

	@Test
	public void weChatNotInstalledAndItsResultScreenReportsCancelled() {
		// the cashier without a channel list (5: WeChat straight away); WeChat's answer: the user cancelled
		afterWaiting(recharge("5"));
		listen();
		Robolectric.buildActivity(WXPayEntryActivity.class, wxResult(-2)).setup();
		assertEquals("你取消了支付！", msg);
		// the channel list's WeChat row; WeChat's answer: failed
		RechargeActivity r = recharge("0");
		PayActivity pay = channelList(r);
		tap(pay, "微信支付");
		// No WeChat is installed under Robolectric, so the row only raises this toast.
		assertEquals("当前手机未安装微信或版本太低", ShadowToast.getTextOfLatestToast());
		listen();
		Robolectric.buildActivity(WXPayEntryActivity.class, wxResult(-1)).setup();
		assertEquals(3, code);
		assertEquals("支付失败！", msg);
		until(() -> texts(r).contains("充值未完成"));
		// A failed result leaves the cashier open while the recharge screen reports "充值未完成".
		assertFalse(pay.isFinishing());
	}

	@Test
	public void weChatPaidFinishesThePayScreen() {
		RechargeActivity r = recharge("0");
		PayActivity pay = channelList(r);
		tap(pay, "微信支付");
		// Marked paid before WeChat's success arrives, so the check that follows finds the order
		// paid and the balance grows from 100.00 to 150.00.
		SdkServer.markPaid(lastOrder());
		Robolectric.buildActivity(WXPayEntryActivity.class, wxResult(0)).setup();
		until(() -> texts(r).contains("账户余额：150.00元"));
		assertTrue(pay.isFinishing());
		// the cashier without a channel list: its waiting screen is the one finished
		ShopServer.reset();
		RechargeActivity wx = recharge("5");
		afterWaiting(wx);
		SdkServer.markPaid(lastOrder());
		Robolectric.buildActivity(WXPayEntryActivity.class, wxResult(0)).setup();
		until(() -> texts(wx).contains("账户余额：150.00元"));
	}

	@Test
	public void alipayNotPaidReportsCancelled() {
		RechargeActivity r = recharge("0");
		PayActivity pay = channelList(r);
		tap(pay, "支付宝");
		until(() -> "你取消了支付！".equals(ShadowToast.getTextOfLatestToast()));
		until(() -> texts(r).contains("充值未完成"));
		assertFalse(pay.isFinishing());
	}

	@Test
	public void scanCodeShowsOneMergedQrImageAndLongPressShowsThePopup() {
		PayActivity pay = channelList(recharge("0"));
		tap(pay, "聚合富支付");
		// With both codes available, the "body" container holds a JhpF.
		JhpF page = (JhpF) pay.getSupportFragmentManager().findFragmentById(sdkId("body"));
		ImageView image = page.getView().findViewById(sdkId("imageView"));
		until(() -> image.getDrawable() instanceof BitmapDrawable);
		Bitmap qr = ((BitmapDrawable) image.getDrawable()).getBitmap();
		// the WeChat code, with the Alipay one at a tenth of its size drawn on its centre
		assertEquals(0xFF1AAD19, qr.getPixel(5, 5));
		// Robolectric's bitmap description records the drawing done on it, here a 0.1 scale drawn
		// at (90,90).
		assertTrue(shadowOf(qr).getDescription().endsWith("post=[scale 0.1 0.1]] with filter at (90,90)"));
		assertTrue(texts(page.getView()).contains("请长按图片识别二维码"));
		image.performLongClick();
		PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
		assertTrue(popup.isShowing() && texts(popup.getContentView()).contains("识别图中二维码"));
		View screen = (View) image.getParent().getParent();
		// The long press dims the view two levels above the image to 0.3 alpha, and dismissing the
		// popup brings it back to 1.
		assertEquals(0.3f, screen.getAlpha(), 0.01);
		popup.dismiss();
		assertEquals(1f, screen.getAlpha(), 0.01);
		assertTrue(texts(pay).contains("帮助"));
	}

	@Test
	public void oneChannelsQrGetsItsOwnPageAndGuide() {
		JsonObject merchant = SdkServer.merchant("800001");
		JsonArray channels = merchant.getAsJsonArray("paychannels");
		// The channel array is deep-copied before "100005" is removed, so the original can be put
		// back unchanged in finally; with one code left, the body is an AliF.
		merchant.add("paychannels", channels.deepCopy());
		merchant.getAsJsonArray("paychannels").remove(new JsonPrimitive("100005"));
		try {
			PayActivity pay = channelList(recharge("0"));
			tap(pay, "聚合富支付");
			AliF page = (AliF) pay.getSupportFragmentManager().findFragmentById(sdkId("body"));
			ImageView image = page.getView().findViewById(sdkId("imageView"));
			until(() -> image.getDrawable() instanceof BitmapDrawable);
			assertEquals(0xFF00A0E9, ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(100, 100));
			image.performLongClick();
			// The long press starts a guide of three screens, each next_btn starting the next:
			// Activity1, Activity2, then Activity6.
			Activity guide = next(pay);
			assertTrue(guide instanceof Activity1);
			guide.findViewById(sdkId("next_btn")).performClick();
			Activity guide2 = next(guide);
			assertTrue(guide2 instanceof Activity2);
			guide2.findViewById(sdkId("next_btn")).performClick();
			assertTrue(next(guide2) instanceof Activity6);
			pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			settle();
			assertTrue(texts(pay).contains("聚合富支付"));
		} finally {
			merchant.add("paychannels", channels);
		}
	}

	@Test
	public void billPaymentWalksItsSteps() {
		RechargeActivity r = recharge("0");
		PayActivity pay = channelList(r);
		tap(pay, "话费卡支付");
		// Choosing bill payment finishes the cashier and starts BillPaymentActivity with the 50.00
		// face value.
		assertTrue(pay.isFinishing());
		BillPaymentActivity bill = (BillPaymentActivity) next(pay);
		assertTrue(texts(bill).contains("话费面额50.00元"));
		click(bill, "微信支付");
		assertEquals("当前手机未安装微信或版本太低", ShadowToast.getTextOfLatestToast());
		listen();
		Robolectric.buildActivity(WXPayEntryActivity.class, wxResult(-2)).setup();
		assertEquals("你取消了支付！", msg);
		assertFalse(bill.isFinishing());
		// SwiftPass's plug-in comes back saying it is done: the order is asked for
		Intent done = new Intent().putExtra("resultCode", "success");
		// The bill screen is fed a "success" result; the order stays unpaid and the Alipay button
		// stays until markPaid, after which the same result removes it.
		shadowOf(bill).callOnActivityResult(0, Activity.RESULT_OK, done);
		until(() -> "未支付，亲！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(texts(bill).contains("支付宝支付"));
		SdkServer.markPaid(lastOrder());
		shadowOf(bill).callOnActivityResult(0, Activity.RESULT_OK, done);
		until(() -> !texts(bill).contains("支付宝支付"));
		assertFalse(texts(bill).contains("返回"));
		// "返回" is absent at first, so the main looper is run 2 seconds ahead before it is clicked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		click(bill, "返回");
		assertTrue(bill.isFinishing());
		until(() -> texts(r).contains("账户余额：150.00元"));
	}

	@Test
	public void billPaymentUnpaidReportsNotPaid() {
		RechargeActivity r = recharge("8");
		Intent intent = afterWaiting(r);
		BillPaymentActivity bill = Robolectric.buildActivity(BillPaymentActivity.class, intent).setup().get();
		listen();
		click(bill, "支付宝支付");
		settle();
		// Backing out of the bill screen after Alipay reports a cancel through the listener.
		bill.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("你取消了支付！", msg);
		until(() -> texts(r).contains("充值未完成"));
	}

	private static void click(Activity a, String text) {
		// Only touchable Buttons whose text equals text exactly are matched; the first is clicked,
		// and none fails with text.
		for (View v : a.getWindow().getDecorView().getTouchables()) {
			if (v instanceof android.widget.Button && text.equals(((android.widget.Button) v).getText().toString())) {
				v.performClick();
				settle();
				return;
			}
		}
		throw new AssertionError(text);
	}

	@Test
	public void noSelectionEntryOpensEachWaysPage() {
		// 3 game card and 7 scan code: the SDK's page without a channel list, with that page's flag
		Intent intent = null;
		// intent keeps the last loop value, paytag 7, which is built into the
		// PayNoSelectionActivity below.
		for (int tag : new int[] { 3, 7 }) {
			intent = afterWaiting(recharge(String.valueOf(tag)));
			assertEquals(PayNoSelectionActivity.class.getName(), intent.getComponent().getClassName());
			assertEquals(tag, intent.getIntExtra("action_flag", 0));
		}
		ActivityController<PayNoSelectionActivity> scanc = Robolectric.buildActivity(PayNoSelectionActivity.class, intent).setup();
		assertTrue(texts(scanc.get()).contains("请长按图片识别二维码") && texts(scanc.get()).contains("帮助"));
		// help tapped twice, then closed; the page made again, as after a rotation
		View help = scanc.get().findViewById(sdkId("zsht_head_right"));
		help.performClick();
		// The looper is idled between the two taps so the first tap's work finishes before the
		// second.
		shadowOf(Looper.getMainLooper()).idle();
		help.performClick();
		settle();
		ShadowDialog.getLatestDialog().findViewById(sdkId("close_btn")).performClick();
		settle();
		Activity scan = scanc.recreate().get();
		settle();
		assertTrue(texts(scan).contains("请长按图片识别二维码"));
		// 8, bill payment: billPaymentUnpaidReportsNotPaid
		// 5 and 6 go to WeChat and Alipay straight away, which don't pay here
		RechargeActivity wx = recharge("5");
		afterWaiting(wx);
		assertEquals("当前手机未安装微信或版本太低", ShadowToast.getTextOfLatestToast());
		until(() -> texts(wx).contains("充值未完成"));
		RechargeActivity ali = recharge("6");
		afterWaiting(ali);
		until(() -> "你取消了支付！".equals(ShadowToast.getTextOfLatestToast()));
		until(() -> texts(ali).contains("充值未完成"));
	}

	@Test
	public void scanCodeWithoutServerReplyReportsNotPaid() throws Exception {
		RechargeActivity r = recharge("7");
		// Order ids already present are noted so the loop below can pick out the one this recharge
		// creates.
		Set<String> before = new HashSet<>(SdkServer.ORDERS.keySet());
		// Only created, not fully set up, before polling starts.
		Activity waiting = Robolectric.buildActivity(WaitingActivity.class, shadowOf(r).getNextStartedActivity()).create().get();
		// once the order is checked, the server gives no reply to the scan-code requests
		JsonObject order = null;
		// Polls up to 500 times at 20 ms, about 10 seconds, holding the SdkServer class lock while
		// it looks for a new id and strips its state; the last new id seen wins.
		for (int i = 0; order == null && i < 500; i++) {
			Thread.sleep(20);
			synchronized (SdkServer.class) {
				for (String id : SdkServer.ORDERS.keySet()) {
					order = before.contains(id) ? order : SdkServer.ORDERS.get(id);
				}
				if (order != null) {
					order.remove("state");
				}
			}
		}
		assertNotNull("the order is checked in time", order);
		until(() -> waiting.isFinishing());
		assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
		until(() -> texts(r).contains("充值未完成"));
	}

	@Test
	public void weChatsRefreshReachesAppRegister() {
		Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
		// An AppRegister must be among the receivers for the refresh action; the broadcast is then
		// sent and the looper idled so it is delivered.
		assertTrue(shadowOf(app()).getReceiversForIntent(refresh).stream().anyMatch(r -> r instanceof AppRegister));
		app().sendBroadcast(refresh);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
