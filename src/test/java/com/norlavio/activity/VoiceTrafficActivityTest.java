/*
 * Opens the route screen the way the main screen does and checks the route to a chosen place. The
 * user is placed at a fixed point before each test. routeTo answers the main screen's destination
 * pick with an "endPlaceCoordinates" extra, then builds VoiceTrafficActivity from the intent the
 * main screen starts. The tests check the quickest route's summary and steps, the steps screen's
 * CLOSEBY flag when live traffic is out, and the chain from the traffic button through the
 * incident list to the incident map.
 */
package com.norlavio.activity;

import static com.norlavio.activity.CommuteDecisionActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlavio.DriveFixture;
import com.norlavio.R;
import com.norlavio.drivemode.IncidentsList;
import com.norlavio.incidents.TrafficConditions;
import com.norlavio.util.Utility;

@RunWith(RobolectricTestRunner.class)
public class VoiceTrafficActivityTest {

	@Before
	public void setUp() throws Exception {
		DriveFixture.userAt(37.292897, -121.934204);
	}

	/** The route screen the main screen opens for a place chosen as "lat,lng". */
	static VoiceTrafficActivity routeTo(String place) {
		// The main screen must be set up fully, since its destination pick and its started intent
		// carry the trip.
		CommuteDecisionActivity main = Robolectric.buildActivity(CommuteDecisionActivity.class).setup().get();
		main.findViewById(R.id.otherDestination).performClick();
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		// The picker's answer is a "lat,lng" string under endPlaceCoordinates, for example
		// "37.3231,-121.956".
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("endPlaceCoordinates", place));
		VoiceTrafficActivity trip = Robolectric.buildActivity(VoiceTrafficActivity.class,
				shadowOf(main).getNextStartedActivity()).setup().get();
		// Idling the main looper lets work the route screen posted finish before callers read its
		// views.
		shadowOf(Looper.getMainLooper()).idle();
		return trip;
	}

	@Test
	public void showsTheQuickestRouteToAChosenPlaceAndItsSteps() {
		// 3000 Stevens Creek Blvd: the third route is the quickest in current traffic.
		VoiceTrafficActivity trip = routeTo("37.3231,-121.956");
		// For this place, the expected quickest route takes "9 mins".
		assertEquals("9 mins", text(trip, R.id.quickRouteDuration));
		assertEquals("via S Winchester Blvd and S Bascom Ave", text(trip, R.id.quickRoute));
		// The trip's incident count is shown as the text "3".
		assertEquals("3", text(trip, R.id.bottomBar_traffic_num_incidents));

		trip.findViewById(R.id.routeBar).performClick();
		SimpleListViewActivity steps = Robolectric.buildActivity(SimpleListViewActivity.class,
				shadowOf(trip).getNextStartedActivity()).setup().get();
		assertEquals("To Your Destination", text(steps, R.id.destinationTitle));
		ListView rows = (ListView) steps.findViewById(R.id.mainListView);
		assertEquals(3, rows.getCount());
		// Step text is compared exactly, doubled spaces included, as the steps screen builds it.
		assertEquals("1. Head  west  on  S Bascom Ave ", rows.getItemAtPosition(0));
	}

	@Test
	public void aCloseByPlaceShowsCloseByStepsWhileLiveTrafficIsOut() {
		// The main screen's lookup finds no live traffic and keeps the route home's summary.
		Utility.REALTIME_TRAFFIC_NOT_AVAILBLE = true;
		VoiceTrafficActivity trip = routeTo("37.2935,-121.9345");
		trip.findViewById(R.id.routeBar).performClick();
		// CLOSEBY defaults to false here, so the steps intent must set it to true.
		assertTrue(shadowOf(trip).getNextStartedActivity().getBooleanExtra("CLOSEBY", false));
	}

	@Test
	public void theTrafficButtonListsTheTripsIncidentsNearestFirstAndATapShowsOneOnTheMap() throws Exception {
		// The Bay Bridge approach in San Francisco.
		VoiceTrafficActivity trip = routeTo("37.789,-122.394");
		trip.findViewById(R.id.bottomBar_traffic_button).performClick();
		TrafficConditions traffic = Robolectric.buildActivity(TrafficConditions.class,
				shadowOf(trip).getNextStartedActivity()).setup().get();
		WebView page = (WebView) traffic.findViewById(R.id.incidentsView);
		// The traffic page loads the bundled overlay asset and is centred on the user's 37.292897
		// from setUp, not on the trip's end.
		assertEquals("file:///android_asset/TraficIncidentOverlay.html", shadowOf(page).getLastLoadedUrl());
		assertEquals(37.292897, DriveFixture.ask(page, "nokiamaps", "getLatitude"), 1e-9);

		// The incident list's intent is taken without a click, so setting up TrafficConditions
		// alone must start it.
		IncidentsList incidents = Robolectric.buildActivity(IncidentsList.class,
				shadowOf(traffic).getNextStartedActivity()).setup().get();
		ListView rows = incidents.getListView();
		// Six incidents are listed nearest first: row 0 at 0.5 mi, the last row, 5, at 42.5 mi.
		assertEquals(6, rows.getCount());
		// With a null convertView, the adapter builds each row afresh.
		View last = rows.getAdapter().getView(5, null, rows);
		assertEquals("42.5 mi", ((TextView) last.findViewById(R.id.option_distance)).getText().toString());
		View row = rows.getAdapter().getView(0, null, rows);
		assertEquals("Multi-vehicle collision blocking the two left lanes of CA-17 northbound at Hamilton Ave",
				((TextView) row.findViewById(R.id.option_text)).getText().toString());
		assertEquals("0.5 mi", ((TextView) row.findViewById(R.id.option_distance)).getText().toString());

		// Tapping an incident's text opens the incident map centred on that incident, checked to
		// 1e-5.
		row.findViewById(R.id.option_text).performClick();
		TrafficIncidentsMap map = Robolectric.buildActivity(TrafficIncidentsMap.class,
				shadowOf(incidents).getNextStartedActivity()).setup().get();
		page = (WebView) map.findViewById(R.id.incidentsView);
		assertEquals(37.2962, DriveFixture.ask(page, "nokiamaps", "getLatitude"), 1e-5);
		assertEquals(-121.9418, DriveFixture.ask(page, "nokiamaps", "getLongitude"), 1e-5);
	}
}
