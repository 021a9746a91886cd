/*
 * Wraps one private SharedPreferences file behind typed getters and setter overloads, and each
 * call opens the file anew through getPreferences. A key must be read with the type it was written
 * with: reading a key stored by the String overload through getIntPreference makes
 * SharedPreferences throw ClassCastException.
 */
package com.norlavio;

import android.content.Context;
import android.content.SharedPreferences;

import com.norlavio.util.Constants;

/**
 * Reads and writes the app's own settings in the private preference file
 * Constants.PREFERENCE_FILE. A missing key reads as "" or 0, never null.
 */
public class SettingsHelper {

	private SharedPreferences getPreferences(Context ctx) {
		return ctx.getSharedPreferences(Constants.PREFERENCE_FILE, Context.MODE_PRIVATE);
	}

	public String getPreference(Context ctx, String key) {
		return getPreferences(ctx).getString(key, "");
	}

	public int getIntPreference(Context ctx, String key) {
		return getPreferences(ctx).getInt(key, 0);
	}

	public long getLongPreference(Context ctx, String key) {
		return getPreferences(ctx).getLong(key, 0L);
	}

	/**
	 * commit writes to disk before it returns, so the value is stored before the caller goes on.
	 */
	public void setPreference(Context ctx, String key, String value) {
		getPreferences(ctx).edit().putString(key, value).commit();
	}

	public void setPreference(Context ctx, String key, int value) {
		getPreferences(ctx).edit().putInt(key, value).commit();
	}

	public void setPreference(Context ctx, String key, long value) {
		getPreferences(ctx).edit().putLong(key, value).commit();
	}
}
