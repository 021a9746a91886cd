/*
 * Shows a local HTML map page in a WebView and lets its script ask for one saved place. onCreate
 * first reads the stored home and work coordinates into fields. It then reads the "place" extra,
 * which picks the pair the JavaScript bridge returns. Only after that does it load the page, so by
 * the time the page can call the bridge both the coordinates and the choice are set.
 */
package com.norlavio.incidents;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.norlavio.R;
import com.norlavio.SettingsHelper;

public class HomeWorkMap extends Activity
{
	private WebView webView;

	private String url = "file:///android_asset/HomeWorkSettingsMap.html";

	/**
	 * Selects the coordinates the bridge returns: 0 means home and any other value means work. It
	 * stays 0 when the launching intent has no "place" extra.
	 */
	int userPlace = 0;

	double userHomeLatitude = 0;
	double userHomeLongitude = 0;

	double userWorkLatitude = 0;
	double userWorkLongitude = 0;

	SettingsHelper sHelper;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.homeworknokiamap);
		sHelper = new SettingsHelper();
		// Runs before the extras are read. Each preference is "lat,lon", e.g. "53.35,-6.26" gives
		// 53.35 and -6.26; a place that is unset, or has no comma, stays at 0,0.
		setUserHomeWorkCoordinates();
		Bundle extras = getIntent().getExtras();
		
		if (extras != null)
		{

			userPlace = extras.getInt("place", userPlace);

		}

		webView = (WebView) findViewById(R.id.homeworkView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new MyWebChromeClient());
		// Page script reaches the inner class below as the global object userlocationmap. Its
		// methods read the fields at call time, so they reflect userPlace as set from the extras.
		webView.addJavascriptInterface(new NokiaMapsJavaScriptInterface(),
				"userlocationmap");
		webView.loadUrl(url);

	}

	public void setUserHomeWorkCoordinates()
	{
		// Prefixing an empty string makes the stored value a String before indexOf. Text before
		// the first comma is the latitude and everything after it is the longitude.
		String homeLatLonStr = "" + sHelper.getPreference(getApplicationContext(), "HOMEADDRESSLATLON");
		
		int currentComma = homeLatLonStr.indexOf(',');
		
		if (currentComma != -1)
		{
			userHomeLatitude = Double.parseDouble(homeLatLonStr.substring(0, currentComma));
			userHomeLongitude = Double.parseDouble(homeLatLonStr.substring(currentComma + 1, homeLatLonStr.length()));
		}
		
		
		String workLatLonStr = "" + sHelper.getPreference(getApplicationContext(), "WORKADDRESSLATLON");
		currentComma = workLatLonStr.indexOf(',');
		
		if (currentComma != -1)
		{
			userWorkLatitude = Double.parseDouble(workLatLonStr.substring(0, currentComma));
			userWorkLongitude = Double.parseDouble(workLatLonStr.substring(currentComma + 1, workLatLonStr.length()));
		}
	}

	final class NokiaMapsJavaScriptInterface
	{
		/**
		 * Both getters branch on userPlace the same way; for example, place 1 yields the work
		 * latitude and work longitude.
		 */
		@SuppressWarnings("unused")
		public double getLatitude() {
			return (userPlace == 0) ? getUserHomeLatitude()
					: getUserWorkLatitude();
		}

		@SuppressWarnings("unused")
		public double getLongitude() {
			return (userPlace == 0) ? getUserHomeLongitude()
					: getUserWorkLongitude();
		}
	}

	public double getUserWorkLatitude()
	{
		return userWorkLatitude;
	}

	public double getUserWorkLongitude()
	{
		return userWorkLongitude;
	}

	public double getUserHomeLatitude() 
	{
		return userHomeLatitude;
	}

	public double getUserHomeLongitude()
	{
		return userHomeLongitude;
	}
}
