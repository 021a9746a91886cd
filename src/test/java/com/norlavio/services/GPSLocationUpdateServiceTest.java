/*
 * Tests the GPS update service. setUp clears Utility's location bean and location manager, then
 * creates and starts the service, which must set Utility.mLocationManager for the fix helper to
 * use. Fixes are delivered through that manager's shadow, and the results are read from the bean,
 * the broadcasts and the notification manager.
 */
package com.norlavio.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.norlavio.beans.LocationBean;
import com.norlavio.util.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class GPSLocationUpdateServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private ServiceController<GPSLocationUpdateService> service;

	@Before
	public void setUp() {
		Utility.locationBean = new LocationBean();
		// Cleared so the fix helper can only use a manager set by this test's service, never one
		// left by an earlier test.
		Utility.mLocationManager = null;
		service = Robolectric.buildService(GPSLocationUpdateService.class, new Intent(app, GPSLocationUpdateService.class)).create().startCommand(0, 1);
	}

	private void fix(float accuracy) {
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(37.3382);
		location.setLongitude(-121.8863);
		location.setAccuracy(accuracy);
		location.setTime(System.currentTimeMillis());
		// Delivers the fix to the listener the service registered.
		shadowOf(Utility.mLocationManager).simulateLocation(location);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aGpsFixBecomesTheLastKnownLocationAndIsBroadcast() {
		fix(20);
		assertEquals(37.3382, Utility.locationBean.getLastKnownLocation().getLatitude(), 1e-9);
		assertEquals(GPSLocationUpdateService.BROADCAST_CURRENT_GPS_LOCATION,
				shadowOf(app).getBroadcastIntents().get(0).getAction());
	}

	@Test
	public void aFixTooInaccurateIsKeptOnlyForPlaces() {
		// An accuracy of 450 m leaves the last known location empty but is still kept as the last
		// POI location.
		fix(450);
		assertNull(Utility.locationBean.getLastKnownLocation());
		assertEquals(450, Utility.locationBean.getLastPoiLocation().getAccuracy(), 0);
	}

	@Test
	public void aStartThatSuppressesThemShowsNoNotificationAndSendsNoBroadcast() {
		// The setUp instance is destroyed so the only service running is the one started with both
		// suppress extras.
		service.destroy();
		Robolectric.buildService(GPSLocationUpdateService.class, new Intent(app, GPSLocationUpdateService.class)
				.putExtra(GPSLocationUpdateService.EXTRA_INTENT_SUPPRESS_NOTIFICATION, true)
				.putExtra(GPSLocationUpdateService.EXTRA_INTENT_SUPPRESS_BROADCAST, true)).create().startCommand(0, 1);
		fix(20);
		assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
	}
}
