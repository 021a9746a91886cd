/*
 * Collects shared values: int codes grouped by the file's own comments into views, driving-mode
 * scoring, user levels, tracking states and request codes, string constants for names, keys and
 * broadcasts, and one shared Facebook SDK object. All are compile-time constants except facebook,
 * which is created when the interface is first initialized. Many int values repeat across groups
 * (3 is used by UNKNOWN_PLACE, TRIP_COMPLETION and COMMUTE_TRACK), so a code only means something
 * together with the group it is read from.
 */
package com.norlavio.util;

import com.facebook.android.Facebook;

public interface Constants
{	
	public static final double MILES_PER_HOUR_RATIO = 2.2369362920544;
	public static final int  ANY_DESTINATION_ADDRESS  = 0;			 
    public static final int  RANDOM_DESTINATION       = 2;
	public static final String DESTINATION = "DESTINATION";
	public static final String PLACE_TYPE = "PlaceType";
	/**
	 * Every VIEW_ code, the three BUTTON_PRESSED codes and FEATURE_SEARCH have distinct values
	 * from 7 to 21. AVG_SPEED_GAIN_MAX_INCREASE and DRIVE_DURATION_CATEGORY1 reuse 15 and 20, but
	 * they sit in another group.
	 */
	public static final int VIEW_DETAILED_ROUTE = 7;
	public static final int VIEW_QUICKEST_HOME = 13;
	public static final int VIEW_QUICKEST_WORK = 14;
	public static final int VIEW_QUICKEST_ANYDESTINATION = 15;
	
	public static final int VIEW_TRAFFIC_INCIDENTS = 16;
	
	// Driving Mode Activities
	public static final int INCIDENT_AVOIDED = 1;
	/**
	 * AVG_SPEED_GAIN (0) and INCIDENT_AVOIDED (1) are distinct ids. The next four constants form
	 * pairs, and in each pair the first value is smaller than the second (10 below 15, 20 below
	 * 25).
	 */
	public static final int AVG_SPEED_GAIN = 0;
	public static final int AVG_SPEED_GAIN_MIN_INCREASE = 10;
	public static final int AVG_SPEED_GAIN_MAX_INCREASE = 15;
	public static final int DRIVE_DURATION_CATEGORY1 = 20;
	public static final int DRIVE_DURATION_CATEGORY2 = 25;
	
	// User progression 
	public static final int LEVEL_TOURIST = 1;
	/**
	 * Levels run from 1 to 8 with no gaps, so a level n maps to index n - 1 of an eight-entry
	 * list.
	 */
	public static final int LEVEL_SECURITY_PATROL = 2;
	public static final int LEVEL_TOW_TRUCK_DRIVER = 3;
	public static final int LEVEL_NEWYORK_TAXI_DRIVER = 4;
	public static final int LEVEL_TRAFFIC_COP = 5;
	public static final int LEVEL_911_EMERGENCY_DRIVER = 6;
	public static final int LEVEL_FEDERAL_AGENT = 7;
	public static final int LEVEL_COMMUTER_HERO = 8;
	
	/**
	 * The eight title strings follow the same order as LEVEL_ 1 to 8, so both lists have to stay
	 * aligned when a level is added.
	 */
	public static final String TOURIST = "Tourist";
	public static final String SECURITY_PATROL = "Security Patrol";
	public static final String TOW_TRUCK_DRIVER = "Tow Truck Driver";
	public static final String NEWYORK_TAXI_DRIVER = "NY Taxi Driver";
	public static final String TRAFFIC_COP = "Traffic Cop";
	public static final String EMERGENCY_DRIVER_911 = "911 Emergency Driver";
	public static final String FEDERAL_AGENT = "Federal Agent";
	public static final String COMMUTER_HERO = "Commuter Hero";
	
	// Tracking state constants
	public static final int STATE_UNDEFINED = -1;
	/**
	 * STATE_UNDEFINED is negative, so it cannot collide with the three real states from 0 to 2.
	 */
	public static final int STATE_STOPPED = 0;
	public static final int STATE_TRACKING = 1;
	public static final int STATE_PAUSED = 2;
	/**
	 * The android_asset file URL form loads a file packaged in the app's assets directory, not one
	 * from the network.
	 */
	public static final String TERMS_OF_USE_URL = "file:///android_asset/TOU.html";
	
	public static final String PRIVACY_URL = "http://privacy.example/carfinder/privacy";
	
	// commuteID
	public static final int TRIP_ID = 0;
	public static final int HOME_ADDRESS_COORDINATES = 9;
	public static final int WORK_ADDRESS_COORDINATES = 10;

	
	
	public static final int INSTALLED = 0;
	public static final int LAUNCHED = 1;
	
	// Request codes passed to startActivityForResult
	public static final int REQUEST_ENABLE_BT = 0;
	public static final int REQUEST_CONNECT_DEVICE = 1;
	
	/**
	 * TERMS_OF_USE has the same value as REQUEST_CONNECT_DEVICE, so a single onActivityResult that
	 * receives both cannot tell them apart by request code alone.
	 */
	public static final int TERMS_OF_USE = 1;
	
	
	public static final int CHOOSE_DIFFERENT_CAR = 2;
	
	public static final int UNKNOWN_PLACE		  = 3;
	public static final int VERSION = 0;
	public static final int TRIP_COMPLETION = 3;
	public static final int COMMUTE_TRACK = 3;
	public static final int DRIVE_DURATION = 2;
	public static final int MANUAL_TRIP_START = 6;
	public static final int COMMUTE_IN_PROGRESS = 4;
	public static final String MOST_RECENT_HOME_SUMMARY = "HomeSumary";
	public static final String MOST_RECENT_WORK_SUMMARY = "WorkSumary";
	
	public static final int TRIP_COMPLETE = 8;
	
	public static final int BT_CONNECTED = 4;
	public static final int BT_DISCONNECTED = 5;
	public static final int BT_SETTINGS_CHANGED = 2;
	public static final int FEATURE_SEARCH = 21;
	
	
	public static final  int ANYPLACE_BUTTON_PRESSED = 19;
	public static final int WORK_BUTTON_PRESSED = 18;
	public static final int HOME_BUTTON_PRESSED = 17;
	public static final int VOICE_RECOGNITION_REQUEST_CODE = 1234;
	public static final int WORK_ADDRESS_BY_VOICE = 0;
	
	public static final int VIEW_LEADERBOARD = 20;
	
    /**
     * The defaults are strings while the VALID_ limits are ints, so a default has to be parsed
     * before any comparison: "250" parses to 250, which is above the 200 limit, and "1" equals the
     * distance limit of 1.
     */
    public static final String DEFAULT_MIN_REQUIRED_ACCURACY ="250";
    public static final int VALID_MIN_REQUIRED_ACCURACY = 200;
    
    public static final String DEFAULT_MIN_TRACKING_DISTANCE ="1";
    public static final int VALID_MIN_TRACKING_DISTANCE = 1;
	
    public static final String DEFAULT_MIN_TRACKING_INTERVAL ="2";
	
	
	public static final int SHORT_COMMUTE = 0;
	public static final int MEDIUM_COMMUTE = 1;
	public static final int LONG_COMMUTE = 2;
	
	public static final String HOME_LOCATION = "HOMEADDRESS";
	public static final String WIFI_SSID = "WIFISSID";
	public static final String WORK_LOCATION = "WORKADDRESS";
	public static final String WIFI_MAC_ADDRESS="WIFIMAC";
	public static final String HOME_LOCATION_LATLON = "HOMEADDRESSLATLON";
	public static final String WORK_LOCATION_LATLON = "WORKADDRESSLATLON";
	public static final String CAR_BT_ADDRESS = "CARMACADDRESS";
	public static final String CAR_BT_NAME = "CARBTNAME";
	public static final String HOME_LOCATION_CITY = "homeCity";
	public static final String WORK_RESENT_FOR_OLD_VERSIONS = "RESENDWORK";

	// Unique id that should be assigned to each device
	public static final String UNIQUE_DEVICE_ID = "uniqueDeviceId";
	
	public static final String WORK_LOCATION_CITY = "workCity";
	public static final String WORK_LOCATION_ZIP = "workZip";
	
	public static final String WORK_UPDATE_TIME = "workUpdateTime";
	public static final String HOME_UPDATE_TIME = "homeUpdateTime";
		
	public static final String SPEECH_RECOGNITION_STRING = "Speech recognition ";
	public static final String RECOGNIZED_ADDRESS = "recognized_address";
	
	
	// Shared Facebook SDK instance
	public static final String FACEBOOK_APP_ID = "YOUR_FACEBOOK_APP_ID";
	/**
	 * Because it is an interface field, facebook is a single object built from FACEBOOK_APP_ID,
	 * and every class that reads it shares that same object.
	 */
	public static final Facebook facebook = new Facebook(FACEBOOK_APP_ID);
	public static final String FACEBOOK_ACCESS_TOKEN = "access_token";
	public static final String FACEBOOK_ACCESS_EXPIRY = "access_expires";
	
	// Points calculation variables
	public static final String DRIVE_START_TIME = "driveStartTime";
	public static final String DRIVE_MODE_POINTS = "driveModePts";
	public static final String MY_CUMULATIVE_POINTS = "cumulativePoints";
	public static final String RESTORE_POINTS = "restorePoints";
	
	/**
	 * These are plain string values, so a sender and a receiver have to use the same constant for
	 * an action to match.
	 */
	public static final String BROADCAST_RESTART_DRIVEMODE = "restartdrivemode";
	public static final String BROADCAST_STOP_DRIVEMODE = "stopdrivemode";
	public static final String BROADCAST_COMMUTE_LOCATION = "commuteLocation";
	public static final String BROADCAST_ADD_SCORE_EVENT = "addscoreevent";
	
	// Saved Variables
	public static final String  SAVED_INCIDENT_AVOIDED_POINTS = "incAvoidedSoFar";
	public static final String  SAVED_INCIDENT_AND_SPEEDGAIN_POINTS = "incSpeedGainSoFar";
	public static final String  SAVED_TOTAL_INCIDENTS = "incTotal";
	public static final String  SAVED_AVGSPDGAIN_COUNT = "avgSpdGainTotal";
	public static final String  SAVED_COMMUTE_IN_PROGRESS_POINTS = "commuteInProgressSoFar";
	public static final String  SAVED_LAST_COMMUTE_IN_PROGRESS_SCORED_TIME = "commuteInProgressTime";
	
	public static final String PREFERENCE_FILE = "RouteFinder";
	public static final String APP_INSTALLED = "APPINSTALLED";
	public static final String PREF_TOTAL_COMMUTE_DURATION_HOME = "totalCommuteDurationHomea";
	public static final String PREF_COUNT_TO_CALC_AVG_COMMUTE_DUR_HOME = "countOfDataHomea";
	
	public static final String PREF_TOTAL_COMMUTE_DURATION_WORK = "totalCommuteDurationWorka";
	public static final String PREF_COUNT_TO_CALC_AVG_COMMUTE_DUR_WORK = "countOfDataWorka";
	
	public static final String MIN_TRACKING_DISTANCE = "minTrackingDistance";
	public static final String MIN_REQUIRED_ACCURACY = "minRequiredAccuracy";
	public static final String MIN_TRACKING_INTERVAL = "minTrackingInterval";
	public static final String NICK_NAME = "myNickName";
	public static final String DODGE_BALL_ENABLED ="dodgeball";
	public static final String UNSTOPPABLE_ENABLED="unstoppable";
	public static final String SMOOTH_OPERATOR_ENABLED="smoothoperator";
	public static final String CRAZY_TAXI_ENABLED="crazytaxi";
	
	public static final String FACEBOOK_FIRST_NAME="fbFirstname";
	
	public static final int MY_HOME = 0;
	public static final int MY_WORK = 1;
	public static final String POI_HELP_SHOWN = "poiHelpShown";
	/**
	 * Status is stored as text, so checks must compare these strings with equals, not by
	 * reference.
	 */
	public static final String STATUS_ACHIEVED = "Yes";
	public static final String STATUS_NOT_ACHIEVED = "No";
	
	public static final int FB_NAME_SET = 12;
	public static final int NICK_NAME_SET = 11;
	/**
	 * The four achievement codes from 0 to 3 pair by name with the four enabled-flag strings
	 * above, which are listed there in a different order.
	 */
	public static final int ACHIEVEMENT_SMOOTH_OPERATOR = 0;
	public static final int ACHIEVEMENT_DODGE_BALL = 1;
	public static final int ACHIEVEMENT_CRAZY_TAXI = 2;
	public static final int ACHIEVEMENT_UNSTOPPABLE = 3;
	
	public static final String LINK_STRING = "link";
	
	public static final String EXTRA_MESSAGE = "message";
	
	

}
