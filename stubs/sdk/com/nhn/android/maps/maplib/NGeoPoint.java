/*
 * Stand-in for the Naver map SDK's map point, which can't be had here.
 */
package com.nhn.android.maps.maplib;

public class NGeoPoint {
	public double longitude;
	public double latitude;

	public NGeoPoint(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	@Override
	public String toString() {
		return "(" + longitude + ", " + latitude + ")";
	}
}
