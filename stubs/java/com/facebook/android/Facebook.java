// Stand-in for the legacy Facebook Android SDK (com.facebook.android), a sign-in service.
// It reaches no network: login completes at once with a local token, and a Graph request is
// answered here and written to the log (tag "Facebook").
package com.facebook.android;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class Facebook {

	private final String appId;
	private String accessToken;
	private static int lastPostId;

	public Facebook(String appId) {
		this.appId = appId;
	}

	/** Completes at once with a new local token, given in the bundle as "access_token". */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		accessToken = "local-" + appId + "-" + System.currentTimeMillis();
		Log.i("Facebook", "authorize " + appId);
		Bundle values = new Bundle();
		values.putString("access_token", accessToken);
		listener.onComplete(values);
	}

	/** Nothing to finish: authorize has already completed. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	/** Local tokens do not expire, so there is nothing to extend. */
	public boolean extendAccessTokenIfNeeded(Context context, ServiceListener listener) {
		return false;
	}

	public void setAccessToken(String token) {
		accessToken = token;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public boolean isSessionValid() {
		return accessToken != null;
	}

	public String logout(Context context) throws MalformedURLException, IOException {
		Log.i("Facebook", "logout");
		accessToken = null;
		return "true";
	}

	/**
	 * Answers a Graph request: "me" gives the user's id and first name, a POST to a feed the new
	 * post's id, anything else the path as id. Without a token it answers an error.
	 */
	public String request(String path, Bundle params, String method)
			throws FileNotFoundException, MalformedURLException, IOException {
		StringBuilder line = new StringBuilder(method + " " + path);
		for (String key : params.keySet()) {
			line.append(" ").append(key).append("=").append(params.get(key));
		}
		Log.i("Facebook", line.toString());
		try {
			JSONObject answer = new JSONObject();
			String name = path.startsWith("/") ? path.substring(1) : path;
			if (accessToken == null) {
				JSONObject error = new JSONObject();
				error.put("type", "OAuthException");
				error.put("message", "An active access token must be used");
				answer.put("error", error);
			} else if ("POST".equals(method) && name.endsWith("/feed")) {
				answer.put("id", "me_" + nextPostId());
			} else if (name.equals("me")) {
				answer.put("id", "me");
				answer.put("first_name", "Local");
			} else {
				answer.put("id", name);
			}
			return answer.toString();
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private static synchronized int nextPostId() {
		return ++lastPostId;
	}

	/** Told how a login ended. */
	public static interface DialogListener {
		public void onComplete(Bundle values);

		public void onFacebookError(FacebookError e);

		public void onError(DialogError e);

		public void onCancel();
	}

	/** Told how a token extension ended; the stand-in never extends one. */
	public static interface ServiceListener {
	}
}
