package com.selrelix.seoul.safefoodlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nhn.android.maps.maplib.NGeoPoint;
import com.nhn.android.maps.overlay.NMapPOIitem;
import com.nhn.android.mapviewer.overlay.NMapMyLocationOverlay;
import com.nhn.android.mapviewer.overlay.NMapPOIdataOverlay;
import com.nhn.android.mapviewer.overlay.NMapPathDataOverlay;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SafeFoodListDetailActivityTest {
	private static final String[] MAPPED = {"2", "1", "원산지표시 우수음식점", "13", "마포 두부마을",
			"126.9087", "37.5571", "서울특별시 마포구 성미산로 44", "02-333-1002"};
	private static final String[] UNMAPPED = {"8", "1", "원산지표시 우수음식점", "99", "마포 돼지갈비",
			"", "", "서울특별시 마포구 새창고개길 9", "02-333-1008"};
	private static final String[] EXTRAS = {"CTF_CODE", "CTF_TYPE", "CTF_TYPE_NAME", "CTF_GU", "CTF_NAME",
			"CTF_X", "CTF_Y", "CTF_ADDR", "CTF_TEL"};

	private ActivityController<SafeFoodListDetailActivity> controller;
	private SafeFoodListDetailActivity detail;
	private ShadowLocationManager location;

	@Before
	public void setUp() throws Exception {
		OpenApi.start("stubs/openapi/shops.tsv");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
		location = shadowOf((LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE));
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
	}

	@After
	public void tearDown() {
		OpenApi.stop();
	}

	/** Opens the screen as the list's row tap does and waits for the geocoder's answer. */
	private void open(String[] shop, String expectedToast) throws InterruptedException {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SafeFoodListDetailActivity.class);
		for (int i = 0; i < EXTRAS.length; i++) {
			intent.putExtra(EXTRAS[i], shop[i]);
		}
		controller = Robolectric.buildActivity(SafeFoodListDetailActivity.class, intent).setup();
		detail = controller.get();
		OpenApi.waitFor(() -> detail.mMapView.getMapCenter() != null
				|| expectedToast.equals(ShadowToast.getTextOfLatestToast()));
	}

	private String text(int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	private <T> int count(Class<T> type) {
		int n = 0;
		for (Object overlay : detail.mOverlayManager.getOverlays()) {
			n += type.isInstance(overlay) ? 1 : 0;
		}
		return n;
	}

	private static void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void fix(double longitude, double latitude) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLongitude(longitude);
		fix.setLatitude(latitude);
		fix.setTime(System.currentTimeMillis());
		location.simulateLocation(fix);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void geocodedShopIsMarkedOnTheMap() throws Exception {
		open(MAPPED, "");
		assertEquals("마포 두부마을(2)", text(R.id.CTF_CODE));
		assertEquals("원산지표시 우수음식점", text(R.id.CTF_TYPE_NAME));
		assertEquals("마포구", text(R.id.CTF_GU));
		assertEquals("마포 두부마을", text(R.id.CTF_NAME));
		assertEquals("서울특별시 마포구 성미산로 44", text(R.id.CTF_ADDR));
		assertEquals("02-333-1002", text(R.id.CTF_TEL));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.map_layout).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.detail_layout).getVisibility());
		assertEquals(126.9087, detail.mMapView.getMapCenter().longitude, 1e-9);
		assertEquals(37.5571, detail.mMapView.getMapCenter().latitude, 1e-9);
		NMapPOIdataOverlay markers = (NMapPOIdataOverlay) detail.mOverlayManager.getOverlays().get(0);
		assertEquals("마포 두부마을", markers.getFocusedPOIitem().getTitle());

		detail.findViewById(R.id.back_list).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void shopWithoutCoordinatesShowsDetailsAndUnknownDistrict() throws Exception {
		open(UNMAPPED, "지도를 표시할 수 없습니다.");
		assertEquals("지도를 표시할 수 없습니다.", ShadowToast.getTextOfLatestToast());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_layout).getVisibility());
		assertEquals(View.GONE, detail.findViewById(R.id.map_layout).getVisibility());
		assertEquals("unKnown", text(R.id.CTF_GU));
	}

	@Test
	public void calloutTapShowsTheShopDialog() throws Exception {
		open(MAPPED, "");
		detail.mMapView.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("마포 두부마을", shadowOf(dialog).getTitle().toString());
		assertEquals("인증업체코드 : 2\n인증분야 : 원산지표시 우수음식점\n주소 : 서울특별시 마포구 성미산로 44\n전화 : 02-333-1002",
				shadowOf(dialog).getMessage().toString());
		press(dialog, DialogInterface.BUTTON_POSITIVE);
		assertFalse(dialog.isShowing());
	}

	@Test
	public void myLocationTracksAndDrawsPathFromTheShop() throws Exception {
		open(MAPPED, "");
		Button myLocation = (Button) detail.findViewById(R.id.onClickLocation);
		myLocation.performClick();
		assertEquals("잠시만 기다려주세요.", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.mMapLocationManager.isMyLocationEnabled());

		fix(126.95, 37.55);
		assertEquals(126.95, detail.mMapView.getMapCenter().longitude, 1e-9);
		List<Object> overlays = detail.mOverlayManager.getOverlays();
		List<NGeoPoint> path = ((NMapPathDataOverlay) overlays.get(overlays.size() - 1)).getPathData().getPoints();
		assertEquals(126.9087, path.get(0).longitude, 1e-9);
		assertEquals(37.55, path.get(1).latitude, 1e-9);

		myLocation.performClick();
		assertTrue(detail.mMapView.isAutoRotateEnabled());
		myLocation.performClick();
		assertFalse(detail.mMapLocationManager.isMyLocationEnabled());
		assertFalse(detail.mMapView.isAutoRotateEnabled());
		assertEquals(1, count(NMapMyLocationOverlay.class));

		myLocation.performClick();
		fix(-0.12, 51.5);
		assertEquals("Your current location is unavailable area.", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.mMapLocationManager.isMyLocationEnabled());
		assertEquals(1, count(NMapPathDataOverlay.class));
	}

	@Test
	public void leavingWhileTrackingStopsLocationAndCompass() throws Exception {
		open(MAPPED, "");
		Button myLocation = (Button) detail.findViewById(R.id.onClickLocation);
		myLocation.performClick();
		myLocation.performClick();
		assertTrue(detail.mMapView.isAutoRotateEnabled());
		controller.destroy();
		assertFalse(detail.mMapLocationManager.isMyLocationEnabled());
		assertFalse(detail.mMapView.isAutoRotateEnabled());
	}

	@Test
	public void myLocationWithoutSourceOpensLocationSettings() throws Exception {
		location.setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		location.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		open(MAPPED, "");
		detail.findViewById(R.id.onClickLocation).performClick();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(detail).getNextStartedActivity().getAction());
	}

	@Test
	public void myLocationWithoutCoordinatesTogglesMap() throws Exception {
		open(UNMAPPED, "지도를 표시할 수 없습니다.");
		Button myLocation = (Button) detail.findViewById(R.id.onClickLocation);
		myLocation.performClick();
		assertEquals("지도닫기", myLocation.getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.map_layout).getVisibility());
		assertTrue(detail.mMapLocationManager.isMyLocationEnabled());

		myLocation.performClick();
		assertEquals("내위치 찾기", myLocation.getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_layout).getVisibility());
		assertFalse(detail.mMapLocationManager.isMyLocationEnabled());
	}

	@Test
	public void callButtonAsksThenCalls() throws Exception {
		open(MAPPED, "");
		detail.findViewById(R.id.callphone).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("02-333-1002 로 전화 연결하시겠습니까?", shadowOf(dialog).getMessage().toString());
		press(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertNull(shadowOf(detail).getNextStartedActivity());

		detail.findViewById(R.id.callphone).performClick();
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:02-333-1002", call.getDataString());
	}
}
