/*
 * Stand-in for the Naver map SDK's map view, which can't be had here. There is no map server and
 * no tiles: it keeps its key, centre, level and auto-rotate flag, and draws the focused marker's
 * image in its middle so that a person sees the marker.
 */
package com.nhn.android.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.nhn.android.maps.maplib.NGeoPoint;

public class NMapView extends View {
	private final NMapController mController = new NMapController(this);
	private String mApiKey;
	private NGeoPoint mCenter;
	private int mLevel;
	private boolean mAutoRotate;
	private Drawable mMarker;

	public NMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setApiKey(String apiKey) {
		mApiKey = apiKey;
	}

	/**
	 * Adds no zoom buttons in this stub, unlike the SDK view, which shows its built-in zoom
	 * controls.
	 */
	public void setBuiltInZoomControls(boolean enabled, Object zoomControlsListener) {
	}

	public NMapController getMapController() {
		return mController;
	}

	public boolean isAutoRotateEnabled() {
		return mAutoRotate;
	}

	public void setAutoRotateEnabled(boolean enabled, boolean animate) {
		mAutoRotate = enabled;
	}

	public NGeoPoint getMapCenter() {
		return mCenter;
	}

	void setMapCenter(NGeoPoint center, int level) {
		mCenter = center;
		mLevel = level;
		invalidate();
	}

	int getMapLevel() {
		return mLevel;
	}

	/** Called by the POI overlay with the image of the marker it focuses. */
	public void setFocusedMarker(Drawable marker) {
		mMarker = marker;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mMarker != null) {
			int w = mMarker.getIntrinsicWidth(), h = mMarker.getIntrinsicHeight();
			int left = (getWidth() - w) / 2, top = getHeight() / 2 - h;
			mMarker.setBounds(left, top, left + w, top + h);
			mMarker.draw(canvas);
		}
	}
}
