/*
 * Sets the points, first name and commute statics, builds FacebookPostActivity, and taps share.
 * share() then polls the "Facebook" log tag until a "POST /me/feed" line appears. The asserts
 * check the fields of that line. The message, description, name and picture follow the saved
 * points, ACTUAL_COMMUTE_DURATION, and the achievement flag set for the drive.
 */
package com.norlavio.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import android.app.Activity;
import android.app.Application;
import android.widget.EditText;
import android.widget.TextView;

import com.norlavio.R;
import com.norlavio.SettingsHelper;
import com.norlavio.util.Constants;
import com.norlavio.util.Utility;

/** Sharing a commute: the post reaches the Facebook stand-in with the text the screen computes. */
@RunWith(RobolectricTestRunner.class)
public class FacebookPostActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Resets the statics so that each test starts without auto-share and with a 12-minute
		// drive.
		Utility.app = null;
		Utility.AUTO_SHARE_FB = false;
		Utility.ACTUAL_COMMUTE_DURATION = 12;
		// Starting with no access token lets the first test check that the share saves a new one.
		Constants.facebook.setAccessToken(null);
	}

	@Test
	public void commentIsPostedToTheFeedWithTheLevelText() throws Exception {
		SettingsHelper settings = new SettingsHelper();
		// 5000 points gives "Level 8:" in the top bar.
		settings.setPreference(app, "cumulativePoints", "5000");
		settings.setPreference(app, "fbFirstname", "Ann");
		Activity share = Robolectric.buildActivity(FacebookPostActivity.class).setup().get();
		assertEquals("Level 8:", ((TextView) share.findViewById(R.id.topBar_status_level)).getText().toString());
		assertEquals("5000 pts", ((TextView) share.findViewById(R.id.topBar_total_score)).getText().toString());

		((EditText) share.findViewById(R.id.fb_userText)).setText("Home early");
		String post = share(share);
		assertTrue(post.contains(" message=Home early"));
		// The 12 comes from ACTUAL_COMMUTE_DURATION, set in setUp.
		assertTrue(post.contains(" description=Completed the commute with a drive time of 12 min!\nTraffic's got nothing on me!"));
		assertTrue(post.contains(" name=Ann is a Commuter Hero on Commuter Hero"));
		assertTrue(post.contains(" picture=http://images.example/static/cmhimgs/commuter_hero_status.png"));
		assertTrue(settings.getPreference(app, "access_token").length() > 0);
	}

	@Test
	public void anAchievementOfTheDriveIsPosted() throws Exception {
		new SettingsHelper().setPreference(app, "fbFirstname", "Ann");
		// With auto-share on and the smooth-operator flag set, the post's name line names the
		// achievement instead of the level.
		Utility.AUTO_SHARE_FB = true;
		Utility.SMOOTH_OPERATOR_ACHIEVED_THIS_COMMUTE = true;
		String post = share(Robolectric.buildActivity(FacebookPostActivity.class).setup().get());
		assertTrue(post.contains(" name=Ann has just earned the achievement Smooth Operator on Commuter Hero!"));
	}

	/** Taps share and gives the feed post that reaches the stand-in. */
	private static String share(Activity share) throws Exception {
		// The post is made off the test thread, so the log is polled rather than read right away.
		share.findViewById(R.id.bottomBar_action_text).performClick();
		String post = null;
		// Polls up to 50 times, 100 ms apart, for 5 s in all. The last matching line wins, and
		// null is returned if none appeared.
		for (int i = 0; i < 50 && post == null; i++) {
			Thread.sleep(100);
			List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Facebook");
			for (ShadowLog.LogItem log : logs)
				if (log.msg.startsWith("POST /me/feed")) post = log.msg;
		}
		return post;
	}
}
