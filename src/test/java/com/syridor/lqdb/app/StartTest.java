/*
 * Robolectric tests of the start flow. launch builds SplashActivity, advances the main looper two
 * seconds, expects the splash to be finishing and returns the activity it started. A first launch
 * goes to the guide slides, while a second launch in the same test goes straight to MainActivity.
 * Other tests check that a cancelled request never calls back, that MainActivity picks its tab
 * from KEY_ACTION, including on a new intent, and that the in-app web page loads its URL and
 * closes from its back button.
 */
package com.syridor.lqdb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.syridor.lqdb.app.activity.InnerWebActivity;
import com.syridor.lqdb.app.activity.MainActivity;
import com.syridor.lqdb.app.activity.SlideActivity;
import com.syridor.lqdb.app.activity.SplashActivity;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The start: launcher, guide slides, main screen; the in-app web page. */
public class StartTest extends AppTest {

	private Activity launch() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Two seconds of looper time lets the splash run its delayed start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(splash.isFinishing());
		return next(splash);
	}

	@Test
	public void firstRunShowsSlidesAndLastPageOpensMainScreen() {
		Activity slide = launch();
		assertTrue(slide instanceof SlideActivity);
		ViewPager pager = slide.findViewById(R.id.viewpager);
		assertEquals(4, pager.getAdapter().getCount());
		// A click on the first page must not leave the guide.
		pager.getChildAt(0).performClick();
		assertNull("an earlier page does not leave the guide", next(slide));
		// This jumps to the last page without animation. idle runs the pending work so the pager
		// shows that page.
		pager.setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();
		// Every child is clicked because the index of the last page's view among the children is
		// not known.
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).performClick();
		}
		assertTrue(next(slide) instanceof MainActivity);
		assertTrue(slide.isFinishing());
	}

	@Test
	public void cancelledRequestsAnswerNothing() {
		// An array, so the anonymous callback can set the flag.
		boolean[] answered = { false };
		AsyncHttpClientUtil client = AsyncHttpClientUtil.getInstance(app());
		client.loadMsg(new DefaultAsyncCallback(app()) {
			@Override
			public void onSuccess(String content) {
				answered[0] = true;
			}

			@Override
			public void onFail(int status, String msg) {
				answered[0] = true;
			}
		});
		// Requests are cancelled before settle runs any reply, so neither callback may fire.
		client.cancelRequests();
		settle();
		assertFalse(answered[0]);
	}

	@Test
	public void laterRunGoesStraightToMainScreen() {
		// The first launch finishes the guide, and the second must skip it.
		launch();
		Activity main = launch();
		assertTrue(main instanceof MainActivity);
		assertTrue(texts(main).contains("最新揭晓"));
	}

	@Test
	public void mainScreenSelectsTabFromKeyAction() {
		Intent intent = new Intent(app(), MainActivity.class).putExtra("KEY_ACTION", 4);
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		MainActivity main = controller.get();
		assertTrue(main.findViewById(R.id.tab_user).isSelected());
		// newIntent delivers KEY_ACTION 2 to the same activity, moving the selection from the user
		// tab to the find tab.
		controller.newIntent(new Intent(app(), MainActivity.class).putExtra("KEY_ACTION", 2));
		assertTrue(main.findViewById(R.id.tab_find).isSelected());
		assertTrue(!main.findViewById(R.id.tab_user).isSelected());
	}

	@Test
	public void innerWebShowsGivenPageWithTitle() {
		Intent intent = new Intent(app(), InnerWebActivity.class).putExtra(InnerWebActivity.KEY_URL, "m.shop.example/about")
				.putExtra(InnerWebActivity.KEY_TITLE, "关于我们");
		Activity web = Robolectric.buildActivity(InnerWebActivity.class, intent).setup().get();
		WebView view = web.findViewById(R.id.webview);
		assertEquals("http://m.shop.example/about", shadowOf(view).getLastLoadedUrl());
		assertTrue(texts(web).contains("关于我们"));
		web.findViewById(R.id.Nav_refresh).performClick();
		web.findViewById(R.id.Nav_left).performClick();
		assertTrue(web.isFinishing());
	}
}
