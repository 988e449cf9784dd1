/*
 * Builds request URLs for the Seoul open data food-certification service and for an
 * address-to-coordinate lookup, fetches each on a new background thread, and parses the JSON
 * reply. The two list queries fill alIndexList with IndexList rows and then start
 * SafeFoodListActivity, passing the total count and the rows as extras. The address lookup instead
 * sends a JSON string with the count and coordinates to the detail activity's handler. Each call
 * shows a cancelable progress dialog before its thread starts, and the thread dismisses it on
 * success or failure. The constructor used decides which activity field is set; the list searches
 * use mParent and the address lookup uses mParentDetail.
 */
package com.selrelix.seoul.safefoodlist.communication;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.selrelix.seoul.safefoodlist.SafeFoodActivity;
import com.selrelix.seoul.safefoodlist.SafeFoodListActivity;
import com.selrelix.seoul.safefoodlist.SafeFoodListDetailActivity;
import com.selrelix.seoul.safefoodlist.data.IndexList;
import com.selrelix.seoul.safefoodlist.utils.APIUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class RequestData {

	private final String TAG = "RequestData";
	/**
	 * Its names are used as the format segment of the URL path; only json is requested here.
	 */
	private enum ReqType {
		xml,xmlf,xls,json
	}
	/**
	 * Each name is used both as the URL path segment and as the top-level key the parser looks for
	 * in the reply.
	 */
	public enum ReqService {
		ListGoodFoodService,		//전체 목록 조회 
		SearchGoodFoodInfoService	//상세정보 찾기
	}
	private final String apiUrl = "http://openAPI.seoul.go.kr:8088";
	/**
	 * Before any URL is logged, this key is replaced with "***".
	 */
	private final String apiKey = "YOUR_SEOUL_OPENAPI_KEY";
	private final String daumApiKey = "YOUR_DAUM_API_KEY";
	/**
	 * Only one of these two fields is set, by whichever constructor was called, so the other stays
	 * null.
	 */
	private SafeFoodActivity mParent;
	private SafeFoodListDetailActivity mParentDetail;
	/**
	 * Shared by all three requests; showing a new dialog replaces this reference, and
	 * closeProgressDialog clears it.
	 */
	private ProgressDialog mProgressDialog;
	/**
	 * Holds the raw reply of the most recent request; each worker thread overwrites it.
	 */
	private String getJson = "";
	/**
	 * The names of these constants are the extra keys, so the receiving activity must read the
	 * extras with the same names.
	 */
	public enum IntentKey {
		findJob,
		totalCount,
		items
	}
	/**
	 * Each search starts a new list, so it sends only its own rows.
	 */
	private ArrayList<IndexList> alIndexList = new ArrayList<IndexList>();

	public RequestData(SafeFoodActivity activity) {
		mParent = activity;
	}

	public RequestData(SafeFoodListDetailActivity activity) {
		mParentDetail = activity;
	}

	/**
	 * ProgressDialog.show already displays the dialog. Being cancelable lets the user dismiss it,
	 * but the request thread keeps running.
	 */
	private void showProgressDialog(SafeFoodActivity parent,String title) {
		mProgressDialog = ProgressDialog.show(parent, title,
				"잠시만 기다려주세요.");
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}

	private void showProgressDialog(SafeFoodListDetailActivity parent,String title) {
		mProgressDialog = ProgressDialog.show(parent, title,
				"잠시만 기다려주세요.");
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
	}

	/**
	 * Setting the field to null after dismiss makes a second call do nothing, so both the success
	 * and failure paths can call it.
	 */
	private void closeProgressDialog() {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog = null;
		}
	}

	/**
	 * Returns at once; results arrive only when the list activity is started. For startCnt 1 and
	 * endCnt 20 the path ends in /json/ListGoodFoodService/1/20/.
	 */
	public void listSearch(final int startCnt, final int endCnt) {
		final StringBuffer makeUrl = new StringBuffer();
		makeUrl.append(apiUrl);
		makeUrl.append("/");
		makeUrl.append(apiKey);
		makeUrl.append("/");
		makeUrl.append(ReqType.json.name());
		makeUrl.append("/");
		makeUrl.append(APIUtils.encodeUtf8(ReqService.ListGoodFoodService.name()));
		makeUrl.append("/");
		makeUrl.append(startCnt);
		makeUrl.append("/");
		makeUrl.append(endCnt);
		makeUrl.append("/");

		showProgressDialog(mParent,"전체 목록 조회");	
		Log.d(TAG,"uriaa : " + makeUrl.toString().replace(apiKey, "***"));
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				// Gives the worker thread a Looper; it is quit at the end, so the thread ends after
				// the request.
				Looper.prepare();
				try {
					alIndexList = new ArrayList<IndexList>();
					InputStream in = APIUtils.getConnection(makeUrl.toString()).getInputStream();
					getJson = APIUtils.getJsonReadStream(in);

					JSONObject parentObj = new JSONObject(getJson);
					IndexList strctIndexList;
					int intListTotalCount = 0;
					// Only the top-level key that matches the service name is parsed. If it is
					// absent, the count stays 0 and an empty list is still sent on.
					Iterator<String> serviceKeys = parentObj.keys();
					JSONObject itemObj; // ListGoodFoodService 객체
					while (serviceKeys.hasNext()) { // json 최초 root 0
						String key = serviceKeys.next();
						if(key.equals(ReqService.ListGoodFoodService.name())){
							itemObj = parentObj.getJSONObject(key);
							// getInt and getJSONArray throw if the field is missing, which jumps
							// to the catch, so no activity is started.
							intListTotalCount = itemObj.getInt("list_total_count");
							JSONArray items = itemObj.getJSONArray("row");
							for (int i = 0; i < items.length(); i++) {
								JSONObject item = items.getJSONObject(i);
								strctIndexList = new IndexList();
								// getString throws on any missing field, so one incomplete row
								// drops the whole result instead of just that row.
								strctIndexList.CTF_CODE =item.getString("CTF_CODE");
								strctIndexList.CTF_TYPE =item.getString("CTF_TYPE");
								strctIndexList.CTF_TYPE_NAME =item.getString("CTF_TYPE_NAME");
								strctIndexList.CTF_GU =item.getString("CTF_GU");
								strctIndexList.CTF_NAME =item.getString("CTF_NAME");
								strctIndexList.CTF_X =item.getString("CTF_X");
								strctIndexList.CTF_Y =item.getString("CTF_Y");
								strctIndexList.CTF_ADDR =item.getString("CTF_ADDR");
								strctIndexList.CTF_TEL =item.getString("CTF_TEL");

								alIndexList.add(strctIndexList);
							}
						}
					}
					closeProgressDialog();
					Intent intent = new Intent(mParent, SafeFoodListActivity.class);
					intent.putExtra(IntentKey.findJob.name(), ReqService.ListGoodFoodService.name());
					intent.putExtra(IntentKey.totalCount.name(),intListTotalCount);
					// The list goes into the intent as a serializable extra under the items key.
					intent.putExtra(IntentKey.items.name(),alIndexList);
					mParent.startActivity(intent);	
				}catch (IOException e) {
					// Failures are only logged and the dialog is closed; the caller gets no
					// callback or error value.
					Log.d(TAG,"fail ..",e);
					closeProgressDialog();
				}catch (Exception e){
					Log.d(TAG,"fail ..",e);
					closeProgressDialog();
				}

				Looper.myLooper().quit();
			}
		});
		t.start();
	}
	
	/**
	 * Unlike listSearch, the path has no trailing slash. For 1, 10, type 2, gu 3 and name N it
	 * ends in /1/10/2/3/ followed by the encoded N.
	 */
	public void listSearchDetail(final int startCnt, final int endCnt, 
			final int ctfType, final int ctfGu, final String ctfName) {
		final StringBuffer makeUrl = new StringBuffer();
		makeUrl.append(apiUrl);
		makeUrl.append("/");
		makeUrl.append(apiKey);
		makeUrl.append("/");
		makeUrl.append(ReqType.json.name());
		makeUrl.append("/");
		makeUrl.append(APIUtils.encodeUtf8(ReqService.SearchGoodFoodInfoService.name()));
		makeUrl.append("/");
		makeUrl.append(startCnt);
		makeUrl.append("/");
		makeUrl.append(endCnt);
		makeUrl.append("/");
		makeUrl.append(ctfType);
		makeUrl.append("/");
		makeUrl.append(ctfGu);
		makeUrl.append("/");
		// Encoding keeps spaces and non-ASCII characters in the name from breaking the path
		// segment.
		makeUrl.append(APIUtils.encodeUtf8(ctfName));
		
		showProgressDialog(mParent,"상세목록 조회");	
		Log.d(TAG,"상세 주소 구하기 : " + makeUrl.toString().replace(apiKey, "***"));
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				try {
					alIndexList = new ArrayList<IndexList>();
					InputStream in = APIUtils.getConnection(makeUrl.toString()).getInputStream();
					getJson = APIUtils.getJsonReadStream(in);
					JSONObject parentObj = new JSONObject(getJson);
					IndexList strctIndexList;
					int intListTotalCount = 0;
					Iterator<String> serviceKeys = parentObj.keys();
					JSONObject itemObj; // SearchGoodFoodInfoService 객체
					while (serviceKeys.hasNext()) { // json 최초 root 0
						String key = serviceKeys.next();
						// Parsing matches listSearch, except that it looks for this service's key.
						if(key.equals(ReqService.SearchGoodFoodInfoService.name())){
							itemObj = parentObj.getJSONObject(key);
							intListTotalCount = itemObj.getInt("list_total_count");
							JSONArray items = itemObj.getJSONArray("row");
							for (int i = 0; i < items.length(); i++) {
								JSONObject item = items.getJSONObject(i);
								strctIndexList = new IndexList();
								strctIndexList.CTF_CODE =item.getString("CTF_CODE");
								strctIndexList.CTF_TYPE =item.getString("CTF_TYPE");
								strctIndexList.CTF_TYPE_NAME =item.getString("CTF_TYPE_NAME");
								strctIndexList.CTF_GU =item.getString("CTF_GU");
								strctIndexList.CTF_NAME =item.getString("CTF_NAME");
								strctIndexList.CTF_X =item.getString("CTF_X");
								strctIndexList.CTF_Y =item.getString("CTF_Y");
								strctIndexList.CTF_ADDR =item.getString("CTF_ADDR");
								strctIndexList.CTF_TEL =item.getString("CTF_TEL");

								alIndexList.add(strctIndexList);
							}
						}
					}
					closeProgressDialog();
					Intent intent = new Intent(mParent, SafeFoodListActivity.class);
					intent.putExtra(IntentKey.findJob.name(), ReqService.ListGoodFoodService.name());
					intent.putExtra(IntentKey.totalCount.name(),intListTotalCount);
					intent.putExtra(IntentKey.items.name(),alIndexList);
					mParent.startActivity(intent);	
				}catch (IOException e) {
					Log.d(TAG,"fail ..",e);
					closeProgressDialog();
				}catch (Exception e){
					Log.d(TAG,"fail ..",e);
					closeProgressDialog();
				}

				Looper.myLooper().quit();
			}
		});
		t.start();
	}

	/**
	 * Written by the geocoding thread. If a reply has no channel key, these fields keep the values
	 * from the previous call.
	 */
	private int coordTotalCount;
	private double xPoint;
	private double yPoint;
	/**
	 * For an address A, the request is addr2coord?apikey=<key>&q=<encoded A>&output=json; the
	 * result is reported through mParentDetail.mHandler, not returned.
	 */
	public void getAddrToCoord(String addr) {
		Log.d(TAG,"주소명 : " + addr );
		String setAddress = APIUtils.encodeUtf8(addr);
		final StringBuffer makeUrl = new StringBuffer();
		makeUrl.append("http://apis.daum.net/local/geo/addr2coord");
		makeUrl.append("?apikey=");
		makeUrl.append(daumApiKey);
		makeUrl.append("&q=");
		makeUrl.append(setAddress);
		makeUrl.append("&output=json");
		
		showProgressDialog(mParentDetail,"잠시만 기다려주세요.");	
		Log.d(TAG,"uri : " + makeUrl.toString().replace(daumApiKey, "***"));
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				try {
					InputStream in = APIUtils.getConnection(makeUrl.toString()).getInputStream();
					getJson = APIUtils.getJsonReadStream(in);
					Log.d(TAG,"좌표 조회 : " + getJson);
					JSONObject parentObj = new JSONObject(getJson);
					Iterator<String> serviceKeys = parentObj.keys();
					JSONObject itemObj; // channel 객체
					while (serviceKeys.hasNext()) { // json 최초 root 0
						String key = serviceKeys.next();
						if(key.equals("channel")){
							itemObj = parentObj.getJSONObject(key);
							// totalCount arrives as a string; if it isn't numeric, the
							// NumberFormatException is caught by the generic catch.
							int totalCount = Integer.parseInt(itemObj.getString("totalCount"));
							Log.d(TAG,"조회 건수 : " + totalCount);
							coordTotalCount =  totalCount;
							JSONArray items = itemObj.getJSONArray("item");
							// Each item overwrites the same two fields, so only the last item's
							// coordinates are kept. An empty array leaves the earlier values.
							for (int i = 0; i < items.length(); i++) {
								JSONObject item = items.getJSONObject(i);
								xPoint = Double.parseDouble(item.getString("point_x"));
								yPoint = Double.parseDouble(item.getString("point_y"));
								Log.d(TAG,"X 좌표 : " + xPoint);
								Log.d(TAG,"Y 좌표 : " + yPoint);
							}
						}
					}
					closeProgressDialog();
					// The handler receives this as a string in msg.obj with the keys totalCount,
					// xPoint and yPoint, and must parse it again.
					JSONObject jobj = new JSONObject();
					jobj.put("totalCount", coordTotalCount);
					jobj.put("xPoint",xPoint);
					jobj.put("yPoint",yPoint);
					// Message.obtain reuses a pooled Message; sendMessage queues it for the
					// handler's own thread.
					Message msg = Message.obtain();
					msg.obj = jobj.toString();
					mParentDetail.mHandler.sendMessage(msg);
				}catch (IOException e) {
					Log.d(TAG,"fail ..",e);
					closeProgressDialog();
				}catch (Exception e){
					Log.d(TAG,"fail ..",e);
					closeProgressDialog();
				}

				Looper.myLooper().quit();
			}
		});
		t.start();
	}
	
}
