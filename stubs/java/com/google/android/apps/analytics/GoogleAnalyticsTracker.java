// Stand-in for the Google Analytics v1 Android SDK (com.google.android.apps.analytics), which no
// registry serves. It sends nothing: each page view is written to the log (tag "GoogleAnalytics").
package com.google.android.apps.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalyticsTracker {

	private static final GoogleAnalyticsTracker INSTANCE = new GoogleAnalyticsTracker();
	private String accountId;

	public static GoogleAnalyticsTracker getInstance() {
		return INSTANCE;
	}

	public void startNewSession(String accountId, Context context) {
		this.accountId = accountId;
	}

	public void trackPageView(String page) {
		Log.i("GoogleAnalytics", accountId + " " + page);
	}

	/** Page views are logged as they come, so nothing is left to send. */
	public boolean dispatch() {
		return true;
	}
}
