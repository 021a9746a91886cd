/*
 * Holds the process-wide state of a drive session in public static fields that any code can read
 * or overwrite directly, such as commute points, incident counters, achievement flags, route
 * lists, view references, screen metrics and fonts. It also reads and writes a few boolean
 * settings in the default SharedPreferences, loads three typefaces from assets and caches them,
 * and turns the achievement flags into one name. No method here resets the per-commute counters or
 * flags, so each keeps its value for the life of the process until a caller assigns it again.
 */
package com.norlavio.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.location.LocationManager;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.vellavio.ws.thirdParty.goog.maps.v3.Route;
import com.norlavio.activity.FindCurrentLocation;
import com.norlavio.beans.LocationBean;
import com.norlavio.drivemode.NorlaVioApplication;
import com.facebook.android.Facebook;

import java.util.ArrayList;

public class Utility {
	/**
	 * Created once when the class loads and shared by every caller, while fcl stays null until
	 * some code assigns it.
	 */
	public static LocationBean locationBean = new LocationBean();
	public static FindCurrentLocation fcl = null;

	// Total points earned by the user during the commute
	public static int CURRENT_COMMUTE_TOTAL_POINTS = 0;

	// Total number of incidents during the commute
	public static int CURRENT_COMMUTE_INCIDENT_TOTAL = 0;

	// Total number of speed gain occurrences during the commute
	public static int CURRENT_COMMUTE_AVGSPEEDGAIN_OCCURENCES = 0;

	public static int INCIDENTS_AVOIDED_COUNT_SO_FAR = 0;

	// Total points earned by the user by avoiding incidents during the commute
	public static int INCIDENT_AVOIDED_POINTS = 0;

	public static int DRIVE_DURATION_POINTS = 0;

	// Points earned by the user by either avoiding incidents or speed gain
	// occurrences
	public static int CURRENT_INCIDENT_AND_SPEEDGAIN_POINTS = 0;

	/**
	 * These three flags are private and reached only through the setter and getter pairs below, so
	 * they read false until a setter is called.
	 */
	private static boolean isGPSLocationUpdateServiceRunning = false;
	private static boolean isTripServiceRunning = false;
	private static boolean isSpeedometerRunning = false;

	// Driver's actual duration during the commute
	public static long ACTUAL_COMMUTE_DURATION;

	public static int INTENDED_DESTINATION = 3;

	public static boolean DETINATION_REACHED = false;

	public static int DRIVE_COMPLETION_POINTS = 0;

	// commute type
	public static int COMMUTE_TYPE = 0;

	public static long lastSwiped = 0;
	public static boolean AUTO_SHARE_FB = false;

	public static int AVG_SPEED_GAIN_MIN_INCREASE_COUNT = 0;
	public static int AVG_SPEED_GAIN_MAX_INCREASE_COUNT = 0;

	// Duration predicted by Google
	public static long GOOGLE_PREDICTION_TIME = 0;

	// Points earned by driver while he/she is still on his/her commute
	public static int CURRENT_COMMUTE_IN_PROGRESS_POINTS = 0;

	// Achievement flags for the current commute
	public static boolean DODGE_BALL_ACHIEVED_THIS_COMMUTE = false;

	public static boolean SMOOTH_OPERATOR_ACHIEVED_THIS_COMMUTE = false;

	public static boolean CRAZY_TAXI_ACHIEVED_THIS_COMMUTE = false;

	public static boolean UNSTOPPABLE_ACHIEVED_THIS_COMMUTE = false;

	public static boolean LEVEL_UP_THIS_COMMUTE = false;

	// city names
	public static String homeCityInfo = "";
	public static String workCityInfo = "";

	// user's current location address
	public static String formattedAddr = "";

	public static boolean REALTIME_TRAFFIC_NOT_AVAILBLE = false;

	public static String lastZipCode = "'";

	// Home and Work address changed flags
	public static boolean homeaddressChanged = false;
	public static boolean workaddressChanged = false;

	public static int GAME_LEVEL_TRIP_START = 0;
	public static int GAME_LEVEL_TRIP_STOP = 0;

	public static long TRIP_START_TIME;
	public static long TRIP_STOP_TIME;

	/**
	 * The three route lists start as null rather than empty, so callers must assign them before
	 * iterating.
	 */
	public static ArrayList<String> currentHomeRoutes;
	public static ArrayList<String> currentWorkRoutes;
	public static ArrayList<String> currentAnyDestinationRoutes;

	// Google maps routes information
	public static Route[] availableRoutes;

	public static int GALLERY_POS_ON_STOP = 0;

	public static int GOOGLE_MIN_DURATION_HOME = 0;
	public static int GOOGLE_MIN_DURATION_WORK = 0;

	public static boolean fromSettings = false;

	public static int selectedRouteIndex = 0;

	public static int CALCULATED_DRIVE_MODE_PTS = 0;
	public static String CURRENT_COMMUTE_MILES_DRIVEN;

	public static ImageView img;
	public static RelativeLayout bgimg;
	public static BitmapDrawable bg;
	public static LocationManager mLocationManager;
	public static String searchedDestination;

	/**
	 * Unlike the static fields around it, this belongs to each instance, so every new Utility()
	 * builds its own Facebook object, including the ones made only to call the instance methods
	 * below.
	 */
	final Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");

	// Custom fonts and bitmap objects
	public static Bitmap nav;
	public static int smallestdp;
	public static float density;
	public static Bitmap background;
	public static int pixelWidth = 0;
	public static int pixelHeight = 0;
	public static long LAST_COMMUTE_IN_PROGRESS_SCORE_TIME;

	public static Typeface mDroidSansFace;
	public static Typeface mMagistralFace;
	public static Typeface mHelveticaLight;
	public static CharSequence myTripDuration = "0";
	public static boolean routeHighlighted = true;

	public static NorlaVioApplication app;

	

	/**
	 * An instance method that uses no instance state, and it reads "fbwall" as false when the key
	 * has never been stored.
	 */
	public boolean isFacebookCheckboxChecked(Context mContext) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		boolean option = prefs.getBoolean("fbwall", false);
		return option;
	}

	/**
	 * A key that has never been stored reads as true, so geofencing is on until
	 * setGeoFencingEnabled(ctx, false) has been called.
	 */
	public static boolean isGeoFencingEnabled(Context mContext) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		boolean option = prefs.getBoolean("geofencing", true);
		return option;
	}

	/**
	 * commit() writes synchronously to the same default preferences file, so a following
	 * isGeoFencingEnabled call sees the new value.
	 */
	public static void setGeoFencingEnabled(Context mContext, boolean value) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mContext);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean("geofencing", value);
		edit.commit();
	}

	/**
	 * An instance method like isFacebookCheckboxChecked, and "tts" reads as true when the key is
	 * absent.
	 */
	public boolean isTtsEnabled(Context mContext) {
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		boolean option = prefs.getBoolean("tts", true);
		return option;
	}

	/**
	 * A plain assignment with no synchronization, so a caller on another thread may not see the
	 * change at once.
	 */
	public static void setGPSLocationUpdateServiceRunningState(
			boolean runningState) {
		isGPSLocationUpdateServiceRunning = runningState;
	}

	public static boolean isGPSLocationUpdateServiceRunning() {
		return isGPSLocationUpdateServiceRunning;
	}

	public static void setisTripServiceRunning(boolean runningState) {
		isTripServiceRunning = runningState;
	}

	public static boolean isTripServiceRunning() {
		return isTripServiceRunning;
	}

	public static void setIsSpeedometerRunning(boolean runningState) {
		isSpeedometerRunning = runningState;
	}

	public static boolean isSpeedometerRunning() {
		return isSpeedometerRunning;
	}

	/**
	 * Loads all three fonts and replaces any cached ones, while the getters below load only a font
	 * that is still null.
	 */
	public static void setCustomTypeFaces(Context mContext) {
		mDroidSansFace = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/DroidSans.ttf");
		mMagistralFace = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/MGS75.otf");
		mHelveticaLight = Typeface.createFromAsset(mContext.getAssets(),
				"fonts/Helvetica_Light.ttf");
	}

	/**
	 * Loads lazily, so the first call with a null cache reads the asset and later calls return the
	 * cached Typeface and ignore their context argument.
	 */
	public static Typeface getDroidSans(Context mContext) {
		if (mDroidSansFace == null) {
			mDroidSansFace = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/DroidSans.ttf");
		}
		return mDroidSansFace;
	}

	public static Typeface getMagistralFace(Context mContext) {
		if (mMagistralFace == null) {
			mMagistralFace = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/MGS75.otf");
		}
		return mMagistralFace;
	}

	public static Typeface getHelveticaLight(Context mContext) {
		if (mHelveticaLight == null) {
			mHelveticaLight = Typeface.createFromAsset(mContext.getAssets(),
					"fonts/Helvetica_Light.ttf");
		}
		return mHelveticaLight;
	}

	/**
	 * Returns at most one achievement name and picks it by a fixed priority of smooth operator,
	 * dodge ball, crazy taxi, then unstoppable. For example, with both DODGE_BALL and CRAZY_TAXI
	 * set it returns "dodgeBall". It returns null when no flag is set, and LEVEL_UP_THIS_COMMUTE
	 * is never checked.
	 */
	public static String determineTripsDetails() {
		String achievement = null;

		if (SMOOTH_OPERATOR_ACHIEVED_THIS_COMMUTE) {
			achievement = "smoothOperator";
		} else if (DODGE_BALL_ACHIEVED_THIS_COMMUTE) {
			achievement = "dodgeBall";
		} else if (CRAZY_TAXI_ACHIEVED_THIS_COMMUTE) {
			achievement = "crazyTaxi";
		} else if (UNSTOPPABLE_ACHIEVED_THIS_COMMUTE) {
			achievement = "unstoppable";
		}
		return achievement;

	}
}
