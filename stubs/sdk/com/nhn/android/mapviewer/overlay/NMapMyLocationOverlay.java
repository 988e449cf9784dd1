/*
 * Stand-in for the Naver map SDK's my-location overlay, which can't be had here: it keeps the
 * compass heading flag.
 */
package com.nhn.android.mapviewer.overlay;

import com.nhn.android.maps.NMapCompassManager;
import com.nhn.android.maps.NMapLocationManager;

public class NMapMyLocationOverlay {
	private boolean mCompassHeadingVisible;

	/**
	 * Ignores both managers; the SDK overlay tracks location.
	 */
	NMapMyLocationOverlay(NMapLocationManager locationManager, NMapCompassManager compassManager) {
	}

	public void setCompassHeadingVisible(boolean visible) {
		mCompassHeadingVisible = visible;
	}
}
