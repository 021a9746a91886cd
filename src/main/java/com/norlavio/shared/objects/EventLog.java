/*
 * One row of the eventlog table as a plain object. createContentValues turns it into the column
 * map for a database insert or update, using lower-case column names.
 */
package com.norlavio.shared.objects;

import android.content.ContentValues;

/**
 * One row of the eventlog table: an event queued for the log server.
 */
public class EventLog {

	/**
	 * An _id of 0 is left out of createContentValues.
	 */
	private int _id;
	private String appId;
	private int userId;
	private String deviceId;
	/**
	 * sent is held as an int column value.
	 */
	private int sent;
	private String eventdata;
	private long lastModified;
	private long createTime;
	private String apiData;
	private String eventType;

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public void setSent(int sent) {
		this.sent = sent;
	}

	public String getEventdata() {
		return eventdata;
	}

	public void setEventdata(String eventdata) {
		this.eventdata = eventdata;
	}

	public void setLastModified(long lastModified) {
		this.lastModified = lastModified;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public String getApiData() {
		return apiData;
	}

	public void setApiData(String apiData) {
		this.apiData = apiData;
	}

	public String getEventType() {
		return eventType;
	}

	public void setEventType(String eventType) {
		this.eventType = eventType;
	}

	/**
	 * Builds a new map on each call. Null strings are put as null values, so those columns are
	 * written as NULL. For example, an EventLog with _id 0 gives nine columns, and one with _id 42
	 * gives ten.
	 */
	public ContentValues createContentValues() {
		ContentValues cv = new ContentValues();

		// Only set the id when there is a real database id to set it to
		if (_id != 0) {
			cv.put("_id", _id);
		}
		cv.put("appid", appId);
		cv.put("userid", userId);
		cv.put("deviceid", deviceId);
		cv.put("sent", sent);
		cv.put("eventdata", eventdata);
		cv.put("lastmodified", lastModified);
		cv.put("createtime", createTime);
		cv.put("apidata", apiData);
		cv.put("eventtype", eventType);
		return cv;
	}
}
