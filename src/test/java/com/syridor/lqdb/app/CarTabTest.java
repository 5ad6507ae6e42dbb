/*
 * Checks the main screen's cart tab against the test server. Each test stores the same two cart
 * entries and a login, opens the tab, and taps checkout. The outcomes covered are a paid order, a
 * refusal for low balance, no login at all, and a login the server no longer accepts.
 */
package com.syridor.lqdb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.syridor.lqdb.app.activity.MainActivity;
import com.syridor.lqdb.app.util.SharedPreferencesUtil;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.ShopServer;

/** The 清单 tab: the local cart's products and total; checkout from the balance. */
public class CarTabTest extends AppTest {

	/**
	 * Sets the static login before the activity is built, so the tab reads it when it loads.
	 * writeCar takes product id, count and unit price, as the assertions show: 101 gives 2 × 1 =
	 * 2.00, 102 gives 1 × 10 = 10.00, and the total is 12.00.
	 */
	private MainActivity cartTab(String uid, String code) {
		MyApp.uid = uid;
		MyApp.code = code;
		SharedPreferencesUtil.writeCar(app(), "101", "2", "1");
		SharedPreferencesUtil.writeCar(app(), "102", "1", "10");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_car).performClick();
		until(() -> texts(main).contains("总计"));
		// Also moves the main looper's clock 20 ms forward and runs the tasks that fall due, which
		// until() alone does not do.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		return main;
	}

	@Test
	public void checkoutWithEnoughBalanceEmptiesCartAndLowersBalance() {
		MainActivity main = cartTab("1", "c1a2b3");
		String t = texts(main);
		assertTrue(t, t.contains("参与2人次  小计：2.00元  剩余499人次") && t.contains("参与1人次  小计：10.00元  剩余15人次"));
		assertTrue(t, t.contains("共2件商品，总计：12.00元"));
		main.findViewById(R.id.car_jiesuan).performClick();
		until(() -> "购买成功，共支付12.00元".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, SharedPreferencesUtil.readCar(main).length());
		// Expects 88.00 after the 12.00 payment, and product 101's remaining count down by the 2
		// bought, from 499 to 497.
		assertEquals("88.00", ShopServer.find("users", "uid", "1").get("money").getAsString());
		assertEquals("497", ShopServer.find("goods", "id", "101").get("shenyurenshu").getAsString());
		assertTrue(texts(main).contains("您的清单还是空的"));
	}

	@Test
	public void checkoutWithTooLittleBalanceShowsServerMessage() {
		MainActivity main = cartTab("2", "d4e5f6");
		main.findViewById(R.id.car_jiesuan).performClick();
		until(() -> "账户余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, SharedPreferencesUtil.readCar(main).length());
		assertEquals("499", ShopServer.find("goods", "id", "101").get("shenyurenshu").getAsString());
	}

	@Test
	public void loggedOutCheckoutOpensLogin() {
		MainActivity main = cartTab(null, null);
		main.findViewById(R.id.car_jiesuan).performClick();
		assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith(".LoginActivity"));
	}

	@Test
	public void lostLoginAtCheckoutClearsUserAndOpensLogin() {
		MainActivity main = cartTab("1", "wrong");
		main.findViewById(R.id.car_jiesuan).performClick();
		// The uid is cleared only once the server's reply is handled, so waiting on it ensures the
		// login screen has been started by then.
		until(() -> MyApp.uid == null);
		assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith(".LoginActivity"));
	}
}
