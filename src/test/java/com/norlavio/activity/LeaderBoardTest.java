/*
 * Seeds three scores on the local server through SendLeaderboardUpdateService, under a zone name
 * unique to the run. It then saves a nickname on LeaderBoardNameSettingActivity and checks the
 * event it logs. Finally it builds LeaderBoardActivity from the started intent and checks the
 * rank, the zone and each row. An empty nickname must change nothing: no preference, no activity,
 * no service, and the screen stays open.
 */
package com.norlavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norlavio.R;
import com.norlavio.SettingsHelper;
import com.norlavio.StubServerHelper;
import com.norlavio.services.CreateEventLogService;
import com.norlavio.services.SendLeaderboardUpdateService;
import com.norlavio.shared.objects.Leaderboard;
import com.norlavio.util.Installation;
import com.norlavio.util.Utility;
import com.vellavio.mobile.android.model.outbound.actaux.CustomDataAuxiliary;
import com.vellavio.mobile.android.model.outbound.actaux.LoggerRequest;

/** The leaderboard nickname and the leaderboard the server holds. */
@RunWith(RobolectricTestRunner.class)
public class LeaderBoardTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SettingsHelper settings = new SettingsHelper();

	@Before
	public void setUp() throws Exception {
		// The server must be up before post() sends scores and before the board loads them.
		StubServerHelper.ensureRunning();
		Utility.app = null;
	}

	@Test
	public void nicknameIsSavedAndLoggedAndTheLeaderboardListsWhatTheServerHolds() {
		// A random zone keeps entries left on the server by other runs out of this board.
		String zone = "Zone " + UUID.randomUUID();
		post(UUID.randomUUID().toString(), "Alice", zone, 900);
		post(UUID.randomUUID().toString(), "Bob", zone, 300);
		// This device's own entry uses Installation.id, so the board can match the row to this
		// install.
		post(Installation.id(app), "Zed", zone, 0);
		settings.setPreference(app, "workCity", zone);
		// The rows expected below show Zed with 500, these saved points, not the 0 sent in the
		// post.
		settings.setPreference(app, "cumulativePoints", "500");

		Activity naming = Robolectric.buildActivity(LeaderBoardNameSettingActivity.class).setup().get();
		((EditText) naming.findViewById(R.id.nickNameText)).setText("Zed");
		naming.findViewById(R.id.bottomBar_action_text).performClick();
		assertEquals("Zed", settings.getPreference(app, "myNickName"));
		Intent logged = shadowOf(app).getNextStartedService();
		assertEquals(CreateEventLogService.class.getName(), logged.getComponent().getClassName());
		assertEquals("Zed", ((CustomDataAuxiliary) ((LoggerRequest) logged.getSerializableExtra("payload")).getActaux()).getNickname());

		Activity board = Robolectric.buildActivity(LeaderBoardActivity.class, shadowOf(naming).getNextStartedActivity()).setup().get();
		assertEquals(zone, ((TextView) board.findViewById(R.id.leaderboardLocation)).getText().toString());
		// Zed at 500 ranks between Alice at 900 and Bob at 300, so the rank is 2.
		assertEquals("Zed - Rank# 2", ((TextView) board.findViewById(R.id.bottomBar_action_text)).getText().toString());
		assertTrue(((TextView) board.findViewById(R.id.leaderboardLastUpdatedTime)).getText().toString().startsWith("As of "));
		ListView list = (ListView) board.findViewById(android.R.id.list);
		// Only the three entries of the unique zone are listed.
		assertEquals(3, list.getCount());
		String[][] rows = { { "1.", "Alice", "900 pts" }, { "2.", "Zed", "500 pts" }, { "3.", "Bob", "300 pts" } };
		for (int i = 0; i < rows.length; i++) {
			View row = list.getAdapter().getView(i, null, list);
			assertEquals(rows[i][0], ((TextView) row.findViewById(R.id.commuterRank)).getText().toString());
			assertEquals(rows[i][1], ((TextView) row.findViewById(R.id.commuterNickName)).getText().toString());
			assertEquals(rows[i][2], ((TextView) row.findViewById(R.id.commuterScore)).getText().toString());
		}
	}

	@Test
	public void emptyNicknameIsIgnored() {
		Activity naming = Robolectric.buildActivity(LeaderBoardNameSettingActivity.class).setup().get();
		naming.findViewById(R.id.bottomBar_action_text).performClick();
		// An empty nickname leaves the preference at "", its value when never set.
		assertEquals("", settings.getPreference(app, "myNickName"));
		assertNull(shadowOf(naming).getNextStartedActivity());
		assertNull(shadowOf(app).getNextStartedService());
		assertFalse(naming.isFinishing());
	}

	/** What TripDetails sends after a drive, handled as the host runs the service. */
	private void post(String dev, String nickname, String zone, int score) {
		// The payload is the Leaderboard as JSON, with "android-" plus the device id as the second
		// field.
		Intent intent = new Intent(app, SendLeaderboardUpdateService.class)
				.putExtra("payload", new Gson().toJson(new Leaderboard(dev, "android-" + dev, nickname, zone, score)));
		SendLeaderboardUpdateService service = Robolectric.buildService(SendLeaderboardUpdateService.class, intent).create().get();
		// Calling onHandleIntent directly runs the upload on the test thread, so the score is
		// stored before the next post or the board load.
		ReflectionHelpers.callInstanceMethod(service, "onHandleIntent", ClassParameter.from(Intent.class, intent));
	}
}
