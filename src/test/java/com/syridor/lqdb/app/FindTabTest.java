/*
 * Tests the main screen's find tab: the feed the server returns, the intent each feed row starts,
 * the share dialog of a web item, and the no-connection view with its retry. openFindTab builds
 * the main activity on tab 2 and keeps it in a field. That way tap() and next(main) read intents
 * from that same activity.
 */
package com.syridor.lqdb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.syridor.lqdb.app.activity.MainActivity;
import com.syridor.lqdb.app.activity.home.BaskListActivity;
import com.syridor.lqdb.app.activity.home.JoinOurActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ShopServer;

/** The 发现 tab: its feed, the pages each item opens, sharing a web item, a failed load. */
public class FindTabTest extends AppTest {

	private MainActivity main;

	private ListView openFindTab() {
		main = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("KEY_ACTION", 2))
				.setup().get();
		ListView list = main.findViewById(R.id.find_listview);
		// Waits for either outcome, so the failed-load test gets the no-connection view instead of
		// a timeout.
		until(() -> list.getCount() > 0 || main.findViewById(R.id.contanierNoInternet).getVisibility() == View.VISIBLE);
		return list;
	}

	/** Taps row i and returns the intent it started. */
	private Intent tap(ListView list, int i) {
		list.performItemClick(null, i, i);
		// Takes the intent off the queue, so the next tap reads its own intent and not this one.
		return shadowOf(main).getNextStartedActivity();
	}

	private static String target(Intent intent) {
		// Keeps the subpackage, as in home.BaskListActivity.
		return intent.getComponent().getClassName().replace("com.syridor.lqdb.app.activity.", "");
	}

	@Test
	public void feedItemsOpenTheirScreens() {
		ListView list = openFindTab();
		// sorted: shared orders (type 2), the web page (type 3), then the rest in the server's order
		assertEquals(6, list.getAdapter().getCount());
		assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("看看幸运儿们的晒单"));

		assertEquals("home.BaskListActivity", target(tap(list, 0)));
		Intent web = tap(list, 1);
		assertEquals("home.JoinOurActivity", target(web));
		assertEquals("加入我们", web.getStringExtra("KEY_TITLE"));
		assertEquals("https://m.shop.example/find/join.html", web.getStringExtra("KEY_URL"));
		// TID is the item's id as a string. The web screen's share lookup uses it, and the unknown
		// id 99 below gets the 分享内容不存在 toast instead.
		assertEquals("2", web.getStringExtra("TID"));
		Intent shop = tap(list, 2);
		assertEquals("shop.ShopDetailsActivity", target(shop));
		assertEquals("101", shop.getStringExtra("SHOP_ID"));
		Intent search = tap(list, 3);
		assertEquals("home.SearchResultListActivity", target(search));
		assertEquals("手机", search.getStringExtra("SEARCH_INFO"));
		Intent cate = tap(list, 4);
		assertEquals("home.ClassifyListActivity", target(cate));
		assertEquals("电脑办公", cate.getStringExtra("CLASSIFY_TITLE"));
		assertEquals("2", cate.getStringExtra("CLASSIFY_CATE_ID"));
		Intent guide = tap(list, 5);
		assertEquals("home.JoinOurActivity", target(guide));
		assertEquals("6", guide.getStringExtra("TID"));
	}

	@Test
	public void sharedOrdersListShowsTheServersRows() {
		ListView list = openFindTab();
		list.performItemClick(null, 0, 0);
		// Builds the activity from the intent that the tap on row 0 queued, then waits for the
		// server to go quiet.
		Activity bask = next(main);
		assertTrue(bask instanceof BaskListActivity);
		until(() -> texts(bask).contains("第一次中手机"));
		String shown = texts(bask);
		assertTrue(shown, shown.contains("晒单分享") && shown.contains("夺宝达人") && shown.contains("蓝牙耳机到手了")
				&& shown.contains("好运来") && shown.contains("第一次中手机") && shown.contains("2025-12-10"));
	}

	@Test
	public void webItemSharesItsTitleAndLink() {
		ListView list = openFindTab();
		list.performItemClick(null, 5, 5);
		Activity web = next(main);
		assertTrue(web instanceof JoinOurActivity);
		assertEquals("http://m.shop.example/find/guide.html", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		// Nav_refresh acts as the share button on this screen. The dialog only appears after the
		// server answers, hence the wait.
		web.findViewById(R.id.Nav_refresh).performClick();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("分享", shadowOf(dialog).getTitle().toString());
		String shared = shadowOf(dialog).getMessage().toString();
		assertTrue(shared, shared.contains("夺宝攻略") && shared.contains("m.shop.example/find/guide.html") && shared.contains("新手必看"));

		// an item the server doesn't know: its message, and nothing shared
		Intent unknown = new Intent(app(), JoinOurActivity.class).putExtra("KEY_URL", "http://m.shop.example/x").putExtra("TID", "99");
		Activity other = Robolectric.buildActivity(JoinOurActivity.class, unknown).setup().get();
		other.findViewById(R.id.Nav_refresh).performClick();
		until(() -> "分享内容不存在".equals(ShadowToast.getTextOfLatestToast()));
		// No new dialog was shown: the latest one is still the first share dialog.
		assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());

		// a secure address loads as it is
		Activity join = Robolectric.buildActivity(JoinOurActivity.class, tap(list, 1)).setup().get();
		assertEquals("https://m.shop.example/find/join.html", shadowOf((WebView) join.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	@Test
	public void failedLoadShowsNoInternetAndRetryLoads() {
		// Removing the find data from the server makes the feed request fail.
		ShopServer.db.remove("find");
		ListView list = openFindTab();
		View noInternet = main.findViewById(R.id.contanierNoInternet);
		assertEquals(View.VISIBLE, noInternet.getVisibility());
		assertEquals(View.GONE, list.getVisibility());

		// Restores the seed data, so the retry tap can succeed with the same six rows.
		ShopServer.reset();
		main.findViewById(R.id.view_NoInternet_txt_goingSeting).performClick();
		until(() -> noInternet.getVisibility() == View.GONE);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(6, list.getAdapter().getCount());
	}
}
