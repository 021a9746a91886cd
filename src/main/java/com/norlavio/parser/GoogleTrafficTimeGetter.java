/*
 * Turns driving requests into strings. getQuickestCommuteRoute scans a web maps reply for
 * traffic-time text and returns the quickest route's text. getDrivingSteps decodes a directions
 * JSON reply with Gson into numbered step lists, one per alternative route. Both fetch through
 * getJsonResponse, get and slurp, where a failed request becomes an empty string instead of an
 * exception. getQuickestCommuteRoute tracks its winner in the instance field minDurationIndex, so
 * calls on one instance share it.
 */
package com.norlavio.parser;

import android.net.Uri;

import com.vellavio.ws.thirdParty.goog.maps.v3.GoogleDirectionResponse;
import com.vellavio.ws.thirdParty.goog.maps.v3.Route;
import com.vellavio.ws.thirdParty.goog.maps.v3.Step;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;

public class GoogleTrafficTimeGetter {

	private static final String TAG = "GoogleTrafficTimeGetter";

	/**
	 * Index of the shortest route found so far; the first parsed route of each call resets it to
	 * 0.
	 */
	int minDurationIndex = 0;

	public GoogleTrafficTimeGetter() {
		super();
	}

	/**
	 * A failed fetch gives an empty reply with no markers, so the loop never runs and the fallback
	 * text is returned.
	 */
	public String getQuickestCommuteRoute(String beg, String end) {
		String urlStr = "http://maps.google.com/maps?f=d&hl=en&saddr=" + Uri.encode(beg)
				+ "&daddr=" + Uri.encode(end) + "&ie=UTF8&0&output=json";
		String jsonResponse = getJsonResponse(urlStr);

		ArrayList<String> currentRoutes = new ArrayList<String>();
		ArrayList<Integer> currentRoutesTime = new ArrayList<Integer>();
		int minDuration = 0;
		int loopCount = 0;
		String searchStr = "In current traffic:";
		String searchEndStr = "dir-altroute-clear";
		int startIndex = jsonResponse.indexOf(searchStr);
		int endIndex = jsonResponse.indexOf(searchEndStr);
		// process all matches, find the fastest duration route, store it's
		// index in global to return the route from currentRoutes arraylist
		while (startIndex > 0 && endIndex > 0) {
			try {
				// Skips the start marker plus one character and stops eight characters before the
				// end marker; the replacements then strip escape and tag fragments so the text
				// begins with the duration.
				String route = jsonResponse.substring(startIndex
						+ searchStr.length() + 1, endIndex - 8);
				route = route.replace("\\", "");
				route = route.replace("/", "");
				route = route.replace("span", "");
				route = route.replace("div", "");
				route = route.replace("x3c", "");
				route = route.replace("x3e", "");
				// 24 mins
				// 1 hour 34 mins
				// 45 mins via International 1 (NJ 067)
				String duration = "";
				// With no "min", duration stays empty, parseInt throws and the catch ends the
				// scan.
				int minIndex = route.indexOf("min");
				if (minIndex != -1) {
					duration = route.substring(0, minIndex).trim();
				}

				// check if ex of Format 24 mins 
				int tripDuration = 0;
				// Up to two characters is plain minutes; otherwise hours and minutes are split
				// around "hour", skipping five characters for "hours" or four for "hour". "1 hour
				// 34 mins" gives duration "1 hour 34" and 60 + 34 = 94; "2 hours 5 mins" gives
				// 125.
				if (duration.length() <= 2) {
					tripDuration = Integer.parseInt(duration);
				} else {
					int hours = 0;
					int mins = 0;
					int hoursStart = duration.indexOf("hour");
					if (duration.contains("hours")) {
						String minsString = duration.substring(
								hoursStart + 5).trim();
						mins = Integer.parseInt(minsString);
					} else if (duration.contains("hour")) {
						String minsString = duration.substring(hoursStart + 4)
								.trim();
						mins = Integer.parseInt(minsString);
					} else {
						mins = Integer.parseInt(duration);
					}
					if (hoursStart != -1) {
						String hoursString = duration.substring(0, hoursStart)
								.trim();
						hours = Integer.parseInt(hoursString);
					}
					tripDuration = hours * 60 + mins;
				}
				currentRoutes.add(route);
				currentRoutesTime.add(tripDuration);
				// Later routes win only when strictly shorter, so ties keep the earlier one.
				if(loopCount==0){
					minDuration = tripDuration;
					minDurationIndex = loopCount;
				}
				else if (tripDuration < minDuration) {
					minDuration = tripDuration;
					minDurationIndex = loopCount;
				}
				// Each search resumes past its last match, pairing the n-th start marker with the
				// n-th end marker.
				startIndex = jsonResponse.indexOf(searchStr, startIndex
						+ searchStr.length());
				endIndex = jsonResponse.indexOf(searchEndStr, endIndex
						+ searchEndStr.length());
				loopCount++;
			} catch (Exception e) {
				// The route that failed is not stored, but routes stored earlier still compete for
				// the result.
				break;
			}
		}
		return (currentRoutes.size() > 0) ? currentRoutes
				.get(minDurationIndex) : "RT Traffic not available";
	}

	/*
	 * Fetching new google driving directions, several commute route steps
	 */
	public static ArrayList<ArrayList<String>> getDrivingSteps(String beg,
			String end, int fastestRouteIndex, boolean realTimeTrafficAvailable) {
		String urlStr = "http://maps.googleapis.com/maps/api/directions/json?origin="
				+ Uri.encode(beg)
				+ "&destination="
				+ Uri.encode(end)
				+ "&sensor=false&alternatives=true";
		urlStr = urlStr.replaceAll(" ", "%20");
		String jsonResponse = getJsonResponse(urlStr);

		ArrayList<String> currentRouteSteps = new ArrayList<String>();
		ArrayList<ArrayList<String>> allRoutesSteps = new ArrayList<ArrayList<String>>();

		try {
			Gson gson = new Gson();
			GoogleDirectionResponse directions = gson.fromJson(jsonResponse,
					GoogleDirectionResponse.class);

			// A reply without routes yields null; a parse or field error returns the lists
			// completed before it, possibly none.
			Route[] availableRoutes = directions.getRoutes();
			if (availableRoutes != null) {
				for (int routeIndex = 0; routeIndex < availableRoutes.length; routeIndex++) {
					currentRouteSteps = new ArrayList<String>();
					Step[] commuteSteps = availableRoutes[routeIndex].getLegs()[0]
							.getSteps();
					int count = 0;
					for (int i = 0; i < commuteSteps.length; i++) {
						// Bold tags become spaces, the styled div becomes ". " and its closer a
						// period; steps are numbered from 1.
						String step = commuteSteps[i].getHtmlInstructions()
								.replaceAll("<b>", " ")
								.replaceAll("</b>", " ")
								.replace("<div style=\"font-size:0.9em\">",
										". ").replace("</div>", ".");
						currentRouteSteps.add((count + 1) + ". " + step);
						count++;
					}
					allRoutesSteps.add(currentRouteSteps);
				}
				return allRoutesSteps;
			} else
				allRoutesSteps = null;
		} catch (Exception e) {
		}

		return allRoutesSteps;
	}

	/**
	 * Errors are printed and yield an empty string; the "while(1);" prefix is removed so the rest
	 * can be parsed or searched.
	 */
	private static String getJsonResponse(String urlStr) {
		String response = "";
		try {
			response = get(urlStr);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return response.replace("while(1);", "");
	}

	/**
	 * Copies 4096-byte chunks until end of stream and decodes them with the platform default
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
	 * The request asks for connection close and uses a 5000 ms read timeout; the stream and
	 * connection are released even when reading throws.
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
