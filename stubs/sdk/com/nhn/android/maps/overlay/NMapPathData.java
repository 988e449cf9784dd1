/*
 * Stand-in for the Naver map SDK's path, which can't be had here: a list of points.
 */
package com.nhn.android.maps.overlay;

import com.nhn.android.maps.maplib.NGeoPoint;

import java.util.ArrayList;
import java.util.List;

public class NMapPathData {
	private final List<NGeoPoint> mPoints;

	public NMapPathData(int capacity) {
		mPoints = new ArrayList<NGeoPoint>(capacity);
	}

	public void initPathData() {
		mPoints.clear();
	}

	/**
	 * Ignores lineType, which sets the line style in the SDK.
	 */
	public void addPathPoint(double longitude, double latitude, int lineType) {
		mPoints.add(new NGeoPoint(longitude, latitude));
	}

	public void endPathData() {
	}

	public List<NGeoPoint> getPoints() {
		return mPoints;
	}
}
