/*
 * Stand-in for the Naver map SDK's path overlay, which can't be had here: it keeps its path and
 * whether it is shown.
 */
package com.nhn.android.mapviewer.overlay;

import com.nhn.android.maps.overlay.NMapPathData;

public class NMapPathDataOverlay {
	private final NMapPathData mPathData;
	private boolean mShown;

	NMapPathDataOverlay(NMapPathData pathData) {
		mPathData = pathData;
	}

	/**
	 * Only sets a flag and ignores level, unlike the SDK, which draws the path and moves the map
	 * to show it.
	 */
	public void showAllPathData(int level) {
		mShown = true;
	}

	public NMapPathData getPathData() {
		return mPathData;
	}
}
