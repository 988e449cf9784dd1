/*
 * Stand-in for the Naver map SDK's marker list, which can't be had here. Each item's images come
 * from the resource provider.
 */
package com.nhn.android.maps.overlay;

import com.nhn.android.maps.maplib.NGeoPoint;
import com.selrelix.seoul.safefoodlist.utils.navermap.NMapViewerResourceProvider;

import java.util.ArrayList;
import java.util.List;

public class NMapPOIdata {
	private final NMapViewerResourceProvider mResourceProvider;
	private final List<NMapPOIitem> mItems;

	public NMapPOIdata(int capacity, NMapViewerResourceProvider resourceProvider) {
		mResourceProvider = resourceProvider;
		mItems = new ArrayList<NMapPOIitem>(capacity);
	}

	public void beginPOIdata(int count) {
		mItems.clear();
	}

	/**
	 * The id argument is dropped here, unlike the SDK, which keeps it as the item's id.
	 */
	public NMapPOIitem addPOIitem(double longitude, double latitude, String title, int markerId, int id) {
		NMapPOIitem item = new NMapPOIitem(new NGeoPoint(longitude, latitude), title,
				mResourceProvider.getMarker(markerId, false), mResourceProvider.getMarker(markerId, true));
		mItems.add(item);
		return item;
	}

	public void endPOIdata() {
	}

	public NMapPOIitem getPOIitem(int index) {
		return mItems.get(index);
	}
}
