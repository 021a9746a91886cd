/*
 * Places the user through DriveFixture, builds CommuteDecisionActivity, and idles the main looper
 * so that route results show. It then checks the quickest duration, the via text and the incident
 * count. Tapping the route bar starts SimpleListViewActivity, built here from that intent, whose
 * rows are the driving steps. Next to home, both the main screen and the step list say "You are
 * close by".
 */
package com.norlavio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.norlavio.DriveFixture;
import com.norlavio.R;
import com.norlavio.SettingsHelper;

@RunWith(RobolectricTestRunner.class)
public class CommuteDecisionActivityTest {

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheQuickestCommuteHomeItsIncidentCountAndSteps() throws Exception {
		DriveFixture.userAt(37.292897, -121.934204);
		CommuteDecisionActivity main = Robolectric.buildActivity(CommuteDecisionActivity.class).setup().get();
		// Runs the work the activity posted so that the route results reach the views before the
		// asserts.
		shadowOf(Looper.getMainLooper()).idle();
		// The third of the server's three routes is the quickest in current traffic.
		assertEquals("13 mins", text(main, R.id.quickestRouteDuration));
		assertEquals("via Lincoln Ave and Hamilton Ave", text(main, R.id.currentTrafficText));
		assertEquals("3", text(main, R.id.bottomBar_traffic_num_incidents));

		main.findViewById(R.id.routeBar).performClick();
		SimpleListViewActivity list = Robolectric.buildActivity(SimpleListViewActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		ListView rows = (ListView) list.findViewById(R.id.mainListView);
		// The quickest route has four steps, one row each.
		assertEquals(4, rows.getCount());
		// The doubled spaces are the step text exactly as the list shows it.
		assertEquals("1. Head  east  on  Hamilton Ave ", rows.getItemAtPosition(0));
	}

	@Test
	public void aRouteOfWholeHoursIsShown() throws Exception {
		DriveFixture.userAt(37.3382, -121.8863);
		// A far home position gives a route of whole hours, shown as "2 hrs" with no minutes part.
		new SettingsHelper().setPreference(RuntimeEnvironment.getApplication(), "HOMEADDRESSLATLON", "38.07,-121.4944");
		CommuteDecisionActivity main = Robolectric.buildActivity(CommuteDecisionActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2 hrs", text(main, R.id.quickestRouteDuration));
		assertEquals("via Great Mall Dr and I-880", text(main, R.id.currentTrafficText));
	}

	@Test
	public void nearHomeSaysYouAreCloseByAndSoDoTheRouteSteps() throws Exception {
		// A position close to the saved home makes the screen show the close-by text instead of a
		// route.
		DriveFixture.userAt(37.3380, -121.8900);
		CommuteDecisionActivity main = Robolectric.buildActivity(CommuteDecisionActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("You are close by", text(main, R.id.currentTrafficText));

		main.findViewById(R.id.routeBar).performClick();
		Intent steps = shadowOf(main).getNextStartedActivity();
		SimpleListViewActivity list = Robolectric.buildActivity(SimpleListViewActivity.class, steps).setup().get();
		assertEquals("To Home", text(list, R.id.destinationTitle));
		ListView rows = (ListView) list.findViewById(R.id.mainListView);
		assertEquals(1, rows.getCount());
		// The single row is the youAreCloseBy string resource itself.
		assertEquals(list.getString(R.string.youAreCloseBy), rows.getItemAtPosition(0));
	}
}
