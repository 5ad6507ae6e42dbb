/*
 * Robolectric tests that open ShopDetailsActivity and CountActivity with an intent carrying a shop
 * id, wait until their list or texts fill from the stub server, then check the visible texts, the
 * cart, the countdown and the activity each click starts. details builds the page and hands it to
 * rows, which polls until the list holds a data row and then advances the main looper 20 ms so the
 * rows are laid out. The drawn-period test also recomputes every drawn lucky number from
 * ShopServer's lottery data. The countdown format is checked on a bare ShopCountAdapter, with no
 * activity.
 */
package com.syridor.lqdb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.syridor.lqdb.app.activity.InnerWebActivity;
import com.syridor.lqdb.app.activity.shop.CountActivity;
import com.syridor.lqdb.app.activity.shop.ShopDetailsActivity;
import com.syridor.lqdb.app.activity.shop.adapter.ShopCountAdapter;
import com.syridor.lqdb.app.util.SharedPreferencesUtil;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.ShopServer;

/** Product details: the product, its countdown or winner, buyers, past draws, the calculation. */
@Config(qualifiers = "h1200dp")
public class ShopDetailsTest extends AppTest {

	private Activity details(String shopId, String shopType) {
		Intent intent = new Intent(app(), ShopDetailsActivity.class).putExtra("SHOP_ID", shopId);
		// SHOP_TYPE is put only when given, so a null type opens the page the way a row of the
		// newest list does.
		if (shopType != null) {
			intent.putExtra("SHOP_TYPE", shopType);
		}
		Activity a = Robolectric.buildActivity(ShopDetailsActivity.class, intent).setup().get();
		rows(a);
		return a;
	}

	/** Waits for the list below the product to get rows. */
	private static void rows(Activity a) {
		ListView list = a.findViewById(R.id.xlistview);
		// The adapter's count includes header and footer views, so it must exceed their sum before
		// at least one data row is present.
		until(() -> list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount());
		frame();
	}

	/** Lets the list lay out its new rows. */
	private static void frame() {
		// Moves the paused main looper's clock 20 ms ahead and runs every task that falls due in
		// that time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	@Test
	public void productFromListShowsDetailsBuyersAndAddsToCart() throws Exception {
		// a ten-yuan product as the lists open it
		Activity a = details("102", "1");
		String t = texts(a);
		for (String s : new String[] { "十元专区", "蓝牙耳机", "第3期", "价值：￥199.00", "总需20人次", "剩余15人次", "好运来(北京)",
				"参与了5人次  2025-12-11 04:55:00" }) {
			assertTrue(s + " in " + t, t.contains(s));
		}
		// Two clicks store num 2 for this product, and the price is kept as the string "10".
		a.findViewById(R.id.shop_det_addCar).performClick();
		a.findViewById(R.id.shop_det_addCar).performClick();
		assertEquals("已加入清单", ShadowToast.getTextOfLatestToast());
		JSONObject item = SharedPreferencesUtil.readCar(a).getJSONObject("102");
		assertEquals(2, item.getInt("num"));
		assertEquals("10", item.getString("price"));
	}

	@Test
	public void soldOutProductCountsDownAndCannotBeAdded() {
		Activity a = details("104", null);
		// After one second of looper time, "02:59:" must become "02:58:", so the countdown follows
		// the looper clock, not the wall clock.
		assertTrue(texts(a), texts(a).contains("02:59:"));
		assertEquals(View.GONE, a.findViewById(R.id.shop_det_addCar).getVisibility());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(texts(a), texts(a).contains("02:58:"));
		// This switches the list to past draws, so rows has to wait again for the new rows.
		a.findViewById(R.id.shop_det_before).performClick();
		rows(a);
		assertTrue(texts(a).contains("即将揭晓,正在倒计时..."));
	}

	@Test
	public void drawnPeriodShowsWinnerAndCalculation() {
		// a row of the newest list opens the drawn period
		Activity a = details("202", null);
		String t = texts(a);
		for (String s : new String[] { "第11期", "获得者：好运来(北京)", "幸运号码：10001234", "本期参与：5人次", "揭晓时间：2025-12-11 04:53:20" }) {
			assertTrue(s + " in " + t, t.contains(s));
		}
		// A drawn period hides both the countdown and the add-to-cart button.
		assertEquals(View.GONE, a.findViewById(R.id.shop_det_count).getVisibility());
		assertEquals(View.GONE, a.findViewById(R.id.shop_det_addCar).getVisibility());

		a.findViewById(R.id.shop_det_toCount).performClick();
		Activity count = next(a);
		assertTrue(count instanceof CountActivity);
		until(() -> texts(count).contains("134870666") && texts(count).contains("幸运号码 = (数值A + 数值B)"));
		t = texts(count);
		for (String s : new String[] { "智能手机 64G", "134870666", "57070", "10001234" }) {
			assertTrue(s + " in " + t, t.contains(s));
		}
		// The record list starts collapsed, so a record's time digits are absent: 04:50:50.333 is
		// shown as 045050333.
		assertFalse(t.contains("045050333"));
		count.findViewById(R.id.layout_open_btn).performClick();
		t = texts(count);
		// Expanding shows three records, and a second click collapses them again.
		assertEquals(3, ((android.view.ViewGroup) count.findViewById(R.id.count_open_list)).getChildCount());
		assertTrue(t, t.contains("2025-12-11 04:50:50.333\n045050333\n好运来"));
		count.findViewById(R.id.layout_open_btn).performClick();
		assertFalse(texts(count).contains("045050333"));

		count.findViewById(R.id.count_checkPrize).performClick();
		// peek waits without taking the intent, so the following getNext still returns it.
		until(() -> shadowOf(count).peekNextStartedActivity() != null);
		Intent web = shadowOf(count).getNextStartedActivity();
		assertEquals(InnerWebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://m.shop.example/kaijiang.html", web.getStringExtra("KEY_URL"));

		// every drawn period's numbers agree: (A + B) % 总需 + 10000001 is its lucky number
		for (JsonElement e : ShopServer.db.getAsJsonArray("lottery")) {
			JsonObject draw = e.getAsJsonObject();
			String lucky = draw.get("q_user_code").getAsString();
			// An empty q_user_code marks a period that is not drawn yet, which has no lucky number
			// to check.
			if (lucky.isEmpty()) {
				continue;
			}
			Intent intent = new Intent(app(), CountActivity.class).putExtra(CountActivity.SHOP_ID, draw.get("id").getAsString());
			Activity period = Robolectric.buildActivity(CountActivity.class, intent).setup().get();
			// A and B are read only after the lucky number has loaded, so both belong to the same
			// period.
			until(() -> number(period, R.id.count_numLuck).equals(lucky));
			long numA = Long.parseLong(number(period, R.id.count_numA));
			long numB = Long.parseLong(number(period, R.id.count_numB));
			// The draw id is the failure message. For example, with A + B = 45 and a total of 20,
			// 45 % 20 = 5, so the lucky number is 10000006.
			assertEquals(draw.get("id").getAsString(), lucky, String.valueOf((numA + numB) % draw.get("zongrenshu").getAsLong() + 10000001));
		}
	}

	private static String number(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void calculationOfUndrawnPeriodWaits() {
		Intent intent = new Intent(app(), CountActivity.class).putExtra(CountActivity.SHOP_ID, "201");
		Activity count = Robolectric.buildActivity(CountActivity.class, intent).setup().get();
		// This waits for the calculation data, then checks that an undrawn period shows both
		// waiting texts.
		until(() -> texts(count).contains("212140660"));
		String t = texts(count);
		assertTrue(t, t.contains("正在揭晓...") && t.contains("正在等待开奖..."));
	}

	@Test
	public void pastDrawsListEveryPeriod() {
		Activity a = details("101", null);
		a.findViewById(R.id.shop_det_before).performClick();
		rows(a);
		String t = texts(a);
		assertTrue(t, t.contains("第12期\n正在火热进行中,请前往购买..."));
		// A drawn row lists its time, then the winner's name and city on separate lines, the lucky
		// number and the count. The current period shows only its in-progress line.
		assertTrue(t, t.contains("第11期\n揭晓时间：2025-12-11 04:53:20\n好运来\n(北京)\n10001234\n5"));
	}

	private static String countdown(ShopCountAdapter adapter) {
		// Builds row 0 fresh, with no view to reuse and no parent.
		return ((TextView) adapter.getView(0, null, null).findViewById(R.id.shop_det_countTime)).getText().toString();
	}

	@Test
	public void countdownShowsMinutesSecondsHundredthsUnderAnHour() {
		// The expected strings fit a limit in seconds and a server time in hundredths already
		// gone. 65 s is 6500 hundredths, 6500 − 1 = 6499 gives 01:04:99, and 6501 passes the
		// limit, giving the wait text. 3600 s is one hour, which gives its own text.
		ShopCountAdapter adapter = new ShopCountAdapter(app(), "65");
		assertEquals("01:05:00", countdown(adapter));
		adapter.setServerTime(1);
		assertEquals("01:04:99", countdown(adapter));
		adapter.setServerTime(6501);
		assertEquals("请稍后...", countdown(adapter));
		assertEquals("59:59:00", countdown(new ShopCountAdapter(app(), "3599")));
		assertEquals("时间大于一小时", countdown(new ShopCountAdapter(app(), "3600")));
	}
}
