// Stand-in for the legacy Facebook Android SDK (com.facebook.android), a sign-in service.
package com.facebook.android;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

	/**
	 * Parses a Graph API answer. An answer holding "error" raises a FacebookError with its
	 * message.
	 */
	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		JSONObject json = new JSONObject(response);
		if (json.has("error")) {
			JSONObject error = json.getJSONObject("error");
			throw new FacebookError(error.optString("message"));
		}
		return json;
	}
}
