package com.syvolio.durga_maa_door_lockscreen;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start: `mvn -q test -Dtest=StartApp`. It starts the temple screen, lets it settle and
 * writes a picture of it to target/temple-0.png. -Dtaps=name,... then acts in turn, with a
 * picture after each: a view's id name taps that view, a number picks that item of the open
 * dialog, and "back" presses the back key, then ends the activity if it finishes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
	@Test
	public void start() throws Exception {
		DoorsActivity activity = TempleHost.start(2000);
		TempleHost.run(500);
		picture(activity.getWindow().getDecorView(), 0);
		String[] taps = System.getProperty("taps", "").split(",");
		for (int n = 1; n <= taps.length && !taps[n - 1].isEmpty(); n++) {
			String tap = taps[n - 1];
			if (tap.equals("back")) {
				TempleHost.back(activity);
				if (activity.isFinishing()) {
					TempleHost.destroy();
				}
			} else if (tap.matches("\\d+")) {
				TempleHost.pick(Integer.parseInt(tap));
			} else {
				TempleHost.tap(activity.findViewById(activity.getResources().getIdentifier(tap, "id", activity.getPackageName())));
			}
			TempleHost.run(Long.getLong("wait", 1000));
			Dialog dialog = ShadowDialog.getLatestDialog();
			picture(dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView(), n);
			System.out.println(tap + ": finishing=" + activity.isFinishing());
		}
	}

	private static void picture(View view, int n) throws Exception {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/temple-" + n + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("The screen is in " + file.getAbsolutePath());
	}
}
