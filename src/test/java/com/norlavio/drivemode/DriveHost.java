package com.norlavio.drivemode;

import static org.robolectric.Shadows.shadowOf;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.norlavio.beans.LocationBean;
import com.norlavio.database.TripDb;
import com.norlavio.parser.ScoreFetcher;
import com.norlavio.services.TripServiceManager;
import com.norlavio.util.Incidents;
import com.norlavio.util.Intermediate;
import com.norlavio.util.Utility;

/**
 * The host's part for the drive-mode tests: a fresh process state, the score table loaded as at
 * the app's start, and the services the app starts run as Android runs them, one instance each.
 */
class DriveHost {

	private final Map<String, ServiceController<? extends Service>> services = new HashMap<String, ServiceController<? extends Service>>();

	/** Clears what a previous test left in the statics the drive screens and services read. */
	static void reset(Application app) throws Exception {
		for (Class<?> singleton : new Class<?>[] { TripDb.class, TripServiceManager.class }) {
			java.lang.reflect.Field instance = singleton.getDeclaredField("sInstance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		Intermediate.TRACK_ID = -1L;
		Intermediate.CHRONOMETER_BASE = 0L;
		Utility.app = null;
		Utility.locationBean = new LocationBean();
		Utility.mLocationManager = null;
		Utility.setisTripServiceRunning(false);
		Utility.setGPSLocationUpdateServiceRunningState(false);
		Utility.availableRoutes = null;
		Utility.selectedRouteIndex = 0;
		Utility.INTENDED_DESTINATION = 0;
		Utility.COMMUTE_TYPE = 0;
		Utility.GOOGLE_MIN_DURATION_HOME = 0;
		Utility.CURRENT_COMMUTE_INCIDENT_TOTAL = 0;
		Incidents.clearHomeIncidents();
		new ScoreFetcher(app).fetchAndSetScoreTable();
	}

	/** Creates each service the app started (once) and hands it each start intent. */
	void runStartedServices(Application app) throws Exception {
		Intent intent;
		while ((intent = shadowOf(app).getNextStartedService()) != null) {
			String name = intent.getComponent().getClassName();
			ServiceController<? extends Service> service = services.get(name);
			if (service == null) {
				service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
				services.put(name, service);
			}
			service.withIntent(intent).startCommand(0, 1);
		}
	}
}
