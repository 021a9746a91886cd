package com.norlavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Application;
import android.app.Service;
import android.content.Intent;

import com.google.android.maps.GeoPoint;
import com.google.gson.Gson;
import com.norlavio.parser.LeaderBoardFetcher;
import com.norlavio.parser.NokiaIncidentsParser;
import com.norlavio.parser.TrafficTimeScraper;
import com.norlavio.services.SendLeaderboardUpdateService;
import com.norlavio.shared.objects.Leaderboard;
import com.norlavio.util.FindCoordinates;
import com.norlavio.util.IncidentItem;
import com.norlavio.util.Incidents;
import com.norlavio.util.Intermediate;
import com.norlavio.util.Utility;

/**
 * The app's parser and network layer against the server stand-in (stubs/server): expected values
 * come from its gazetteer.txt and incidents.txt, or from what the test itself posted.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		StubServerHelper.ensureRunning();
		Utility.INTENDED_DESTINATION = 1;
		Utility.REALTIME_TRAFFIC_NOT_AVAILBLE = false;
	}

	@Test
	public void geocodesAnAddressToItsPointCityAndZip() {
		JSONObject json = FindCoordinates.getLocationInfo("1600 S Bascom Ave, Campbell, CA");
		GeoPoint point = FindCoordinates.getLatLong(json);
		assertEquals(37.292897, point.getLatitudeE6() / 1E6, 1E-6);
		assertEquals(-121.934204, point.getLongitudeE6() / 1E6, 1E-6);
		assertEquals("Campbell", FindCoordinates.getCity(json));
		assertEquals("95008", Utility.lastZipCode);
	}

	@Test
	public void picksTheQuickestRouteOfTheMapsPageAndReadsItsSteps() throws Exception {
		// 1 Market St, San Francisco to 1000 Lincoln Ave, San Jose: routes of over an hour
		assertQuickest("37.7940,-122.3950", "37.3050,-121.8980");
		// 1600 S Bascom Ave, Campbell to 3000 Stevens Creek Blvd, San Jose
		String begin = "37.292897,-121.934204", end = "37.3231,-121.9560";
		assertQuickest(begin, end);

		List<String> steps = new TrafficTimeScraper().getDrivingSteps(begin, end, Intermediate.minDurationIndex);
		assertTrue(steps.get(0), steps.get(0).startsWith("1. Head "));
		assertTrue(steps.get(steps.size() - 1),
				steps.get(steps.size() - 1).endsWith(". Arrive at 3000 Stevens Creek Blvd, San Jose, CA 95128, USA."));
	}

	/** The scraper's choice against the times that the classic maps page itself lists. */
	private static void assertQuickest(String begin, String end) throws Exception {
		String route = new TrafficTimeScraper().getQuickestCommuteRoute(begin, end);
		Matcher page = Pattern.compile("In current traffic: (?:(\\d+) hours? )?(\\d+) mins?").matcher(TrafficTimeScraper.get(
				"https://maps.google.com/maps?f=d&saddr=" + begin + "&daddr=" + end + "&output=json"));
		List<Integer> minutes = new ArrayList<Integer>();
		while (page.find())
			minutes.add((page.group(1) == null ? 0 : 60 * Integer.parseInt(page.group(1))) + Integer.parseInt(page.group(2)));
		int quickest = Collections.min(minutes);
		assertEquals(minutes.size(), Utility.currentWorkRoutes.size());
		assertEquals(minutes.indexOf(quickest), Intermediate.minDurationIndex);
		assertEquals(quickest, Utility.GOOGLE_MIN_DURATION_WORK);
		assertEquals(Utility.currentWorkRoutes.get(Intermediate.minDurationIndex), route);
	}

	@Test
	public void fillsIncidentsInsideTheRouteBoxAndAroundTheCity() {
		// Campbell to Hamilton Pizza: the box holds incidents.txt's Pruneyard congestion and the
		// debris at Hamilton Ave, not the CA-17 accident just north of it.
		new NokiaIncidentsParser().getIncidentsResponse(1, "37.2872,-121.9500", "37.2950,-121.9280");
		ArrayList<IncidentItem> work = Incidents.getIncidentsList(1);
		assertEquals(2, Utility.CURRENT_COMMUTE_INCIDENT_TOTAL);
		assertEquals("CONGESTION", work.get(0).incidentType);
		assertEquals("Shopping traffic on S Bascom Ave at The Pruneyard", work.get(0).incidentDescription);
		assertEquals(37288000, work.get(0).incidentGeoLocation.getLatitudeE6(), 1);
		assertEquals("ROAD_HAZARD", work.get(1).incidentType);

		// 80 km around San Jose: all but the Sacramento one.
		new NokiaIncidentsParser().getAllIncidentsInTheCity("37.3382,-121.8863");
		assertEquals(13, Incidents.getIncidentsList(3).size());
	}

	@Test
	public void leaderBoardReadsTheRecordsTheUpdateServicePosted() throws Exception {
		String zone = "Zone " + UUID.randomUUID();
		post(new Leaderboard(UUID.randomUUID().toString(), null, "Slowpoke", zone, 450));
		post(new Leaderboard(UUID.randomUUID().toString(), null, "Roadrunner", zone, 900));
		new SettingsHelper().setPreference(app, "workCity", zone);

		new LeaderBoardFetcher().fetchAndSetLeaderBoardList(app);
		assertEquals(Arrays.asList("Roadrunner", "Slowpoke"), Intermediate.leaderBoardCommuters.subList(0, 2));
		assertEquals(Arrays.asList("900", "450"), Intermediate.leaderBoardScores.subList(0, 2));
	}

	/** Runs SendLeaderboardUpdateService with the record as TripDetails hands it on, until it stops itself. */
	private void post(Leaderboard record) throws InterruptedException {
		Intent intent = new Intent(app, SendLeaderboardUpdateService.class).putExtra("payload", new Gson().toJson(record));
		Service service = Robolectric.buildService(SendLeaderboardUpdateService.class, intent).create().startCommand(0, 1).get();
		for (int i = 0; i < 100 && !shadowOf(service).isStoppedBySelf(); i++) Thread.sleep(100);
		assertTrue(shadowOf(service).isStoppedBySelf());
	}
}
