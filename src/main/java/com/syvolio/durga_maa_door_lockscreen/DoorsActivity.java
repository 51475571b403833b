/*
 * Runs an interactive screen: onCreate inflates the temple layout, loads a banner and an
 * interstitial ad, and posts one runnable to the UI thread that looks up the views, creates three
 * media players and attaches tap handlers. Each handler starts a chain of view animations.
 * artiLayout flies to an ellipse around photoLayout and orbits on a background thread until it is
 * tapped again. The bell swings while its sound plays, the flowers drop out of the basket, and the
 * shankh view rises for the length of its sound. The mantra player restarts itself on completion
 * until the chosen repeat count is reached. Back handling stops the players, and onDestroy
 * releases them and interrupts the orbit thread.
 */
package com.syvolio.durga_maa_door_lockscreen;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.doubleclick.AppEventListener;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class DoorsActivity extends SuperActivity implements AppEventListener 
{
	AdView adview;
	LinearLayout lout;
	/**
	 * Both tap handlers and the mantra toggle release and recreate these players. onBackPressed
	 * and onKeyDown only stop them, and onDestroy releases any that are non-null.
	 */
	private MediaPlayer bellSoundMusicPlayer, shankhSoundMusicPlayer,mp;
	private ImageView playPauseViewImg;
	private View flowersBasketlayout;
	private View lightView, flameViewImg, photoLayout;
	/**
	 * Filled in onCreate from the eleven f1 to f11 ids. startFlowersAnimation staggers each flower
	 * by its index and treats the last index as the trigger for the basket sequence.
	 */
	private View[] flowers = new View[11];
	private View artiLayout;
	/**
	 * Home position of artiLayout, captured from getLeft/getTop on the first tap. A value of 0 is
	 * read as "not captured yet", so a layout whose left edge is at 0 is recaptured on every tap.
	 */
	private int artiLayoutX, artiLayoutY;
	private View basketViewImg;
	private View frameViewImg, bellFrameViewImg, bellPoingViewImg,
			shunkViewImg;
	private boolean shouldExit = true;
	/**
	 * When this thread is non-null and alive, the lamp is orbiting. The artiLayout tap handler
	 * uses this to choose between ending the orbit and starting it.
	 */
	private Thread artiRotationAnimationThread;
	/**
	 * Built lazily on the first bell tap and then reused, so a tap during a swing can raise the
	 * repeat count of the running animation.
	 */
	private RotateAnimation rotateBellFrameAnimation, rotateBellPointerAnimation;
	private ViewPager itemsPager;
	/**
	 * Static, so it keeps its value across activity instances. onCreate lists the assets only
	 * while it is null, then replaces it with the names starting with "idurga". A second pass
	 * through that filter yields the same array.
	 */
	public static String[] imgArr;
	Button mantra,rep;
	TextView cou,rcou;
	
	/**
	 * android.resource URI to the raw mantra sound. The play/pause handler reuses it each time it
	 * builds a fresh player.
	 */
	Uri mpUri;
	/**
	 * i is the current mantra play number shown in cou, and it resets to 1. repeat is the target
	 * picked in the dialog. While repeat is still 0, completion finds 1 < 0 false, so the mantra
	 * plays once and stops.
	 */
	int i=1;int repeat;
	int ad;
	InterstitialAd interstitialAd;

	/**
	 * Returns the lamp from its current orbit point to its home position. The work waits 50 ms on
	 * a background thread, then runs on the UI thread.
	 */
	private void endArtiAnimation() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(50);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// The orbit thread places the lamp only through margins, so these
							// margins hold its last orbit position.
							LayoutParams params = (LayoutParams) artiLayout
									.getLayoutParams();
							int currentTopPos = params.topMargin;
							int currentLeftPos = params.leftMargin;

							// Margins are zeroed before the animation starts, so the ABSOLUTE
							// translate values act as coordinates from the parent's origin. With
							// the old margins left in place, the translate would be added on top
							// of them.
							final LayoutParams params2 = new LayoutParams(
									LayoutParams.WRAP_CONTENT,
									LayoutParams.WRAP_CONTENT);
							params2.setMargins(0, 0, 0, 0);
							artiLayout.setLayoutParams(params2);

							TranslateAnimation translate = new TranslateAnimation(
									Animation.ABSOLUTE, currentLeftPos,
									Animation.ABSOLUTE, artiLayoutX,
									Animation.ABSOLUTE, currentTopPos,
									Animation.ABSOLUTE, artiLayoutY);
							// Duration grows with the vertical distance to home. For example, home
							// at y 600 and current y 300 give 1000 + 600 = 1600 ms. A current y of
							// 900 gives 400 ms.
							int d = 1000 + 2 * (artiLayoutY - currentTopPos);
							translate.setDuration(d);
							translate.setFillAfter(true);
							translate.setFillEnabled(true);
							artiLayout.startAnimation(translate);

							translate
									.setAnimationListener(new AnimationListener() {
										@Override
										public void onAnimationStart(
												Animation animation) {
										}

										@Override
										public void onAnimationRepeat(
												Animation animation) {
										}

										@Override
										public void onAnimationEnd(
												Animation animation) {
											// The end position is committed as real margins, and
											// the fill-after transform is then cleared so the
											// offset is not applied twice.
											params2.setMargins(artiLayoutX,
													artiLayoutY, 0, 0);
											artiLayout.setLayoutParams(params2);
											artiLayout.clearAnimation();

											artiLayout.setClickable(true);
										}
									});
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Disables taps, flies the lamp from home to a random point on an ellipse around the photo,
	 * and then hands off to the orbit at that same angle.
	 */
	private void startArtiAnimation() {
		artiLayout.setClickable(false);

		final LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, 0);
		artiLayout.setLayoutParams(params);

		// Target centre is the photo's centre minus half the lamp's size, so the lamp is centred
		// on it. X is then shifted right by a quarter of the lamp's width.
		final int photoCenterPointX = photoLayout.getLeft()
				+ photoLayout.getWidth() / 2 - artiLayout.getWidth() / 2
				+ artiLayout.getWidth()/4;
		
		final int photoCenterPointY = photoLayout.getTop()
				+ photoLayout.getHeight() / 2 - artiLayout.getHeight() / 2;
		// Radius is half the parent's width minus one lamp width. For example, a 720 px parent and
		// a 100 px lamp give 260.
		int RADIUS = ((View) photoLayout.getParent()).getWidth() / 2
				- artiLayout.getWidth();
		// Vertical offsets are stretched by 1.5, so the path is an ellipse taller than it is wide.
		// At angle 90 with radius 260, alongX is 0 and alongY is 390.
		final int angle = (int) (360 * Math.random());
		final int alongX = (int) (RADIUS * Math.cos(Math.toRadians(angle)));
		final int alongY = (int) (1.5 * (RADIUS * Math.sin(Math.toRadians(angle))));

		TranslateAnimation translate = new TranslateAnimation(
				Animation.ABSOLUTE, artiLayoutX, Animation.ABSOLUTE,
				photoCenterPointX + alongX, Animation.ABSOLUTE, artiLayoutY,
				Animation.ABSOLUTE, photoCenterPointY + alongY);

		translate.setFillAfter(true);
		translate.setFillEnabled(true);
		// This uses the vertical offset alongY, not the absolute target. With home y 1000 and
		// alongY 390, the duration is 1000 + 2 × 610 = 2220 ms.
		int d = 1000 + 2 * (artiLayoutY - alongY);
		translate.setDuration(d);
		
		artiLayout.startAnimation(translate);
		translate.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The orbit starts from the same angle, radius and centre, so its first position
				// matches where this translate ended.
				artiLayout.setClickable(true);
				startArtiRotationAnimation(angle, photoCenterPointX,
						photoCenterPointY, RADIUS);
			}

		});

	}

	private void startArtiRotationAnimation(final int startAngle,
			final int centerPointX, final int centerPointY, final int radius) {
		// One LayoutParams object is reused for every step. Each posted runnable applies whatever
		// margins it holds when it runs.
		final LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

		artiRotationAnimationThread = new Thread(new Runnable() {
			@Override
			public void run() {
				try {
				
					// Each step moves 1 degree every 20 ms, so one full orbit takes 360 × 20 =
					// 7200 ms. X uses the current angle, and the post-increment in the sine
					// advances it for the next step.
					int angle = startAngle;
						// The loop has no exit condition. It ends only when an interrupt makes
						// sleep throw, and the catch below ends the thread.
						while (true) {
							int alongX = (int) (radius * Math.cos(Math
									.toRadians(angle)));
							int alongY = (int) (1.5 * (radius * Math
									.sin(Math.toRadians(angle++))));
							params.setMargins(centerPointX + alongX, centerPointY + alongY, 0,
									0);
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									artiLayout.setLayoutParams(params);
									// Clearing the fill-after translate from startArtiAnimation
									// leaves the margins alone to place the lamp.
									artiLayout.clearAnimation();
								}
							});
							Thread.sleep(20);
						}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		artiRotationAnimationThread.start();
		
	}

	/**
	 * Each tap releases the previous bell player and plays the sound again. It then either starts
	 * the swing or extends a swing already running.
	 */
	private void startBellAnimation() {
		try {
			// The repeating animations are built once, using the frame size at the first tap. Each
			// reverses direction and repeats 3 times. The frame swings from +20° to -20° and the
			// pointer from +10° to -10°. Both pivot on the frame's centre in pixels.
			if (rotateBellFrameAnimation == null) {
				rotateBellFrameAnimation = new RotateAnimation(20.0f, -20.0f,bellFrameViewImg.getWidth() / 2,bellFrameViewImg.getHeight() / 2);
				rotateBellFrameAnimation.setDuration(2000);
				rotateBellFrameAnimation.setRepeatMode(Animation.REVERSE);
				rotateBellFrameAnimation.setRepeatCount(3);
				rotateBellFrameAnimation.setZAdjustment(Animation.ZORDER_TOP);
			}
			if (rotateBellPointerAnimation == null) {
				rotateBellPointerAnimation = new RotateAnimation(10.0f,-10.0f, bellFrameViewImg.getWidth() / 2,bellFrameViewImg.getHeight() / 2);
				rotateBellPointerAnimation.setDuration(2000);
				rotateBellPointerAnimation.setRepeatMode(Animation.REVERSE);
				rotateBellPointerAnimation.setRepeatCount(3);
				rotateBellPointerAnimation.setZAdjustment(Animation.ZORDER_TOP);
			}
			if (bellSoundMusicPlayer != null)
				bellSoundMusicPlayer.release();
			bellSoundMusicPlayer = MediaPlayer.create(getApplicationContext(),R.raw.bell_sound);
			bellSoundMusicPlayer.start();
			// Taps stay disabled while the sound plays, and the completion listener re-enables
			// them.
			if (bellSoundMusicPlayer.isPlaying())
				bellFrameViewImg.setClickable(false);
			else
				bellFrameViewImg.setClickable(true);
			bellSoundMusicPlayer
			.setOnCompletionListener(new OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					bellSoundMusicPlayer.stop();
					bellFrameViewImg.setClickable(true);
				}
			});
			
			// When the repeating animation is idle, it is started on both parts. Its end listener
			// brings both parts back from their tilt to 0°.
			if (rotateBellFrameAnimation.hasEnded()|| rotateBellFrameAnimation.hasStarted() == false) {
				rotateBellFrameAnimation.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// Repeat counts stay odd (3, then 3 + 2k), so the reversing swing always
						// runs an even number of passes and ends at +20° and +10°. That is where
						// these return rotations begin.
						RotateAnimation r = new RotateAnimation(20.0f, 0,
								bellFrameViewImg.getWidth() / 2,
								bellFrameViewImg.getHeight() / 2);
						r.setDuration(2000);
						bellFrameViewImg.startAnimation(r);

						r = new RotateAnimation(10.0f, 0,
								bellFrameViewImg.getWidth() / 2,
								bellFrameViewImg.getHeight() / 2);
						r.setDuration(2000);
						bellPoingViewImg.startAnimation(r);
					}
				});
				bellFrameViewImg.startAnimation(rotateBellFrameAnimation);
				bellPoingViewImg.startAnimation(rotateBellPointerAnimation);
			} else {
				// Each tap during a swing adds two repeats until the count reaches 16 or more: 3,
				// 5, 7, … 15, 17. The raised count stays on the reused objects, so later swings
				// use it too.
				int repCount = rotateBellFrameAnimation.getRepeatCount();
				if (repCount < 16) {
					rotateBellFrameAnimation.setRepeatCount(repCount + 2);
					rotateBellPointerAnimation.setRepeatCount(repCount + 2);
				}
			}
			
		} catch (Exception ee) {
			// If anything above throws, the frame and pointer each run one rotation. The end
			// listener on each of those starts the repeating pair again.
			final RotateAnimation frameAnim = new RotateAnimation(20.0f, 0,
					bellFrameViewImg.getWidth() / 2, bellFrameViewImg.getHeight() / 2);
			final RotateAnimation pointerAnim = new RotateAnimation(0, 20.0f,
					bellFrameViewImg.getWidth() / 2, bellFrameViewImg.getHeight() / 2);
			ee.printStackTrace();
			rotateBellFrameAnimation.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					RotateAnimation r = new RotateAnimation(20.0f, 0,
							bellFrameViewImg.getWidth() / 2,
							bellFrameViewImg.getHeight() / 2);
					r.setDuration(1000);
					bellFrameViewImg.startAnimation(r);

					r = new RotateAnimation(10.0f, 0,
							bellFrameViewImg.getWidth() / 2,
							bellFrameViewImg.getHeight() / 2);
					r.setDuration(1000);
					bellPoingViewImg.startAnimation(r);
				}
			});
			frameAnim.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					bellFrameViewImg.startAnimation(rotateBellFrameAnimation);
					bellPoingViewImg.startAnimation(rotateBellPointerAnimation);
				}
			});
			pointerAnim.setAnimationListener(new AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					bellFrameViewImg.startAnimation(rotateBellFrameAnimation);
					bellPoingViewImg.startAnimation(rotateBellPointerAnimation);
				}
			});
			bellFrameViewImg.startAnimation(frameAnim);
			bellPoingViewImg.startAnimation(pointerAnim);
		}
		

	}

	/**
	 * Makes the flame flicker without end. Two 100 ms vertical scales, 1 to 1.4 and back, start
	 * each other from their end listeners.
	 */
	private void startFlameAnimation() {
		View vg = (View) flameViewImg.getParent();
		// The flame's parent gets a minimum height 20 px above its current height.
		vg.setMinimumHeight(vg.getHeight() + 20);
		
		// Only the vertical scale changes. The pivot is given as the flame's left and its top
		// shifted up by 10 px, or by 20 px in the second scale.
		ScaleAnimation scaleAnim1 = new ScaleAnimation(1.0f, 1.0f, 1.0f, 1.4f,
				flameViewImg.getLeft(), flameViewImg.getTop() - 10);
		scaleAnim1.setDuration(100);
		scaleAnim1.setInterpolator(new BounceInterpolator());
		ScaleAnimation scaleAnim2 = new ScaleAnimation(1.0f, 1.0f, 1.4f, 1.0f,
				flameViewImg.getLeft(), flameViewImg.getTop() - 20);
		scaleAnim2.setDuration(100);
		scaleAnim2.setInterpolator(new BounceInterpolator());

		scaleAnim1.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				flameViewImg.startAnimation(scaleAnim2);
			}
		});

		scaleAnim2.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				flameViewImg.startAnimation(scaleAnim1);
			}
		});

		flameViewImg.startAnimation(scaleAnim1);
	}

	/**
	 * Each flower turns 180° about its own pivot, then falls and fades. The last flower also sets
	 * off the basket slide-out and the layout's slide back in.
	 */
	private void startFlowersAnimation() {
		basketViewImg.setClickable(false);

		final int viewHeight = ((View) flowers[0].getParent()).getHeight();
		final int viewWidth = ((View) flowers[0].getParent()).getWidth();

		for (int i = 0; i < flowers.length; i++) {

			final int index = i;
			// For example, with w 720, left 200 and width 60, spaceToRight is 720 − 200 + 60 =
			// 580.
			final int spaceToRight = (viewWidth - flowers[index].getLeft() + flowers[index]
					.getWidth());
			// The cast applies before the multiply, so the random part is an integer 0 to 14 times
			// the index. For i = 3 with 10 drawn and spaceToRight 290, finalX is −144 − 30 + 145 =
			// −29.
			int finalX = -(viewWidth / 5)
					- (int) (15 * Math.random())
					* i + spaceToRight / 2;
			// This clamps the pivot so it never goes below -w/2 + spaceToRight/2. For example, with
			// w = 720 and spaceToRight = 260, the lower limit is -230.
			if (finalX < -viewWidth / 2 + spaceToRight / 2)
				finalX = -viewWidth / 2 + spaceToRight / 2;
			final int finalX2 = finalX;
			RotateAnimation anim = new RotateAnimation(0, -180, Animation.ABSOLUTE, finalX,
					Animation.ABSOLUTE, 10);
			anim.setInterpolator(new AccelerateInterpolator());
			anim.setDuration(1500);
			anim.setFillAfter(true);
			// The start offset staggers flowers by 100 ms each. The eleventh starts at 1000 ms and
			// ends its turn at 2500 ms.
			anim.setStartOffset(index * 100);
			flowers[i].startAnimation(anim);
			Log.d("log", "" + flowers[i].getLeft());
			
			anim.setAnimationListener(new AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// A 180° turn about pivot x p maps the view's left edge to 2p − width. Holding
					// that x offset keeps the flower where the rotation left it horizontally,
					// while it drops by half the parent's height.
					TranslateAnimation anim = new TranslateAnimation(
							Animation.ABSOLUTE,(finalX2 * 2 - flowers[index].getWidth()),
							Animation.ABSOLUTE,(finalX2 * 2 - flowers[index].getWidth()),
							Animation.ABSOLUTE, 0, Animation.ABSOLUTE,(viewHeight / 2));
					anim.setDuration(2000);
					anim.setFillAfter(true);
					anim.setFillEnabled(true);
					anim.setInterpolator(new DecelerateInterpolator());
					// The fade starts 1.5 s into the 2 s fall, so a flower is still half visible
					// when the fall ends.
					final AlphaAnimation anim2 = new AlphaAnimation(1.0f, 0.0f);
					anim2.setFillAfter(true);
					anim2.setStartOffset(1500);
					anim2.setDuration(2000);

					AnimationSet animSet = new AnimationSet(false);
					animSet.addAnimation(anim);
					animSet.addAnimation(anim2);
					animSet.setFillAfter(true);
					flowers[index].startAnimation(animSet);
					
					// Only the last flower's end listener drives the basket, so this sequence runs
					// once per tap.
					if (index == flowers.length - 1) {
						// The basket slides right by twice its width, starting 2 s after the last
						// flower begins to fall.
						anim = new TranslateAnimation(Animation.ABSOLUTE, 0,
								Animation.ABSOLUTE, basketViewImg.getWidth() * 2,
								Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
						anim.setDuration(2000);
						anim.setStartOffset(2000);
						anim.setFillAfter(true);
						anim.setFillEnabled(true);

						basketViewImg.startAnimation(anim);
						anim.setAnimationListener(new AnimationListener() {

							@Override
							public void onAnimationStart(Animation animation) {

							}

							@Override
							public void onAnimationRepeat(Animation animation) {

							}

							@Override
							public void onAnimationEnd(Animation animation) {
								Log.println(Log.ASSERT, "Log", "test");
								// The whole basket layout jumps off to the right in 100 ms. Its
								// end listener then slides it back from one width to 0 over 1.5 s.
								final TranslateAnimation anim = new TranslateAnimation(
										Animation.ABSOLUTE, 0,
										Animation.ABSOLUTE,flowersBasketlayout.getWidth() * 2,
										Animation.ABSOLUTE, 0,
										Animation.ABSOLUTE, 0);
								anim.setFillAfter(true);
								anim.setFillEnabled(true);
								anim.setDuration(100);
								flowersBasketlayout.startAnimation(anim);
								anim.setAnimationListener(new AnimationListener() {

									@Override
									public void onAnimationStart(Animation animation) {

									}

									@Override
									public void onAnimationRepeat(Animation animation) {

									}

									@Override
									public void onAnimationEnd(Animation animation) {
										TranslateAnimation animation2 = new TranslateAnimation(
												Animation.ABSOLUTE,flowersBasketlayout.getWidth(),
												Animation.ABSOLUTE, 0,
												Animation.ABSOLUTE, 0,
												Animation.ABSOLUTE, 0);
										animation2.setFillAfter(true);
										animation2.setFillEnabled(true);
										animation2.setDuration(1500);
										animation2.setAnimationListener(new AnimationListener() {

											@Override
											public void onAnimationStart(Animation animation) {
												// When the slide back begins, every flower and the
												// basket drop their fill-after animations and
												// reappear in their layout positions. This resets
												// them for the next tap.
												for (int i = 0; i < flowers.length; i++) {flowers[i].clearAnimation();}
												basketViewImg.clearAnimation();
											}

											@Override
											public void onAnimationRepeat(Animation animation) {

											}

											@Override
											public void onAnimationEnd(Animation animation) {
												basketViewImg.setClickable(true);
											}
										});
										flowersBasketlayout.startAnimation(animation2);
									}
								});
							}
						});
					}
				}
			});
		}
		
	}

	/**
	 * Disables taps, replays the shankh sound, and raises and enlarges the view for the sound's
	 * length. It then returns the view over 1 s and re-enables taps.
	 */
	private void startShankhAnimation() {
		try 
		{
			shunkViewImg.setClickable(false);
			if (shankhSoundMusicPlayer != null)
				shankhSoundMusicPlayer.release();
			shankhSoundMusicPlayer =MediaPlayer.create(this, R.raw.shankh_sound);
			try {
				shankhSoundMusicPlayer.start();
				// getDuration gives the sound's length in milliseconds, so the rise lasts exactly
				// as long as the sound.
				int duration = shankhSoundMusicPlayer.getDuration();
				TranslateAnimation translateAnim = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, 					Animation.ABSOLUTE, 0,Animation.ABSOLUTE, -50);
				translateAnim.setDuration(duration);
				// No pivot is given, so the scale grows from the view's top-left corner.
				ScaleAnimation scaleAnim = new ScaleAnimation(1.0f,1.2f, 1.0f,1.2f);
				scaleAnim.setDuration(duration);
				AnimationSet animSet = new AnimationSet(false);
				animSet.addAnimation(translateAnim);
				animSet.addAnimation(scaleAnim);
				shunkViewImg.startAnimation(animSet);
				animSet.setAnimationListener(new AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}
					@Override
					public void onAnimationRepeat(Animation animation) {
					}
					@Override
					public void onAnimationEnd(Animation animation) {
						TranslateAnimation translateAnim = new TranslateAnimation(Animation.ABSOLUTE, 0,Animation.ABSOLUTE, 0,Animation.ABSOLUTE,-50, Animation.ABSOLUTE, 0);
						translateAnim.setDuration(1000);
						ScaleAnimation scaleAnim = new ScaleAnimation(1.2f, 1.0f,1.2f, 1.0f);
						scaleAnim.setDuration(1000);
						AnimationSet animSet = new AnimationSet(false);
						animSet.addAnimation(translateAnim);
						animSet.addAnimation(scaleAnim);

						shunkViewImg.startAnimation(animSet);
						animSet.setAnimationListener(new AnimationListener() {
							@Override
							public void onAnimationStart(Animation animation) {
							}
							@Override
							public void onAnimationRepeat(Animation animation) {
							}
							@Override
							public void onAnimationEnd(Animation animation) {
								shunkViewImg.setClickable(true);
							}
						});
					}
				});
				// On completion the player is only stopped. It is released by the next tap or by
				// onDestroy.
				shankhSoundMusicPlayer.setOnCompletionListener(new OnCompletionListener() {
									@Override
					public void onCompletion(MediaPlayer mp){
									shankhSoundMusicPlayer.stop();
					}
				});	
			} catch (Exception e) {
				e.printStackTrace();
			}
		} 
	
		catch (Exception ee) {
			ee.printStackTrace();
		}
		
	}

	/**
	 * Returns true as soon as any network reports CONNECTED. A null service, a null or empty
	 * array, or no connected entry gives false. Each state is logged along the way.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo[] info = connectivity.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					Log.i("Class", info[i].getState().toString());
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						return true;
					}
				}
			}
		}
		return false;
	}

	@Override
	public void onCreate(Bundle icicle) {

		super.onCreate(icicle);
		// One request object is used for both the banner and the interstitial load.
		AdRequest adRequest = new AdRequest.Builder().build();
		setContentView(R.layout.temple); 
		adview = (AdView) this.findViewById(R.id.adView);
		adview.loadAd(adRequest);
		ad=0;
		// Keeps the screen on while this activity's window is shown.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
// 		InterstitialAd
		
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(
				R.string.interstial_ad_unit_id));
		interstitialAd.loadAd(adRequest);
		interstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
			}

			public void onAdFailedToLoad(int errorCode) {
				super.onAdFailedToLoad(errorCode);
			}
		});
			// The banner is shown only if a network is connected at creation time.
			if (( isNetworkAvailable(getApplicationContext())) && adview != null) {
				adview.setVisibility(View.VISIBLE);
			}
		
		try {
			// The background thread only posts the setup to the UI thread. View lookups, players
			// and handlers therefore run on a later main-loop pass, after onCreate returns, and
			// those fields stay null until then.
			new Thread(new Runnable() {
				public void run() {
					runOnUiThread(new Runnable() {
						@SuppressLint("CutPasteId")
						@Override
						public void run() {
							lightView = findViewById(R.id.lightViewImg);
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
								playPauseViewImg = (ImageView) findViewById(R.id.playPauseViewImg);
							}
							playPauseViewImg.setBackgroundResource(R.drawable.volume);
							// The light view sits at a fixed 0.3 alpha and double width while it
							// rotates about its centre. The rotation is linear, takes 7 s per turn
							// and repeats forever.
							AlphaAnimation alphaAnim = new AlphaAnimation(.3f, .3f);
							alphaAnim.setFillAfter(true);
							ScaleAnimation scaleAnimation = new ScaleAnimation(2.0f, 2.0f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
							scaleAnimation.setFillAfter(true);
							RotateAnimation rotateAnim = new RotateAnimation(0.0f,360.0f,Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
							rotateAnim.setRepeatCount(RotateAnimation.INFINITE);
							rotateAnim.setInterpolator(new LinearInterpolator());
							rotateAnim.setDuration(7000);

							AnimationSet animSet = new AnimationSet(false);
							animSet.addAnimation(scaleAnimation);
							animSet.addAnimation(rotateAnim);
							animSet.addAnimation(alphaAnim);
							
							lightView.startAnimation(animSet);
							
							flameViewImg = findViewById(R.id.flameViewImg);
							photoLayout = findViewById(R.id.photoLayout);
							flowers[0] = findViewById(R.id.f1ViewImg);
							flowers[1] = findViewById(R.id.f2ViewImg);
							flowers[2] = findViewById(R.id.f3ViewImg);
							flowers[3] = findViewById(R.id.f4ViewImg);
							flowers[4] = findViewById(R.id.f5ViewImg);
							flowers[5] = findViewById(R.id.f6ViewImg);
							flowers[6] = findViewById(R.id.f7ViewImg);
							flowers[7] = findViewById(R.id.f8ViewImg);
							flowers[8] = findViewById(R.id.f9ViewImg);
							flowers[9] = findViewById(R.id.f10ViewImg);
							flowers[10] = findViewById(R.id.f11ViewImg);
							artiLayout = findViewById(R.id.artiLayout);
							findViewById(R.id.artiStand);
			                // All three players are created up front, so the back handlers have
			                // players to check before any tap.
			                bellSoundMusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.bell_sound);
			                shankhSoundMusicPlayer = MediaPlayer.create(getApplicationContext(), R.raw.shankh_sound);  
			                mpUri = Uri.parse("android.resource://com.syvolio.durga_maa_door_lockscreen/" + R.raw.mantra);  
			                mp = MediaPlayer.create(DoorsActivity.this, mpUri);
			                mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
			                
			                
							startFlameAnimation();
							
							
					        cou=(TextView) findViewById(R.id.count);
					        rcou=(TextView) findViewById(R.id.repeat);
					      	rep=(Button) findViewById(R.id.reapt);  
					      	rep.setOnClickListener(new  OnClickListener() {
								
								@Override
								public void onClick(View v) 
								{
									
									// Each choice index maps to the label in rcou and the count in
									// repeat. Passing −1 opens the dialog with nothing selected.
									final CharSequence[] items = {" 11 times ", " 21 times ", " 28 times "," 51 times "," 108 times "};
								    AlertDialog.Builder builder = new AlertDialog.Builder(DoorsActivity.this);
								    builder.setTitle("Repeat The Mantra");
								    builder.setSingleChoiceItems(items, -1,new DialogInterface.OnClickListener() {
								        public void onClick(DialogInterface dialog, int item) {
								            switch(item)
								            {
								            case 0:
								                rcou.setText("11");
								                repeat=11;
								                dialog.dismiss();
								                break;
								            case 1:
								                rcou.setText("21");
								                repeat=21;
								                dialog.dismiss();
								                break;
								            case 2:
								            	rcou.setText("28");
								            	repeat=28;
								                dialog.dismiss();
								                break;
									        case 3:
									                rcou.setText("51");
									                repeat=51;
									                dialog.dismiss();
									                break;
									         case 4:
											                rcou.setText("108");
										                repeat=108;
										                dialog.dismiss();
										                break;
								
								            }
								        }
								    });
								    builder.create();
								    builder.show();
								}
							});
							
							artiLayout.setOnClickListener(
								new OnClickListener() {
								@Override
								public void onClick(View v) {
									// The home position is captured on the first tap, before any
									// animation has moved the lamp.
									if (artiLayoutX == 0) {
										artiLayoutX = artiLayout.getLeft();
										artiLayoutY = artiLayout.getTop();
									}
									// A tap while orbiting interrupts the thread and flies the
									// lamp home. Otherwise the lamp flies out and starts orbiting.
									if (artiRotationAnimationThread != null && artiRotationAnimationThread.isAlive()) {
										artiRotationAnimationThread.interrupt();
										endArtiAnimation();
									} else 
									{
										startArtiAnimation();
									}
								}
									});	
							playPauseViewImg.setOnClickListener(new OnClickListener()
							{
								@Override
								public void onClick(View v)
								{
									// A tap while playing stops the mantra and resets the counter
									// and icon. Otherwise a fresh player is built, because a
									// stopped player cannot simply be restarted.
									if (mp.isPlaying())
									{
										playPauseViewImg.setBackgroundResource(R.drawable.volume);
										i=1;
							            cou.setText(""+i);
										mp.stop();
									}
								    else
								    {
								  		mp.release();
								  		mp = MediaPlayer.create(DoorsActivity.this, mpUri);
								  		mp.setAudioStreamType(AudioManager.STREAM_MUSIC);
								  		playPauseViewImg.setBackgroundResource(R.drawable.mute); 
							       		mp.setOnCompletionListener(new OnCompletionListener() 
							       		{
											@Override
											public void onCompletion(MediaPlayer mp) 
											{
												// The parameter shadows the field but is the same
												// player. At completion isPlaying is normally false,
												// so the else branch decides whether to loop.
												if (mp.isPlaying())
												{
									        		playPauseViewImg.setBackgroundResource(R.drawable.mute);
													i=1;
									            	cou.setText(""+i);
										    		mp.stop();
												}
												else
												{
													// With repeat 11, plays 1 to 10 each restart and
													// bump the counter, so the display reads 2 to 11.
													// When play 11 finishes, 11 < 11 fails, and the
													// player stops with the counter back at 1.
													if (i<repeat)
													{
										        		mp.start();
													   	i++;
										            	cou.setText(""+i);
													}
													
													else
													{
										        		playPauseViewImg.setBackgroundResource(R.drawable.volume);
														i=1;
										            	cou.setText(""+i);
										           		mp.stop();
													}

										
												}
							       			}
							       		});
								  		mp.start();
							   		}
							   	}
							});
						
							flowersBasketlayout = findViewById(R.id.flowersBasketlayout);
							basketViewImg = findViewById(R.id.basketViewImg);
							basketViewImg.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									startFlowersAnimation();
								}
							});
							flameViewImg = findViewById(R.id.flameViewImg);
							bellFrameViewImg = findViewById(R.id.bellFrameViewImg);
							bellPoingViewImg = findViewById(R.id.bellPoingViewImg);
							bellFrameViewImg.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									startBellAnimation();
								}
							});
							shunkViewImg = findViewById(R.id.shunkViewImg);
							shunkViewImg.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) 
								{
								startShankhAnimation();	
								}
							});
					
							try {
									ArrayList<String> list = new ArrayList<String>();
								
								// list("") returns the names at the root of the assets folder.
								// Only those starting with "idurga" are kept and become the pager
								// pages.
								if (imgArr == null) {
									imgArr = getResources().getAssets().list("");
								
								
								}
								for (int i = 0; i < imgArr.length; i++) {
									if (imgArr[i].startsWith("idurga") == true)
										list.add(imgArr[i]);
								}
								imgArr = new String[list.size()];
								imgArr = list.toArray(imgArr);
								final ItemsAdapter adapter = new ItemsAdapter(getApplicationContext());
								itemsPager = (ViewPager) findViewById(R.id.pager);
								itemsPager.setAdapter(adapter);
								frameViewImg = findViewById(R.id.frameViewImg);
									frameViewImg.setOnClickListener(new OnClickListener() {
									@Override
									public void onClick(View v) 
									{
										// A tap on the frame advances the pager and wraps from the
										// last page to the first. With 5 pages, a tap at page 4
										// sets i to −1 and scrolls to 0.
										int i = itemsPager.getCurrentItem();
										if (i >= adapter.getCount() - 1)
										i = -1;
										itemsPager.setCurrentItem(i + 1, true);
									}
								});
						
									itemsPager.setOnPageChangeListener(new OnPageChangeListener() 							{
									@Override
									public void onPageSelected(int position) {
									}
						
									@Override
									public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
									}
						
									@Override
									public void onPageScrollStateChanged(int state) {
									}
								});
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			}).start();
		} catch (Exception ee) {
			while (true) {
				ee.printStackTrace();
			}
		}
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Non-back keys always go to the default handling. For back, the value shouldExit selects
		// which branch runs.
		boolean returnV = true;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key only stops sounds and resets the counter when shouldExit is false.
			if (shouldExit == true) {
				returnV = super.onKeyDown(keyCode, event);

							
				
			} else {
				// Each playing player is stopped. An IllegalStateException from any of them is
				// caught, and in that case the players after it are skipped.
				try {
					i=1;
					cou.setText(""+i);
					if(mp.isPlaying()){
					mp.stop();
					}
					if(shankhSoundMusicPlayer.isPlaying()){
						shankhSoundMusicPlayer.stop();
					
					}
					if(bellSoundMusicPlayer.isPlaying()){
					bellSoundMusicPlayer.stop();
				
				}
					
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
				this.playPauseViewImg
						.setBackgroundResource(R.drawable.volume);

				
				
			}
		} else {
			returnV = super.onKeyDown(keyCode, event);
		}
		return returnV;
	}

	@Override
	public void onBackPressed() {
		// The interstitial shows only if it has finished loading. All sounds are then stopped
		// before the default back handling.
		displayInterstitial();
		ad=1;
		if(mp.isPlaying()){
			mp.stop();
			}
			if(shankhSoundMusicPlayer != null && shankhSoundMusicPlayer.isPlaying()){
				shankhSoundMusicPlayer.stop();
			
			}
			if(bellSoundMusicPlayer != null && bellSoundMusicPlayer.isPlaying()){
			bellSoundMusicPlayer.stop();
		
		}
		
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// The orbit thread and the players would otherwise outlive the activity.
		if (artiRotationAnimationThread != null)
			artiRotationAnimationThread.interrupt();
		if (mp != null)
			mp.release();
		if (shankhSoundMusicPlayer != null)
			shankhSoundMusicPlayer.release();
		if (bellSoundMusicPlayer != null)
			bellSoundMusicPlayer.release();
		super.onDestroy();
	}

	/**
	 * Supplies one ImageView per page, decoded from the asset named imgArr[position]. getCount
	 * reads the static array at call time, so it follows whatever onCreate stored there.
	 */
	class ItemsAdapter extends PagerAdapter 
	{
		Context context;

		public ItemsAdapter(Context context) 
		{
			this.context = context;
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}

		@Override
		public int getCount() {
			return imgArr.length;
		}

		@Override
		public Object instantiateItem(View container, int position) {
			ImageView view = new ImageView(DoorsActivity.this);
			try {
				BufferedInputStream stream = new BufferedInputStream(
						getResources().getAssets().open(imgArr[position]));
				Drawable drawable = Drawable.createFromStream(stream, null);
				stream.close();
				view.setImageDrawable(drawable);
				((ViewPager) container).addView(view, 0);

				return view;
			} catch (IOException e) {
				e.printStackTrace();
				return view;
			}

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view.equals(object);
		}
	}

	@Override
	public void onAppEvent(String name, String info) {
	}

	/**
	 * If the interstitial has not loaded yet, this does nothing.
	 */
	private void displayInterstitial() {
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
	}

}
