package com.syvolio.durga_maa_door_lockscreen;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowView;

/** Starts the temple screen under Robolectric as Android starts the manifest's launcher. */
final class TempleHost {
	private static final PrintStream ERRORS = System.err;
	private static ActivityController<? extends Activity> started;

	private TempleHost() {
	}

	/** Each sound lasts durationMs, as a device's decoder would report it. */
	static DoorsActivity start(int durationMs) throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(durationMs, 0));
		// Animations run as Android runs them, frame by frame in the view's drawing. The flame and
		// the light never stop: frames run only as run() moves the clock.
		ShadowView.setUseRealViewAnimations(true);
		ShadowView.setUseRealDrawTraversals(true);
		ShadowChoreographer.setPaused(true);
		// A failure printed over and over fails the test once it passes a megabyte, instead of
		// hanging it.
		System.setErr(new PrintStream(new OutputStream() {
			private int printed;

			@Override
			public void write(int b) {
				if (printed++ == 1 << 20) {
					throw new AssertionError("The same failure is printed without end");
				}
				ERRORS.write(b);
			}
		}, true));
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		started = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
				.setup();
		DoorsActivity activity = (DoorsActivity) started.get();
		// onCreate hands its view setup to a worker thread that posts it back; the window is
		// attached at the first frame.
		while (((ViewPager) activity.findViewById(R.id.pager)).getAdapter() == null
				|| !activity.getWindow().getDecorView().isAttachedToWindow()) {
			run(16);
		}
		return activity;
	}

	/** Taps a view as a finger would, just inside its top left corner, through the window. */
	static void tap(View view) throws InterruptedException {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		long down = SystemClock.uptimeMillis();
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			view.getRootView().dispatchTouchEvent(
					MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, at[0] + 4, at[1] + 4, 0));
			run(48);
		}
	}

	/** Picks an item of the dialog that is open. */
	static void pick(int item) {
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, item, 0);
	}

	/** Presses and lets go of the back key. */
	static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	/** Ends the started activity once it finishes, as Android does: paused, stopped, destroyed. */
	static void destroy() {
		started.pause().stop().destroy();
	}

	/** Lets ms pass on the clock and in real time, so the worker threads keep pace. */
	static void run(long ms) throws InterruptedException {
		for (long t = 0; t < ms; t += 16) {
			Thread.sleep(16);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
		}
	}
}
