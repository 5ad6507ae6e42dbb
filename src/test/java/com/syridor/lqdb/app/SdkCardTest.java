/*
 * Takes the same route into the SDK cashier as the bank card tests, here for game cards and phone
 * recharge cards, backed by the ShopServer and SdkServer stubs. channelList(money) picks which
 * rg_money button to recharge with; it leaves r, payc and pay set for the helpers. Views are found
 * by name in the SDK resource APK under a given root, so the same lookup works inside list
 * DialogFragments. click and choose return the texts of every row, which the tests compare to see
 * which choices are offered. fillCard checks the pay button's enabling rules and payAndHearNotPaid
 * the unpaid outcome.
 */
package com.syridor.lqdb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syridor.lqdb.app.activity.user.RechargeActivity;
import com.syridor.lqdb.app.constants.AppIntent;
import com.valnoza.sdk.PayActivity;
import com.valnoza.sdk.core.GetOtherApkRes;
import com.valnoza.sdk.core.ReflectResource;
import com.valnoza.sdk.util.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.SdkServer;
import stubs.ShopServer;

/** The payment SDK's game card (游戏点卡) and phone recharge card (充值卡). */
public class SdkCardTest extends AppTest {
	private RechargeActivity r;
	private ActivityController<PayActivity> payc;
	private PayActivity pay;

	@Before
	public void start() {
		MyApp.uid = "1";
		MyApp.code = "c1a2b3";
	}

	/** 充值 with the amount at the given place and 在线支付, up to the SDK's channel list. */
	private void channelList(int money) {
		r = Robolectric.buildActivity(RechargeActivity.class, AppIntent.getRechargeActivity(app())).setup().get();
		until(() -> texts(r).contains("账户余额：100.00元"));
		((RadioButton) ((RadioGroup) r.findViewById(R.id.rg_money)).getChildAt(money)).setChecked(true);
		((RadioButton) ((RadioGroup) r.findViewById(R.id.rg_pay)).getChildAt(0)).setChecked(true);
		r.findViewById(R.id.btn_recharge).performClick();
		until(() -> shadowOf(r).peekNextStartedActivity() != null);
		Activity waiting = next(r);
		until(() -> waiting.isFinishing());
		payc = Robolectric.buildActivity(PayActivity.class, shadowOf(waiting).getNextStartedActivity()).setup();
		pay = payc.get();
		settle();
	}

	/**
	 * A new lookup over the SDK's resource APK on every call finds the named view under root, so
	 * the same helper reaches into dialog fragments as well as the activity's window.
	 */
	private View v(View root, String name) {
		return new ReflectResource(GetOtherApkRes.getResources(pay, DataManager.ResAPK), "com.valnoza.libs").getResApkWidgetView(root, name);
	}

	private View v(String name) {
		return v(pay.getWindow().getDecorView(), name);
	}

	private String text(String name) {
		return ((TextView) v(name)).getText().toString();
	}

	/** Clicks the row showing text in the list; returns all rows' texts. */
	private static String click(ListView list, String text) {
		String all = "";
		int at = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			all += texts(row);
			if (texts(row).contains(text)) {
				at = i;
			}
		}
		if (at >= 0) {
			list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
			settle();
		}
		return all;
	}

	/** Opens a list dialog by clicking the row, picks text, returns the dialog's choices. */
	private String choose(String row, String tag, String text) {
		v(row).performClick();
		settle();
		// The list dialog is looked up by its fragment tag only after settle, once the click has
		// shown it.
		DialogFragment dialog = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag(tag);
		return click((ListView) v(dialog.getView(), "list"), text);
	}

	private void back(Activity a) {
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		settle();
	}

	/** Card number, password and agreement each needed before the pay button turns on. */
	private void fillCard(String password) {
		TextView number = (TextView) v("idcard_et");
		TextView psw = (TextView) v(password);
		CheckBox agree = (CheckBox) v("checkbox_cb");
		View payBtn = v("pay_btn");
		// Number, password and agreement are each added alone with the button still off; clearing
		// the number or unchecking the box directly turns it off again.
		assertFalse(payBtn.isEnabled());
		number.setText("1234567890123456");
		assertFalse(payBtn.isEnabled());
		psw.setText("87654321");
		// the card's password is not shown as typed
		assertTrue(psw.getTransformationMethod() instanceof PasswordTransformationMethod);
		assertFalse(payBtn.isEnabled());
		v("agree_rel").performClick();
		assertTrue(agree.isChecked() && payBtn.isEnabled());
		number.setText("");
		assertFalse(payBtn.isEnabled());
		number.setText("1234567890123456");
		agree.setChecked(false);
		assertFalse(payBtn.isEnabled());
		agree.setChecked(true);
		assertTrue(payBtn.isEnabled());
	}

	private void payAndHearNotPaid() {
		v("pay_btn").performClick();
		// Waits on the exact toast; the cashier stays open, so the same form can be paid again.
		until(() -> "充值卡未到账，订单未支付".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(pay.isFinishing());
	}

	@Test
	public void gameCardPaysByTypeAmountNumberAndPasswordAndAppHearsNotPaid() {
		channelList(2);
		click((ListView) v("mListView"), "游戏点卡");
		until(() -> v("bc_tv") != null);
		assertEquals("骏网一卡通", text("bc_tv"));
		assertEquals("50", text("bills_tv"));
		// only cards that cover 50.00: 网易一卡通 (15, 30) is left out, 骏网一卡通 offers 50 and 100
		assertEquals("骏网一卡通\n盛大一卡通\n", choose("card_rel", "playDialog", "盛大一卡通"));
		assertEquals("盛大一卡通", text("bc_tv"));
		assertEquals("100", text("bills_tv"));
		// 盛大一卡通 offers only 100, so picking it also set the amount to 100.
		assertEquals("100\n", choose("number_rel", "playNumberDialog", "100"));
		choose("card_rel", "playDialog", "骏网一卡通");
		assertEquals("50\n100\n", choose("number_rel", "playNumberDialog", "100"));
		assertEquals("100", text("bills_tv"));
		fillCard("psw_et");
		payAndHearNotPaid();
		// another card type shows its first amount, and that amount is the one paid
		choose("card_rel", "playDialog", "盛大一卡通");
		assertEquals("100", text("bills_tv"));
		// The toast is cleared so the next wait can't be met by the earlier one.
		ShadowToast.reset();
		payAndHearNotPaid();
		// Two backs leave the cashier, after which the recharge screen reports the recharge
		// unfinished with the balance unchanged.
		back(pay);
		back(pay);
		until(() -> texts(r).contains("充值未完成"));
		assertTrue(texts(r).contains("账户余额：100.00元"));
	}

	@Test
	public void orderTooLargeForAnyCard() {
		JsonObject big = new JsonObject();
		big.addProperty("money", "1000");
		// Adds a 1000 amount to the shop stub before the recharge screen loads; index 5 is then
		// chosen.
		ShopServer.db.getAsJsonArray("rechargemoney").add(big);
		channelList(5);
		click((ListView) v("mListView"), "游戏点卡");
		until(() -> "金额太大,不适合此类支付方式".equals(ShadowToast.getTextOfLatestToast()));
		ShadowToast.reset();
		click((ListView) v("mListView"), "充值卡");
		until(() -> "金额太大,不适合此类支付方式".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(texts(pay).contains("游戏点卡"));
	}

	@Test
	public void phoneCardPaysThroughRechargeF() {
		channelList(2);
		click((ListView) v("mListView"), "充值卡");
		// psw__et, with its doubled underscore, is the password field of the phone card page,
		// unlike the game card's psw_et.
		until(() -> v("psw__et") != null);
		assertEquals("50", text("bills_tv"));
		assertEquals("50\n100\n300\n500\n", choose("number_rel", "dialog", "100"));
		assertEquals("100", text("bills_tv"));
		v("expand_rel").performClick();
		assertEquals(View.VISIBLE, v("ce").getVisibility());
		fillCard("psw__et");
		payAndHearNotPaid();
		// After the first unpaid attempt, the shop's first recharge order is marked paid, and the
		// same pay button then finishes the cashier; 100.00 + 50 gives 150.00.
		SdkServer.markPaid(ShopServer.db.getAsJsonArray("recharges").get(0).getAsJsonObject().get("order").getAsString());
		v("pay_btn").performClick();
		until(() -> pay.isFinishing());
		until(() -> texts(r).contains("账户余额：150.00元"));
	}

	@Test
	public void cardPagesSurviveRecreation() {
		// the game card page with its card type list open, made again as after a rotation: the list
		// comes back over the channel list and closes when picked; then the phone card page
		channelList(2);
		click((ListView) v("mListView"), "游戏点卡");
		until(() -> v("bc_tv") != null);
		v("card_rel").performClick();
		settle();
		recreate();
		// The fragment manager restores the dialog under the same tag, and picking a row closes
		// it.
		DialogFragment dialog = (DialogFragment) pay.getSupportFragmentManager().findFragmentByTag("playDialog");
		assertEquals("骏网一卡通\n盛大一卡通\n", click((ListView) v(dialog.getView(), "list"), "盛大一卡通"));
		assertFalse(dialog.isAdded());
		click((ListView) v("mListView"), "充值卡");
		until(() -> v("psw__et") != null);
		recreate();
	}

	private void recreate() {
		pay = payc.recreate().get();
		settle();
		assertTrue(texts(pay).contains("微信支付"));
	}

	@Test
	public void phoneCardWithoutDesKeyIsNotSent() {
		JsonObject merchant = SdkServer.merchant("800001");
		String key = merchant.get("deskey").getAsString();
		// The key is emptied only while channelList runs and is restored in finally, so the stub
		// keeps its key for later tests; payment from that cashier then fails.
		merchant.addProperty("deskey", "");
		try {
			channelList(2);
		} finally {
			merchant.addProperty("deskey", key);
		}
		click((ListView) v("mListView"), "充值卡");
		until(() -> v("psw__et") != null);
		fillCard("psw__et");
		v("pay_btn").performClick();
		until(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
	}
}
