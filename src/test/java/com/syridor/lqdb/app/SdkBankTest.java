/*
 * Drives the app's recharge screen into the payment SDK's cashier under Robolectric and checks the
 * bank card channel against the SdkBank stub, which records SMS code requests per order id.
 * channel sets recharge, payc, pay and orderid, which the other helpers and assertions rely on, so
 * each test calls it first. It opens the recharge screen, picks an amount, follows the waiting
 * activity's next intent into a PayActivity and taps a channel row. SDK views are found by name in
 * the SDK's resource APK, not through the app's R.
 */
package com.syridor.lqdb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.syridor.lqdb.app.activity.user.RechargeActivity;
import com.syridor.lqdb.app.constants.AppIntent;
import com.valnoza.sdk.PayActivity;
import com.valnoza.sdk.core.GetOtherApkRes;
import com.valnoza.sdk.core.ReflectResource;
import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.util.DataManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.SdkBank;

/** The payment SDK's bank cards: the card form, the SMS step, bank payment, the agreement page. */
public class SdkBankTest extends AppTest {
	private RechargeActivity recharge;
	private ActivityController<PayActivity> payc;
	private PayActivity pay;
	/**
	 * Read from the "verifi" extra of the intent that opens the cashier; it is the key under which
	 * the SdkBank stub records each SMS code request.
	 */
	private String orderid;

	@Before
	public void start() {
		MyApp.uid = "1";
		MyApp.code = "c1a2b3";
	}

	/** The SDK's channel list for a 50元 recharge, then the given row (0 储蓄卡, 1 信用卡). */
	private void channel(int row) {
		recharge = Robolectric.buildActivity(RechargeActivity.class, AppIntent.getRechargeActivity(app())).setup().get();
		until(() -> texts(recharge).contains("账户余额：100.00元"));
		((RadioButton) ((RadioGroup) recharge.findViewById(R.id.rg_money)).getChildAt(2)).setChecked(true);
		((RadioButton) ((RadioGroup) recharge.findViewById(R.id.rg_pay)).getChildAt(0)).setChecked(true);
		// Amount child 2 is the 50元 button and pay-way child 0 the one that leads into the SDK;
		// both are set before the recharge click.
		recharge.findViewById(R.id.btn_recharge).performClick();
		until(() -> shadowOf(recharge).peekNextStartedActivity() != null);
		android.app.Activity waiting = next(recharge);
		// The recharge screen first starts a waiting activity; only once that finishes is its last
		// started intent the one for the PayActivity.
		until(() -> waiting.isFinishing());
		Intent intent = shadowOf(waiting).getNextStartedActivity();
		payc = Robolectric.buildActivity(PayActivity.class, intent).setup();
		pay = payc.get();
		orderid = ((Netable) intent.getSerializableExtra("verifi")).getOrderid();
		settle();
		((ListView) view("mListView")).performItemClick(null, row, row);
		settle();
	}

	/**
	 * SDK layouts come from its separate resource APK, so ids are looked up there by name under
	 * "com.valnoza.libs" instead of through the app's R; a new lookup is built on every call.
	 */
	private static int id(String name) {
		return new ReflectResource(GetOtherApkRes.getResources(app(), DataManager.ResAPK), "com.valnoza.libs").getResApkWidgetViewID(name);
	}

	private View view(String name) {
		return pay.findViewById(id(name));
	}

	private String text(String name) {
		return ((TextView) view(name)).getText().toString();
	}

	private void back() {
		// Only an ACTION_DOWN event is passed straight to onKeyDown, so the activity's own back
		// handling runs; settle lets the screen it returns to draw.
		pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
	}

	@Test
	public void debitCardGoesThroughSmsStepAndAppHearsNotPaid() {
		channel(0);
		// the seed user's saved card at the first bank fills the form; a debit card has no validity or CVV2
		assertTrue(texts(pay).contains("中国工商银行"));
		assertEquals("6222020200112233445", text("card_et"));
		assertEquals("张三", text("name_et"));
		assertEquals(View.GONE, view("usefuldate_rel").getVisibility());
		assertFalse(view("step_btn").isEnabled());
		view("agree_rel").performClick();
		assertTrue(view("step_btn").isEnabled());
		view("step_btn").performClick();
		settle();
		// The stub keeps the fields of the latest request for each order, here the method name and
		// the bank number sent.
		Map<String, String> sms = SdkBank.SMS.get(orderid);
		assertEquals("debitPhonecode", sms.get("method"));
		assertEquals("0102", sms.get("bankno"));

		// the SMS step: the card, its kind, the countdown
		String shown = texts(pay);
		assertTrue(shown, shown.contains("**** **** **** 3445") && shown.contains("储蓄卡") && shown.contains("中国工商银行"));
		assertFalse(view("code_btn").isEnabled());
		// The code button stays off while its countdown runs; a label starting with "获取验证码(11"
		// shows the count is under way.
		until(() -> text("code_btn").startsWith("获取验证码(11"));
		// a new code for a debit card is asked for as a debit card
		view("code_btn").performClick();
		settle();
		assertEquals("debitPhonecode", SdkBank.SMS.get(orderid).get("method"));
		// A resend stores a new map under the same order id, which is how assertNotSame tells the
		// second request from the first.
		assertNotSame(sms, SdkBank.SMS.get(orderid));
		View ce = view("ce");
		view("bankcard_content_ll").performClick();
		assertEquals(View.VISIBLE, ce.getVisibility());
		view("bankcard_content_ll").performClick();
		assertEquals(View.GONE, ce.getVisibility());

		assertFalse(view("pay_btn").isEnabled());
		((EditText) view("code_et")).setText(SdkBank.SMS.get(orderid).get("code"));
		view("pay_btn").performClick();
		settle();
		// The stub's bank does not take the money, so a toast reports the order unpaid and the
		// cashier stays open.
		assertEquals("银行扣款未成功，订单未支付", ShadowToast.getTextOfLatestToast());
		assertFalse(pay.isFinishing());
		// back: the form, the channel list, then out, and the app hears not paid
		back();
		assertEquals("6222020200112233445", text("card_et"));
		// The second back leaves the form for the channel list and the third finishes the cashier,
		// after which the recharge screen shows "充值未完成" and an unchanged balance.
		back();
		back();
		assertTrue(pay.isFinishing());
		until(() -> texts(recharge).contains("充值未完成"));
		assertTrue(texts(recharge).contains("账户余额：100.00元"));
	}

	@Test
	public void creditCardChecksEachFieldThenAsksItsOwnCode() {
		channel(1);
		assertEquals(View.VISIBLE, view("cvn2_rel").getVisibility());
		assertEquals("", text("card_et"));
		// Each row is a field name, a valid value, an invalid value and the toast the invalid
		// value must raise; for example, a 16-digit idcard_et value gives "身份证输入有误".
		String[][] fields = { { "card_et", "6225880012345678", "12345678901", "请输入12-19位卡号" },
				{ "idcard_et", "11010119900101123X", "1101011990010112", "身份证输入有误" }, { "name_et", "李四", "李", "请输入2-5位开户名" },
				{ "phone_et", "13900139000", "23900139000", "手机号有误" }, { "useful_et", "1226", "126", "有效期如09/14就输入0914" },
				{ "cvn2_et", "123", "12", "卡安全码请输入卡背面的3位数字" } };
		// All fields start valid, so in the loop below exactly one field is wrong at a time.
		for (String[] f : fields) {
			((EditText) view(f[0])).setText(f[1]);
		}
		view("agree_rel").performClick();
		for (String[] f : fields) {
			((EditText) view(f[0])).setText(f[2]);
			view("step_btn").performClick();
			settle();
			assertEquals(f[3], ShadowToast.getTextOfLatestToast());
			// No SMS request is recorded while any field fails its check; the bad value is then
			// put back to its valid one.
			assertNull(f[0], SdkBank.SMS.get(orderid));
			((EditText) view(f[0])).setText(f[1]);
		}
		view("step_btn").performClick();
		settle();
		// Removed rather than read, so the map found after the resend can only come from the
		// resend itself.
		Map<String, String> sms = SdkBank.SMS.remove(orderid);
		assertEquals("creditPhonecode", sms.get("method"));
		assertEquals("1226", sms.get("validthru"));
		assertEquals("123", sms.get("cvv2"));
		String shown = texts(pay);
		assertTrue(shown, shown.contains("**** **** **** 5678") && shown.contains("信用卡"));
		view("code_btn").performClick();
		settle();
		assertEquals("123", SdkBank.SMS.get(orderid).get("cvv2"));
	}

	@Test
	public void agreementLinkAndHelpShowTheProtocolPage() throws Exception {
		channel(0);
		view("agree_tv").performClick();
		settle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		WebView web = dialog.findViewById(id("mywebview"));
		String url = shadowOf(web).getLastLoadedUrl();
		// The agreement dialog's web view loads a URL carrying the channel and protocol=1, and
		// page must find the agreement's title in its body.
		assertTrue(url, url.contains("paychannel=100002") && url.contains("protocol=1"));
		assertTrue(page(url).contains("银行卡快捷支付服务协议"));
		assertEquals(View.VISIBLE, dialog.findViewById(id("center_progress")).getVisibility());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		settle();
		assertEquals(View.GONE, dialog.findViewById(id("center_progress")).getVisibility());
		dialog.findViewById(id("close_btn")).performClick();
		settle();
		assertFalse(dialog.isShowing());

		// the title bar's help on the card form
		view("zsht_head_right").performClick();
		settle();
		dialog = ShadowDialog.getLatestDialog();
		url = shadowOf((WebView) dialog.findViewById(id("mywebview"))).getLastLoadedUrl();
		assertTrue(url, url.contains("protocol=2"));
		assertTrue(page(url).contains("银行卡快捷支付帮助"));
	}

	@Test
	public void cardPagesSurviveRecreation() {
		// the card form with its agreement open, then the SMS step, each made again as after a
		// rotation: the screen opens on the channel list, the agreement still loads its page
		channel(0);
		view("agree_tv").performClick();
		settle();
		recreate();
		String url = shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(id("mywebview"))).getLastLoadedUrl();
		assertTrue(url, url.contains("paychannel=100002") && url.contains("protocol=1"));
		((ListView) view("mListView")).performItemClick(null, 0, 0);
		settle();
		view("agree_rel").performClick();
		view("step_btn").performClick();
		settle();
		assertTrue(view("code_btn").isShown());
		recreate();
	}

	private void recreate() {
		// A new PayActivity replaces pay; the check for "微信支付" shows the channel list is what
		// comes back.
		pay = payc.recreate().get();
		settle();
		assertTrue(texts(pay).contains("微信支付"));
	}

	private static String page(String url) throws Exception {
		// Reads the whole body into a UTF-8 string; try-with-resources closes the stream even when
		// reading fails.
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}
}
