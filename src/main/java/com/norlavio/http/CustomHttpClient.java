package com.norlavio.http;

import android.content.Context;

import com.norlavio.util.MyHttpClient;

import org.apache.http.client.HttpClient;

/**
 * Hands out the HTTP client for backend calls; a new one each time, so a response left unread
 * holds no shared connection.
 */
public class CustomHttpClient {

	public static HttpClient getHttpClient(Context ctx) {
		return new MyHttpClient(ctx);
	}
}
