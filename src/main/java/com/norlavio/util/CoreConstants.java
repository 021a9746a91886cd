/*
 * Gathers the shared constants that the rest of the program refers to by name: preference file and
 * key names, intent extra keys, date and number format patterns, text delimiters, request codes,
 * query-string parameter names, screen IDs, redirect targets and broadcast action strings. Every
 * member is a static final primitive or String set from a constant expression, so the compiler
 * copies each value into the classes that use it. Changing a value therefore takes effect only
 * where those classes are recompiled. Several differently named members hold the same string, so
 * they name one key, not separate ones.
 */
package com.norlavio.util;

/**
 * Core Constants defined for the app.
 *
 */
public class CoreConstants {

	/**
	 * The store is found by this file name, and the two entries after it are key names inside that
	 * store, not stored values.
	 */
	public final static String PREFERENCE_FILE = "coreprefs";
	public final static String PREFERENCE_CITY_RECORD_COUNT = "cityRecordCount";
	public final static String PREFERENCE_TERMS_ACCEPTED = "termsAccepted";

	public final static int DEFAULT_CITY_STATE_RECORDCOUNT = 43191;
	public final static String DEF_BT_DEVICE_ADDRESS = "DEFAULT_BLUETOOTH_DEVICE";
	/**
	 * These are SimpleDateFormat patterns: EEE is the short weekday name, MMM the short month
	 * name, d the day with no padding and yyyy the four-digit year.
	 */
	public final static String DEF_DATE_FORMAT = "EEE, MMM d, yyyy";
	public final static String DEF_MONTH_DAY_YEAR_FORMAT = "MMM d, yyyy";
	/**
	 * MM pads the month to two digits but d leaves the day unpadded, so the ninth day of the third
	 * month prints as 03/9 followed by the year.
	 */
	public final static String DEF_SIMPLE_DATE_FORMAT = "MM/d/yyyy";
	/**
	 * The hh field is the 12-hour clock, and the pattern has no a marker, so a morning time and an
	 * afternoon time with the same clock reading format to the same text.
	 */
	public final static String DEF_LONG_DATETIME_FORMAT = "MM/d/yyyy hh:mm:ss";
	public final static String DEF_CITY_STATE_FILENAME="cityload.txt";
	/**
	 * The int literal 3 is widened on assignment, so the field holds 3.0.
	 */
	public final static double GESTURE_ACCEPTABLE_HIT = 3;	
	
	/**
	 * The field and list markers are different four-character strings, so text can be split on one
	 * without matching the other.
	 */
	public static final String DEFAULT_FIELD_DELIMINATOR = "#@@#";
	public static final String DEFAULT_LIST_DELIMINATOR = "@##@";	
	public static final String DEFAULT_NO_ERROR_CODE_VAL = "0";
	/**
	 * Activity request codes come back as plain ints, so this value and CUSTOM_SEARCH_ADDRESS_POI
	 * must stay distinct for a result to be matched to the request that made it.
	 */
	public static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;

	/**
	 * In DecimalFormat pattern syntax this keeps at most seven fraction digits and drops trailing
	 * zeros, so 12.50000000 formats as 12.5.
	 */
	public static final String MAX_LAT_LNG_RESOLUTION_FORMAT = "#.#######";
	
	
	public static final String WIFI_MAC_ADDRESS = "wifiMacAddress";
	public static final String WIFI_SSID = "wifiSSID";
	public static final String EXTRA_INTENT_DEVICEID = "EXTRA_DEVICEID";
	public static final String EXTRA_INTENT_CONFIGURATION_ID = "EXTRA_INTENT_CONFIGURATION_ID";
	
	public static final String RECOGNIZED_VALUE = "recognizedValue";	
	public static final String EXTRA_TOKEN = "token";
	public static final String EXTRA_APP_ID = "app_id";
	public static final String POI_HELP_SHOWN= "PoiHelpShown";
	public static final int CUSTOM_SEARCH_ADDRESS_POI = 5;
	
	public static final String UNIQUE_DEVICE_ID = "uniqueDeviceId";
	public static final String UNIQUE_DEVICE_ID_FILENAME = "uf1adf1aif1ad";
	/**
	 * GET and POST are int selectors, not the HTTP method strings.
	 */
	public static final int GET=1;
	public static final int POST=2;
	
	public static final String EXTRA_TESTMODE = "testMode";
	public static final String EXTRA_END_ADDRESS = "endAddress";
	public static final String EXTRA_INTENT_CAR_SETTINGS_PROPERTY_NAME = "carSettingsPropertyName";
	public static final String EXTRA_START_ADDRESS_NICKNAME = "startNickname";
	public static final String EXTRA_END_ADDRESS_NICKNAME = "endNickname";
	public static final String EXTRA_MAP_COORDINATES = "coordsToMap";
	public static final String EXTRA_MAP_CENTER_COORDINATES = "centerMapAtLocationCoords";
	public static final String EXTRA_CENTERPOINT = "centerPoint";
	public static final String EXTRA_PARENTGENRE_TYPE = "parentGenreType";
	public static final String EXTRA_START_LATLNG_COORDINATES = "startLatLang";
	public static final String EXTRA_END_LATLNG_COORDINATES = "endLatLang";
	public static final String EXTRA_ERROR_CODE = "EXTRA_ERROR_CODE";
	public static final String EXTRA_ERROR_MESSAGE = "EXTRA_ERROR_MESSAGE";	
	/**
	 * Keys compare by exact value, so "apiKey" here and "APIKEY" in HTTP_QUERYSTRING_APIKEY are
	 * different names.
	 */
	public static final String EXTRA_PARAM_APIKEY = "apiKey";	
	public static final String EXTRA_CAR_ID = "carId";
	public static final String EXTRA_REDIRECT_TO = "redirectTo";
	public static final String EXTRA_MAP_CENTER_CURRENTLOCATION = "centerMapAtCurrentLocation";
	public static final String EXTRA_MAP_SHOW_CURRENTLOCATION = "showCurLocationOnMap";
	public static final String EXTRA_MAP_ROUTEDCOORDINATES = "routedCoordsToMap";	
	public static final String EXTRA_WAYPOINT_LATLNG_COORDINATES = "EXTRA_WAYPOINT_LATLNG_COORDINATES";
	/**
	 * Holds the same "carId" value as EXTRA_CAR_ID, so an extra stored under either name is read
	 * back under the other.
	 */
	public static final String EXTRA_INTENT_CAR_ID = "carId";
	public static final String EXTRA_GAS_ID = "gas_id";
	public static final String EXTRA_PARAM_STATION_ID = "EXTRA_STATION_ID";
	public static final String EXTRA_PARAM_EVENTTYPE = "eventType";
	public static final String EXTRA_RECOMMENDATION_TYPE = "recommendationType";
	public static final String EXTRA_PARAM_PLACETYPE_ONE = "EXTRA_PARAM_PLACETYPE_ONE";
	
	public static final String EXTRA_INTENT_CAR_INFO_DATA = "CarData";
	public static final String EXTRA_CAR_INFO_DATA = "carInfoData";	
	public static final String EXTRA_CAR_MAKE = "carMake";
	/**
	 * Keys are case-sensitive, so "carYEar" and the "carYear" held by EXTRA_INTENT_CARYEAR and
	 * CAR_CARYEAR are separate keys, and a value put under one is not found under the other.
	 */
	public static final String EXTRA_CAR_YEAR = "carYEar";
	public static final String EXTRA_CAR_MODEL = "carModel";
	/**
	 * EXTRA_CAR_MAKE, EXTRA_INTENT_CARMAKE and CAR_CARMAKE all hold "carMake", as the model
	 * constants all hold "carModel".
	 */
	public static final String EXTRA_INTENT_CARMAKE = "carMake";
	public static final String EXTRA_INTENT_CARYEAR = "carYear";
	public static final String EXTRA_INTENT_CARMODEL = "carModel";
	public static final String EXTRA_INTENT_DISTINCT_CAR_MAKES = "cacheDistinctCarMakes";
	public static final String EXTRA_INTENT_STATE = "state";
	public static final String EXTRA_INTENT_CITY = "city";
	public static final String EXTRA_INTENT_ZIPCODE = "zipcode";
	public static final String CAR_CARMAKE = "carMake";
	public static final String CAR_CARMODEL = "carModel";
	public static final String CAR_CARYEAR = "carYear";
	public static final String CAR_BT_NAME = "btName";
	public static final String CAR_BT_ADDRESS = "btAddress";
	public static final String CAR_PREFERENCE_SETUP_DONE = "carPreferenceSetupDone";
	
	public static final String EXTRA_PARAM_PAYLOAD = "payload";	
	public static final String EXTRA_PARAM_METHODTYPE = "methodType";	
	public static final String EXTRA_PARAM_APIDATASTR = "apiDataStr";		
	public static final String EXTRA_PARAM_APIDATA = "apiData";		
	public static final String EXTRA_PARAM_TIMEZONE = "timeZone";	
	public static final String CURRENT_GPS_COORDINATES = "currentGPSCoordinates";
	public static final String EXTRA_PARAM_DEVICEID = "deviceId";
	public static final String EXTRA_PARAM_LATITUDE = "lat";
	public static final String EXTRA_PARAM_LONGITUDE = "lng";
	public static final String EXTRA_PARAM_USE_GPSCOORDS = "useGPSCoords";
	public static final String EXTRA_PARAM_SORTBY = "sortBy";
	public static final String EXTRA_PARAM_RADIUS = "radius";
	/**
	 * Shares "city" with EXTRA_INTENT_CITY, and the zipcode and state parameters below share their
	 * values with the EXTRA_INTENT_ fields of the same names.
	 */
	public static final String EXTRA_PARAM_CITY = "city";
	/**
	 * USERID and EXTRA_PARAM_USERID hold the same "userid" value.
	 */
	public static final String USERID="userid";
	public static final String EXTRA_PARAM_USERID = "userid";
	public static final String EXTRA_PARAM_ZIPCODE = "zipcode";
	public static final String EXTRA_PARAM_STATE = "state";
	public static final String EXTRA_PARAM_DISTANCE = "distance";	
	public static final String EXTRA_IMAGE_TYPE = "IMAGE TYPE";
	public static final String EXTRA_POST_TYPE = "Post Type";	
	public static final String EXTRA_PARAM_CACHE_RESULTS = "cacheResults";
	public static final String REQUEST_POST_PRICE = "Posting Price Data";
	public static final String EXTRA_PARAM_FUELTYPE = "fuelType";
	public static final String LOCATION_OVERRIDE_LOCATION = "locationOverrideLocation";	
	public static final String EXTRA_ANNOUNCE_TEXT = "announceText";
	public static final String EXTRA_ANNOUNCE_VERBAL = "announceTextVerbal";
	public static final String EXTRA_TITLE_TEXT = "titleText";
	
	public static final String PLACETYPE_USER_TRAFFICPOINT = "trafficpoint";
	
	/** GasPriceChecker specific fields */
	public static final String PREF_LEADERBOARD_REC_CREATED = "leaderboardRecCreated";
	public static final String PREF_GUEST_PASSWORD = "guestPassword";
	public static final String PLACETYPE_GAS_STATION = "gasstation";
	public static final String EXTRA_PARAM_WEATHER = "weatherReponse";	
	public static final String EXTRA_PARAM_GPSLOCATION = "gpsLocation";	
	public static final String EXTRA_PARAM_DATE = "EXTRA_PARAM_DATE";	
	/**
	 * A concatenation of string literals is a compile-time constant, so this equals
	 * "SGSMainActivity_GAS_MSG" and can serve as a switch case label.
	 */
	public static final String REQUEST_GAS_MSG_ID = "SGSMainActivity"+"_GAS_MSG";	
	public static final String EXTRA_INTENT_MSG_ID = "EXTRA_INTENT_MSG_ID";
	public static final String EXTRA_INTENT_DELAY_TIME = "EXTRA_INTENT_DELAY_TIME";
	/**
	 * The product 1000*60*60*24*7 is 604,800,000 and is computed in int before widening to long. A
	 * larger factor such as 28 in place of 7 would give 2,419,200,000, which overflows int first
	 * unless a long literal is used.
	 */
	public static final long MAX_PRICE_VALID_UNTIL = 1000*60*60*24*7; 
	
	public static final String PREF_PERSISTED_LEADERBOARD_DATA = "leaderboardData";
	public static final String REQUEST_POST_IMAGE = "Posting Image Data";
	/**
	 * The value lacks the final S of the field name, and lookups go by the value.
	 */
	public static final String EXTRA_ERROR_EXISTS = "EXTRA_ERROR_EXIST";
	public static final String EXTRA_ANNOUNCE_RESULTS = "announceResults";
	public static final String EXTRA_RELOADAPPCACHE = "forcereload";
	public static final String EXTRA_PARAM_POST_STATION = "EXTRA_STATION_POST_DATA";
	public static final String EXTRA_PARAM_LOAD_DB = "loadDB";
  
	/**
	 * Used for handling apptypes & account types
	 */
	public final static String APPTYPE_APP = "app";
	public final static String APPTYPE_WIDGET = "widget";
	
	
	/**
	 * HTTP querystring parameter names
	 */
	public static final String HTTP_QUERYSTRING_APIKEY = "APIKEY";
	public static final String HTTP_QUERYSTRING_DEV = "dev";
	public static final String HTTP_QUERYSTRING_APP = "app";		
	public static final String HTTP_QUERYSTRING_TS = "ts";
	public static final String HTTP_QUERYSTRING_USERNAME = "username";
	public static final String HTTP_QUERYSTRING_PASSWORD = "password";
		
	/**
	 * 
	 * Strings
	 *
	 */
	public static final String SCREENID_GUIDANCE = "guidance";
	public static final String SCREENID_INFORMATION = "information";
	public static final String SCREENID_MUSIC = "music";
	public static final String SCREENID_USER = "user";
	
    public final static String PROPERTY_REG_ID = "PROPERTY_REG_ID";
    
    /** Deep redirects specific constants */
    public final static String REDIRECT_TO_MAIN_SCREEN = "mainScreen";
    public final static String REDIRECT_TO_LOCATION_SCREEN = "locationScreen";
    public final static String GAS_SOURCE_ALPINE = "alpine";
    /**
     * This name is used as it stands; its value is only the text "notAlpine", distinct from the
     * "alpine" value above.
     */
    public final static String GAS_SOURCE_GASBUDDY = "notAlpine";
    /**
     * Both values match the Android framework's Bluetooth ACL connect and disconnect action
     * strings, so a receiver comparing incoming intent actions against them matches those system
     * broadcasts.
     */
    public static final String RECEIVER_ACTION_BLUETOOTH_CONNECT = "android.bluetooth.device.action.ACL_CONNECTED";
    public static final String RECEIVER_ACTION_BLUETOOTH_DISCONNECT = "android.bluetooth.device.action.ACL_DISCONNECTED";

    
	public static final String EXTRA_INTENT_MAXIMUM_RECORDS = "maxRecords";
	public static final String EXTRA_RECALL_DATA = "recallData";
	public static final String EXTRA_INTENT_CAR_RECALL_NOTICES =  "carRecallNotices";
	public static final String EXTRA_PARAM_ADDRESS1 = "address1";
	
	/**
	 * A separate key from CURRENT_GPS_COORDINATES, so data saved under one is not returned under
	 * the other.
	 */
	public static final String CURRENT_GPS_JSON = "currentGPSJson";
}
