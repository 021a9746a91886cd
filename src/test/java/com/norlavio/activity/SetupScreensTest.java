/*
 * Walks the first-run screens: terms, welcome, home, work and the car's Bluetooth. Before each
 * test a stub server is made to run and Utility statics are reset, with its location manager set
 * to the application's own so tests can set the GPS fix through its shadow. Address tests type
 * text, press Done on the keyboard and then on the screen, and read the stored preferences and the
 * LoggerRequest sent to CreateEventLogService. Location tests run async tasks inline and idle the
 * main looper so the look-up ends before Done. The Bluetooth test plays Android's part in two
 * result rounds by passing each result back with receiveResult.
 */
package com.norlavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.norlavio.R;
import com.norlavio.SettingsHelper;
import com.norlavio.StubServerHelper;
import com.norlavio.beans.LocationBean;
import com.norlavio.services.CreateEventLogService;
import com.norlavio.util.Utility;
import com.vellavio.mobile.android.model.outbound.actaux.HomeAddressAuxiliary;
import com.vellavio.mobile.android.model.outbound.actaux.LoggerRequest;
import com.vellavio.mobile.android.model.outbound.actaux.WorkAddressAuxiliary;

/** Terms, welcome, set home, set work and the car's Bluetooth, as the first run goes through them. */
@RunWith(RobolectricTestRunner.class)
public class SetupScreensTest {

	/**
	 * Shared by every test for reading preferences.
	 */
	private final Application app = RuntimeEnvironment.getApplication();
	private final SettingsHelper settings = new SettingsHelper();

	@Before
	public void setUp() throws Exception {
		// Made sure to be up before any screen is built, since the screens under test run against
		// it.
		StubServerHelper.ensureRunning();
		Utility.app = null;
		Utility.fromSettings = false;
		// Tests call shadowOf on this manager, so it must be the application's LOCATION_SERVICE
		// and not null.
		Utility.mLocationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
	}

	@Test
	public void acceptingTheTermsOpensWelcome() {
		Activity tou = Robolectric.buildActivity(TouActivity.class).setup().get();
		tou.findViewById(R.id.acceptButton).performClick();
		assertEquals(WelcomeScreenActivity.class.getName(), shadowOf(tou).getNextStartedActivity().getComponent().getClassName());
		assertTrue(tou.isFinishing());
	}

	@Test
	public void nextOnWelcomeOpensSetHome() {
		Activity welcome = Robolectric.buildActivity(WelcomeScreenActivity.class).setup().get();
		welcome.findViewById(R.id.nextbutton).performClick();
		assertEquals(ChangeHomeActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void typedHomeAddressIsSavedWithItsCoordinatesAndLogged() {
		Activity home = Robolectric.buildActivity(ChangeHomeActivity.class).setup().get();
		EditText address = (EditText) home.findViewById(R.id.homeaddresstext);
		address.setText("2000 Hamilton Ave, San Jose");
		// The keyboard's Done comes first and the screen's Done button second, as a user would
		// press them.
		address.onEditorAction(EditorInfo.IME_ACTION_DONE);
		home.findViewById(R.id.doneText).performClick();

		assertEquals("2000 Hamilton Ave, San Jose", settings.getPreference(app, "HOMEADDRESS"));
		// The place is stored as "lat,lng". Splitting on the comma gives two doubles, each checked
		// to 1e-5.
		String[] latLon = settings.getPreference(app, "HOMEADDRESSLATLON").split(",");
		assertEquals(37.2945, Double.parseDouble(latLon[0]), 1e-5);
		assertEquals(-121.9205, Double.parseDouble(latLon[1]), 1e-5);
		assertEquals("San Jose", settings.getPreference(app, "homeCity"));
		// loggedRequest drains the started-service queue, so it must come after everything the
		// screen started.
		LoggerRequest logged = loggedRequest();
		assertEquals("Settings", logged.getAct());
		HomeAddressAuxiliary sent = (HomeAddressAuxiliary) logged.getActaux();
		// The logged home address is the same "lat,lng" string that was stored, while the
		// city-and-zip field carries the typed text.
		assertEquals(settings.getPreference(app, "HOMEADDRESSLATLON"), sent.getHomeAddress());
		assertEquals("2000 Hamilton Ave, San Jose", sent.getHomeCityZipInfo());
		// The next screen is started through the application, so its shadow is asked rather than
		// the activity's.
		assertEquals(ChangeWorkActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void typedWorkAddressIsSavedAndLeadsToBluetoothSetUp() {
		Activity work = Robolectric.buildActivity(ChangeWorkActivity.class).setup().get();
		EditText address = (EditText) work.findViewById(R.id.workaddresstext);
		address.setText("3000 Stevens Creek Blvd, San Jose");
		address.onEditorAction(EditorInfo.IME_ACTION_DONE);
		work.findViewById(R.id.doneText).performClick();

		assertEquals("3000 Stevens Creek Blvd, San Jose", settings.getPreference(app, "WORKADDRESS"));
		assertEquals(37.3231, Double.parseDouble(settings.getPreference(app, "WORKADDRESSLATLON").split(",")[0]), 1e-5);
		assertEquals("San Jose", settings.getPreference(app, "workCity"));
		// The zip is stored separately from the city.
		assertEquals("95128", settings.getPreference(app, "workZip"));
		assertTrue(loggedRequest().getActaux() instanceof WorkAddressAuxiliary);
		assertEquals(BluetoothScreenActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aPositionFoundByTheLocationButtonIsWhatDoneSaves() {
		// Running each AsyncTask's background work on the calling thread lets the look-up finish
		// within the button click.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// An age of 0 seconds makes this a fresh fix.
		shadowOf(Utility.mLocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix(37.3365, -121.8905, 0));
		for (Class<? extends Activity> screen : Arrays.asList(ChangeHomeActivity.class, ChangeWorkActivity.class)) {
			// A new LocationBean for each screen keeps the home pass from handing its found
			// position to the work pass.
			Utility.locationBean = new LocationBean();
			locateThenDone(screen);
		}
		// Both stored places must take the fix's latitude, 37.3365.
		assertEquals(37.3365, Double.parseDouble(settings.getPreference(app, "HOMEADDRESSLATLON").split(",")[0]), 1e-5);
		assertEquals(37.3365, Double.parseDouble(settings.getPreference(app, "WORKADDRESSLATLON").split(",")[0]), 1e-5);
	}

	@Test
	public void doneWithNoNewPositionKeepsTheStoredPlace() {
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Stored places the screens must keep when the look-up brings no new position.
		settings.setPreference(app, "HOMEADDRESSLATLON", "37.3365,-121.8905");
		settings.setPreference(app, "WORKADDRESSLATLON", "37.3935,-122.079");
		for (Class<? extends Activity> screen : Arrays.asList(ChangeHomeActivity.class, ChangeWorkActivity.class)) {
			Utility.locationBean = new LocationBean();
			// This fix is 600 seconds old. The test expects Done to keep the stored place rather
			// than use it.
			Utility.locationBean.setLastKnownLocation(fix(37.292897, -121.934204, 600));
			locateThenDone(screen);
		}
		// The address fields end up holding the stored "lat,lng" strings, and each city is set
		// from them.
		assertEquals("37.3365,-121.8905", settings.getPreference(app, "HOMEADDRESS"));
		assertEquals("San Jose", settings.getPreference(app, "homeCity"));
		assertEquals("37.3935,-122.079", settings.getPreference(app, "WORKADDRESS"));
		assertEquals("Mountain View", settings.getPreference(app, "workCity"));
	}

	@Test
	public void theLocationLookUpWaitsForAFreshFixAndEndsWithoutOne() throws Exception {
		// A 60-second-old fix replaced after a second by a fresh one yields the fresh one as
		// "lat,lng". A 600-second-old fix replaced by null yields "", so the look-up ends without
		// a result.
		assertEquals("37.3365,-121.8905", lookUp(fix(37.2945, -121.9205, 60), fix(37.3365, -121.8905, 0)));
		assertEquals("", lookUp(fix(37.2945, -121.9205, 600), null));
	}

	/** What the location button's look-up returns while the GPS's last fix is first and, from a second on, then. */
	private String lookUp(Location first, Location then) throws Exception {
		// findCurrentAddress blocks while it waits, so it runs on its own thread while this thread
		// swaps the fix after 1000 ms. found is a one-element array so the lambda can write to it.
		// Being a daemon, a look-up that never ends cannot keep the JVM alive. If the 20-second
		// join times out, null is returned and the assertion fails.
		ShadowLocationManager gps = shadowOf(Utility.mLocationManager);
		gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, first);
		FindCurrentLocation finder = new FindCurrentLocation(app);
		String[] found = new String[1];
		Thread lookUp = new Thread(() -> found[0] = finder.findCurrentAddress(true));
		lookUp.setDaemon(true);
		lookUp.start();
		Thread.sleep(1000);
		gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, then);
		lookUp.join(20000);
		return found[0];
	}

	private static Location fix(double lat, double lng, long ageSeconds) {
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(lat);
		fix.setLongitude(lng);
		// Back-dates the fix: an ageSeconds of 600 sets its time to now minus 600000 ms.
		fix.setTime(System.currentTimeMillis() - ageSeconds * 1000);
		return fix;
	}

	/** Presses the set-up screen's location button, lets its look-up finish, then presses Done. */
	private static void locateThenDone(Class<? extends Activity> screen) {
		Activity activity = Robolectric.buildActivity(screen).setup().get();
		activity.findViewById(R.id.locationbutton).performClick();
		// Idling runs work posted to the main looper, so the found position is in place before
		// Done is pressed.
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.doneText).performClick();
	}

	@Test
	public void chosenPairedCarIsSaved() {
		BluetoothDevice phone = device("00:11:22:33:44:00", "Phone", 0x20c);
		BluetoothDevice car = device("00:11:22:33:44:55", "My Car Kit", 0x408);
		// The adapter reports both devices as bonded. The chooser is expected to list only one of
		// them.
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(new HashSet<BluetoothDevice>(Arrays.asList(phone, car)));

		Activity setUp = Robolectric.buildActivity(BluetoothScreenActivity.class).setup().get();
		setUp.findViewById(R.id.nextbutton).performClick();
		// Next first asks for Bluetooth to be enabled. Answering with RESULT_OK makes the screen
		// start the device chooser for a result.
		Intent enable = shadowOf(setUp).getNextStartedActivityForResult().intent;
		assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, enable.getAction());
		shadowOf(setUp).receiveResult(enable, Activity.RESULT_OK, null);
		Intent choose = shadowOf(setUp).getNextStartedActivityForResult().intent;

		Activity devices = Robolectric.buildActivity(SpecifyVehicleBTActivity.class, choose).setup().get();
		ListView list = (ListView) devices.findViewById(R.id.paired_devices);
		// Only one of the two bonded devices is listed.
		assertEquals(1, list.getCount());
		devices.findViewById(R.id.button_buyheadunit).performClick();
		Intent buy = shadowOf(devices).getNextStartedActivity();
		assertEquals(BrowserActivity.class.getName(), buy.getComponent().getClassName());
		// The buy button opens BrowserActivity with the link under the extra "link".
		assertEquals("http://shop.example/carfinder/buy", buy.getStringExtra("link"));
		// Tapping row 0 finishes the chooser with a result. Passing its code and intent back to
		// setUp stands in for Android returning it.
		list.performItemClick(null, 0, 0);
		assertTrue(devices.isFinishing());
		shadowOf(setUp).receiveResult(choose, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());

		// The car's name is stored as "MyCarKit", without the spaces of "My Car Kit".
		assertEquals("MyCarKit", settings.getPreference(app, "CARBTNAME"));
		assertEquals("00:11:22:33:44:55", settings.getPreference(app, "CARMACADDRESS"));
		assertEquals(CommuteDecisionActivity.class.getName(), shadowOf(setUp).getNextStartedActivity().getComponent().getClassName());
	}

	private static BluetoothDevice device(String address, String name, int deviceClass) {
		BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
		shadowOf(device).setName(name);
		// BluetoothClass is built by reflection from the raw int, and the shadow then returns it
		// for this device.
		shadowOf(device).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class, ClassParameter.from(int.class, deviceClass)));
		return device;
	}

	/** The event the screen handed to CreateEventLogService last. */
	private LoggerRequest loggedRequest() {
		Intent service;
		LoggerRequest last = null;
		// Drains the whole queue, skipping intents with no component or another service class. A
		// later match overwrites an earlier one, so the last wins, and null is returned when none
		// matched.
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			if (service.getComponent() != null && service.getComponent().getClassName().equals(CreateEventLogService.class.getName()))
				last = (LoggerRequest) service.getSerializableExtra("payload");
		}
		return last;
	}
}
