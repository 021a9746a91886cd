/*
 * Holds one application's configuration record as plain fields with getters and setters, and
 * converts it into Android ContentValues keyed by lowercase column names for an insert or update.
 * toString prints all fifteen fields for debugging. The primitive long fields and the id start at
 * 0 until set, while configRefreshRate is a boxed Long and so can stay null.
 */
package com.norlavio.shared.objects;

import android.content.ContentValues;

public class AppConfig 
{
	/**
	 * createContentValues treats 0 as having no row id and leaves the _id key out, so any other
	 * value, negative ones included, is written as the row id.
	 */
	private int _id;
	private String appId;
	private String appVersion;
	private long expireTime;
	private String appDescription;
	private String appName;
	private long configStartDate;
	private long configEndDate;
	private String configData;
	private String configUrl;
	/**
	 * Boxed so it can be null; in that case createContentValues stores a null for
	 * configrefreshrate rather than leaving the column out.
	 */
	private Long configRefreshRate;
	private long lastRefreshTime;
	private long createTime;
	private String deviceId;
	private String comments;
	
	public int get_id()
	{
		return _id;
	}

	public void set_id(int _id)
	{
		this._id = _id;
	}
	
	public String getAppId()
	{
		return appId;
	}
	
	public void setAppId(String appId)
	{
		this.appId = appId;
	}
	
	public String getAppVersion()
	{
		return appVersion;
	}
	
	public void setAppVersion(String appVersion)
	{
		this.appVersion = appVersion;
	}
	
	public long getExpireTime()
	{
		return expireTime;
	}
	
	public void setExpireTime(long expireTime)
	{
		this.expireTime = expireTime;
	}
	
	public String getAppDescription()
	{
		return appDescription;
	}
	
	public void setAppDescription(String appDescription)
	{
		this.appDescription = appDescription;
	}
	
	public String getAppName()
	{
		return appName;
	}
	
	public void setAppName(String appname)
	{
		this.appName = appname;
	}
	
	public long getConfigStartDate()
	{
		return configStartDate;
	}
	
	public void setConfigStartDate(long configStartTime)
	{
		this.configStartDate = configStartTime;
	}
	
	public long getConfigEndDate()
	{
		return configEndDate;
	}
	
	public void setConfigEndDate(long configEndTime)
	{
		this.configEndDate = configEndTime;
	}
	
	public String getConfigData()
	{
		return configData;
	}
	
	public void setConfigData(String configData)
	{
		this.configData = configData;
	}
	
	public String getConfigUrl()
	{
		return configUrl;
	}
	
	public void setConfigUrl(String configUrl)
	{
		this.configUrl = configUrl;
	}
	
	public Long getConfigRefreshRate()
	{
		return configRefreshRate;
	}
	
	public void setConfigRefreshRate(Long configRefreshRate)
	{
		this.configRefreshRate = configRefreshRate;
	}
	
	public long getLastRefreshTime()
	{
		return lastRefreshTime;
	}
	
	public void setLastRefreshTime(long lastRefreshTime)
	{
		this.lastRefreshTime = lastRefreshTime;
	}
	
	public long getCreateTime()
	{
		return createTime;
	}
	
	public void setCreateTime(long createtime)
	{
		this.createTime = createtime;
	}
	
	public String getDeviceId()
	{
		return deviceId;
	}
	
	public void setDeviceId(String deviceId)
	{
		this.deviceId = deviceId;
	}
	
	public String getComments()
	{
		return comments;
	}
	
	public void setComments(String comments)
	{
		this.comments = comments;
	}
	
	@Override
	public String toString()
	{
		return "AppListItem [_id=" + _id + ", appId=" + appId
				+ ", appVersion=" + appVersion + ", appname=" + appName
				+ ", expireTime=" + expireTime
				+ ", appDescription=" + appDescription
				+ ", configStartlong=" + configStartDate
				+ ", configEndlong=" + configEndDate
				+ ", configData=" + configData + ", configUrl="
				+ configUrl + ", configRefreshRate=" + configRefreshRate
				+ ", lastRefreshTime=" + lastRefreshTime
				+ ", createtime=" + createTime
				+ ", deviceId=" + deviceId
				+ ", comments=" + comments + "]";
	}
	
	/**
	 * Each getter's value goes in under a fixed lowercase column name, and the overload of put
	 * that is picked keeps the Java type, so Strings stay text and the long times stay numeric.
	 */
	public ContentValues createContentValues() {
		ContentValues cv = new ContentValues();

		// Only set the id when there is a real database id to set it to
		if (this.get_id() != 0) {
			cv.put("_id", this.get_id());
		}

		// Null string fields are stored as explicit null values, not skipped, so an update built
		// from a partly filled object clears those columns.
		cv.put("appid", this.getAppId());
		cv.put("deviceid", this.getDeviceId());
		cv.put("comments", this.getComments());
		cv.put("appdescription", this.getAppDescription());
		cv.put("appname", this.getAppName());
		cv.put("appversion", this.getAppVersion());
		cv.put("configdata", this.getConfigData());
		// Dates and times are copied exactly as the setters received them; nothing here converts
		// units or checks that the start date comes before the end date.
		cv.put("configenddate",this.getConfigEndDate());
		cv.put("configrefreshrate", this.getConfigRefreshRate());
		cv.put("configstartdate", this.getConfigStartDate());
		cv.put("configurl", this.getConfigUrl());
		cv.put("expiretime", this.getExpireTime());
		cv.put("lastrefreshtime", this.getLastRefreshTime());
		cv.put("expiretime", this.getExpireTime());
		cv.put("createtime", this.getCreateTime());
		return cv;
	}
}
