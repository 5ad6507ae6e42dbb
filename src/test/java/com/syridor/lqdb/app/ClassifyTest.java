/*
 * Drives the category screens against the test server: the category grid, a category's product
 * list with paging, an empty category with its suggestions, adding to the cart with its badge, and
 * the search screens. Helpers build an activity from an intent and wait until a given text
 * appears. Others find list rows by product title and tap the row or its add button. Started
 * activities are read from the shadow's queue, either peeked so next() can still build them or
 * taken so each tap yields its own intent.
 */
package com.syridor.lqdb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.syridor.lqdb.app.activity.MainActivity;
import com.syridor.lqdb.app.activity.home.ClassifyActivity;
import com.syridor.lqdb.app.activity.home.ClassifyListActivity;
import com.syridor.lqdb.app.activity.home.SearchActivity;
import com.syridor.lqdb.app.activity.home.SearchResultListActivity;
import com.syridor.lqdb.app.bean.HomeShopBean;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.util.SharedPreferencesUtil;
import com.syridor.lqdb.app.widget.xlistview.XListView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Categories: the grid, a category's products (pages, empty, cart badge), search. */
public class ClassifyTest extends AppTest {

	/**
	 * Waits for the last grid label, so the categories from the server are present before a test
	 * taps them.
	 */
	private Activity grid() {
		return shows(Robolectric.buildActivity(ClassifyActivity.class, AppIntent.getClassifyActivity(app())).setup().get(), "家居生活");
	}

	/** Waits (replies come on other threads) until the activity shows the text. */
	private static Activity shows(Activity a, String text) {
		until(() -> texts(a).contains(text));
		return a;
	}

	/** Taps the grid's item with this name and returns the intent it started. */
	private static Intent tapCategory(Activity grid, String name) {
		AdapterView<?> view = grid.findViewById(R.id.xlistview);
		// Each child whose text contains the name is clicked. This relies on the children lining
		// up with adapter positions from 0.
		for (int i = 0; i < view.getCount(); i++) {
			if (texts(view.getChildAt(i)).contains(name)) {
				view.performItemClick(view.getChildAt(i), i, i);
			}
		}
		// Peeks rather than takes, so the intent stays queued for next(grid) to build the
		// activity.
		return shadowOf(grid).peekNextStartedActivity();
	}

	private static Activity list(String title, String cateId, String shown) {
		Intent intent = AppIntent.getClassifyListActivity(app()).putExtra("CLASSIFY_TITLE", title)
				.putExtra("CLASSIFY_CATE_ID", cateId).putExtra("CLASSIFY_CATE_TYPE", "1");
		return shows(Robolectric.buildActivity(ClassifyListActivity.class, intent).setup().get(), shown);
	}

	/** The list position (header = 0) of the product with this title. */
	private static int row(Activity a, String title) {
		XListView list = a.findViewById(R.id.xlistview);
		// Starts at 1 to skip the header. getItemAtPosition counts the header too, so the returned
		// index fits both performItemClick and the wrapped adapter.
		for (int i = 1; i < list.getCount(); i++) {
			Object item = list.getItemAtPosition(i);
			if (item instanceof HomeShopBean && ((HomeShopBean) item).getTitle().equals(title)) {
				return i;
			}
		}
		throw new AssertionError("no row " + title);
	}

	private static void addToCart(Activity a, String title) {
		XListView list = a.findViewById(R.id.xlistview);
		// Builds the row's view from the adapter instead of using an on-screen child, so rows
		// below the visible part can be reached; the add button works on such a view.
		list.getAdapter().getView(row(a, title), null, list).findViewById(R.id.tv_add).performClick();
	}

	private static Intent tapRow(Activity a, String title) {
		XListView list = a.findViewById(R.id.xlistview);
		// Passes no view, only the position, and takes the started intent off the queue.
		list.performItemClick(null, row(a, title), 0);
		return shadowOf(a).getNextStartedActivity();
	}

	private static int rows(Activity a) {
		XListView list = a.findViewById(R.id.xlistview);
		// Counts products only: for example 10 for the first page, although getCount also holds
		// the header and the 查看更多 footer.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	@Test
	public void gridPutsType2FirstAndOpensCategoryList() {
		Activity grid = grid();
		assertTrue(texts(grid).startsWith("返回\n分类\n搜索商品\n手机数码\n电脑办公\nVIP专区\n家居生活"));
		tapCategory(grid, "电脑办公");
		Activity list = shows(next(grid), "电脑办公(11)");
		assertTrue(list instanceof ClassifyListActivity);
		assertTrue(texts(list).contains("轻薄笔记本电脑"));
		assertTrue(texts(list).contains("总需：4999人次"));
	}

	@Test
	public void vipCategoryAsksForLogin() {
		Activity grid = grid();
		assertTrue(tapCategory(grid, "VIP专区").getComponent().getClassName().endsWith(".activity.LoginActivity"));

		// logged in: the VIP goods
		MyApp.uid = "1";
		MyApp.code = "c1a2b3";
		// The login intent from the earlier tap is still queued, because tapCategory only peeks,
		// and a peek would return it again.
		shadowOf(grid).clearNextStartedActivities();
		assertEquals("3", tapCategory(grid, "VIP专区").getStringExtra("CLASSIFY_CATE_TYPE"));
		shows(next(grid), "VIP 金条 10g");

		// a lost login: the server answers 302, the user logs in again
		MyApp.code = "stale";
		tapCategory(grid, "VIP专区");
		Activity vip = next(grid);
		// The app clears the uid when it handles the 302 on a later looper turn, so the test waits
		// for that before checking for the login intent.
		until(() -> MyApp.uid == null);
		assertTrue(shadowOf(vip).getNextStartedActivity().getComponent().getClassName().endsWith(".activity.LoginActivity"));
	}

	@Test
	public void listPagesThroughCategoryThenEmptyCategoryShowsMessageAndGuess() {
		Activity list = list("电脑办公", "2", "电脑办公(11)");
		// Waits until the server is quiet, so a second load of page 1 would show up as 20 rows
		// before the count is checked.
		settle();
		assertEquals("the first page once", 10, rows(list));
		XListView view = list.findViewById(R.id.xlistview);
		// The footer is the adapter's last position; its first child is the 查看更多 text, which loads
		// the next page.
		TextView footer = (TextView) ((ViewGroup) view.getAdapter().getView(view.getCount() - 1, null, view)).getChildAt(0);
		assertEquals("查看更多", footer.getText().toString());
		footer.performClick();
		// This category has 11 products. Page one gave 10, the tap adds the last one, and the
		// footer then says there is no more.
		until(() -> rows(list) == 11);
		assertEquals("没有更多数据了", footer.getText().toString());
		assertFalse(list.findViewById(R.id.contanierEmpty).isShown());

		// Category 4 has no products, so the test waits for the suggestion heading instead, since
		// the list itself stays empty.
		Activity empty = list("家居生活", "4", "猜你喜欢");
		assertEquals(0, rows(empty));
		String shown = texts(empty);
		assertTrue(shown.contains("暂时没有该类商品"));
		assertTrue(shown.contains("猜你喜欢\n智能手机 64G"));
		View guess = ((android.view.ViewGroup) empty.findViewById(R.id.guess_list)).getChildAt(0);
		guess.performClick();
		assertEquals("101", shadowOf(empty).getNextStartedActivity().getStringExtra("SHOP_ID"));
	}

	@Test
	public void addToCartRaisesBadgeByPurchaseRule() throws Exception {
		Activity list = list("电脑办公", "2", "电脑办公(11)");
		TextView badge = list.findViewById(R.id.Nav_car_num);
		assertFalse(badge.isShown());
		addToCart(list, "轻薄笔记本电脑"); // 限购 2: its limit at the unit price
		addToCart(list, "机械键盘"); // 限购 1: the whole draw
		addToCart(list, "27寸显示器"); // the minimum number
		assertTrue(badge.isShown());
		// The badge counts distinct products, not units. Three products give 3, and adding 27寸显示器
		// a second time raises its num to 2 but leaves the badge at 3.
		assertEquals("3", badge.getText().toString());
		addToCart(list, "27寸显示器");
		assertEquals("3", badge.getText().toString());
		JSONObject car = SharedPreferencesUtil.readCar(app());
		// The stored cart is JSON keyed by product id, with num as a number and price as a string;
		// for example, 103 holds 5 units at 1.
		assertEquals("5 1", car.getJSONObject("103").getInt("num") + " " + car.getJSONObject("103").getString("price"));
		assertEquals("299 299", car.getJSONObject("104").getInt("num") + " " + car.getJSONObject("104").getString("price"));
		assertEquals(2, car.getJSONObject("106").getInt("num"));

		// the badge on a list opened later, the cart tab from the title bar
		Activity again = list("手机数码", "1", "手机数码(2)");
		// A list opened later reads the stored count, so its badge shows 3 without any add on it.
		assertEquals("3", ((TextView) again.findViewById(R.id.Nav_car_num)).getText().toString());
		again.findViewById(R.id.Nav_car).performClick();
		Intent cart = shadowOf(again).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), cart.getComponent().getClassName());
		assertEquals(3, cart.getIntExtra("KEY_ACTION", -1));

		// a row opens the product's details: SHOP_TYPE 2 for 限购 1, 1 for ten-yuan goods
		Intent details = tapRow(list, "机械键盘");
		assertEquals("104 2", details.getStringExtra("SHOP_ID") + " " + details.getStringExtra("SHOP_TYPE"));
		// A product that is neither 限购 1 nor a ten-yuan product gets no SHOP_TYPE extra at all.
		assertNull(tapRow(list, "27寸显示器").getStringExtra("SHOP_TYPE"));
		assertEquals("1", tapRow(again, "蓝牙耳机").getStringExtra("SHOP_TYPE"));
	}

	@Test
	public void searchFindsMatchingProducts() {
		Activity grid = grid();
		grid.findViewById(R.id.layout_search).performClick();
		Activity search = shows(next(grid), "热门搜索\n手机\n耳机\n电脑\n键盘");
		assertTrue(search instanceof SearchActivity);

		search.findViewById(R.id.tv_search).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).peekNextStartedActivity());

		((EditText) search.findViewById(R.id.et_search)).setText(" 耳机 ");
		search.findViewById(R.id.tv_search).performClick();
		// The spaces around the word are dropped, and the title reads 耳机(1) for the single match.
		Activity result = shows(next(search), "耳机(1)\n");
		assertTrue(result instanceof SearchResultListActivity);
		assertEquals(1, rows(result));
		assertEquals("1", tapRow(result, "蓝牙耳机").getStringExtra("SHOP_TYPE"));
		addToCart(result, "蓝牙耳机");
		assertEquals("1", ((TextView) result.findViewById(R.id.Nav_car_num)).getText().toString());

		// a hot word searches it
		AdapterView<?> hot = search.findViewById(R.id.gv_hot);
		// Position 2 of the hot words, in the order shown above, is 电脑, which matches two
		// products.
		hot.performItemClick(hot.getChildAt(2), 2, 2);
		result = shows(next(search), "电脑(2)");
		assertEquals(2, rows(result));
		assertTrue(texts(result).contains("轻薄笔记本电脑"));
		assertTrue(texts(result).contains("平板电脑 10寸"));

		// nothing found
		Intent none = AppIntent.getSearchResultListActivity(app()).putExtra("SEARCH_INFO", "冰箱");
		// Built directly with a search word that no product matches; the empty message and the
		// suggestions appear as they do for an empty category.
		result = shows(Robolectric.buildActivity(SearchResultListActivity.class, none).setup().get(), "猜你喜欢");
		assertTrue(texts(result).contains("暂时没有该类商品"));
	}
}
