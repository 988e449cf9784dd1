/*
 * Shows one certified shop's details, passed in as Intent string extras, either as text or as a
 * pin on a Naver map. onCreate reads the extras, builds the map and its my-location overlay,
 * starts an address-to-coordinate lookup and fills the text views. mHandler then takes the
 * lookup's JSON and either centres the map on a pin or switches to the text layout. The
 * existsCoord flag, set only in mHandler, decides whether the location button just starts tracking
 * or toggles between map and text, and whether each location update redraws a path from the shop
 * to the user. stopMyLocation undoes startMyLocation and also runs from onDestroy.
 */
package com.selrelix.seoul.safefoodlist;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nhn.android.maps.NMapActivity;
import com.nhn.android.maps.NMapCompassManager;
import com.nhn.android.maps.NMapController;
import com.nhn.android.maps.NMapLocationManager;
import com.nhn.android.maps.NMapView;
import com.nhn.android.maps.maplib.NGeoPoint;
import com.nhn.android.maps.overlay.NMapPOIdata;
import com.nhn.android.maps.overlay.NMapPOIitem;
import com.nhn.android.maps.overlay.NMapPathData;
import com.nhn.android.mapviewer.overlay.NMapMyLocationOverlay;
import com.nhn.android.mapviewer.overlay.NMapOverlayManager;
import com.nhn.android.mapviewer.overlay.NMapPOIdataOverlay;
import com.nhn.android.mapviewer.overlay.NMapPathDataOverlay;
import com.selrelix.seoul.safefoodlist.communication.RequestData;
import com.selrelix.seoul.safefoodlist.utils.AdamApi;
import com.selrelix.seoul.safefoodlist.utils.navermap.NMapViewerResourceProvider;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeFoodListDetailActivity extends NMapActivity implements View.OnClickListener{
	AdamApi mAdamApi;
	private final String TAG = SafeFoodListDetailActivity.class.getSimpleName();
	/**
	 * Raw extras copied in setValue; any of them is null when the sender left its key out.
	 */
	String CTF_CODE ,CTF_TYPE ,CTF_TYPE_NAME, CTF_GU,CTF_NAME,CTF_X,CTF_Y,CTF_ADDR,CTF_TEL;
	TextView tvCTF_CODE, tvCTF_TYPE_NAME, tvCTF_GU, tvCTF_NAME, tvCTF_ADDR, tvCTF_TEL;
	Button myLocation;
	LinearLayout detailLayout, mapLayout;
	/**
	 * Drives the map/text toggle, which is used only while existsCoord is false; the button label
	 * follows this flag.
	 */
	boolean isMyLocation = false;
	ImageView goList;
	ImageView callPhone;
	/**
	 * True only after mHandler placed the shop pin; it changes what the location button does and
	 * whether paths are drawn.
	 */
	boolean existsCoord = false;
	
	/**
	 * Shop position from the lookup JSON; xPos fills the first NGeoPoint slot, the same slot whose
	 * longitude onLocationChanged copies into myXpos.
	 */
	double xPos = 0, yPos = 0;
	double myXpos = 0, myYpos = 0;
	
	NMapView mMapView;
	NMapController mMapController;
	NMapViewerResourceProvider mMapViewerResourceProvider;
	NMapOverlayManager mOverlayManager;

	NMapMyLocationOverlay mMyLocationOverlay;
	NMapLocationManager mMapLocationManager;
	NMapCompassManager mMapCompassManager;
	NMapPOIitem mFloatingPOIitem;
	NMapPOIdataOverlay mFloatingPOIdataOverlay;
	/**
	 * Last path overlay drawn, kept so the next location update can remove it before adding its
	 * replacement.
	 */
	NMapPathDataOverlay mPathDataOverlay;
	
	
    /**
     * Maps the numeric district code carried in CTF_GU to the name shown in tvCTF_GU.
     */
    enum NewAddr{
    	
        CODE_1(1, "강남구"),
        CODE_2(2, "강동구"),
        CODE_3(3, "강북구"),
        CODE_4(4, "강서구"),
        CODE_5(5, "관악구"),
        CODE_6(6, "광진구"),
        CODE_7(7, "구로구"),
        CODE_8(8, "금천구"),
        CODE_9(9, "노원구"),
        CODE_10(10, "도봉구"),
        CODE_11(11, "동대문구"),
        CODE_12(12, "동작구"),
        CODE_13(13, "마포구"),
        CODE_14(14, "서대문구"),
        CODE_15(15, "서초구"),
        CODE_16(16, "성북구"),
        CODE_17(17, "양천구"),
        CODE_18(18, "은평구"),
        CODE_19(19, "종로구"),
        CODE_20(20, "중랑구"),
        CODE_21(21, "남산공원"),
        CODE_22(22, "북한산공원"),
        CODE_23(23, "서울대공원"),
        CODE_24(24, "중구"),
        CODE_25(25, "중랑구");
        
        int code;
        String name;
        
		private NewAddr(int _code, String _name){
        	this.code = _code;
        	this.name = _name;
        }
		public int getCode() {
			return this.code;
		}
		public String getName() {
			return this.name;
		}
		/**
		 * Looks the code up in enumHashMap rather than scanning values(); for example 13 gives
		 * "마포구" and 0 gives "unKnown".
		 */
		public static String getName(int _code) {
	        return enumHashMap.containsKey(_code) ? enumHashMap.get(_code) : "unKnown";
	    }
	}
	static HashMap<Integer, String> enumHashMap = null;
	static {
	    // Filled once when the class loads; a later constant reusing a code would overwrite the
	    // earlier name.
	    if(enumHashMap == null) enumHashMap = new HashMap<Integer, String>();
	      for(NewAddr newAddr : NewAddr.values()) {
	    	  enumHashMap.put(newAddr.getCode(), newAddr.getName());
	      }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.food_list_detail);
		// Must run before the lookup and the text setup, since both read the extras it stores.
		setValue();
		// mHandler relies on mMapController, mOverlayManager and the resource provider created
		// here.
		initMapView();
		initAdamAPI();
		requestCoord(CTF_ADDR);
		
		tvCTF_CODE 		= (TextView) findViewById(R.id.CTF_CODE);
	    tvCTF_TYPE_NAME = (TextView) findViewById(R.id.CTF_TYPE_NAME);
	    tvCTF_GU 		= (TextView) findViewById(R.id.CTF_GU);
	    tvCTF_NAME 		= (TextView) findViewById(R.id.CTF_NAME);
	    tvCTF_NAME.setSelected(true);
	    tvCTF_ADDR 		= (TextView) findViewById(R.id.CTF_ADDR);
	    tvCTF_TEL 		= (TextView) findViewById(R.id.CTF_TEL);
	    myLocation 		= (Button) findViewById(R.id.onClickLocation);
	    myLocation.setOnClickListener(this);
	    detailLayout 	= (LinearLayout) findViewById(R.id.detail_layout);
	    mapLayout 		= (LinearLayout) findViewById(R.id.map_layout);
	    // The map layout is shown first; mHandler switches to the text layout if the lookup finds
	    // nothing.
	    detailLayout.setVisibility(View.GONE);
	    mapLayout.setVisibility(View.VISIBLE);
	    goList 			= (ImageView) findViewById(R.id.back_list);
	    goList.setOnClickListener(this);
	    callPhone 		= (ImageView) findViewById(R.id.callphone);
	    callPhone.setOnClickListener(this);
	    
	    
	    tvCTF_CODE.setText(CTF_NAME+"("+CTF_CODE+")");
	    tvCTF_TYPE_NAME.setText(CTF_TYPE_NAME);
	    // CTF_GU must hold a decimal integer, otherwise parseInt throws and onCreate stops here;
	    // unknown codes display "unKnown".
	    int gu = Integer.parseInt(CTF_GU);
	    tvCTF_GU.setText(NewAddr.getName(gu));
	    tvCTF_NAME.setText(CTF_NAME);
	    tvCTF_ADDR.setText(CTF_ADDR);
	    tvCTF_TEL.setText(CTF_TEL);
	    
	} 
	
	@Override
	protected void onDestroy() {
		// Tracking and the compass would keep running after the screen is gone.
		stopMyLocation();
		super.onDestroy();
	}
	
	private void initAdamAPI() { // launch and init ADAM api(mAdamApi)
		mAdamApi = new AdamApi(getApplicationContext(), this);
		mAdamApi.initAdam();
	}
	
	/**
	 * The my-location overlay is created here but is added to the map only by startMyLocation.
	 */
	private void initMapView() {
		mMapView = (NMapView) findViewById(R.id.mapView);
		mMapView.setApiKey("YOUR_NAVER_MAP_API_KEY");
		mMapView.setClickable(true);
		mMapView.setEnabled(true);
		mMapView.setFocusable(true);
		mMapView.setFocusableInTouchMode(true);
		mMapView.requestFocus();
		mMapView.setBuiltInZoomControls(true, null);
		mMapViewerResourceProvider = new NMapViewerResourceProvider(this);
		mOverlayManager = new NMapOverlayManager(this, mMapView, mMapViewerResourceProvider);
		mMapController = mMapView.getMapController();
		mMapLocationManager = new NMapLocationManager(this);
		mMapLocationManager.setOnLocationChangeListener(onMyLocationChangeListener); // setting to use My Location
		mMapCompassManager = new NMapCompassManager(this);
		mMyLocationOverlay = mOverlayManager.createMyLocationOverlay( mMapLocationManager , mMapCompassManager);
	}
	
	/**
	 * getStringExtra returns null for a missing key, so no field here is guaranteed non-null.
	 */
	private void setValue() {
		   CTF_CODE 		 = getIntent().getStringExtra("CTF_CODE");
		   CTF_TYPE  		 = getIntent().getStringExtra("CTF_TYPE");
		   CTF_TYPE_NAME  	 = getIntent().getStringExtra("CTF_TYPE_NAME");
		   CTF_GU  			 = getIntent().getStringExtra("CTF_GU");
		   CTF_NAME  		 = getIntent().getStringExtra("CTF_NAME");
		   CTF_X  			 = getIntent().getStringExtra("CTF_X");
		   CTF_Y  			 = getIntent().getStringExtra("CTF_Y");
		   CTF_ADDR  		 = getIntent().getStringExtra("CTF_ADDR");
		   CTF_TEL  		 = getIntent().getStringExtra("CTF_TEL");
	}
	
	private void requestCoord(String address) {
		RequestData request = new RequestData(this);
		// Only starts the lookup; this method uses no result from the call.
		request.getAddrToCoord(address);
	}
	
	/**
	 * Created on the thread that builds the activity, so handleMessage runs there and may touch
	 * views directly.
	 */
	public Handler mHandler = new Handler() { // message loop
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj must be a String holding JSON with totalCount and, when positive, xPoint and
            // yPoint; a JSONException is only printed, leaving the layouts as they were.
            String json = (String)msg.obj;
            try {
				JSONObject jobj = new JSONObject(json);
				int totalCount = jobj.getInt("totalCount");
				// For example totalCount 1 centres the map at zoom 11 and pins the shop;
				// totalCount 0 shows the text layout and a toast.
				if(totalCount>0){
				    detailLayout.setVisibility(View.GONE);
				    mapLayout.setVisibility(View.VISIBLE); 
					xPos = jobj.getDouble("xPoint");
					yPos = jobj.getDouble("yPoint");
					// 위도, 경도에 해당하는 위치로 지도 중심 이동
					mMapController.setMapCenter(new NGeoPoint(xPos, yPos), 11);  
					
					// 지도에 마커 표시
					int markerId = NMapViewerResourceProvider.MARKER_PIN;
					// A POI set sized for exactly one item, the shop.
					NMapPOIdata poiData = new NMapPOIdata(1, mMapViewerResourceProvider);
					poiData.beginPOIdata(1);
					poiData.addPOIitem(xPos, yPos, CTF_NAME, markerId, 0);
					poiData.endPOIdata();
					NMapPOIdataOverlay poiDataOverlay = mOverlayManager.createPOIdataOverlay(poiData, null);
					poiDataOverlay.setOnStateChangeListener(onPOIdataStateChangeListener);
					// Set before selecting the pin so the location button and later location
					// updates already see the map state.
					existsCoord = true;
					// Index 0 is the only item, so this focuses the shop pin.
					poiDataOverlay.selectPOIitem(0, true);
				} else {
					// Without coordinates the location button falls back to its map/text toggle.
					existsCoord = false;
					detailLayout.setVisibility(View.VISIBLE);
				    mapLayout.setVisibility(View.GONE);
					Toast.makeText(getApplicationContext(), "지도를 표시할 수 없습니다.", Toast.LENGTH_SHORT).show();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
        }
	};
	
	private final NMapPOIdataOverlay.OnStateChangeListener onPOIdataStateChangeListener = new NMapPOIdataOverlay.OnStateChangeListener() {

		@Override
		public void onCalloutClick(NMapPOIdataOverlay poiDataOverlay, NMapPOIitem item) {
			// String concatenation prints a null extra as "null" in the dialog.
			String certify_number 			= "인증업체코드 : " + CTF_CODE;
			String certify_field  			= "인증분야 : " + CTF_TYPE_NAME;
			String certify_address			= "주소 : " + CTF_ADDR;
			String certify_phon				= "전화 : " + CTF_TEL;
			new AlertDialog.Builder(SafeFoodListDetailActivity.this)
			.setIcon(R.drawable.location_map)
			.setTitle(CTF_NAME)
			.setMessage(certify_number + "\n"+ certify_field + "\n" 
						+ certify_address + "\n"+ certify_phon)
			.setPositiveButton("닫기", 
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}})
		   .show();
						

		}

		@Override
		public void onFocusChanged(NMapPOIdataOverlay poiDataOverlay, NMapPOIitem item) {
			// item is null when focus leaves every pin.
			if (item != null) {
				Log.i(TAG, "onFocusChanged: " + item.toString());
			} else {
				Log.i(TAG, "onFocusChanged: ");
			}
		}
	};
	@Override
	public void onClick(View v) { // button Click Listener
		if (v == myLocation) { // myLocation button Click
            // With the shop pinned, each press only restarts location tracking and the layout
            // stays on the map.
            if(existsCoord){
            	Toast.makeText(getApplicationContext(), "잠시만 기다려주세요.", Toast.LENGTH_SHORT).show();
            	startMyLocation();
            } else {
            // Without a pin, presses alternate: the first shows the map and starts tracking, the
            // next stops tracking and returns to the text view.
            if(!isMyLocation){ // if isMyLocation = false Then onClick event will set 내위치 button to 지도닫기 and move My Location area activity
            	isMyLocation = true;
            	detailLayout.setVisibility(View.GONE);
            	mapLayout.setVisibility(View.VISIBLE);
            	myLocation.setText("지도닫기");
            	startMyLocation();
            } else { // if isMyLocation = true Then onClick event will set 지도닫기 button to 내위치 찾기 and detail info activity
            	isMyLocation = false;
            	stopMyLocation();
                myLocation.setText("내위치 찾기");
                detailLayout.setVisibility(View.VISIBLE);
            	mapLayout.setVisibility(View.GONE);
            }
          }
		}
		// Closing the activity returns to whatever screen launched it.
		if(v == goList){
			finish();
		}
		if(v == callPhone){
            new AlertDialog.Builder(this)
            .setTitle("전화연결").setMessage(CTF_TEL+" 로 전화 연결하시겠습니까?")
            .setPositiveButton("연결", 
    				new DialogInterface.OnClickListener() {
    					@Override
    					public void onClick(DialogInterface dialog,
    							int which) {
    						dialog.dismiss();
			                // ACTION_CALL dials at once instead of opening the dialer, so the
			                // dialog above is the only confirmation before the call.
			                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+CTF_TEL));
			                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			                startActivity(intent);
    					}})
    		.setNegativeButton("취소", 
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
		                	dialog.dismiss();
						}})
    		.show();
        }
	}

	/**
	 * Successive calls cycle: location off turns tracking on; tracking without rotation adds the
	 * compass heading and auto-rotate; tracking with rotation stops everything.
	 */
	private void startMyLocation() { // my Location setting

		if (mMyLocationOverlay != null) {
			// Adds the overlay only once, since this method can run on every button press.
			if (!mOverlayManager.hasOverlay(mMyLocationOverlay)) {
				mOverlayManager.addOverlay(mMyLocationOverlay);
			}
			if (mMapLocationManager.isMyLocationEnabled()) {

				if (!mMapView.isAutoRotateEnabled()) {
					mMyLocationOverlay.setCompassHeadingVisible(true);
					mMapCompassManager.enableCompass();
					mMapView.setAutoRotateEnabled(true, false);
				} else {
					// A further press while rotation is on acts as an off switch.
					stopMyLocation();
				}
				mMapView.postInvalidate();
			} else {
				// A false result means no location source could be enabled, so the system location
				// settings screen is opened.
				boolean isMyLocationEnabled = mMapLocationManager .enableMyLocation(false);
				if (!isMyLocationEnabled) {
					Toast.makeText(
							this,
							"Please enable a My Location source in system settings",
							Toast.LENGTH_LONG).show();
					Intent goToSettings = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivity(goToSettings);
				}
			}
		}
	}
	
	// draws a path between the shop and the current location
	private void drawPathDataOverlay(double pointX, double pointY, double myPointX, double myPointY) {
		NMapPathData pathData = new NMapPathData(9);
		pathData.initPathData();
		// The shop is the first point and the current location the second.
		pathData.addPathPoint(pointX, pointY, 1);
		pathData.addPathPoint(myPointX, myPointY, 0);
		pathData.endPathData();
		
		// Each location update replaces the previous path with a new overlay.
		if (mPathDataOverlay != null) {
			mOverlayManager.removeOverlay(mPathDataOverlay);
		}
		// Stored even when null, so the next update skips removal.
		NMapPathDataOverlay pathDataOverlay = mOverlayManager.createPathDataOverlay(pathData);
		mPathDataOverlay = pathDataOverlay;
		if (pathDataOverlay != null) {
			pathDataOverlay.showAllPathData(0);
		}
	}
	
	private final NMapLocationManager.OnLocationChangeListener onMyLocationChangeListener = new NMapLocationManager.OnLocationChangeListener() {
		
		@Override
		public boolean onLocationChanged(NMapLocationManager locationManager,NGeoPoint myLocation) {
			// Besides following the user, each update saves latitude into myYpos and longitude
			// into myXpos.
			if (mMapController != null) {
				mMapController.animateTo(myLocation);
				myYpos = myLocation.latitude;
				myXpos = myLocation.longitude;
				
				// Draws a path only when the shop has coordinates to connect to.
				if(existsCoord){
					drawPathDataOverlay(xPos, yPos, myXpos, myYpos);
				}
			}
			return true;
		}
		
		@Override
		public void onLocationUpdateTimeout(NMapLocationManager locationManager) {
			Toast.makeText(SafeFoodListDetailActivity.this, "Your current location is temporarily unavailable.", Toast.LENGTH_LONG).show();
		}
		
		@Override
		public void onLocationUnavailableArea(NMapLocationManager locationManager,NGeoPoint myLocation) {
			Toast.makeText(SafeFoodListDetailActivity.this, "Your current location is unavailable area.", Toast.LENGTH_LONG).show();
			// Tracking is stopped so this area warning does not keep firing.
			stopMyLocation();
		}
	};

	/**
	 * Location is disabled whenever the overlay exists; the compass part runs only if auto-rotate
	 * is on, so a second call skips it.
	 */
	private void stopMyLocation() {
		if (mMyLocationOverlay != null) {
			mMapLocationManager.disableMyLocation();
			if (mMapView.isAutoRotateEnabled()) {
				mMyLocationOverlay.setCompassHeadingVisible(false);
				mMapCompassManager.disableCompass();
				mMapView.setAutoRotateEnabled(false, false);
			}
		}
	}
}
