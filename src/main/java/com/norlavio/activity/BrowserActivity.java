/*
 * Loads the page named by the link extra into the layout's WebView, so a caller such as
 * AboutListActivity must put that extra in the intent.
 */
package com.norlavio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.norlavio.R;
import com.norlavio.util.Constants;

/**
 * Shows the page of the "link" extra.
 */
public class BrowserActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.webview);
		WebView webView = (WebView) findViewById(R.id.browserId);
		webView.loadUrl(getIntent().getStringExtra(Constants.LINK_STRING));
	}
}
