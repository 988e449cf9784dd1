/*
 * Stand-in for the Naver map SDK's compass, a device that can't be had here: it keeps a flag.
 */
package com.nhn.android.maps;

import android.content.Context;

public class NMapCompassManager {
	private boolean mEnabled;

	public NMapCompassManager(Context context) {
	}

	public void enableCompass() {
		mEnabled = true;
	}

	public void disableCompass() {
		mEnabled = false;
	}
}
