package com.selrelix.seoul.safefoodlist.utils.navermap;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.selrelix.seoul.safefoodlist.R;

/**
 * Gives the map's marker images. MARKER_PIN is the shop's pin that the detail screen adds.
 */
public class NMapViewerResourceProvider {
	public static final int MARKER_PIN = 258;
	private Context mContext;

	public NMapViewerResourceProvider(Context context) {
		mContext = context;
	}

	/**
	 * Returns null for a marker id it has no image for.
	 */
	public Drawable getMarker(int markerId, boolean focused) {
		if (markerId != MARKER_PIN) {
			return null;
		}
		return mContext.getResources().getDrawable(focused ? R.drawable.ic_pin_02 : R.drawable.ic_pin_01);
	}
}
