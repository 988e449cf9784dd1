/*
 * Stand-in for the Daum Adam ad SDK's banner view, which can't be had here. It is an empty view
 * that layouts inflate: it keeps what AdamApi sets, loads no ads and so calls no listener.
 */
package net.daum.adam.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import net.daum.adam.publisher.impl.AdError;

public class AdView extends View {

	public enum AnimationType {
		FLIP_HORIZONTAL
	}

	public interface OnAdClickedListener {
		void OnAdClicked();
	}

	public interface OnAdFailedListener {
		void OnAdFailed(AdError error, String message);
	}

	public interface OnAdLoadedListener {
		void OnAdLoaded();
	}

	public interface OnAdWillLoadListener {
		void OnAdWillLoad(String url);
	}

	public interface OnAdClosedListener {
		void OnAdClosed();
	}

	private OnAdClickedListener mClickedListener;
	private OnAdFailedListener mFailedListener;
	private OnAdLoadedListener mLoadedListener;
	private OnAdWillLoadListener mWillLoadListener;
	private OnAdClosedListener mClosedListener;
	private String mClientId;
	private int mRequestInterval;
	private AnimationType mAnimationType;

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnAdClickedListener(OnAdClickedListener listener) {
		mClickedListener = listener;
	}

	public void setOnAdFailedListener(OnAdFailedListener listener) {
		mFailedListener = listener;
	}

	public void setOnAdLoadedListener(OnAdLoadedListener listener) {
		mLoadedListener = listener;
	}

	public void setOnAdWillLoadListener(OnAdWillLoadListener listener) {
		mWillLoadListener = listener;
	}

	public void setOnAdClosedListener(OnAdClosedListener listener) {
		mClosedListener = listener;
	}

	public void setClientId(String clientId) {
		mClientId = clientId;
	}

	public void setRequestInterval(int seconds) {
		mRequestInterval = seconds;
	}

	public void setAnimationType(AnimationType type) {
		mAnimationType = type;
	}

	public void destroy() {
		mClickedListener = null;
		mFailedListener = null;
		mLoadedListener = null;
		mWillLoadListener = null;
		mClosedListener = null;
	}
}
