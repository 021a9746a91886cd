/*
 * Column-name constants shared by the provider helpers, which pass them to
 * Cursor.getColumnIndexOrThrow when reading rows and use them as selection text and ContentValues
 * keys when querying or updating. Because lookups throw for an unknown column, each value must
 * match the column name in the database schema exactly, and changing a value here changes every
 * query that uses it. The group headings do not limit where a name is used: the app-config reader
 * also reads expiretime and lastrefreshtime.
 */
package com.norlavio.contentproviders.constants;

public class DatabaseConstants {

	//CommonField identifiers
	public static final String F__ID				= "_id";
	public static final String F_ENDTIME			= "endtime";
	public static final String F_CREATETIME			= "createtime";
	public static final String F_COMMENTS			= "comments";
	public static final String F_DEBUG				= "debug";
	public static final String F_CONFIGDATA			= "configdata";
	public static final String F_CONFIGREFRESHRATE	= "configrefreshrate";
	public static final String F_CONFIGSTARTDATE	= "configstartdate";
	public static final String F_CONFIGENDDATE		= "configenddate";
	public static final String F_CONFIGURL			= "configurl";
	public static final String F_APPNAME			= "appname";
	public static final String F_TIMEZONE			= "timezone";
	public static final String F_APPID				= "appid";
	public static final String F_APPVERSION			= "appversion";
	public static final String F_APPDESCRIPTION		= "appdescription";
	public static final String F_APPEXPIRES			= "appexpires";
	public static final String F_DEVICEID			= "deviceid";
	public static final String F_APIID				= "apiid";
	/**
	 * Integer flag: the event log helper selects unsent rows with sent=0 and marks rows as
	 * uploaded by setting it to 1.
	 */
	public static final String F_SENT				= "sent";
	/**
	 * Read with getInt, so rows store it as an integer code.
	 */
	public static final String F_STATUS				= "status";
	public static final String F_APIDATA			= "apidata";
	public static final String F_WHENTIME			= "whentime";
	public static final String F_LASTMODIFIED		= "lastmodified";
	public static final String F_URLCALLED			= "urlcalled";
	public static final String F_ERRORCODE			= "errorcode";
	public static final String F_ERRORMESSAGE		= "errormessage";
	public static final String F_USERID				= "userid";
	public static final String F_EVENTTYPE			= "eventtype";
	public static final String F_EVENTDATA			= "eventdata";
	public static final String F_LATITUDE			= "latitude";
	public static final String F_LONGITUDE			= "longitude";

	//POIField identifiers
	public static final String F_POIRULEID			= "poiruleid";
	public static final String F_POIID				= "poiid";
	public static final String F_POINAME			= "poiname";
	public static final String F_RANK				= "rank";
	/**
	 * Also read as the expire time of app-config rows, not only point-of-interest rows.
	 */
	public static final String F_EXPIRETIME			= "expiretime";
	/**
	 * Shared with app-config rows in the same way as expiretime.
	 */
	public static final String F_LASTREFRESHTIME	= "lastrefreshtime";
	public static final String F_POIDATA			= "poidata";
	
	//POI Extensions
	public static final String F_POIRULENAME		= "poirulename";
	public static final String F_TEMPERATURE		= "temperature";

	//Rules Table Field identifiers
	public static final String F_EXTRARULES			= "extrarules";
	public static final String F_SKIPSAFESEARCH		= "skipsafesearch";

}
