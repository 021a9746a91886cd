/*
 * Fetches traffic incidents as JSON and stores them through Incidents, along with commute state in
 * Utility. getIncidentsResponse queries a box between two points for a destination code, and
 * getAllIncidentsInTheCity queries around a center point under code 3. Both parse the
 * TRAFFICITEMS.TRAFFICITEM array, clear the matching incident list, and record the destination and
 * item count. They then add each item's location, type and description from the three getParsed
 * helpers. Fetch and parse errors are swallowed silently, so callers see only whether the incident
 * lists changed.
 */
package com.norlavio.parser;

import com.norlavio.util.Constants;
import com.norlavio.util.Incidents;
import com.norlavio.util.Utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NokiaIncidentsParser {

	public static final String TAG = "NokiaIncidentsParser";
	ArrayList<String> incidents = new ArrayList<String>();

	int minDurationIndex = 0;

	public NokiaIncidentsParser() {
		super();
	}

	/**
	 * Builds "lat,lon" from LOCATION.GEOLOC.ORIGIN, so LATITUDE 40.1 and LONGITUDE -74.2 give
	 * "40.1,-74.2"; any missing level yields an empty string.
	 */
	private String getParsedIncidentGeoLocation(JSONObject trafficItem) {
		String latLonStr = "";
		try {
			JSONObject geoLocOrigin = trafficItem
					.getJSONObject("LOCATION")
					.getJSONObject("GEOLOC")
					.getJSONObject("ORIGIN");
			String latitude = "";
			latitude += geoLocOrigin.getString("LATITUDE");
			String longitude = "";
			longitude += geoLocOrigin.getString("LONGITUDE");

			latLonStr += latitude + "," + longitude;
		} catch (Exception e) {
		}
		return latLonStr;
	}

	/**
	 * Empty when TRAFFICITEMTYPEDESC is absent.
	 */
	private String getParsedIncidentType(JSONObject trafficItem) {
		String incidentType = "";
		try {
			incidentType = trafficItem.getString("TRAFFICITEMTYPEDESC");
		} catch (Exception e) {
		}
		return incidentType;
	}

	/**
	 * Uses the content of the second description entry; with fewer than two entries or a missing
	 * field the result is empty.
	 */
	private String getParsedIncidentDescription(JSONObject trafficItem) {
		try {
			JSONArray incidentDescriptionArray = trafficItem
					.getJSONArray("TRAFFICITEMDESCRIPTION");
			if (incidentDescriptionArray.length() >= 2) {
				JSONObject incidentDescription = incidentDescriptionArray
						.getJSONObject(1);
				return ""
						+ incidentDescription.getString("content");
			}
		} catch (Exception e) {
		}

		return "";
	}

	/*
	 * Nokia Traffic incidents API
	 */
	public void getIncidentsResponse(int destination, String beg, String end) {
		// The bbox is beg and end joined by a semicolon, not encoded beyond the space replacement
		// done in get.
		String urlStr = "http://traffic.nlp.nokia.com/traffic/6.0/incidents.json?bbox="
				+ beg
				+ ";"
				+ end
				+ "&token="
				+ "YOUR_NOKIA_TOKEN"
				+ "&app_id="
				+ "YOUR_NOKIA_APP_ID"
				+ "&localtime=true";
		String jsonResponse = getNokiaIncidentsJsonResponse(urlStr);

		// An empty or invalid reply throws before anything is cleared, so a failed fetch leaves
		// the previous incidents in place.
		try {
			JSONObject json = (JSONObject) new JSONTokener(jsonResponse)
					.nextValue();
			JSONArray trafficItemArray = json
					.getJSONObject("TRAFFICITEMS")
					.getJSONArray("TRAFFICITEM");

			// 0 = home, 1 = work, 2 = random destination
			if (destination == Constants.MY_HOME) {
				Incidents.clearHomeIncidents();
				Utility.INTENDED_DESTINATION = Constants.MY_HOME;
			} else if (destination == Constants.MY_WORK) {
				Incidents.clearWorkIncidents();
				Utility.INTENDED_DESTINATION = Constants.MY_WORK;
			} else if (destination == Constants.RANDOM_DESTINATION) {
				Incidents.clearRandomDestIncidents();
				Utility.INTENDED_DESTINATION = destination;
			}
			else{
				// Any code other than home, work or random clears the city list but still stores
				// items under the given code.
				Incidents.clearCityIncidents();
				Utility.INTENDED_DESTINATION = destination;
			}
			// The total counts every returned item before any is added; if reading an item throws,
			// the loop ends with a partly filled list.
			Utility.CURRENT_COMMUTE_INCIDENT_TOTAL = trafficItemArray.length();
			for (int trafficItemIndex = 0; trafficItemIndex < trafficItemArray
					.length(); trafficItemIndex++) {
				Incidents.addIncident(
						destination,
						getParsedIncidentGeoLocation(trafficItemArray
								.getJSONObject(trafficItemIndex)),
						getParsedIncidentType(trafficItemArray
								.getJSONObject(trafficItemIndex)),
						getParsedIncidentDescription(trafficItemArray
								.getJSONObject(trafficItemIndex)));
			}

		} catch (JSONException e) {
		} catch (Exception e) {
		}
	}
	
	public void getAllIncidentsInTheCity(String centerPoint) {
		// Same parameters as the box query, but the area is the center point followed by the fixed
		// value 80000.
		String urlStr = "http://traffic.nlp.nokia.com/traffic/6.0/incidents.json?prox="
				+ centerPoint
				+ ","
				+ "80000"
				+ "&token="
				+ "YOUR_NOKIA_TOKEN"
				+ "&app_id="
				+ "YOUR_NOKIA_APP_ID"
				+ "&localtime=true";
		String jsonResponse = getNokiaIncidentsJsonResponse(urlStr);

		try {
			JSONObject json = (JSONObject) new JSONTokener(jsonResponse)
					.nextValue();
			JSONArray trafficItemArray = json
					.getJSONObject("TRAFFICITEMS")
					.getJSONArray("TRAFFICITEM");

			// 3 = whole city
			Utility.INTENDED_DESTINATION = 3;
			// As in getIncidentsResponse, clearing happens only after the reply has parsed.
			Incidents.clearCityIncidents();
			Utility.CURRENT_COMMUTE_INCIDENT_TOTAL = trafficItemArray.length();
			for (int trafficItemIndex = 0; trafficItemIndex < trafficItemArray
					.length(); trafficItemIndex++) {
				Incidents.addIncident(
						3,
						getParsedIncidentGeoLocation(trafficItemArray
								.getJSONObject(trafficItemIndex)),
						getParsedIncidentType(trafficItemArray
								.getJSONObject(trafficItemIndex)),
						getParsedIncidentDescription(trafficItemArray
								.getJSONObject(trafficItemIndex)));
			}

		} catch (Exception e) {
		}
	}

	/**
	 * Network errors are dropped silently and yield an empty string, which the JSON tokenizer then
	 * rejects.
	 */
	private String getNokiaIncidentsJsonResponse(String urlStr) {
		String response = "";
		try {
			response = get(urlStr);
		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		}
		return response;
	}

	/**
	 * Reads 4096-byte chunks until end of stream and decodes them with the platform default
	 * charset.
	 */
	public static String slurp(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) != -1;) {
			out.write(b, 0, n);
		}
		return out.toString();
	}

	/**
	 * Spaces become %20, reads time out after 5000 ms, and the stream and connection are released
	 * even when reading throws.
	 */
	public static String get(String url) throws ClientProtocolException,
			IOException {
		String s = url.replaceAll(" ", "%20");
		HttpURLConnection conn = (HttpURLConnection) new URL(s)
				.openConnection();
		conn.getRequestProperty("GET");
		conn.setRequestProperty("connection", "close");
		conn.setReadTimeout(5000);
		try (InputStream inpStream = conn.getInputStream()) {
			return slurp(inpStream);
		} finally {
			conn.disconnect();
		}
	}

}
