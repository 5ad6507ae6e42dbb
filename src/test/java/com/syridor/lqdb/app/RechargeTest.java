/*
 * Runs a recharge from the 我的 tab through the payment SDK's screens. start logs in user 1 before
 * each test. recharge picks 50元 and a way to pay and presses 充值, and channelList lets the SDK's
 * WaitingActivity check the order and then builds the PayActivity it starts. The outcome comes
 * back to RechargeActivity's text and to the users row in ShopServer; the last test checks the
 * signed field table and the SDK's reply parser directly.
 */
package com.syridor.lqdb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syridor.lqdb.app.activity.MainActivity;
import com.syridor.lqdb.app.activity.user.RechargeActivity;
import com.syridor.lqdb.app.util.ValnoZaUtils;
import com.valnoza.sdk.PayActivity;
import com.valnoza.sdk.ValnoZaInterface;
import com.valnoza.sdk.WaitingActivity;
import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.net.NetAnalytic;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.SdkServer;
import stubs.ShopServer;

/** Recharge through the payment SDK: the order, the SDK's order check and channel list, the result. */
public class RechargeTest extends AppTest {

	/**
	 * MyApp's login fields are static, so they are set again before each test.
	 */
	@Before
	public void start() {
		MyApp.uid = "1";
		MyApp.code = "c1a2b3";
	}

	/** The recharge screen, reached from the 我的 tab, with 50元 and the given way to pay chosen, after 充值. */
	private RechargeActivity recharge(int payWay) {
		Activity main = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("KEY_ACTION", 4))
				.setup().get();
		// The test waits for the profile name before pressing recharge.
		until(() -> ((TextView) main.findViewById(R.id.tv_name)).length() > 0);
		main.findViewById(R.id.tv_recharge).performClick();
		RechargeActivity r = (RechargeActivity) next(main);
		until(() -> texts(r).contains("账户余额：100.00元"));
		((RadioButton) ((RadioGroup) r.findViewById(R.id.rg_money)).getChildAt(2)).setChecked(true);
		((RadioButton) ((RadioGroup) r.findViewById(R.id.rg_pay)).getChildAt(payWay)).setChecked(true);
		r.findViewById(R.id.btn_recharge).performClick();
		// peekNextStartedActivity leaves the intent queued for next or getNextStartedActivity.
		until(() -> shadowOf(r).peekNextStartedActivity() != null);
		return r;
	}

	/** The SDK's channel list, after its first screen has checked the order. */
	private ActivityController<PayActivity> channelList(RechargeActivity r) {
		Activity waiting = next(r);
		assertTrue(waiting instanceof WaitingActivity);
		// WaitingActivity finishes once the order check is done, and on success it has started
		// PayActivity.
		until(() -> waiting.isFinishing());
		Intent intent = shadowOf(waiting).getNextStartedActivity();
		ActivityController<PayActivity> pay = Robolectric.buildActivity(PayActivity.class, intent).setup();
		settle();
		return pay;
	}

	private static String lastOrder() {
		// Row 0 of recharges is read, so this relies on the test having placed a single order.
		return ShopServer.db.getAsJsonArray("recharges").get(0).getAsJsonObject().get("order").getAsString();
	}

	@Test
	public void channelListShowsProductAndAmountAndBackReportsNotPaid() {
		RechargeActivity r = recharge(0);
		PayActivity pay = channelList(r).get();
		String shown = texts(pay);
		assertTrue(shown, shown.contains("账户充值") && shown.contains("50.00"));
		assertTrue(shown, shown.contains("储蓄卡") && shown.contains("信用卡") && shown.contains("微信支付") && shown.contains("支付宝"));
		// Leaving the channel list with the back key reports the payment as not done, and the
		// balance stays at 100.00.
		pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(pay.isFinishing());
		until(() -> texts(r).contains("充值未完成"));
		assertTrue(texts(r).contains("账户余额：100.00元"));
	}

	@Test
	public void wrongSignatureShowsSdkMessageAndReportsNotPaid() {
		// Changing the merchant's md5key on the server makes the signature check fail, so the SDK
		// shows its toast and never starts PayActivity.
		ShopServer.db.getAsJsonArray("merchant").get(0).getAsJsonObject().addProperty("md5key", "not-the-key");
		RechargeActivity r = recharge(0);
		Activity waiting = next(r);
		until(() -> waiting.isFinishing());
		assertEquals("订单签名验证失败", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(waiting).getNextStartedActivity());
		until(() -> texts(r).contains("充值未完成"));
	}

	@Test
	public void paidOrderRaisesBalanceOnce() {
		RechargeActivity r = recharge(0);
		ActivityController<PayActivity> pay = channelList(r);
		SdkServer.markPaid(lastOrder());
		// back from an outside payment app: the SDK asks its server for the order's state
		pay.get().isArouse = true;
		pay.pause().resume();
		until(() -> texts(r).contains("账户余额：150.00元"));
		assertTrue(pay.get().isFinishing());
		assertTrue(texts(r).contains("充值成功"));
		TextView result = r.findViewById(R.id.tv_result);
		// After the text is cleared, the success callback is sent again with code 2; the balance
		// must stay at 150.00, so a payment is credited only once.
		result.setText("");
		ValnoZaInterface.response.responseData(2, "支付成功");
		until(() -> result.length() > 0);
		assertEquals("150.00", ShopServer.find("users", "uid", "1").get("money").getAsString());
	}

	@Test
	public void wayNamingOneChannelSkipsTheChannelList() {
		// Pay way 1 goes straight to WaitingActivity with has_selection false and payTag 1,
		// skipping the channel list.
		RechargeActivity r = recharge(1);
		Intent intent = shadowOf(r).getNextStartedActivity();
		assertEquals(WaitingActivity.class.getName(), intent.getComponent().getClassName());
		assertFalse(intent.getBooleanExtra("has_selection", true));
		assertEquals(1, intent.getIntExtra("payTag", 0));
	}

	@Test
	public void signedTableAndReplyFilter() {
		// The expected digest is fixed for these six inputs, so any change to the fields, their
		// order or their encoding in initTable breaks this check.
		assertEquals("2f9267a8c84f27b6387de96d3bd878ab",
				ValnoZaUtils.initTable("账户充值", "50.00", "800001", "一元夺宝", "R1", "key").get("md5"));
		NetAnalytic analytic = new NetAnalytic();
		// jsonObj returns null for the network-error marker, for text that is not JSON and for an
		// empty string; only a JSON reply is parsed into a Netable.
		assertNull(analytic.jsonObj("NetWrong"));
		assertNull(analytic.jsonObj("no"));
		assertNull(analytic.jsonObj(""));
		Netable order = analytic.jsonObj("{\"code\":\"0000\",\"merinfo\":{\"productname\":\"账户充值\"},\"paychannelinfo\":[{\"paychannel\":\"100005\"}]}");
		assertEquals("0000", order.getCode());
		assertEquals("账户充值", order.getMerinfo().getProductname());
		assertEquals("100005", order.getPaychannelinfo().get(0).getPaychannel());
	}
}
