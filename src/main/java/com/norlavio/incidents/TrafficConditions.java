/*
 * Shows a local traffic incident overlay page in a WebView and feeds it the current position from
 * the shared Utility.locationBean through a JavaScript bridge. On creation it also opens the
 * incidents list for the same destination value. The page load starts before the extra is read,
 * but the list is launched only afterwards, so it receives the value from the intent.
 */
package com.norlavio.incidents;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norlavio.R;
import com.norlavio.drivemode.IncidentsList;
import com.norlavio.util.Utility;

public class TrafficConditions extends Activity
{
	private WebView webView;

	private String url = "file:///android_asset/TraficIncidentOverlay.html";

	/**
	 * Defaults to 0 when the intent has no DESTINATION extra, and is passed unchanged to the
	 * incidents list.
	 */
	int DESTINATION = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.trafficconditions);
		webView = (WebView) findViewById(R.id.incidentsView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new MyWebChromeClient());
		webView.addJavascriptInterface(new NokiaMapsJavaScriptInterface(),
				"nokiamaps");
		webView.loadUrl(url);
		
		Bundle extras = getIntent().getExtras();
		
		if (extras != null)
		{

			DESTINATION = extras.getInt("DESTINATION", DESTINATION);

		}
		
		popupIncidentsOnMyWay();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onBackPressed()
	{
		finish();
	}

	/**
	 * Confirms every script alert at once and returns true, so no dialog is shown and the page's
	 * script carries on.
	 */
	final class MyWebChromeClient extends WebChromeClient
	{
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			result.confirm();
			return true;
		}
	}

	final class NokiaMapsJavaScriptInterface 
	{
		@SuppressWarnings("unused")
		public double getLatitude()
		{
			// Reads the shared location on every call, so the page gets its value at that moment.
			return Utility.locationBean.getLatitude();
		}

		@SuppressWarnings("unused")
		public double getLongitude()
		{
			return Utility.locationBean.getLongitude();
		}
	}
	
	protected void popupIncidentsOnMyWay()
	{
		Intent incidentIntent = new Intent(getApplicationContext(),
				IncidentsList.class);
		// With this flag, the list is finished once the user leaves it rather than kept on the
		// back stack.
		incidentIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		incidentIntent.putExtra("DESTINATION", DESTINATION);
		startActivity(incidentIntent);

	}
	
	

}
