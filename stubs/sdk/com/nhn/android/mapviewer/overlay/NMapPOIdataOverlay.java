/*
 * Stand-in for the Naver map SDK's marker overlay, which can't be had here. Selecting an item
 * focuses it and shows its image on the map; while its callout shows, a click on the map view
 * is a click on the callout.
 */
package com.nhn.android.mapviewer.overlay;

import android.view.View;

import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.overlay.NMapPOIdata;
import com.nhn.android.maps.overlay.NMapPOIitem;

public class NMapPOIdataOverlay {

	public interface OnStateChangeListener {
		void onFocusChanged(NMapPOIdataOverlay poiDataOverlay, NMapPOIitem item);

		void onCalloutClick(NMapPOIdataOverlay poiDataOverlay, NMapPOIitem item);
	}

	private final NMapView mMapView;
	private final NMapPOIdata mPOIdata;
	private OnStateChangeListener mListener;
	private NMapPOIitem mFocusedItem;

	NMapPOIdataOverlay(NMapView mapView, NMapPOIdata poiData) {
		mMapView = mapView;
		mPOIdata = poiData;
	}

	public void setOnStateChangeListener(OnStateChangeListener listener) {
		mListener = listener;
	}

	public void selectPOIitem(int index, boolean showCallout) {
		mFocusedItem = mPOIdata.getPOIitem(index);
		mMapView.setFocusedMarker(mFocusedItem.getMarker(true));
		mListener.onFocusChanged(this, mFocusedItem);
		if (showCallout) {
			mMapView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.onCalloutClick(NMapPOIdataOverlay.this, mFocusedItem);
				}
			});
		}
	}

	public NMapPOIitem getFocusedPOIitem() {
		return mFocusedItem;
	}
}
