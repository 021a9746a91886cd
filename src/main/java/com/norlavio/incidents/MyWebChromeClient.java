package com.norlavio.incidents;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Confirms the map pages' JavaScript alerts at once, without a dialog, so their scripts carry on.
 */
class MyWebChromeClient extends WebChromeClient {

	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		result.confirm();
		return true;
	}
}
