/*
 * Saves points and badge flags as preferences, then builds Achievements and checks the level,
 * title, points and icons it shows. Clicking the status icon, a badge, and the bottom bar each
 * starts a screen. The first two of those screens are built from the recorded intents so that
 * their lists can be checked. The second test sweeps each STATUS_ bound and checks that the screen
 * and LevelAndProgressTracker agree on the level.
 */
package com.norlavio.activity;

import static com.norlavio.util.ScoreTableValues.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlavio.R;
import com.norlavio.SettingsHelper;
import com.norlavio.util.LevelAndProgressTracker;
import com.norlavio.util.Utility;

/** Achievements: level, title, points and badges from the saved points and flags; the level and badge lists. */
@RunWith(RobolectricTestRunner.class)
public class AchievementsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SettingsHelper settings = new SettingsHelper();

	@Before
	public void setUp() {
		// Clears the static Utility.app before each test so that no value from an earlier test
		// carries over.
		Utility.app = null;
	}

	@Test
	public void savedPointsAndBadgesShowTheLevelAndOpenTheLists() {
		// The preferences are saved before the activity is built, because they are read during
		// setup.
		settings.setPreference(app, "cumulativePoints", "1000");
		settings.setPreference(app, "smoothoperator", "Yes");
		Activity achievements = Robolectric.buildActivity(Achievements.class).setup().get();

		assertEquals("Level 3:", text(achievements, R.id.level_number));
		assertEquals("Tow Truck Driver", text(achievements, R.id.status_title));
		assertEquals("Total: 1000 pts", text(achievements, R.id.status_points));
		assertEquals(R.drawable.tow_truck_status, drawable(achievements, R.id.status_icon));
		assertEquals(R.drawable.smooth_operator_achievement, drawable(achievements, R.id.smooth_operator));
		// smoothoperator is set and dodge ball's flag is not, so only dodge ball shows the lock
		// icon.
		assertEquals(R.drawable.lock_icon, drawable(achievements, R.id.dodge_ball));

		achievements.findViewById(R.id.status_icon).performClick();
		// Building from the recorded intent gives StatusListInfo any extras that Achievements put
		// into it.
		Activity levels = Robolectric.buildActivity(StatusListInfo.class, shadowOf(achievements).getNextStartedActivity()).setup().get();
		ListView levelList = (ListView) levels.findViewById(android.R.id.list);
		assertEquals(8, levelList.getCount());
		// Position 2 is the third level, the one that 1000 points reaches, and its row has a black
		// background.
		assertEquals(Color.BLACK, ((ColorDrawable) levelList.getAdapter().getView(2, null, levelList).getBackground()).getColor());

		achievements.findViewById(R.id.dodge_ball).performClick();
		Activity badges = Robolectric.buildActivity(AchievementListInfo.class, shadowOf(achievements).getNextStartedActivity()).setup().get();
		ListView badgeList = (ListView) badges.findViewById(android.R.id.list);
		assertEquals(4, badgeList.getCount());
		assertEquals("Dodge Ball", ((TextView) badgeList.getAdapter().getView(1, null, badgeList).findViewById(R.id.level_title_text)).getText().toString());

		achievements.findViewById(R.id.bottomBar_action_text).performClick();
		Intent next = shadowOf(achievements).getNextStartedActivity();
		assertEquals(LeaderBoardNameSettingActivity.class.getName(), next.getComponent().getClassName());
	}

	/** Each STATUS_ bound is the last score of its level, on the screen and in the tracker the share screen uses. */
	@Test
	public void levelLadderBoundsAreInclusive() {
		// The bounds are in ascending level order, so bounds[i] is the last score of level i + 1.
		int[] bounds = { STATUS_TOURIST, STATUS_SECURITY_PATROL, STATUS_TOW_TRUCK_DRIVER, STATUS_NEWYORK_TAXI_DRIVER,
				STATUS_TRAFFIC_COP, STATUS_911_EMERGENCY_DRIVER, STATUS_FEDERAL_AGENT };
		for (int i = 0; i < bounds.length; i++) {
			// past 0 checks that the bound itself stays at level i + 1. past 1 checks that one
			// more point reaches level i + 2.
			for (int past = 0; past <= 1; past++) {
				settings.setPreference(app, "cumulativePoints", "" + (bounds[i] + past));
				// A fresh activity is built for each value, because the points are read when it is
				// set up.
				Activity achievements = Robolectric.buildActivity(Achievements.class).setup().get();
				assertEquals("Level " + (i + 1 + past) + ":", text(achievements, R.id.level_number));
				assertEquals(i + 1 + past, new LevelAndProgressTracker(app).getMyLevel());
			}
		}
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int drawable(Activity activity, int id) {
		// getCreatedFromResId gives the resource id the drawable was loaded from, so it can be
		// compared with R.drawable ids.
		return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
	}
}
