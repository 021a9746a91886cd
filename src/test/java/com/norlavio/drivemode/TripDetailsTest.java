/*
 * Robolectric tests of the commute summary screen, TripDetails. Each test sets the Utility statics
 * and preferences that drive mode would leave behind, opens the summary for the way home with
 * trackId 1, and reads back the point rows, preferences and started services. setUp zeroes every
 * counter, bonus flag and points field first, because they are statics shared by all tests. It
 * also sets a 20-minute actual and predicted duration, so each test changes only what it is
 * checking.
 */
package com.norlavio.drivemode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.norlavio.R;
import com.norlavio.SettingsHelper;
import com.norlavio.activity.CommuteSummaryHelpInfo;
import com.norlavio.services.CreateEventLogService;
import com.norlavio.services.SendLeaderboardUpdateService;
import com.norlavio.util.Installation;
import com.norlavio.util.Utility;
import com.vellavio.mobile.android.model.outbound.actaux.LoggerRequest;

@RunWith(RobolectricTestRunner.class)
public class TripDetailsTest {

	private Application app;
	private final SettingsHelper prefs = new SettingsHelper();

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		DriveHost.reset(app);
		Utility.GAME_LEVEL_TRIP_START = 1;
		Utility.ACTUAL_COMMUTE_DURATION = 20;
		Utility.GOOGLE_MIN_DURATION_HOME = 20;
		Utility.myTripDuration = "20:00";
		// Chained assignments give each listed static the value 0 or false in one statement.
		Utility.CURRENT_COMMUTE_TOTAL_POINTS = Utility.CALCULATED_DRIVE_MODE_PTS = 0;
		Utility.CURRENT_INCIDENT_AND_SPEEDGAIN_POINTS = Utility.CURRENT_COMMUTE_IN_PROGRESS_POINTS = 0;
		Utility.DRIVE_DURATION_POINTS = Utility.DRIVE_COMPLETION_POINTS = Utility.INCIDENT_AVOIDED_POINTS = 0;
		Utility.CURRENT_COMMUTE_AVGSPEEDGAIN_OCCURENCES = Utility.INCIDENTS_AVOIDED_COUNT_SO_FAR = 0;
		Utility.SMOOTH_OPERATOR_ACHIEVED_THIS_COMMUTE = Utility.DODGE_BALL_ACHIEVED_THIS_COMMUTE = false;
		Utility.CRAZY_TAXI_ACHIEVED_THIS_COMMUTE = Utility.UNSTOPPABLE_ACHIEVED_THIS_COMMUTE = false;
		Utility.LEVEL_UP_THIS_COMMUTE = Utility.AUTO_SHARE_FB = false;
	}

	/** The summary as drive mode opens it when the commute home ends. */
	private TripDetails summary() {
		return Robolectric.buildActivity(TripDetails.class, new Intent(app, TripDetails.class)
				.putExtra("DESTINATION", 0).putExtra("trackId", 1L)).setup().get();
	}

	private String shown(TripDetails screen, int id) {
		TextView view = (TextView) screen.findViewById(id);
		// Any visibility other than VISIBLE reads as "hidden", so GONE and INVISIBLE rows are
		// treated alike.
		return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "hidden";
	}

	@Test
	public void theSummaryShowsTheRowsStoresThePointsAndSendsTheLeaderboardRecord() throws Exception {
		String zone = "Campbell";
		prefs.setPreference(app, "cumulativePoints", "100");
		prefs.setPreference(app, "restorePoints", "15");
		prefs.setPreference(app, "myNickName", "Rider Six");
		// The padded city checks that the leaderboard record's workZone comes out trimmed.
		prefs.setPreference(app, "workCity", " " + zone + " ");
		// As drive mode leaves a commute home: a speed gain (1) and a passed incident (3), two
		// commuting awards (6), arrival (4) and completion (1) points; two incidents on the route.
		Utility.CURRENT_INCIDENT_AND_SPEEDGAIN_POINTS = 4;
		Utility.CURRENT_COMMUTE_AVGSPEEDGAIN_OCCURENCES = Utility.INCIDENTS_AVOIDED_COUNT_SO_FAR = 1;
		Utility.CURRENT_COMMUTE_IN_PROGRESS_POINTS = 6;
		Utility.CALCULATED_DRIVE_MODE_PTS = 10;
		Utility.DRIVE_DURATION_POINTS = 4;
		Utility.DRIVE_COMPLETION_POINTS = 1;
		Utility.INCIDENT_AVOIDED_POINTS = 6;
		Utility.CURRENT_COMMUTE_TOTAL_POINTS = 15;

		TripDetails screen = summary();
		assertEquals("6 pts", shown(screen, R.id.inc_avoided_pts));
		assertEquals("1 pts", shown(screen, R.id.flow_improvement_pts));
		assertEquals("4 pts", shown(screen, R.id.arrival_bonus_pts));
		assertEquals("10 pts", shown(screen, R.id.commute_completion_pts));
		assertEquals("hidden", shown(screen, R.id.smooth_operator_bonus_pts));
		// 21 is the sum of the four rows shown above: 6 + 1 + 4 + 10.
		assertEquals("21 pts", shown(screen, R.id.points_earned_pts));
		assertEquals("20:00", shown(screen, R.id.commute_duration_pts));
		// The stored total grows by this commute's 21 points: 100 + 21 = 121.
		assertEquals("121", prefs.getPreference(app, "cumulativePoints"));
		// restorePoints is reset to 0 once the summary has stored the commute's points.
		assertEquals("0", prefs.getPreference(app, "restorePoints"));

		JSONObject record = new JSONObject(prefs.getPreference(app, "leaderboardData"));
		// The record is keyed by the installation id, and its score is the new cumulative total.
		assertEquals(Installation.id(app), record.getString("dev"));
		assertEquals(121, record.getInt("score"));
		assertEquals(zone, record.getString("workZone"));
		// The leaderboard update is started first, carrying the same JSON that was saved in
		// preferences.
		Intent update = shadowOf(app).getNextStartedService();
		assertEquals(SendLeaderboardUpdateService.class.getName(), update.getComponent().getClassName());
		assertEquals(record.toString(), new JSONObject(update.getStringExtra("payload")).toString());
		// The second started service is the event log entry recording the trip stop.
		Intent log = shadowOf(app).getNextStartedService();
		assertEquals("tripStop", ((LoggerRequest) log.getSerializableExtra("payload")).getAct());
		assertEquals(CreateEventLogService.class.getName(), log.getComponent().getClassName());

	}

	@Test
	public void bonusesAndTheLevelUpComeOnlyAtTheirThresholds() throws Exception {
		// Just short of each: two speed gains, two incidents passed, 4% under Google, 39 points,
		// and a total that stays within the Tourist level (399).
		prefs.setPreference(app, "cumulativePoints", "360");
		prefs.setPreference(app, "restorePoints", "39");
		Utility.CURRENT_COMMUTE_AVGSPEEDGAIN_OCCURENCES = Utility.INCIDENTS_AVOIDED_COUNT_SO_FAR = 2;
		// 20 minutes against 21 is about 4.8% under the prediction, just below the 5% bonus
		// threshold.
		Utility.GOOGLE_MIN_DURATION_HOME = 21;
		Utility.CURRENT_COMMUTE_TOTAL_POINTS = 39;
		TripDetails screen = summary();
		for (int id : new int[] { R.id.smooth_operator_bonus_pts, R.id.dodge_ball_bonus_pts, R.id.crazy_taxi_bonus_pts, R.id.unstoppable_bonus_pts }) {
			assertEquals("hidden", shown(screen, id));
		}
		assertFalse(Utility.LEVEL_UP_THIS_COMMUTE || Utility.AUTO_SHARE_FB);

		// At each: three speed gains, five incidents (5 + 2 x 1), 5% under Google; the bonuses
		// then lift 23 points past Unstoppable's 40, and the commute past level 1.
		prefs.setPreference(app, "cumulativePoints", "360");
		prefs.setPreference(app, "restorePoints", "40");
		Utility.CURRENT_COMMUTE_AVGSPEEDGAIN_OCCURENCES = 3;
		Utility.INCIDENTS_AVOIDED_COUNT_SO_FAR = 5;
		// 19 minutes against 20 is exactly 5% under, which is enough for the bonus.
		Utility.ACTUAL_COMMUTE_DURATION = 19;
		Utility.GOOGLE_MIN_DURATION_HOME = 20;
		Utility.CURRENT_COMMUTE_TOTAL_POINTS = 23;
		screen = summary();
		for (int id : new int[] { R.id.smooth_operator_bonus_pts, R.id.dodge_ball_bonus_pts, R.id.crazy_taxi_bonus_pts, R.id.unstoppable_bonus_pts }) {
			assertEquals("5 pts", shown(screen, id));
		}
		assertEquals("45 pts", shown(screen, R.id.points_earned_pts));
		assertEquals("Yes", prefs.getPreference(app, "unstoppable"));
		// Crossing the level boundary sets both the level-up flag and the flag for automatic
		// sharing.
		assertTrue(Utility.LEVEL_UP_THIS_COMMUTE && Utility.AUTO_SHARE_FB);
	}

	@Test
	public void theHelpButtonListsEachScoreAttribute() throws Exception {
		summary().findViewById(R.id.helpButton).performClick();
		// The help button starts CommuteSummaryHelpInfo, which is then built from that same
		// intent.
		Intent help = shadowOf(app).getNextStartedActivity();
		assertEquals(CommuteSummaryHelpInfo.class.getName(), help.getComponent().getClassName());
		ListView rows = (ListView) Robolectric.buildActivity(CommuteSummaryHelpInfo.class, help).setup().get()
				.findViewById(android.R.id.list);
		String[] titles = app.getResources().getStringArray(R.array.commuteSummaryHelpInfoAttributeTitle);
		// The list must hold exactly 8 rows, and each row must match the title and description
		// arrays at the same index.
		assertEquals(8, rows.getAdapter().getCount());
		for (int i = 0; i < titles.length; i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			assertEquals(titles[i], ((TextView) row.findViewById(R.id.attribute_title_text)).getText().toString());
			assertEquals(app.getResources().getStringArray(R.array.commuteSummaryHelpInfoAttributeDesc)[i],
					((TextView) row.findViewById(R.id.attribute_description_text)).getText().toString());
		}
	}
}
