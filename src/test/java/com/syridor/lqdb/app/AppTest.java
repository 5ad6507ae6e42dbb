package com.syridor.lqdb.app;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.ShopServer;
import stubs.StubServer;

/** Base of the app's tests: the stand-in server with fresh seed data, and waiting for replies. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	/**
	 * A fresh install, as a device has it before the app starts: the app's data folder, where the
	 * payment SDK copies its resource APK, exists and is empty. Runs before Robolectric creates the
	 * first test's application.
	 */
	@BeforeClass
	public static void freshDataFolder() {
		// Built from the data directory's path because this runs before Robolectric creates the
		// application, so no Context exists yet to supply the folder.
		File data = new File("/data" + Environment.getDataDirectory().getAbsolutePath(), "com.syridor.lqdb.app");
		// Emptied first so that files left by an earlier test class in the same run do not carry
		// over.
		delete(data);
		data.mkdirs();
	}

	@Before
	public void startServer() throws Exception {
		StubServer.start();
		ShopServer.reset();
	}

	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		// Children are deleted first because a directory must be empty before it can be deleted. A
		// failed or missing delete is ignored.
		f.delete();
	}

	/** Runs the main looper until the condition holds (10 s at most). */
	public static void until(BooleanSupplier condition) {
		// The deadline is wall-clock time, not looper time, because replies arrive on other
		// threads.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			sleep(20);
		}
		// One last check after the deadline, so a condition that became true during the final
		// sleep still passes.
		assertTrue("condition not met in time", condition.getAsBoolean());
	}

	/** Runs the main looper until the server has been quiet for a while (counted from this call too). */
	public static void settle() {
		// Runs at least 300 ms from this call even if the server is already quiet, so a request
		// posted just before the call can reach it. After 10 s it returns without failing.
		long start = System.currentTimeMillis();
		long end = start + 10000;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			sleep(20);
		} while ((System.currentTimeMillis() - start < 300 || !StubServer.quiet(300)) && System.currentTimeMillis() < end);
		// Runs whatever the last reply posted to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			// Keeps the interrupt flag set. The calling loops still run until their deadline.
			Thread.currentThread().interrupt();
		}
	}

	/** The activity that the given one started last, created and shown, or null. */
	public static Activity next(Activity from) {
		// This call removes the intent, so each started activity is returned only once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			return null;
		}
		try {
			Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity a = Robolectric.buildActivity(cls, intent).setup().get();
			settle();
			return a;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** All texts shown in the view tree, one per line. */
	public static String texts(View v) {
		StringBuilder sb = new StringBuilder();
		collect(v, sb);
		return sb.toString();
	}

	private static void collect(View v, StringBuilder sb) {
		// A hidden group's children are skipped too, whether they are visible or not.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts add no blank lines.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				collect(g.getChildAt(i), sb);
			}
		}
	}

	public static String texts(Activity a) {
		return texts(a.getWindow().getDecorView());
	}

	public static MyApp app() {
		return (MyApp) RuntimeEnvironment.getApplication();
	}
}
