/*
 * Tests the service that predicts the commute time and raises an alert. Each test calls
 * onHandleIntent directly on a single service instance, with the stub server running and a San
 * Jose last known location. The results are Utility.GOOGLE_PREDICTION_TIME and the message extra
 * of the SplashScreen activity the alert starts. setUp clears the static address-changed flags and
 * stores a Sacramento home, so every test begins from the same place and destination.
 */
package com.norlavio.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.norlavio.SettingsHelper;
import com.norlavio.SplashScreen;
import com.norlavio.StubServerHelper;
import com.norlavio.beans.LocationBean;
import com.norlavio.drivemode.Speedometer;
import com.norlavio.util.Utility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CheckCommuteTimeServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Created on the first check and reused by later ones, so state kept between intents carries
	 * over within a test.
	 */
	private CheckCommuteTimeService service;

	@Before
	public void setUp() throws Exception {
		StubServerHelper.ensureRunning();
		// These flags are static, so one test's changes would otherwise leak into the next.
		Utility.homeaddressChanged = false;
		Utility.workaddressChanged = false;
		Location sanJose = new Location(LocationManager.GPS_PROVIDER);
		sanJose.setLatitude(37.3382);
		sanJose.setLongitude(-121.8863);
		Utility.locationBean = new LocationBean();
		Utility.locationBean.setLastKnownLocation(sanJose);
		// Home is in Sacramento, about three hours from San Jose.
		new SettingsHelper().setPreference(app, "HOMEADDRESSLATLON", "38.5816,-121.4944");
	}

	/** A test's intents go to one service instance, as the intents queued to it do. */
	private void check(Intent intent) {
		// Built only once per test, from that test's first intent.
		if (service == null) service = Robolectric.buildService(CheckCommuteTimeService.class, intent).create().get();
		service.onHandleIntent(intent);
		// Runs the main-thread work the service posted, such as starting the alert activity.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void checkCommuteHomeFromSanJose() {
		check(new Intent(CheckCommuteTimeService.INTENT_NAME)
				.putExtra(CheckCommuteTimeService.EXTRA_PARAM_DESTINATION_TYPE, 0)
				.putExtra(CheckCommuteTimeService.EXTRA_PARAM_STARTLOC, "37.3382,-121.8863"));
	}

	@Test
	public void theAlarmsCheckPredictsFromHereAndTheAlertOpensTheAppWithIt() {
		// Home or work, as the day and time choose: both two hours in current traffic.
		new SettingsHelper().setPreference(app, "HOMEADDRESSLATLON", "38.07,-121.4944");
		new SettingsHelper().setPreference(app, "WORKADDRESSLATLON", "38.07,-121.4944");
		// With no extras the service picks the destination itself and starts from the last known
		// location.
		check(new Intent(CheckCommuteTimeService.INTENT_NAME));

		assertEquals(120, Utility.GOOGLE_PREDICTION_TIME);
		assertEquals(2, Utility.COMMUTE_TYPE);
		Intent opened = shadowOf(app).getNextStartedActivity();
		assertEquals(SplashScreen.class.getName(), opened.getComponent().getClassName());
		// The message begins with the duration text followed by a tab, the same shape as a cached
		// summary.
		assertTrue(opened.getStringExtra("message").startsWith("2 hours\t"));
	}

	@Test
	public void aSlowerCommuteThanUsualAlertsWithTheWarning() {
		check(new Intent(CheckCommuteTimeService.INTENT_NAME)
				.putExtra(CheckCommuteTimeService.EXTRA_PARAM_DESTINATION_TYPE, 0)
				.putExtra(CheckCommuteTimeService.EXTRA_PARAM_COMMUTETIME, 100L));
		// Drops the alert from the first check, so the assertion below reads only the alert from
		// the second one.
		shadowOf(app).clearNextStartedActivities();
		checkCommuteHomeFromSanJose();

		assertEquals(196, Utility.GOOGLE_PREDICTION_TIME);
		assertEquals("Your commute is 48 minutes longer than usual.",
				shadowOf(app).getNextStartedActivity().getStringExtra("message"));
	}

	@Test
	public void aFreshCachedSummaryIsTheResultWithItsTime() {
		new SettingsHelper().setPreference(app, "HomeSumary", "25 mins\tW Evelyn Ave");
		// An update time of now makes the cached summary fresh. Its "25 mins" becomes the
		// prediction, and the whole cached text becomes the message.
		new SettingsHelper().setPreference(app, "homeUpdateTime", "" + System.currentTimeMillis());
		checkCommuteHomeFromSanJose();

		assertEquals(25, Utility.GOOGLE_PREDICTION_TIME);
		assertEquals("25 mins\tW Evelyn Ave", shadowOf(app).getNextStartedActivity().getStringExtra("message"));
	}

	@Test
	public void driveModeMutesTheAlert() {
		// With the drive screen open, the check starts no alert activity.
		Robolectric.buildActivity(Speedometer.class, new Intent(app, Speedometer.class).putExtra("DESTINATION", 0)).setup();

		checkCommuteHomeFromSanJose();

		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
