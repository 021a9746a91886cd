/*
 * Drives the settings menu, its About list and the sharing preference screen. Static state in
 * Utility and the shared Constants.facebook session is reset before each test, because tests share
 * the process and the menu test asserts that Utility.fromSettings ends up true. The menu test
 * clicks each row in turn and checks the activity it starts. It then opens About from the last
 * intent captured and follows its privacy row to the browser screen.
 */
package com.norlavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.widget.ListView;

import com.norlavio.R;
import com.norlavio.SettingsHelper;
import com.norlavio.util.Constants;
import com.norlavio.util.Utility;

/** The settings menu with About, and the sharing preferences. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {

	/**
	 * Used by the sharing test to read the stored access_token preference.
	 */
	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Reset so a flag left set by an earlier test cannot satisfy the assertion that a settings
		// click sets it.
		Utility.app = null;
		Utility.fromSettings = false;
		// The sharing test starts with no token on the session, so the token it later finds must
		// come from checking the box.
		Constants.facebook.setAccessToken(null);
	}

	@Test
	public void eachSettingsRowOpensItsScreenAndAboutListsVersionTermsAndPrivacy() {
		Activity settings = Robolectric.buildActivity(SettingsScreenActivity.class).setup().get();
		// rows and screens are parallel arrays: row i must open screens[i], so a new row needs its
		// screen at the same index.
		int[] rows = { R.id.btsettings, R.id.myhomeSettings, R.id.myworkSettings, R.id.mynicknameSettings, R.id.sharingSettings, R.id.aboutsettings };
		Class<?>[] screens = { BluetoothScreenActivity.class, ChangeHomeActivity.class, ChangeWorkActivity.class,
				LeaderBoardNameSettingActivity.class, FacebookPreferenceActivity.class, AboutListActivity.class };
		Intent opened = null;
		for (int i = 0; i < rows.length; i++) {
			settings.findViewById(rows[i]).performClick();
			// getNextStartedActivity takes the intent off the queue, so each click is checked
			// against its own intent. opened keeps the last one, About's.
			opened = shadowOf(settings).getNextStartedActivity();
			assertEquals(screens[i].getName(), opened.getComponent().getClassName());
		}
		// At least one of the clicks must set this flag.
		assertTrue(Utility.fromSettings);

		Activity about = Robolectric.buildActivity(AboutListActivity.class, opened).setup().get();
		ListView list = (ListView) about.findViewById(R.id.aboutList);
		assertEquals("Version 1.0", list.getItemAtPosition(0));
		assertEquals("Terms of Use", list.getItemAtPosition(1));
		assertEquals("Privacy Policy", list.getItemAtPosition(2));
		// Position 2, the Privacy Policy row, must open BrowserActivity with PRIVACY_URL under
		// LINK_STRING.
		list.performItemClick(null, 2, 0);
		Intent browser = shadowOf(about).getNextStartedActivity();
		assertEquals(BrowserActivity.class.getName(), browser.getComponent().getClassName());
		assertEquals(Constants.PRIVACY_URL, browser.getStringExtra(Constants.LINK_STRING));
	}

	@Test
	public void sharingCheckboxSignsInAndOut() {
		FacebookPreferenceActivity sharing = Robolectric.buildActivity(FacebookPreferenceActivity.class).setup().get();
		CheckBoxPreference fbwall = (CheckBoxPreference) sharing.findPreference("fbwall");
		// Checking the box must sign in, storing a non-empty token both in the preference and on
		// the shared session.
		fbwall.setChecked(true);
		String token = new SettingsHelper().getPreference(app, "access_token");
		assertTrue(token.length() > 0);
		assertEquals(token, Constants.facebook.getAccessToken());

		// Unchecking must clear the token on both sides, read back as null on the session and as
		// an empty string from the preference, and log "logout" under the tag "Facebook".
		fbwall.setChecked(false);
		assertEquals(null, Constants.facebook.getAccessToken());
		assertEquals("", new SettingsHelper().getPreference(app, "access_token"));
		assertTrue(ShadowLog.getLogsForTag("Facebook").stream().anyMatch(l -> l.msg.equals("logout")));
	}
}
