/*
 * Turns a query cursor of API transaction rows into a list of ApiTrans objects, one per row in
 * cursor order, copying each column by name. A null cursor yields an empty list; otherwise the
 * cursor is closed before returning, so callers must not reuse it. Every column read here must be
 * in the cursor's projection, because getColumnIndexOrThrow throws IllegalArgumentException when
 * one is missing.
 */
package com.norlavio.contentproviders.helpers;

import android.database.Cursor;

import com.norlavio.contentproviders.constants.DatabaseConstants;
import com.norlavio.shared.objects.ApiTrans;

import java.util.ArrayList;

public class ApiTransProviderHelper extends ProviderHelper {

	public static ArrayList<ApiTrans> processCursor(Cursor c) {

		ArrayList<ApiTrans> data = new ArrayList<ApiTrans>();
		
		if (c != null) {
			// moveToFirst returns false on an empty result, which skips the loop and leaves the
			// list empty.
			if (c.moveToFirst()) {
				do {
					ApiTrans apiTrans = new ApiTrans();
					apiTrans.set_id(c.getInt(c.getColumnIndexOrThrow(DatabaseConstants.F__ID)));
					apiTrans.setCreateTime(c.getLong(c.getColumnIndexOrThrow(DatabaseConstants.F_CREATETIME)));
					apiTrans.setEndTime(c.getLong(c.getColumnIndexOrThrow(DatabaseConstants.F_ENDTIME)));
					apiTrans.setApiId(c.getString(c.getColumnIndexOrThrow(DatabaseConstants.F_APIID)));
					apiTrans.setComments(c.getString(c.getColumnIndexOrThrow(DatabaseConstants.F_COMMENTS)));
					apiTrans.setErrorCode(c.getInt(c.getColumnIndexOrThrow(DatabaseConstants.F_ERRORCODE)));
					apiTrans.setErrorMessage(c.getString(c.getColumnIndexOrThrow(DatabaseConstants.F_ERRORMESSAGE)));
					apiTrans.setStatus(c.getInt(c.getColumnIndexOrThrow(DatabaseConstants.F_STATUS)));
					apiTrans.setUrlCalled(c.getString(c.getColumnIndexOrThrow(DatabaseConstants.F_URLCALLED)));
					apiTrans.setAppId(c.getString(c.getColumnIndexOrThrow(DatabaseConstants.F_APPID)));
					apiTrans.setDeviceId(c.getString(c.getColumnIndexOrThrow(DatabaseConstants.F_DEVICEID)));
					apiTrans.setUserId(c.getInt(c.getColumnIndexOrThrow(DatabaseConstants.F_USERID)));
					data.add(apiTrans);
				} while (c.moveToNext());
			} 
			c.close();
		}
		return data;
	}
}
