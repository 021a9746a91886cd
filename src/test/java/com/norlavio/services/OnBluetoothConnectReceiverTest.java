/*
 * Tests that Bluetooth connect and disconnect broadcasts from the car's address start the right
 * services, and that a broadcast from any other address starts none. setUp stores the car's
 * address and the home and work addresses as preferences, and resets static state in Utility. Each
 * test sends an ACL broadcast through acl and then builds the started service with Robolectric.
 * The connect test polls, against one shared 30 s deadline, for the speech engine and then the
 * spoken text, because that work runs on its own thread after delays. The default time zone it
 * changes is restored in tearDown.
 */
package com.norlavio.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.norlavio.SettingsHelper;
import com.norlavio.StubServerHelper;
import com.norlavio.beans.LocationBean;
import com.norlavio.drivemode.Speedometer;
import com.norlavio.util.Utility;

import java.time.Instant;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

@RunWith(RobolectricTestRunner.class)
public class OnBluetoothConnectReceiverTest {

	/**
	 * Stored as CARMACADDRESS in setUp; only broadcasts naming this address are expected to start
	 * a service.
	 */
	private static final String CAR = "00:11:22:AA:BB:CC";

	private final Application app = RuntimeEnvironment.getApplication();
	private final TimeZone zone = TimeZone.getDefault();

	@Before
	public void setUp() {
		SettingsHelper settings = new SettingsHelper();
		settings.setPreference(app, "CARMACADDRESS", CAR);
		settings.setPreference(app, "HOMEADDRESS", "1 N 1st St, San Jose");
		settings.setPreference(app, "HOMEADDRESSLATLON", "37.3365,-121.8905");
		settings.setPreference(app, "WORKADDRESS", "200 Castro St, Mountain View");
		settings.setPreference(app, "WORKADDRESSLATLON", "37.3935,-122.0790");
		// These are static fields, so they are set again before each test rather than left from an
		// earlier one.
		Utility.locationBean = new LocationBean();
		Utility.INTENDED_DESTINATION = 3;
	}

	@After
	public void tearDown() {
		TimeZone.setDefault(zone);
	}

	/** Sends the ACL broadcast as the host does and returns the service the receiver starts. */
	private Intent acl(String action, String address) {
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		app.sendBroadcast(new Intent(action).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		// The broadcast is only queued until the main looper runs, so the receiver would not have
		// started anything yet without this.
		shadowOf(Looper.getMainLooper()).idle();
		// Gives null when the receiver started no service, which anotherDeviceIsIgnored relies on.
		return shadowOf(app).getNextStartedService();
	}

	@Test
	public void theCarConnectingFetchesTheRouteToWorkSpeaksItAndOpensDriveMode() throws Exception {
		StubServerHelper.ensureRunning();
		// The commute is announced on weekday mornings: run in a zone where it is Wednesday 7:30 AM.
		long wednesdayMorning = Instant.parse("2025-01-01T07:30:00Z").toEpochMilli();
		// The offset is (that instant minus now) mod one week, so now plus the offset lands on the
		// same weekday and time of day. For example, 3 days after that instant the offset is 4
		// days, so local time is 7 days on: Wednesday 7:30. The value is under 604800000, which
		// fits in an int.
		TimeZone.setDefault(new SimpleTimeZone((int) Math.floorMod(wednesdayMorning - System.currentTimeMillis(), 7 * 86400000L), "Wed"));

		Intent start = acl(BluetoothDevice.ACTION_ACL_CONNECTED, CAR);
		Robolectric.buildService(BTConnectService.class, start).create();
		// The route is looked up after 6 s, and then the speech engine starts.
		long deadline = System.currentTimeMillis() + 30000;
		while (ShadowTextToSpeech.getLastTextToSpeechInstance() == null) {
			assertTrue("no speech engine", System.currentTimeMillis() < deadline);
			Thread.sleep(200);
		}
		ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());

		// Without US English the engine starts but nothing more happens.
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		assertNull(shadowOf(app).getNextStartedActivity());

		// Once US English is reported as available, a second onInit gets past the language check
		// and opens the drive screen.
		ShadowTextToSpeech.addLanguageAvailability(Locale.US);
		tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		Intent drive = shadowOf(app).getNextStartedActivity();
		assertEquals(Speedometer.class.getName(), drive.getComponent().getClassName());
		assertEquals(1, drive.getIntExtra("DESTINATION", -1));

		// The route is spoken 4 s later, once.
		while (tts.getLastSpokenText() == null) {
			assertTrue("nothing spoken", System.currentTimeMillis() < deadline);
			Thread.sleep(200);
		}
		// This gives a second utterance time to appear before the count is checked, so "once" is
		// really tested.
		Thread.sleep(1000);
		assertEquals(1, tts.getSpokenTextList().size());
		String spoken = tts.getLastSpokenText();
		// The time, a tab and two roads joined by "and" have the shape of the stub server's route
		// lines ("time", tab, summary).
		assertTrue(spoken, spoken.startsWith("Hello  Your recommended commute to work today will take ")
				&& spoken.contains(" mins\tW Evelyn avenue and Airport boulevard"));
	}

	@Test
	public void theCarDisconnectingStopsDriveMode() {
		Intent start = acl(BluetoothDevice.ACTION_ACL_DISCONNECTED, CAR);
		Robolectric.buildService(BTDisconnectService.class, start).create();
		// Index 1 because the shadow records every broadcast the app sends, and index 0 is the
		// disconnect broadcast that acl itself sent.
		assertEquals("stopdrivemode", shadowOf(app).getBroadcastIntents().get(1).getAction());
	}

	@Test
	public void anotherDeviceIsIgnored() {
		assertNull(acl(BluetoothDevice.ACTION_ACL_CONNECTED, "00:11:22:33:44:55"));
	}
}
