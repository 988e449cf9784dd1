/*
 * Stand-in for the Naver map SDK's base activity, which can't be had here: a plain Activity.
 */
package com.nhn.android.maps;

import android.app.Activity;

public class NMapActivity extends Activity {
}
