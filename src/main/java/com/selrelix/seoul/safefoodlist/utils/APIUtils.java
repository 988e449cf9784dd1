/*
 * Static helpers for network access: a connectivity check that reports a status name, URL-encoding
 * of text, opening an HttpURLConnection from a URL string, and reading a response stream into one
 * string. getConnection and getJsonReadStream wrap each failure in a plain Exception, so callers
 * catch one type.
 */
package com.selrelix.seoul.safefoodlist.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

public class APIUtils {

	private static final String TAG = "APIUtils";
	/**
	 * networkCheck returns these constants' names as strings, so callers compare against name()
	 * rather than the enum value.
	 */
	public static enum NetworkStatus {NETWORK_WIFI, NETWORK_3G, NETWORK_NONE};

	
	/**
	 * Returns the enum constant's name, not the enum. Wi-Fi is checked first, so it wins when both
	 * are connected. A device without a mobile radio has no mobile network info.
	 */
	public static String networkCheck(Context _context) {

		ConnectivityManager commMgr = (ConnectivityManager) _context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = commMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo mobile = commMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

		if (wifi.isAvailable() && wifi.isConnected()) {

			return NetworkStatus.NETWORK_WIFI.name();

		} else if (mobile != null && mobile.isAvailable() && mobile.isConnected()) {

			return NetworkStatus.NETWORK_3G.name();

		} else {

			return NetworkStatus.NETWORK_NONE.name();

		}

	}

	/**
	 * Encodes text for a URL query in UTF-8, e.g. "a b&c" becomes "a+b%26c"; if the encoding is
	 * unsupported it logs and returns the empty string.
	 */
	public static String encodeUtf8(String _text) {

		String rtn = "";
		try {
			rtn = URLEncoder.encode(_text, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			Log.e(TAG, "fail . ", e);
		}

		return rtn;
	}

	public static HttpURLConnection getConnection(String _url)
			throws Exception {

		try {

			URL url = new URL(_url);
			// openConnection only creates the connection object; no request is sent until the
			// caller connects or reads from it.
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			return con;
		}

		catch (MalformedURLException e) {
			throw new Exception(e);
		}

		catch (IOException e) {
			throw new Exception(e);
		}

		catch (Exception e) {
			throw new Exception(e);
		}

	}

	public static String getJsonReadStream(InputStream in) throws Exception {

		// Lines are appended without their line breaks, so a multi-line body comes back as one
		// line.
		StringBuffer getJson = new StringBuffer();
		BufferedReader brd = null;

		try {

			brd = new BufferedReader(new InputStreamReader(in));

			String line = "";
			while ((line = brd.readLine()) != null) {
				getJson.append(line);
			}

		}

		catch (IOException e) {
			throw new Exception(e);
		} finally {

			// Closing the reader also closes the stream passed in, so the caller must not reuse
			// it.
			if (brd != null) {
				try {
					brd.close();
				} catch (IOException e) {

					throw new Exception(e);

				}
			}
		}

		return getJson.toString();
	}

}
