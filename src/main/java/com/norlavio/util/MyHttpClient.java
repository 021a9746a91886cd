package com.norlavio.util;

import android.content.Context;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;

/**
 * An HTTP client that gives up on a server that does not connect in 15 s or stays silent for
 * 30 s.
 */
public class MyHttpClient extends DefaultHttpClient {

	public MyHttpClient(Context context) {
		HttpConnectionParams.setConnectionTimeout(getParams(), 15000);
		HttpConnectionParams.setSoTimeout(getParams(), 30000);
	}
}
