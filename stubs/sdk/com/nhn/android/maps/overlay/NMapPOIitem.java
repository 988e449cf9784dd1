/*
 * Stand-in for the Naver map SDK's marker item, which can't be had here.
 */
package com.nhn.android.maps.overlay;

import android.graphics.drawable.Drawable;

import com.nhn.android.maps.maplib.NGeoPoint;

public class NMapPOIitem {
	private final NGeoPoint mPoint;
	private final String mTitle;
	private final Drawable mMarker;
	private final Drawable mFocusedMarker;

	NMapPOIitem(NGeoPoint point, String title, Drawable marker, Drawable focusedMarker) {
		mPoint = point;
		mTitle = title;
		mMarker = marker;
		mFocusedMarker = focusedMarker;
	}

	public NGeoPoint getPoint() {
		return mPoint;
	}

	public String getTitle() {
		return mTitle;
	}

	public Drawable getMarker(boolean focused) {
		return focused ? mFocusedMarker : mMarker;
	}

	@Override
	public String toString() {
		return "NMapPOIitem: " + mTitle + " " + mPoint;
	}
}
