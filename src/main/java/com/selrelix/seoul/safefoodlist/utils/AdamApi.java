/*
 * Wraps the AdView that the activity layout holds under R.id.adview. The constructor looks the
 * view up, initAdam attaches listeners and sets the client id, refresh interval, animation and
 * visibility, and destroyAdam releases it. initAdam works on the view directly, so it needs the
 * layout to hold that view and must run before destroyAdam, after which getAdamView returns null.
 */
package com.selrelix.seoul.safefoodlist.utils;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;

import com.selrelix.seoul.safefoodlist.R;

import net.daum.adam.publisher.AdView;
import net.daum.adam.publisher.impl.AdError;

public class AdamApi {
	private static final String TAG = "AdamApi";
	private Context mContext = null;
	private Activity mActivity = null;
	private AdView adView = null;
	
	public AdamApi(Context context, Activity activity) {
		mContext = context;
		mActivity = activity;
		setAdView(); 
	}
	
	private void setAdView(){
		if(adView == null){
			// The lookup happens once in the constructor, so the activity's content view must
			// already be set, or findViewById returns null.
			adView = (AdView) mActivity.findViewById(R.id.adview);
		}
	
	}
	
	public AdView getAdamView(){
		return adView;
	}
	
	public void destroyAdam(){
		if(adView != null){
			// Clearing the reference after destroy makes a second destroyAdam call do nothing.
			adView.destroy();
			adView = null;
		}
	}
	

	public void initAdam(){
		
		// These listeners only log ad events; none of them change app state.
		getAdamView().setOnAdClickedListener(new AdView.OnAdClickedListener() {
            @Override
            public void OnAdClicked() {
                Log.i(TAG, "광고를 클릭했습니다.");
            }
        });

		
		getAdamView().setOnAdFailedListener(new AdView.OnAdFailedListener() {
            @Override
            public void OnAdFailed(AdError error, String message) {
                Log.w(TAG, message);
            }
        });

		
		getAdamView().setOnAdLoadedListener(new AdView.OnAdLoadedListener() {
            @Override
            public void OnAdLoaded() {
            	
                Log.i(TAG, "광고가 정상적으로 로딩되었습니다.");
            }
        });

		
		getAdamView().setOnAdWillLoadListener(new AdView.OnAdWillLoadListener() {
            @Override
            public void OnAdWillLoad(String url) {
                Log.i(TAG, "광고를 불러옵니다. : "+url);
            }
        });
		
		getAdamView().setOnAdClosedListener(new AdView.OnAdClosedListener() {
            @Override
            public void OnAdClosed() {
                Log.i(TAG, "광고를 닫았습니다.");
            }
        });

		
		getAdamView().setClientId("YOUR_ADAM_CLIENT_ID");

		getAdamView().setRequestInterval(12);
		
		getAdamView().setAnimationType(AdView.AnimationType.FLIP_HORIZONTAL);
		
		getAdamView().setVisibility(View.VISIBLE);

	}

}
