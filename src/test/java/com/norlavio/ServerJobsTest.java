package com.norlavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.norlavio.parser.NokiaIncidentsParser;
import com.norlavio.parser.TrafficTimeScraper;
import com.norlavio.util.IncidentItem;
import com.norlavio.util.Incidents;
import com.norlavio.util.Intermediate;
import com.norlavio.util.Utility;

/**
 * The app's parser and network layer against the server stand-in (stubs/server): expected values
 * come from its gazetteer.txt and incidents.txt.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

	@Before
	public void setUp() throws Exception {
		StubServerHelper.ensureRunning();
		Utility.INTENDED_DESTINATION = 1;
		Utility.REALTIME_TRAFFIC_NOT_AVAILBLE = false;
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

		// The city's incidents asked for by a box are the city's list, not the other destination's.
		new NokiaIncidentsParser().getIncidentsResponse(3, "37.2872,-121.9500", "37.2950,-121.9280");
		assertEquals(3, Utility.INTENDED_DESTINATION);
	}
}
