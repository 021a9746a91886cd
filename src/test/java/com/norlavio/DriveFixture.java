package com.norlavio;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;

import com.norlavio.beans.LocationBean;
import com.norlavio.util.Incidents;
import com.norlavio.util.Intermediate;
import com.norlavio.util.Utility;

/**
 * The state the app's start and set-up leave for the drive screens: the server stand-in up, home
 * and work saved, and a GPS fix delivered (the host's part). An AsyncTask's background part runs
 * at once, its result still posted to the main looper.
 */
public final class DriveFixture {

	/** 1 N 1st St, San Jose. */
	public static final String HOME = "37.3365,-121.8905";
	/** 200 Castro St, Mountain View. */
	public static final String WORK = "37.3935,-122.079";

	private DriveFixture() {
	}

	public static void userAt(double lat, double lng) throws Exception {
		StubServerHelper.ensureRunning();
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Application app = RuntimeEnvironment.getApplication();
		Utility.app = null;
		Utility.mLocationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
		Utility.INTENDED_DESTINATION = 3;
		Utility.GALLERY_POS_ON_STOP = 0;
		Utility.REALTIME_TRAFFIC_NOT_AVAILBLE = false;
		Intermediate.ROUTE_LIST_HOME = null;
		Intermediate.RANDOM_DESTINATION_ROUTE_LIST = new ArrayList<String>();
		for (int destination = 0; destination < 4; destination++)
			Incidents.getIncidentsList(destination).clear();
		Location here = new Location(LocationManager.GPS_PROVIDER);
		here.setLatitude(lat);
		here.setLongitude(lng);
		here.setTime(System.currentTimeMillis());
		Utility.locationBean = new LocationBean();
		Utility.locationBean.setLastKnownLocation(here);
		new SettingsHelper().setPreference(app, "HOMEADDRESSLATLON", HOME);
		new SettingsHelper().setPreference(app, "WORKADDRESSLATLON", WORK);
	}

	/** What a map page gets when it asks the JavaScript bridge the screen added under that name. */
	public static double ask(WebView page, String bridge, String getter) throws Exception {
		Object js = shadowOf(page).getJavascriptInterface(bridge);
		Method method = js.getClass().getMethod(getter);
		method.setAccessible(true);
		return (Double) method.invoke(js);
	}
}
