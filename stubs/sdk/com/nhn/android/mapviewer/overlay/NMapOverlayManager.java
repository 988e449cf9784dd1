/*
 * Stand-in for the Naver map SDK's overlay manager, which can't be had here: it makes overlays
 * for its map view and keeps the ones on the map.
 */
package com.nhn.android.mapviewer.overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.nhn.android.maps.NMapCompassManager;
import com.nhn.android.maps.NMapLocationManager;
import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.overlay.NMapPOIdata;
import com.nhn.android.maps.overlay.NMapPathData;
import com.selrelix.seoul.safefoodlist.utils.navermap.NMapViewerResourceProvider;

import java.util.ArrayList;
import java.util.List;

public class NMapOverlayManager {
	private final NMapView mMapView;
	private final List<Object> mOverlays = new ArrayList<Object>();

	public NMapOverlayManager(Context context, NMapView mapView, NMapViewerResourceProvider resourceProvider) {
		mMapView = mapView;
	}

	public NMapPOIdataOverlay createPOIdataOverlay(NMapPOIdata poiData, Drawable calloutMarker) {
		NMapPOIdataOverlay overlay = new NMapPOIdataOverlay(mMapView, poiData);
		addOverlay(overlay);
		return overlay;
	}

	public NMapPathDataOverlay createPathDataOverlay(NMapPathData pathData) {
		NMapPathDataOverlay overlay = new NMapPathDataOverlay(pathData);
		addOverlay(overlay);
		return overlay;
	}

	public NMapMyLocationOverlay createMyLocationOverlay(NMapLocationManager locationManager,
			NMapCompassManager compassManager) {
		return new NMapMyLocationOverlay(locationManager, compassManager);
	}

	public boolean hasOverlay(Object overlay) {
		return mOverlays.contains(overlay);
	}

	public void addOverlay(Object overlay) {
		mOverlays.add(overlay);
		mMapView.postInvalidate();
	}

	public void removeOverlay(Object overlay) {
		mOverlays.remove(overlay);
		mMapView.postInvalidate();
	}

	public List<Object> getOverlays() {
		return mOverlays;
	}
}
