/*
 * Covers the 最新揭晓 tab, which is MainActivity's tab 1 with the fragment tag tab1, along with
 * UserCenterActivity and the numbers screen. tab builds the activity and waits until the list has
 * rows or the empty or no-internet container shows, so it also returns for the failing cases. rows
 * counts only data rows, row turns a data index into the child view on screen, and footer reads
 * the list's last item. Tests that need other data change ShopServer.db before calling tab.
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
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.syridor.lqdb.app.activity.MainActivity;
import com.syridor.lqdb.app.activity.user.IndianaDetailsActivity;
import com.syridor.lqdb.app.activity.user.UserCenterActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubs.ShopServer;

/** The 最新揭晓 tab, another user's centre and that user's numbers in a draw. */
public class NewestTabTest extends AppTest {

	/**
	 * tab sets this, and tests read the intents the tab started from it.
	 */
	private MainActivity main;

	/** The 最新揭晓 tab's view, opened as MainActivity's tab 1. */
	private View tab() {
		main = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("KEY_ACTION", 1)).setup().get();
		// The fragment is added after setup, so the test waits for its tag before reading its
		// view.
		until(() -> main.getSupportFragmentManager().findFragmentByTag("tab1") != null);
		View tab = main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
		until(() -> rows(tab) > 0 || shown(tab, R.id.contanierEmpty) || shown(tab, R.id.contanierNoInternet));
		settle();
		return tab;
	}

	private static boolean shown(View root, int id) {
		return root.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private static int rows(View root) {
		ListView list = root.findViewById(R.id.xlistview);
		// The list wraps its adapter in a HeaderViewListAdapter because of its header and footer,
		// and the wrapped count leaves those out; the first page gives 10.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
	}

	/** Data row i as shown (the list's header takes position 0). */
	private static View row(View root, int i) {
		ListView list = root.findViewById(R.id.xlistview);
		// Data row i sits at adapter position i + 1 because of the header, and getChildAt counts
		// only the views on screen, so the first visible position is subtracted; a row scrolled
		// out of view gives null.
		return list.getChildAt(i + 1 - list.getFirstVisiblePosition());
	}

	private static TextView footer(View root) {
		ListView list = root.findViewById(R.id.xlistview);
		// The last adapter position is the footer, and its first child is the text that reads 查看更多
		// or 没有更多数据了.
		return (TextView) ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
	}

	@Test
	public void tabListsResultsPageByPage() {
		View tab = tab();
		// The first page holds 10 results.
		assertEquals(10, rows(tab));
		String first = texts(row(tab, 0));
		// Row 0 is still counting down from three minutes; row 1 has already been drawn.
		assertTrue(first, first.contains("机械键盘") && first.contains("揭晓倒计时：") && first.contains("03:00"));
		String second = texts(row(tab, 1));
		assertTrue(second, second.contains("好运来") && second.contains("幸运号码：10001234") && second.contains("本期参与：5人次"));
		assertTrue(second.contains("揭晓时间：2025-12-11"));
		assertEquals("查看更多", footer(tab).getText().toString());
		// Clicking the footer loads the next page, which adds 2 rows for 12 in total, and the
		// footer then reports that nothing more is left.
		footer(tab).performClick();
		until(() -> rows(tab) > 10);
		assertEquals("later pages are added to the first", 12, rows(tab));
		assertEquals("没有更多数据了", footer(tab).getText().toString());
		// a row opens the draw's details
		ListView list = tab.findViewById(R.id.xlistview);
		// Adapter position 2 is data row 1, which has the header in front of it.
		list.performItemClick(row(tab, 1), 2, 2);
		Intent details = shadowOf(main).getNextStartedActivity();
		assertTrue(details.getComponent().getClassName().endsWith("shop.ShopDetailsActivity"));
		assertEquals("202", details.getStringExtra("SHOP_ID"));
	}

	@Test
	public void emptyListShowsMessage() {
		// Putting in an empty lottery array makes the server return no results, so the empty
		// container shows.
		ShopServer.db.add("lottery", new JsonArray());
		View tab = tab();
		assertEquals(0, rows(tab));
		assertEquals(View.VISIBLE, tab.findViewById(R.id.contanierEmpty).getVisibility());
		assertTrue(texts(tab).contains("暂时没有该类商品"));
	}

	@Test
	public void failedLoadShowsNoInternetAndRetryLoads() {
		JsonArray lottery = ShopServer.db.getAsJsonArray("lottery");
		// With the table removed the request fails, and the test puts the same array back before
		// retrying.
		ShopServer.db.remove("lottery");
		View tab = tab();
		assertEquals(View.VISIBLE, tab.findViewById(R.id.contanierNoInternet).getVisibility());
		assertEquals("网络不给力，请稍后再试", ShadowToast.getTextOfLatestToast());
		ShopServer.db.add("lottery", lottery);
		tab.findViewById(R.id.view_NoInternet_txt_goingSeting).performClick();
		until(() -> rows(tab) == 10);
		assertEquals(View.GONE, tab.findViewById(R.id.contanierNoInternet).getVisibility());
	}

	@Test
	public void finishedCountdownRefreshesThatRow() {
		View tab = tab();
		assertTrue(texts(row(tab, 0)).contains("03:00"));
		// The clock moves on one second per step, for at most 180 steps, until row 0 shows 00:01;
		// one more second brings it to zero, which makes the tab fetch that row again.
		for (int i = 0; i < 180 && !texts(row(tab, 0)).contains("00:01"); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		until(() -> texts(row(tab, 0)).contains("获得者："));
		// the stand-in draws 10000021, one of 夺宝达人's numbers 10000001..10000100
		String first = texts(row(tab, 0));
		assertTrue(first, first.contains("获得者：") && first.contains("夺宝达人") && first.contains("幸运号码：10000021"));
		assertFalse(first.contains("揭晓倒计时："));
		// Once drawn, the row hides its countdown layout.
		assertEquals(View.GONE, row(tab, 0).findViewById(R.id.new_item_layout_count).getVisibility());
	}

	/** The texts of all the list's rows, shown or not. */
	private static String listTexts(ListView list) {
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= rows((View) list.getParent()); i++) {
			sb.append(texts(list.getAdapter().getView(i, null, list)));
		}
		return sb.toString();
	}

	@Test
	public void tappingWinnerOpensTheirCentreWithTheirWins() {
		View tab = tab();
		// The winner on data row 1 is 好运来.
		row(tab, 1).findViewById(R.id.new_item_user).performClick();
		Activity centre = next(main);
		assertTrue(centre instanceof UserCenterActivity);
		// The stats line and the win list load separately, so the test waits for both.
		until(() -> texts(centre).contains("已揭晓") && rows(centre.findViewById(R.id.user_center_content)) > 0);
		assertTrue(texts(centre), texts(centre).contains("好运来") && texts(centre).contains("参与夺宝4次  进行中1  已揭晓3"));
		// 好运来's three wins, newest first, and no one else's
		String wins = listTexts(centre.findViewById(R.id.xlistview));
		assertEquals(3, rows(centre.findViewById(R.id.user_center_content)));
		// Issue 11 has to come before the VIP gold bar entry, which checks the newest-first order.
		assertTrue(wins, wins.indexOf("参与期号：11") < wins.indexOf("VIP 金条 10g") && wins.contains("轻薄笔记本电脑"));
		assertFalse(wins.contains("蓝牙耳机"));
	}

	/**
	 * Opens a user centre with USER_ID and waits until it has either win rows or the empty
	 * container.
	 */
	private Activity centre(String userId) {
		Activity centre = Robolectric.buildActivity(UserCenterActivity.class, new Intent(app(), UserCenterActivity.class).putExtra("USER_ID", userId))
				.setup().get();
		View content = centre.findViewById(R.id.user_center_content);
		until(() -> rows(content) > 0 || shown(content, R.id.contanierEmpty));
		return centre;
	}

	@Test
	public void winRowsOpenDetailsAndTheirNumbers() {
		Activity centre = centre("1");
		ListView wins = centre.findViewById(R.id.xlistview);
		// 蓝牙耳机 (row 1) is a 十元 draw: SHOP_TYPE "1" and the 十元 mark; 智能手机 (row 3) has neither
		View tenYuan = wins.getChildAt(1);
		assertTrue(texts(tenYuan).contains("蓝牙耳机"));
		assertEquals(View.VISIBLE, tenYuan.findViewById(R.id.img_mark).getVisibility());
		assertEquals(View.GONE, wins.getAdapter().getView(3, null, wins).findViewById(R.id.img_mark).getVisibility());
		wins.performItemClick(tenYuan, 1, 0);
		Intent details = shadowOf(centre).getNextStartedActivity();
		assertEquals("203", details.getStringExtra("SHOP_ID"));
		assertEquals("1", details.getStringExtra("SHOP_TYPE"));
		// PRIZE_ID carries the id of the user whose centre is open, not the id of a prize.
		assertEquals("the viewed user", "1", details.getStringExtra("PRIZE_ID"));
		// layout_lookNum opens IndianaDetailsActivity, which lists that user's 10 numbers for the
		// draw, 10000011 to 10000020.
		tenYuan.findViewById(R.id.layout_lookNum).performClick();
		Activity numbers = next(centre);
		assertTrue(numbers instanceof IndianaDetailsActivity);
		until(() -> texts(numbers).contains("人次"));
		String shown = texts(numbers);
		assertTrue(shown, shown.contains("蓝牙耳机") && shown.contains("本期参与：10人次"));
		assertTrue(shown, shown.contains("10000011  10000012") && shown.contains("10000020"));
	}

	@Test
	public void unknownUserShowsMessageAndNoWins() {
		Activity centre = centre("99");
		// An unknown id gets a toast from the server, and the list falls back to the no-wins
		// message.
		until(() -> "该用户不存在".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(texts(centre).contains("还没有中奖记录哦"));
	}
}
