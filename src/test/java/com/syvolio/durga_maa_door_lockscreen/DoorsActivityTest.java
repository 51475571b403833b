/*
 * Robolectric tests that start the temple screen through TempleHost and act on it only as a user
 * would: taps dispatched through the window, dialog picks and the back key. The clock moves solely
 * through TempleHost.run, in 16 ms frames that also sleep in real time, so every check follows a
 * run long enough for the step under test. TempleHost.start must come first in each test, since it
 * installs the sound length, pauses frames and waits for setup. DoorsActivity.imgArr and the
 * ShadowMediaPlayer info provider are static, so a test that changes them sets them back or
 * overrides them only after start.
 */
package com.syvolio.durga_maa_door_lockscreen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Native graphics let views really draw, and TempleHost turns on real draw traversals, so view
 * animations advance only as frames are drawn.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DoorsActivityTest {
	/**
	 * Every sound reports 300 ms, and timings below derive from it: run(SOUND_MS + 50) waits 350
	 * ms, one sound plus slack for the players' threads.
	 */
	private static final int SOUND_MS = 300;

	@Test
	public void startShowsTheTempleKeptOnWithTheLightAndFlameMoving() throws Exception {
		DoorsActivity activity = TempleHost.start(SOUND_MS);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		Animation light = activity.findViewById(R.id.lightViewImg).getAnimation();
		View flame = activity.findViewById(R.id.flameViewImg);
		Animation flicker = flame.getAnimation();
		// 150 ms is about nine frames, enough for the light's set to start and for the flame's
		// flicker to be replaced.
		TempleHost.run(150);
		assertTrue(light instanceof AnimationSet && light.hasStarted() && !light.hasEnded());
		assertTrue(flicker instanceof ScaleAnimation);
		// A different object after the frames shows the flame started a fresh ScaleAnimation
		// rather than keeping the first one.
		assertNotSame(flicker, flame.getAnimation());
	}

	@Test
	public void pagerShowsOnlyTheIdurgaAssets() throws Exception {
		DoorsActivity activity = TempleHost.start(SOUND_MS);
		// imgArr is static and read straight off the class, so this also checks that no earlier
		// test left a changed list behind.
		assertArrayEquals(new String[] {"idurga1.png", "idurga2.png", "idurga3.png"}, DoorsActivity.imgArr);
		assertEquals(3, ((ViewPager) activity.findViewById(R.id.pager)).getAdapter().getCount());
	}

	@Test
	public void frameTapMovesToTheNextPhotoAndFromTheLastToTheFirst() throws Exception {
		DoorsActivity activity = TempleHost.start(SOUND_MS);
		ViewPager pager = activity.findViewById(R.id.pager);
		View frame = activity.findViewById(R.id.frameViewImg);
		int[] seen = new int[3];
		for (int n = 0; n < 3; n++) {
			TempleHost.tap(frame);
			seen[n] = pager.getCurrentItem();
		}
		// Starting at item 0, three taps give 1, 2 and then 0: the last photo wraps back to the
		// first.
		assertArrayEquals(new int[] {1, 2, 0}, seen);
	}

	@Test
	public void aPhotoThatCannotBeOpenedDoesNotStopTheFrameTapMovingOn() throws Exception {
		// The list is replaced before start so the pager is built from it; the second name is one
		// the test expects cannot be opened.
		DoorsActivity.imgArr = new String[] {"idurga1.png", "idurga0.png"};
		try {
			DoorsActivity activity = TempleHost.start(SOUND_MS);
			TempleHost.tap(activity.findViewById(R.id.frameViewImg));
			assertEquals(1, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
		} finally {
			// Without this reset the two-name list would remain in place for every later test,
			// which start reads from the static field.
			DoorsActivity.imgArr = null;
		}
	}

	@Test
	public void bellSwingsAndCannotBeTappedUntilItsSoundEnds() throws Exception {
		DoorsActivity activity = TempleHost.start(SOUND_MS);
		View bell = activity.findViewById(R.id.bellFrameViewImg);
		TempleHost.tap(bell);
		assertFalse(bell.isClickable());
		assertTrue(bell.getAnimation() instanceof RotateAnimation);
		assertTrue(activity.findViewById(R.id.bellPoingViewImg).getAnimation() instanceof RotateAnimation);
		// After the 300 ms sound plus 50 ms slack the bell must take taps again.
		TempleHost.run(SOUND_MS + 50);
		assertTrue(bell.isClickable());
	}

	@Test
	public void soundsThatCannotBeLoadedLeaveTheBellSwingingAndTheScreenFree() throws Exception {
		DoorsActivity activity = TempleHost.start(SOUND_MS);
		// From here no player can be created, as when a device cannot decode a sound.
		ShadowMediaPlayer.setMediaInfoProvider(source -> null);
		TempleHost.tap(activity.findViewById(R.id.shunkViewImg));
		View bell = activity.findViewById(R.id.bellFrameViewImg);
		TempleHost.tap(bell);
		assertTrue(bell.getAnimation() instanceof RotateAnimation);
		// Back must still finish the screen when neither the conch nor the bell ever got a player.
		TempleHost.back(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void conchRisesAndCannotBeTappedUntilItIsBack() throws Exception {
		DoorsActivity activity = TempleHost.start(SOUND_MS);
		View conch = activity.findViewById(R.id.shunkViewImg);
		TempleHost.tap(conch);
		assertTrue(conch.getAnimation() instanceof AnimationSet);
		// With the tap's 96 ms, the conch is still locked about 900 ms in and free again by about
		// 1600 ms, which bounds its return.
		TempleHost.run(SOUND_MS + 500);
		assertFalse(conch.isClickable());
		TempleHost.run(700);
		assertTrue(conch.isClickable());
	}

	@Test
	public void basketThrowsElevenFlowersAndIsTappableOnceBack() throws Exception {
		DoorsActivity activity = TempleHost.start(SOUND_MS);
		View basket = activity.findViewById(R.id.basketViewImg);
		TempleHost.tap(basket);
		assertFalse(basket.isClickable());
		// By 2600 ms every one of the eleven flowers has been given its animation set.
		TempleHost.run(2600);
		int[] flowers = {R.id.f1ViewImg, R.id.f2ViewImg, R.id.f3ViewImg, R.id.f4ViewImg, R.id.f5ViewImg, R.id.f6ViewImg,
				R.id.f7ViewImg, R.id.f8ViewImg, R.id.f9ViewImg, R.id.f10ViewImg, R.id.f11ViewImg};
		for (int id : flowers) {
			assertTrue(activity.findViewById(id).getAnimation() instanceof AnimationSet);
		}
		// The basket stays locked at about 7700 ms after the tap and is free by about 9200 ms.
		TempleHost.run(5000);
		assertFalse(basket.isClickable());
		TempleHost.run(1500);
		assertTrue(basket.isClickable());
	}

	@Test
	public void lampCirclesThePhotoAndASecondTapSendsItHome() throws Exception {
		DoorsActivity activity = TempleHost.start(SOUND_MS);
		View lamp = activity.findViewById(R.id.artiLayout);
		// The lamp's starting place is kept so the final check can compare its margins against it.
		int left = lamp.getLeft(), top = lamp.getTop();
		TempleHost.tap(lamp);
		assertFalse(lamp.isClickable());
		// Polls up to 200 frames, 3.2 s, for the lamp to take taps again, which marks the start of
		// its orbit.
		for (int n = 0; n < 200 && !lamp.isClickable(); n++) {
			TempleHost.run(16);
		}
		TempleHost.run(100);
		// The orbit moves the lamp by its layout margins, not by an animation, so two readings 400
		// ms apart must differ.
		int before = ((RelativeLayout.LayoutParams) lamp.getLayoutParams()).topMargin;
		TempleHost.run(400);
		RelativeLayout.LayoutParams orbit = (RelativeLayout.LayoutParams) lamp.getLayoutParams();
		assertTrue(orbit.topMargin != before);
		TempleHost.tap(lamp);
		// The second tap is handled once the lamp carries an animation, the trip home.
		for (int n = 0; n < 200 && lamp.getAnimation() == null; n++) {
			TempleHost.run(16);
		}
		TempleHost.run(3000);
		RelativeLayout.LayoutParams home = (RelativeLayout.LayoutParams) lamp.getLayoutParams();
		// After 3 s home, the margins must equal the left and top read before the first tap.
		assertEquals(left + "," + top, home.leftMargin + "," + home.topMargin);
		assertTrue(lamp.isClickable());
	}

	@Test
	public void leavingWhileTheLampCirclesStopsItsOrbit() throws Exception {
		DoorsActivity activity = TempleHost.start(SOUND_MS);
		View lamp = activity.findViewById(R.id.artiLayout);
		TempleHost.tap(lamp);
		for (int n = 0; n < 200 && !lamp.isClickable(); n++) {
			TempleHost.run(16);
		}
		TempleHost.back(activity);
		// The activity is paused, stopped and destroyed as Android would do after back finishes
		// it.
		TempleHost.destroy();
		TempleHost.run(100);
		RelativeLayout.LayoutParams place = (RelativeLayout.LayoutParams) lamp.getLayoutParams();
		String at = place.leftMargin + "," + place.topMargin;
		TempleHost.run(400);
		place = (RelativeLayout.LayoutParams) lamp.getLayoutParams();
		// Equal margins 100 ms and 500 ms after destroy show the orbit no longer moves the lamp.
		assertEquals(at, place.leftMargin + "," + place.topMargin);
	}

	@Test
	public void repeatOffersTheFiveCountsAndShowsTheChoice() throws Exception {
		DoorsActivity activity = TempleHost.start(SOUND_MS);
		// Item 1 of the list is "21 times"; picking it must close the dialog and show 21 in the
		// repeat view.
		AlertDialog dialog = chooseRepeat(activity, 1);
		assertEquals("Repeat The Mantra", shadowOf(dialog).getTitle());
		String[] items = new String[5];
		for (int n = 0; n < 5; n++) {
			items[n] = dialog.getListView().getAdapter().getItem(n).toString().trim();
		}
		assertArrayEquals(new String[] {"11 times", "21 times", "28 times", "51 times", "108 times"}, items);
		assertEquals("21", ((TextView) activity.findViewById(R.id.repeat)).getText().toString());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void mantraPlaysTheChosenCountThenResetsAndATapStopsIt() throws Exception {
		DoorsActivity activity = TempleHost.start(SOUND_MS);
		View play = activity.findViewById(R.id.playPauseViewImg);
		TextView count = activity.findViewById(R.id.count);
		// With no count chosen it plays once.
		TempleHost.tap(play);
		// While the mantra plays the button shows the mute drawable, and it returns to volume when
		// playing ends.
		assertEquals(R.drawable.mute, shadowOf(play.getBackground()).getCreatedFromResId());
		TempleHost.run(SOUND_MS + 50);
		assertEquals("1", count.getText().toString());
		assertEquals(R.drawable.volume, shadowOf(play.getBackground()).getCreatedFromResId());

		// Item 0 chooses 11 repeats.
		chooseRepeat(activity, 0);
		TempleHost.tap(play);
		int highest = 0;
		// 12 × 300 / 16 = 225 frames, 3600 ms, which outlasts 11 plays of 300 ms; the highest
		// count seen must be 11, and the count then returns to 1.
		for (int n = 0; n < 12 * SOUND_MS / 16; n++) {
			TempleHost.run(16);
			highest = Math.max(highest, Integer.parseInt(count.getText().toString()));
		}
		assertEquals(11, highest);
		assertEquals("1", count.getText().toString());
		assertEquals(R.drawable.volume, shadowOf(play.getBackground()).getCreatedFromResId());

		TempleHost.tap(play);
		TempleHost.run(SOUND_MS + 50);
		// 350 ms after the tap the first play has ended and the second is counted.
		assertEquals("2", count.getText().toString());
		TempleHost.tap(play);
		// A tap while playing stops the run; after 600 ms the count is back to 1 and the button
		// shows volume.
		TempleHost.run(SOUND_MS * 2);
		assertEquals("1", count.getText().toString());
		assertEquals(R.drawable.volume, shadowOf(play.getBackground()).getCreatedFromResId());
	}

	@Test
	public void backStopsEverySoundAndLeaves() throws Exception {
		// Sounds last 3000 ms here so all three players are still playing when checked.
		DoorsActivity activity = TempleHost.start(SOUND_MS * 10);
		for (int id : new int[] {R.id.bellFrameViewImg, R.id.shunkViewImg, R.id.playPauseViewImg}) {
			TempleHost.tap(activity.findViewById(id));
		}
		// These are private field names of DoorsActivity read by reflection; renaming a field
		// breaks this test.
		String[] players = {"bellSoundMusicPlayer", "shankhSoundMusicPlayer", "mp"};
		for (String name : players) {
			assertTrue(name, player(activity, name).isPlaying());
		}
		TempleHost.back(activity);
		for (String name : players) {
			assertFalse(name, player(activity, name).isPlaying());
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void bannerShowsOnlyWhenANetworkIsConnected() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		ShadowConnectivityManager connectivity = shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, network(NetworkInfo.State.DISCONNECTED));
		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(NetworkInfo.State.CONNECTED));
		assertEquals(View.VISIBLE, TempleHost.start(SOUND_MS).findViewById(R.id.adView).getVisibility());

		connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, network(NetworkInfo.State.DISCONNECTED));
		assertFalse(DoorsActivity.isNetworkAvailable(context));
		assertEquals(View.GONE, TempleHost.start(SOUND_MS).findViewById(R.id.adView).getVisibility());

		// With no list of networks at all.
		connectivity.setDefaultNetworkActive(false);
		assertFalse(DoorsActivity.isNetworkAvailable(context));
	}

	/**
	 * Only the state varies; the same Wi-Fi type is used even when filling the mobile slot.
	 */
	private static NetworkInfo network(NetworkInfo.State state) {
		return ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state);
	}

	/**
	 * Taps the view with id reapt to open the count dialog, then picks the item; the dialog
	 * returned is already dismissed by the pick.
	 */
	private static AlertDialog chooseRepeat(DoorsActivity activity, int item) throws Exception {
		TempleHost.tap(activity.findViewById(R.id.reapt));
		TempleHost.pick(item);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Reads the named player field off the activity so tests can ask whether it is playing.
	 */
	private static MediaPlayer player(DoorsActivity activity, String name) throws Exception {
		java.lang.reflect.Field field = DoorsActivity.class.getDeclaredField(name);
		field.setAccessible(true);
		return (MediaPlayer) field.get(activity);
	}
}
