/*
 * Robolectric tests of the drive-mode screen across a whole commute home. Each test opens
 * Speedometer with DESTINATION 0 and lets the host run the services it started. It then feeds GPS
 * fixes through the shadow location manager a simulated minute apart, or clicks the bottom-bar
 * button to end the trip. Results are read from the activity's views, the trip database,
 * preferences and the static fields on Utility. Those statics outlive a test, so setUp calls
 * DriveHost.reset and builds a fresh host before each test.
 */
package com.norlavio.drivemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.gson.Gson;
import com.norlavio.R;
import com.norlavio.SettingsHelper;
import com.norlavio.database.TripDb;
import com.norlavio.model.TripInfo;
import com.norlavio.util.Incidents;
import com.norlavio.util.MapRouteOverlay;
import com.norlavio.util.Utility;
import com.vellavio.ws.thirdParty.goog.maps.v3.Route;

@RunWith(RobolectricTestRunner.class)
public class SpeedometerTest {

	/** About 1 km northwards at these latitudes. */
	private static final double KM = 0.009;

	private Application app;
	private DriveHost host;
	/**
	 * Wall-clock base for fix timestamps, so secondsIn gives each fix a time relative to when the
	 * test began.
	 */
	private long startMs;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		DriveHost.reset(app);
		host = new DriveHost();
		startMs = System.currentTimeMillis();
	}

	/** Drive mode as the main screen opens it for the way home; the host then runs what it started. */
	private Speedometer startDriveMode() throws Exception {
		// setup() takes the activity through create, start and resume, so its views and listeners
		// exist before any fix or click.
		Speedometer drive = Robolectric.buildActivity(Speedometer.class,
				new Intent(app, Speedometer.class).putExtra("DESTINATION", 0)).setup().get();
		// Runs after setup, so the services the activity asked for are running before the first
		// fix is delivered.
		host.runStartedServices(app);
		return drive;
	}

	/** A minute on, a GPS fix as the location manager hands it to its listeners. */
	private void fix(double lat, long secondsIn) {
		// Moves the main looper clock on by 60 s before each fix, so elapsed realtime keeps pace
		// with the 60 s steps in secondsIn.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(-75.0);
		fix.setAccuracy(10);
		fix.setTime(startMs + secondsIn * 1000);
		// Takes the clock just advanced by idleFor, so consecutive fixes are a minute apart in
		// elapsed time as well.
		fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
		// The shadow hands the fix to every listener registered on the location manager.
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
		// Runs the work the listeners posted, so the fix's effects are visible as soon as this
		// helper returns.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private String row(Speedometer drive, int i) {
		// The realtime events list holds plain strings: row 0 is the start message and later rows
		// are point messages in the order they were earned.
		return (String) ((ListView) drive.findViewById(R.id.realtime_events)).getAdapter().getItem(i);
	}

	@Test
	public void driveModeTracksTheTripFromGpsFixesAndEndsInTheSummary() throws Exception {
		// Google's own example polyline: three points, so two segments end at the destination.
		Utility.availableRoutes = new Gson().fromJson("[{\"overview_polyline\":{\"points\":\"_p~iF~ps|U_ulLnnqC_mqNvxq`@\"}}]", Route[].class);
		Speedometer drive = startDriveMode();
		int segments = 0;
		// Only MapRouteOverlay instances are counted, because the map also carries other overlays.
		for (Overlay overlay : ((MapView) drive.findViewById(R.id.googleMapview)).getOverlays()) {
			segments += overlay instanceof MapRouteOverlay ? 1 : 0;
		}
		assertEquals(2, segments);
		assertEquals(app.getString(R.string.toastStartMsg), row(drive, 0));

		fix(40.0, 60);
		fix(40.0 + KM, 120);
		fix(40.0 + 2 * KM, 180);
		// The newest fix becomes Utility.locationBean, so the listeners saw all three.
		assertEquals(40.0 + 2 * KM, Utility.locationBean.getLatitude(), 1e-9);

		// Ending the trip starts TripDetails with the stored trip's id in the trackId extra.
		drive.findViewById(R.id.bottomBar_action_button).performClick();
		Intent summary = shadowOf(app).getNextStartedActivity();
		assertEquals(TripDetails.class.getName(), summary.getComponent().getClassName());
		TripInfo trip = TripDb.getInstance(app).getTrackDetails(summary.getLongExtra("trackId", -1L));
		// Two KM steps north give a distance of about 2, within a tolerance of 0.05.
		assertEquals(2.0, trip.getDistance(), 0.05);
		// The current commute distance is kept as the string form of the stored distance.
		assertEquals("" + trip.getDistance(), Utility.CURRENT_COMMUTE_MILES_DRIVEN);
		assertFalse(Utility.isTripServiceRunning());
		assertTrue(drive.isFinishing());
	}

	@Test
	public void aSpeedGainAndAPassedIncidentAreCountedAndScored() throws Exception {
		// The incident sits at 3 KM, exactly where the third fix lands, so the drive passes it.
		Incidents.addIncident(0, (40.0 + 3 * KM) + ",-75.0", "accident", "Crash on the way home");
		Speedometer drive = startDriveMode();
		fix(40.0, 60);
		fix(40.0 + KM, 120);
		// 2 km in a minute, after 1 km in the first two: 75 mph against 19 mph so far.
		fix(40.0 + 3 * KM, 180);
		fix(40.0 + 4 * KM, 240);

		assertEquals(1, Utility.CURRENT_COMMUTE_AVGSPEEDGAIN_OCCURENCES);
		assertEquals(1, Utility.INCIDENTS_AVOIDED_COUNT_SO_FAR);
		assertEquals("Earned 1 pts for improving flow of traffic", row(drive, 1));
		assertEquals("Earned 3 pts avoiding a traffic incident!", row(drive, 2));
		// 1 point for the speed gain plus 3 for the incident gives 4, both on screen and in the
		// driveModePts preference.
		assertEquals("4", ((TextView) drive.findViewById(R.id.points_earned_register)).getText().toString());
		assertEquals("4", new SettingsHelper().getPreference(app, "driveModePts"));
	}

	@Test
	public void aDriveScreenRecreatedDuringTheTripKeepsItsRouteButton() throws Exception {
		Speedometer drive = Robolectric.buildActivity(Speedometer.class,
				new Intent(app, Speedometer.class).putExtra("DESTINATION", 0)).setup().recreate().get();
		// The flag is static and toggled by the button, so the test reads its current value
		// instead of assuming one.
		boolean highlighted = Utility.routeHighlighted;
		drive.findViewById(R.id.routeButton).performClick();
		assertEquals(!highlighted, Utility.routeHighlighted);
	}

	@Test
	public void arrivalPointsFollowTheDriveDurationBands() throws Exception {
		Utility.GOOGLE_MIN_DURATION_HOME = 20;
		// minutes driven against Google's 20 -> points (short commute table)
		int[][] bands = { { 20, 4 }, { 25, 2 }, { 26, 0 }, { 10, 0 } };
		for (int[] band : bands) {
			// Each band gets a freshly opened drive screen.
			Speedometer drive = startDriveMode();
			// Backdates the start by the band's minutes plus one second. For 25 the elapsed time
			// is 25 min 1 s, which still scores 2 points, while 26 min 1 s scores 0.
			Utility.TRIP_START_TIME = System.currentTimeMillis() - band[0] * 60000L - 1000;
			drive.findViewById(R.id.bottomBar_action_button).performClick();
			assertEquals("after " + band[0] + " min", band[1], Utility.DRIVE_DURATION_POINTS);
		}
	}
}
