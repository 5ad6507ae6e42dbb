package com.syridor.lqdb.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as a device would (README): the activity named by -Dstart.activity (the
 * launcher by default), following each activity it starts, then prints the texts on the screen
 * and writes target/start.png. Run only by name (-Dtest=StartApp).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

	@Test
	public void start() throws Exception {
		// The property must name an Activity class; asSubclass throws when it names anything else.
		Class<? extends Activity> cls = Class.forName(System.getProperty("start.activity")).asSubclass(Activity.class);
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		Activity shown = Robolectric.buildActivity(cls, launch).setup().get();
		// Follows at most ten started activities, so screens that start one another cannot loop
		// forever.
		for (int i = 0; i < 10; i++) {
			settle();
			// Two seconds on either side of settling let starts posted with a delay, such as a
			// splash timer, fire before the next activity is looked for.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
			settle();
			Activity started = next(shown);
			if (started == null) {
				break;
			}
			shown = started;
		}
		View root = shown.getWindow().getDecorView();
		// The view is measured and laid out by hand at 480x800 so that it fills the bitmap it is
		// drawn into.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		System.out.println("== " + shown.getClass().getName());
		System.out.print(texts(shown));
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("== picture: target/start.png");
	}
}
