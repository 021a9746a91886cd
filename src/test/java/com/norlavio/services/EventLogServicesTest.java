/*
 * Tests the event log pipeline. LoggerRequestFactory starts CreateEventLogService, and the test
 * runs it synchronously to write an unsent eventlog row. SendEventLogService uploads the unsent
 * rows. Each upload attempt leaves a row in the ApiTransProvider table with the URL called, an
 * error code and a message. Tests read the unsent rows through EventLogProviderHelper and the
 * newest apitrans row to judge the outcome: "0" for a sent batch and "-1" with no network.
 */
package com.norlavio.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;

import com.norlavio.StubServerHelper;
import com.norlavio.contentproviders.ApiTransProvider;
import com.norlavio.contentproviders.helpers.CHLoggerRequestFactory;
import com.norlavio.contentproviders.helpers.EventLogProviderHelper;
import com.norlavio.contentproviders.helpers.LoggerRequestFactory;
import com.norlavio.shared.objects.ApiData;
import com.norlavio.shared.objects.EventLog;
import com.norlavio.util.Intermediate;
import com.norlavio.util.Utility;
import com.vellavio.mobile.android.model.outbound.actaux.CustomDataAuxiliary;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class EventLogServicesTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** Logs an event as the app does and runs the CreateEventLogService it starts. */
	private void logEvent(String act) {
		// Building the request starts a service instead of writing the row, so the helper takes
		// that intent and handles it synchronously.
		LoggerRequestFactory.buildLoggerRequest(app, act, true);
		Intent intent = shadowOf(app).getNextStartedService();
		Robolectric.buildService(CreateEventLogService.class, intent).create().get().onHandleIntent(intent);
	}

	private void upload() {
		Intent intent = new Intent(SendEventLogService.INTENT_NAME);
		Robolectric.buildService(SendEventLogService.class, intent).create().get().onHandleIntent(intent);
	}

	/** An event of another type, with how to replay it: its HTTP method. */
	private Intent otherEvent(Intent intent, String method) {
		// The ApiData is parsed from JSON holding only the HTTP method; the event carries a small
		// score payload.
		return intent.putExtra("eventType", "score").putExtra("payload", "{\"score\":5}")
				.putExtra("apiData", new Gson().fromJson("{\"method\":\"" + method + "\"}", ApiData.class));
	}

	/** The last apitrans row's url called, error code and error message. */
	private String[] lastApiTrans() {
		// Sorting by _id DESC puts the newest row first. The helper needs at least one row to
		// exist.
		Cursor c = app.getContentResolver().query(ApiTransProvider.CONTENT_URI, null, null, null, "_id DESC");
		c.moveToFirst();
		String[] row = {c.getString(c.getColumnIndexOrThrow("urlcalled")), c.getString(c.getColumnIndexOrThrow("errorcode")),
				c.getString(c.getColumnIndexOrThrow("errormessage"))};
		c.close();
		return row;
	}

	@Test
	public void aLoggedEventLandsAsAnUnsentEventlogRow() {
		logEvent("BTConnected");
		ArrayList<EventLog> rows = EventLogProviderHelper.retrieveUnsentEventLogs(app, null);
		assertEquals(1, rows.size());
		assertEquals("loggerrequest", rows.get(0).getEventType());
		assertTrue(rows.get(0).getEventdata().contains("\"act\":\"BTConnected\""));
	}

	@Test
	public void theUploadPostsTheUnsentRowsAndMarksThemSent() throws Exception {
		StubServerHelper.ensureRunning();
		logEvent("BTConnected");
		logEvent("BTLost");
		upload();

		assertEquals(0, EventLogProviderHelper.retrieveUnsentEventLogs(app, null).size());
		String[] trans = lastApiTrans();
		assertEquals("https://dev.api.example/rest/v.a/log", trans[0]);
		assertEquals("0", trans[1]);
	}

	@Test
	public void withNoNetworkTheRowsStayUnsent() {
		// A null active network makes the device look offline.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		logEvent("BTConnected");
		upload();
		assertEquals(1, EventLogProviderHelper.retrieveUnsentEventLogs(app, null).size());
		assertEquals("-1", lastApiTrans()[1]);
	}

	@Test
	public void anEmptyQueueSendsNothing() {
		upload();
		String[] trans = lastApiTrans();
		// An empty queue still leaves an apitrans row, with no URL and the message "No data to
		// send".
		assertNull(trans[0]);
		assertEquals("No data to send", trans[2]);
	}

	@Test
	@Config(qualifiers = "mcc310-mnc260")
	public void aLoggedEventCarriesTheCountryAndNetworkCodes() {
		logEvent("BTConnected");
		String data = EventLogProviderHelper.retrieveUnsentEventLogs(app, null).get(0).getEventdata();
		assertTrue(data.contains("\"mcc\":\"310\",\"mnc\":\"260\""));
	}

	@Test
	public void aManualTripStartToAChosenPlaceCarriesThePlace() {
		Utility.INTENDED_DESTINATION = 2;
		Intermediate.OTHER_LOCATION = "37.3231,-121.956";
		// INTENDED_DESTINATION 2 is logged as "other", together with the chosen place's
		// coordinates.
		CustomDataAuxiliary aux = (CustomDataAuxiliary) CHLoggerRequestFactory.buildManualTripStartLoggerRequest(app, true, false).getActaux();
		// The static is reset before the assertions run, so a failure here does not leave 2 set
		// for other tests.
		Utility.INTENDED_DESTINATION = 3;
		assertEquals("other", aux.getIntendedDestination());
		assertEquals("37.3231,-121.956", aux.getOtherLocation());
	}

	@Test
	public void aRowWhoseReplayFailsStaysUnsent() throws Exception {
		StubServerHelper.ensureRunning();
		logEvent("BTConnected");
		// The log server takes no GET, so this row's replay fails after the batch is posted.
		Intent other = otherEvent(new Intent(app, CreateEventLogService.class), "get");
		Robolectric.buildService(CreateEventLogService.class, other).create().get().onHandleIntent(other);
		upload();
		// The score row is the one still unsent after the upload.
		assertEquals("score", EventLogProviderHelper.retrieveUnsentEventLogs(app, null).get(0).getEventType());
	}

	@Test
	public void aLoggerRequestPayloadAfterAnotherTypesIsSentAsItself() throws Exception {
		StubServerHelper.ensureRunning();
		LoggerRequestFactory.buildLoggerRequest(app, "BTConnected", true);
		Intent logged = shadowOf(app).getNextStartedService();
		// One service instance handles both intents in order: an event of another type first, then
		// the logger request.
		SendEventLogService service = Robolectric.buildService(SendEventLogService.class).create().get();
		service.onHandleIntent(otherEvent(new Intent(SendEventLogService.INTENT_NAME), "post"));
		service.onHandleIntent(logged);
		// Error code "0" shows the logger request was sent successfully after the other event.
		assertEquals("0", lastApiTrans()[1]);
	}
}
