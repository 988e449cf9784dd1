/*
 * Stand-in for the Naver map SDK's map controller, which can't be had here: it moves its view's
 * centre.
 */
package com.nhn.android.maps;

import com.nhn.android.maps.maplib.NGeoPoint;

public class NMapController {
	private final NMapView mMapView;

	NMapController(NMapView mapView) {
		mMapView = mapView;
	}

	public void setMapCenter(NGeoPoint point, int level) {
		mMapView.setMapCenter(point, level);
	}

	public void animateTo(NGeoPoint point) {
		mMapView.setMapCenter(point, mMapView.getMapLevel());
	}
}
