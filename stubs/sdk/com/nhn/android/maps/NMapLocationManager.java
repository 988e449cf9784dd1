/*
 * Stand-in for the Naver map SDK's location manager, which can't be had here. It hands on to
 * Android's LocationManager: fixes inside the map's service area (South Korea) go to
 * onLocationChanged, others to onLocationUnavailableArea, and no fix in time to
 * onLocationUpdateTimeout.
 */
package com.nhn.android.maps;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.nhn.android.maps.maplib.NGeoPoint;

public class NMapLocationManager {
	static final long UPDATE_TIMEOUT_MILLIS = 30000;

	public interface OnLocationChangeListener {
		boolean onLocationChanged(NMapLocationManager locationManager, NGeoPoint myLocation);

		void onLocationUpdateTimeout(NMapLocationManager locationManager);

		void onLocationUnavailableArea(NMapLocationManager locationManager, NGeoPoint myLocation);
	}

	private final LocationManager mLocationManager;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private OnLocationChangeListener mListener;
	private boolean mEnabled;

	private final Runnable mTimeout = new Runnable() {
		@Override
		public void run() {
			if (mListener != null) {
				mListener.onLocationUpdateTimeout(NMapLocationManager.this);
			}
		}
	};

	private final LocationListener mLocationListener = new LocationListener() {
		@Override
		public void onLocationChanged(Location location) {
			mHandler.removeCallbacks(mTimeout);
			NGeoPoint point = new NGeoPoint(location.getLongitude(), location.getLatitude());
			if (mListener == null) {
				return;
			}
			if (inServiceArea(point)) {
				mListener.onLocationChanged(NMapLocationManager.this, point);
			} else {
				mListener.onLocationUnavailableArea(NMapLocationManager.this, point);
			}
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	public NMapLocationManager(Context context) {
		mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void setOnLocationChangeListener(OnLocationChangeListener listener) {
		mListener = listener;
	}

	/** Returns false when neither the GPS nor the network provider is on. The app passes false. */
	public boolean enableMyLocation(boolean flag) {
		boolean started = false;
		for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
			if (mLocationManager.isProviderEnabled(provider)) {
				mLocationManager.requestLocationUpdates(provider, 0, 0, mLocationListener, Looper.getMainLooper());
				started = true;
			}
		}
		if (started) {
			mEnabled = true;
			mHandler.postDelayed(mTimeout, UPDATE_TIMEOUT_MILLIS);
		}
		return started;
	}

	public boolean isMyLocationEnabled() {
		return mEnabled;
	}

	public void disableMyLocation() {
		mLocationManager.removeUpdates(mLocationListener);
		mHandler.removeCallbacks(mTimeout);
		mEnabled = false;
	}

	private static boolean inServiceArea(NGeoPoint point) {
		return point.latitude >= 33 && point.latitude <= 39
				&& point.longitude >= 124 && point.longitude <= 132;
	}
}
