/*
 * Checks the home tab of a main screen that is built fresh and settled before each test. It covers
 * the six sections' seed content, the intents their items start, the sort tabs, the add button and
 * the paging footer. The sections are rows of the home XListView, and section() gets a row's view
 * from the adapter, offset by one for the list header. Helpers read product titles from section 5
 * or check which activity a tap started.
 */
package com.syridor.lqdb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syridor.lqdb.app.activity.InnerWebActivity;
import com.syridor.lqdb.app.activity.MainActivity;
import com.syridor.lqdb.app.util.SharedPreferencesUtil;
import com.syridor.lqdb.app.widget.imgrollview.ImgRollView;
import com.syridor.lqdb.app.widget.xlistview.XListView;


import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;


/** The home tab (首页) of the main screen: its six sections, where they lead, sorting, the cart. */
public class HomeTabTest extends AppTest {
	private MainActivity main;
	private XListView list;

	@Before
	public void openHome() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waits until the server is quiet, so every section has its data before a test reads it.
		settle();
		list = main.findViewById(R.id.xlistview);
	}

	/** Section i (0 banner .. 5 products) as the list shows it when scrolled there (row 0 is the list's header). */
	private View section(int i) {
		return list.getAdapter().getView(i + 1, null, list);
	}

	private String products() {
		LinearLayout rows = section(5).findViewById(R.id.layout_shop_list);
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < rows.getChildCount(); i++) {
			// Each title is followed by a comma, so ten titles give ten commas, the last one at
			// the end.
			sb.append(((TextView) rows.getChildAt(i).findViewById(R.id.tv_title)).getText()).append(',');
		}
		return sb.toString();
	}

	private Intent started(String activity, View tapped) {
		tapped.performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		// The expected name is relative to the app's activity package, as in
		// shop.ShopDetailsActivity.
		assertEquals("com.syridor.lqdb.app.activity." + activity, intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void showsSeedSections() {
		assertEquals(2, ((ImgRollView) section(0)).getAdapter().getCount());
		assertEquals("手机数码\n电脑办公\n家居生活\nVIP专区\n全部分类\n", texts(section(1)));
		assertEquals("关于春节期间奖品发货的公告\n夺宝规则更新说明\n", texts(section(2)));
		assertEquals("机械键盘\n即将揭晓\n智能手机 64G\n获得者：好运来\n蓝牙耳机\n获得者：夺宝达人\n", texts(section(3)));
		assertEquals("智能手机 64G\n价值：￥1999.00\n蓝牙耳机\n价值：￥199.00\n轻薄笔记本电脑\n价值：￥4999.00\n", texts(section(4)));
		assertEquals("智能手机 64G,轻薄笔记本电脑,机械键盘,蓝牙耳机,VIP 金条 10g,27寸显示器,激光打印机,家用投影仪,平板电脑 10寸,台式主机,", products());
		assertTrue(section(5).findViewById(R.id.tv_tab1).isSelected());
	}

	@Test
	public void sectionsOpenTheirScreens() {
		ImgRollView banner = (ImgRollView) section(0);
		banner.getChildAt(0).performClick();
		// next() builds the web activity from the intent that the banner tap queued.
		InnerWebActivity web = (InnerWebActivity) next(main);
		assertEquals("http://m.shop.example/help/newbie", shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
		assertTrue(texts(web).contains("新人夺宝指南"));

		LinearLayout notices = section(2).findViewById(R.id.layout_msg);
		Intent intent = started("InnerWebActivity", notices.getChildAt(1));
		assertEquals("http://m.shop.example/notice/2", intent.getStringExtra("KEY_URL"));

		GridView cates = (GridView) section(1);
		// Grid position 1 is 电脑办公, with category id 2 and type 1. Position 3 (VIP专区) gives type 3,
		// and position 4 (全部分类) opens the category grid screen.
		cates.performItemClick(cates.getChildAt(1), 1, 1);
		intent = shadowOf(main).getNextStartedActivity();
		assertEquals("com.syridor.lqdb.app.activity.home.ClassifyListActivity", intent.getComponent().getClassName());
		assertEquals("电脑办公", intent.getStringExtra("CLASSIFY_TITLE"));
		assertEquals("2", intent.getStringExtra("CLASSIFY_CATE_ID"));
		assertEquals("1", intent.getStringExtra("CLASSIFY_CATE_TYPE"));
		cates.performItemClick(cates.getChildAt(3), 3, 3);
		assertEquals("3", shadowOf(main).getNextStartedActivity().getStringExtra("CLASSIFY_CATE_TYPE"));
		cates.performItemClick(cates.getChildAt(4), 4, 4);
		assertEquals("com.syridor.lqdb.app.activity.home.ClassifyActivity",
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		LinearLayout newest = section(3).findViewById(R.id.layout_new_shop);
		// Child 1 of the newest section is its second item, product 202.
		assertEquals("202", started("shop.ShopDetailsActivity", newest.getChildAt(1)).getStringExtra("SHOP_ID"));
		LinearLayout recommend = section(4).findViewById(R.id.layout_recommend);
		assertEquals("103", started("shop.ShopDetailsActivity", recommend.getChildAt(2)).getStringExtra("SHOP_ID"));
		LinearLayout products = section(5).findViewById(R.id.layout_shop_list);
		assertEquals("104", started("shop.ShopDetailsActivity", products.getChildAt(2)).getStringExtra("SHOP_ID"));
	}

	@Test
	public void sortTabReloadsInItsOrder() {
		section(5).findViewById(R.id.tv_tab5).performClick();
		settle();
		// With tab 5 the first page changes: 轻薄笔记本电脑 drops out and 扫描仪 comes in.
		assertEquals("蓝牙耳机,机械键盘,智能手机 64G,VIP 金条 10g,27寸显示器,激光打印机,家用投影仪,平板电脑 10寸,台式主机,扫描仪,", products());
		assertTrue(section(5).findViewById(R.id.tv_tab5).isSelected());
		// Only the tapped tab stays selected.
		assertTrue(!section(5).findViewById(R.id.tv_tab1).isSelected());
	}

	/** The number and price put in the cart follow the product's xiangou, as in the category list. */
	@Test
	public void addButtonPutsProductInCart() throws Exception {
		LinearLayout rows = section(5).findViewById(R.id.layout_shop_list);
		ViewGroup window = (ViewGroup) main.getWindow().getDecorView();
		rows.getChildAt(0).findViewById(R.id.tv_add).performClick(); // 101, no limit: minNumber at yunjiage
		// CAR_NUM is the stored count of distinct products, 1 after the first add.
		assertEquals(1, SharedPreferencesUtil.readInt(main, "CAR_NUM", 0));
		// the product's picture flies to the 清单 tab
		ImageView fly = (ImageView) window.getChildAt(window.getChildCount() - 1);
		Animation anim = fly.getAnimation();
		// Initialised with zero sizes. The first call, at time 0, starts the animation, so the
		// second, at its duration, yields the end transform.
		anim.initialize(0, 0, 0, 0);
		Transformation t = new Transformation();
		anim.getTransformation(0, t);
		anim.getTransformation(anim.getDuration(), t);
		float[] end = new float[9];
		t.getMatrix().getValues(end);
		int[] tab = new int[2];
		main.findViewById(R.id.tab_car).getLocationInWindow(tab);
		// A tab at 0,0 would let the checks below pass on a picture that never moved, so its
		// location must be positive.
		assertTrue(tab[0] > 0 && tab[1] > 0);
		assertEquals(tab[0], end[Matrix.MTRANS_X], 0.5);
		assertEquals(tab[1], end[Matrix.MTRANS_Y], 0.5);
		rows.getChildAt(1).findViewById(R.id.tv_add).performClick(); // 103, xiangou 2: xg_number at yunjiage
		rows.getChildAt(2).findViewById(R.id.tv_add).performClick(); // 104, xiangou 1: the whole draw
		// Adding 101 a second time raises its num to 2 but not CAR_NUM, which stays 3 for three
		// products.
		rows.getChildAt(0).findViewById(R.id.tv_add).performClick();
		assertEquals(3, SharedPreferencesUtil.readInt(main, "CAR_NUM", 0));
		JSONObject car = SharedPreferencesUtil.readCar(main);
		assertEquals("{\"num\":2,\"price\":\"1\"}", car.getJSONObject("101").toString());
		assertEquals("{\"num\":5,\"price\":\"1\"}", car.getJSONObject("103").toString());
		assertEquals("{\"num\":299,\"price\":\"299\"}", car.getJSONObject("104").toString());
	}

	/** 查看更多 adds the next page of the 14 seed products; a refresh starts again from page 1. */
	@Test
	public void moreLoadsNextPageAndRefreshStartsOver() {
		// Loads page 1 again through the list's refresh, giving 10 of the 14 products.
		list.fisrtRefresh();
		settle();
		LinearLayout rows = section(5).findViewById(R.id.layout_shop_list);
		assertEquals(10, rows.getChildCount());
		TextView footer = (TextView) ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0);
		assertEquals("查看更多", footer.getText().toString());
		footer.performClick();
		settle();
		// The second page adds the remaining 4 (10 + 4 = 14), and the footer then reports no more
		// data.
		assertEquals(14, rows.getChildCount());
		assertEquals("没有更多数据了", footer.getText().toString());
		list.fisrtRefresh();
		settle();
		// A refresh replaces the rows with page 1 instead of appending to them.
		assertEquals(10, rows.getChildCount());
	}
}
