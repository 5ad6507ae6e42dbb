/*
 * Sends the push SDK's notification-click broadcast to this app's own package, runs the main
 * looper so the receiver handles it, and reads the activity the application was asked to start. A
 * custom_content with a shopid leads to MainActivity with KEY_ACTION 1, and MainActivity then
 * opens that product's details; without a shopid, the launcher activity opens instead.
 */
package com.syridor.lqdb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.syridor.lqdb.app.activity.MainActivity;
import com.syridor.lqdb.app.activity.SplashActivity;
import com.syridor.lqdb.app.activity.shop.ShopDetailsActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** A push notification click opens its product, or the app. */
public class PushTest extends AppTest {

	private Intent click(String customContent) {
		// setPackage keeps the broadcast to this app's receivers.
		app().sendBroadcast(new Intent("com.baidu.android.pushservice.action.notification.CLICK").setPackage(app().getPackageName())
				.putExtra("title", "一元夺宝").putExtra("custom_content", customContent));
		// Robolectric delivers broadcasts on the main looper, so the looper has to be idled before
		// the started intent exists.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app()).getNextStartedActivity();
	}

	@Test
	public void clickWithShopIdOpensThatProduct() {
		// The shopid is given as a JSON number.
		Intent intent = click("{\"shopid\":101}");
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("KEY_ACTION", 0));
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		// MainActivity itself goes on to the product details; for shop 101 these show 智能手机 64G.
		Activity details = next(main);
		assertTrue(details instanceof ShopDetailsActivity);
		until(() -> texts(details).contains("智能手机 64G"));
	}

	@Test
	public void clickWithoutShopIdOpensLauncher() {
		// A missing extra and an empty JSON object must both lead to the launcher.
		for (String content : new String[] { null, "{}" }) {
			Intent intent = click(content);
			assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
			assertTrue(intent.hasCategory(Intent.CATEGORY_LAUNCHER));
		}
	}
}
