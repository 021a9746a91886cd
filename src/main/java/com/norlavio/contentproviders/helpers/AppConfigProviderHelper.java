/*
 * Copies each row of an app-config query cursor into a new AppConfig, returning them in cursor
 * order. A null cursor gives an empty list and no close call; a non-null cursor is always closed
 * here, whether or not it had rows. The query must project every column read below, since
 * getColumnIndexOrThrow throws IllegalArgumentException for any that are missing.
 */
package com.norlavio.contentproviders.helpers;

import android.database.Cursor;

import com.norlavio.contentproviders.constants.DatabaseConstants;
import com.norlavio.shared.objects.AppConfig;

import java.util.ArrayList;

/**
 * Helper class is responsible for processing the cursor received after a query
 */

public class AppConfigProviderHelper extends ProviderHelper {

	public static ArrayList<AppConfig> processCursor(Cursor c) {

		ArrayList<AppConfig> data = new ArrayList<AppConfig>();
		
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					AppConfig conf = new AppConfig();
					conf.set_id(c.getInt(c.getColumnIndexOrThrow(DatabaseConstants.F__ID)));
					conf.setAppId(c.getString(c.getColumnIndexOrThrow(DatabaseConstants.F_APPID)));
					conf.setDeviceId(c.getString(c.getColumnIndexOrThrow(DatabaseConstants.F_DEVICEID)));
					conf.setAppDescription(c.getString(c.getColumnIndexOrThrow(DatabaseConstants.F_APPDESCRIPTION)));
					conf.setAppName(c.getString(c.getColumnIndexOrThrow(DatabaseConstants.F_APPNAME)));
					conf.setAppVersion(c.getString(c.getColumnIndexOrThrow(DatabaseConstants.F_APPVERSION)));
					conf.setComments(c.getString(c.getColumnIndexOrThrow(DatabaseConstants.F_COMMENTS)));
					conf.setConfigData(c.getString(c.getColumnIndexOrThrow(DatabaseConstants.F_CONFIGDATA)));
					conf.setConfigRefreshRate(c.getLong(c.getColumnIndexOrThrow(DatabaseConstants.F_CONFIGREFRESHRATE)));
					conf.setConfigUrl(c.getString(c.getColumnIndexOrThrow(DatabaseConstants.F_CONFIGURL)));
					conf.setCreateTime(c.getLong(c.getColumnIndexOrThrow(DatabaseConstants.F_CREATETIME)));
					// Expire and last-refresh times come from columns listed in the constants' POI
					// group, so the app-config table must use those same names.
					conf.setExpireTime(c.getLong(c.getColumnIndexOrThrow(DatabaseConstants.F_EXPIRETIME)));
					conf.setConfigEndDate(c.getLong(c.getColumnIndexOrThrow(DatabaseConstants.F_CONFIGENDDATE)));
					conf.setConfigStartDate(c.getLong(c.getColumnIndexOrThrow(DatabaseConstants.F_CONFIGSTARTDATE)));
					conf.setLastRefreshTime(c.getLong(c.getColumnIndexOrThrow(DatabaseConstants.F_LASTREFRESHTIME)));
					data.add(conf);
				} while (c.moveToNext());
			} 
			// Closing here releases the cursor after all values are copied out, so the returned
			// objects do not depend on it.
			c.close();
		}
		return data;
	}
}
