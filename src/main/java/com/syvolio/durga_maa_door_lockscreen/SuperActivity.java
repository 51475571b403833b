package com.syvolio.durga_maa_door_lockscreen;

import android.app.Activity;

/**
 * The base of the app's screens: DoorsActivity uses only what an Activity has.
 */
public class SuperActivity extends Activity {
}
