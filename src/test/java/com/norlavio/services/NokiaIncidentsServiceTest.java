/*
 * Tests the traffic incidents service against the stub server, calling onHandleIntent directly. A
 * route request gives begin and end points and a destination. The incidents in that area are
 * stored in the Incidents list for that destination, their count goes to
 * Utility.CURRENT_COMMUTE_INCIDENT_TOTAL, and a response broadcast is sent. A failed city request
 * is broadcast with an errorCode extra.
 */
package com.norlavio.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.norlavio.StubServerHelper;
import com.norlavio.util.IncidentItem;
import com.norlavio.util.Incidents;
import com.norlavio.util.Utility;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NokiaIncidentsServiceTest {

	@Test
	public void theIncidentsInTheRouteBoxAreStoredForTheDestinationAndBroadcast() throws Exception {
		StubServerHelper.ensureRunning();
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, NokiaIncidentsService.class)
				.putExtra(NokiaIncidentsService.PARAM_BEGIN_LOC, "37.29,-121.95")
				.putExtra(NokiaIncidentsService.PARAM_END_LOC, "37.33,-121.92")
				.putExtra(NokiaIncidentsService.PARAM_DESTINATION, 1);
		Robolectric.buildService(NokiaIncidentsService.class, intent).create().get().onHandleIntent(intent);

		ArrayList<IncidentItem> work = Incidents.getIncidentsList(1);
		assertEquals(4, work.size());
		// The incident total matches the four stored items.
		assertEquals(4, Utility.CURRENT_COMMUTE_INCIDENT_TOTAL);
		assertEquals("ACCIDENT", work.get(0).incidentType);
		assertEquals("Multi-vehicle collision blocking the two left lanes of CA-17 northbound at Hamilton Ave",
				work.get(0).incidentDescription);
		Intent result = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(NokiaIncidentsService.NOKIA_INCIDENTS_SCRAPER_ACTION_RESP, result.getAction());
		// A successful response carries no errorCode extra.
		assertNull(result.getStringExtra("errorCode"));
	}

	@Test
	public void aFailedCityRequestIsBroadcastWithItsErrorCode() throws Exception {
		StubServerHelper.ensureRunning();
		Application app = RuntimeEnvironment.getApplication();
		// A center point from an unsaved home is empty, and the incidents server refuses it.
		Intent intent = new Intent(app, NokiaIncidentsService.class).putExtra(NokiaIncidentsService.PARAM_TYPE, "city")
				.putExtra(NokiaIncidentsService.PARAM_CENTERPOINT, "");
		Robolectric.buildService(NokiaIncidentsService.class, intent).create().get().onHandleIntent(intent);
		// The failure is reported with error code "1" in the first broadcast.
		assertEquals("1", shadowOf(app).getBroadcastIntents().get(0).getStringExtra("errorCode"));
	}
}
