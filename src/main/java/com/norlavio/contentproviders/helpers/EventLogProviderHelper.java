/*
 * Reads and updates event log rows through the event log content provider. Unsent rows are fetched
 * with a selection on the sent flag and turned into EventLog objects by processCursor, which
 * copies every column by name and closes the cursor. The list returned can be passed back to
 * updateEventLogsToSent, which uses only each event's id to set the sent flag in a single update.
 */
package com.norlavio.contentproviders.helpers;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.norlavio.contentproviders.EventLogProvider;
import com.norlavio.contentproviders.constants.DatabaseConstants;
import com.norlavio.shared.objects.EventLog;

import java.util.ArrayList;

public class EventLogProviderHelper extends ProviderHelper {

	private static ArrayList<EventLog> retrieveEventLogsByParameters(Context ctx, String whereClause, String[] whereClauseData, String sortField) {

		ArrayList<EventLog> alEvents = null;
		Cursor c = null;

		// A null projection returns every column, which processCursor needs because it looks each
		// field up with getColumnIndexOrThrow; sortField goes straight through as the ordering
		// text.
		c = ctx.getContentResolver().query(EventLogProvider.CONTENT_URI, null, whereClause, whereClauseData, sortField);
		alEvents = processCursor(c);
		c.close();

		return alEvents;
	}

	public static ArrayList<EventLog> retrieveUnsentEventLogs(Context ctx, String sortField) {

		ArrayList<EventLog> alEvents = null;
		String whereClause = "";

		String[] whereClauseData = new String[1];
		whereClause = DatabaseConstants.F_SENT + "=?";
		// Bound as a selection argument, giving sent=? with "0", so only rows not yet flagged are
		// returned.
		whereClauseData[0] = "0";

		alEvents = retrieveEventLogsByParameters(ctx, whereClause, whereClauseData, sortField);

		return alEvents;
	}

	public static ArrayList<EventLog> processCursor(Cursor c) {

		ArrayList<EventLog> data = new ArrayList<EventLog>();
		
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					EventLog e = new EventLog();
					e.set_id(c.getInt(c.getColumnIndexOrThrow(DatabaseConstants.F__ID)));
					e.setEventType(c.getString(c.getColumnIndexOrThrow(DatabaseConstants.F_EVENTTYPE)));
					e.setApiData(c.getString(c.getColumnIndexOrThrow(DatabaseConstants.F_APIDATA)));
					e.setCreateTime(c.getLong(c.getColumnIndexOrThrow(DatabaseConstants.F_CREATETIME)));	
					e.setLastModified(c.getLong(c.getColumnIndexOrThrow(DatabaseConstants.F_LASTMODIFIED)));
					e.setAppId(c.getString(c.getColumnIndexOrThrow(DatabaseConstants.F_APPID)));
					e.setDeviceId(c.getString(c.getColumnIndexOrThrow(DatabaseConstants.F_DEVICEID)));
					e.setEventdata(c.getString(c.getColumnIndexOrThrow(DatabaseConstants.F_EVENTDATA)));
					e.setSent(c.getInt(c.getColumnIndexOrThrow(DatabaseConstants.F_SENT)));
					e.setUserId(c.getInt(c.getColumnIndexOrThrow(DatabaseConstants.F_USERID)));
					data.add(e);
				} while (c.moveToNext());
			} 
			c.close();
		}
		return data;
	}

	public static int updateEventLogsToSent(Context ctx, ArrayList<EventLog> data) {

		int updateCount = 0;
		String ids = "";
		ContentValues cvs = new ContentValues();
		cvs.put(DatabaseConstants.F_SENT, 1);
		
		for (EventLog e : data) {
			// Builds a comma list of ids: events with ids 4 and 9 give "4,9,", and the trailing
			// comma is trimmed below to "4,9".
			ids = ids + e.get_id() + ",";
		}

		if (ids.endsWith(",")) {
			ids = ids.substring(0, ids.length()-1);
		}

		// Sets sent=1 on all listed ids in one update, e.g. _id IN (4,9); the value returned is
		// the row count the provider reports as changed.
		updateCount = ctx.getContentResolver().update(EventLogProvider.CONTENT_URI, cvs, DatabaseConstants.F__ID + " IN (" + ids + ")", null);
		
		return updateCount;
	}
}
