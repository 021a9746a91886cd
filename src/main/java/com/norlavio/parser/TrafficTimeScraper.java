/*
 * Fetches driving routes over HTTP and turns them into commute times, route texts and numbered
 * driving steps. getQuickestCommuteRoute searches a maps response as plain text for traffic route
 * blocks, turns each duration into minutes and picks the shortest. It writes the results into
 * static fields of Utility and Intermediate, which other code reads. setAvailableRoutes and
 * getDrivingSteps parse the directions JSON with Gson into Utility.availableRoutes, and
 * getComputedDrivingSteps formats from that array, so one of them must run first. All requests go
 * through getJsonResponse, which turns any I/O failure into an empty string.
 */
package com.norlavio.parser;

import android.content.Context;
import android.net.Uri;

import com.vellavio.ws.thirdParty.goog.maps.v3.GoogleDirectionResponse;
import com.vellavio.ws.thirdParty.goog.maps.v3.LabeledLongValue;
import com.vellavio.ws.thirdParty.goog.maps.v3.RouteLeg;
import com.vellavio.ws.thirdParty.goog.maps.v3.Step;
import com.norlavio.R;
import com.norlavio.util.Constants;
import com.norlavio.util.Intermediate;
import com.norlavio.util.Utility;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;

public class TrafficTimeScraper {
	/**
	 * Returned by getQuickestCommuteRoute when the route list for the current destination is
	 * empty.
	 */
	public static final String TRAFFIC_NOT_AVAILABLE_MSG = "Traffic Not Available";
	
	private static final String TAG = "TrafficTimeScraper";
	
	/**
	 * Kept across calls; a call that scrapes no route leaves the previous index in place.
	 */
	int minDurationIndex = 0;
	
	public TrafficTimeScraper() {
		
	}
	
	/**
	 * Ignores both addresses and always returns the trafficNotAvailable string resource.
	 */
	public String getAlpineQuickestCommuteRoute(String startAddr, String endAddr, Context context) {
		return context.getResources().getString(R.string.trafficNotAvailable);
	}

	/**
	 * Each "In current traffic:" marker is paired with the next "dir-altroute-clear" marker to
	 * form one route. Returns the fastest route's text, or TRAFFIC_NOT_AVAILABLE_MSG when no route was scraped
	 * for the current destination.
	 */
	public String getQuickestCommuteRoute(String startAddr, String endAddr) {
		String mapsURL = "https://maps.google.com/maps?f=d&hl=en&saddr=" + Uri.encode(startAddr)
				+ "&daddr=" + Uri.encode(endAddr) + "&ie=UTF8&0&output=json";
		
		// A failed request gives an empty string, so both indexOf calls return -1 and no route is
		// scraped.
		String response = getJsonResponse(mapsURL);
		
		// All three lists are replaced on every call, so routes from an earlier lookup are dropped
		// for every destination.
		Utility.currentHomeRoutes = new ArrayList<String>();
		Utility.currentWorkRoutes = new ArrayList<String>();
		Utility.currentAnyDestinationRoutes = new ArrayList<String>();
		
		ArrayList<Integer> currentRoutesTime = new ArrayList<Integer>();

		int minDuration = 0;
		int loopCount = 0;
		String searchStr = "In current traffic:";
		String searchEndStr = "dir-altroute-clear";
		int startIndex = response.indexOf(searchStr);
		int endIndex = response.indexOf(searchEndStr);

		// The k-th start marker is paired with the k-th end marker; a marker at offset 0 also
		// stops the loop, since the test is > 0.
		while (startIndex > 0 && endIndex > 0) {
			try {
				// The 20 skips the 19-character start marker plus one following character, and 8
				// characters before the end marker are cut. If the end comes before that start,
				// substring throws and the catch ends the scan.
				String route = response.substring(startIndex + 20,
						endIndex - 8);
				// These replacements strip escape backslashes, slashes, tag names and the x3c and
				// x3e escapes for angle brackets, leaving readable text.
				route = route.replace("\\", "");
				route = route.replace("/", "");
				route = route.replace("span", "");
				route = route.replace("div", "");
				route = route.replace("x3c", "");
				route = route.replace("x3e", "");
			
				String duration = null;
				
				// The duration text ends at the first tab, less its "min" or "mins" word ("1 hour 5
				// mins" gives "1 hour 5"). Without a tab, the first 11 characters are kept, cut
				// after a "mins" token.
				int tabIndex = route.indexOf("\t");
				
				if (tabIndex != -1) {
					duration = route.substring(0, tabIndex).replaceAll(" mins?$", "").trim();
				} else {
					duration = route.substring(0, tabIndex + 12).trim();
					
					String[] tokens = duration.split(" ");
					duration = "";
					
					if (tokens != null) {
						for(int i = 0; i < tokens.length; i++) {
							duration = duration + " " + tokens[i];
							
							// For example "25 mins via A" keeps "25 mins", which the catch at the
							// minutes branch then reads as 25.
							if (tokens[i].equals("mins")) break;
						}
					}
					duration = duration.trim();
				}
				
				int durMin = 0;
				
				// Two characters or fewer are read as bare minutes, so "45" gives 45. A
				// non-numeric value throws, which drops this route and every later one.
				if (duration.length() <= 2) {
					durMin = Integer.parseInt(duration);
				} else {
					int hour = 0;
					int min = 0;
					int hourIndex = duration.indexOf("hour");
					
					// Examples: "1 hour 20" gives hour 1, min 20, 80 in total; "2 hours 5" gives
					// 125. "2 hours" has no minute part, and the leading "0" makes it 0.
					if (duration.contains("hours")) {
						min = Integer.parseInt("0" + duration.substring(hourIndex + 5).trim());
					} else if (duration.contains("hour")) {
						min = Integer.parseInt("0" + duration.substring(hourIndex + 4).trim());
					} else {
						// With no hour word, a plain number such as "120" parses directly. Text
						// like "25 mins" fails, and the number before the first space is used
						// instead.
						try {
							min = Integer.parseInt(duration);
						} catch (Exception e) {
							if (duration.contains("mins")) {
								int loc = duration.indexOf(" ");
							
								if (loc > 0) {
									try {
										String mins = duration.substring(0, loc);
										min = Integer.parseInt(mins);
									} catch (Exception exc) {}
								}
							}
						}
					}
					
					// The number before "hour" is the hour count, so "1 hour 20" gives 1 and,
					// below, 60 + 20 = 80.
					if (hourIndex != -1) {
						hour = Integer.parseInt(duration.substring(0, hourIndex).trim());
					}
						
					durMin = (hour * 60) + min;
				}
				
				// Any destination other than home or work stores the route in the any-destination
				// list.
				if (Utility.INTENDED_DESTINATION == Constants.MY_HOME) {
					Utility.currentHomeRoutes.add(route);
				} else if (Utility.INTENDED_DESTINATION == Constants.MY_WORK) {
					Utility.currentWorkRoutes.add(route);
				} else {
					Utility.currentAnyDestinationRoutes.add(route);
				}
				
				currentRoutesTime.add(durMin);
				
				// The first route seeds the minimum. Later routes replace it only when strictly
				// shorter, so a tie keeps the earlier index.
				if (loopCount == 0) {
					minDuration = durMin;
					minDurationIndex = loopCount;
				} else {
					if (durMin < minDuration) {
						minDuration = durMin;
						minDurationIndex = loopCount;
					}
				}

				// Each marker search restarts just past its own last match.
				startIndex = response.indexOf(searchStr, startIndex
						+ searchStr.length());
				endIndex = response.indexOf(searchEndStr, endIndex
						+ searchEndStr.length());
				
				loopCount++;
				// A successful pass skips the break; only an exception reaches it and ends the
				// scan with the routes parsed so far.
				continue;
			} catch (Exception e) {}
			break;
		}
		
		// 15 minutes or less is short, 16 to 35 is medium, and more is long. With no routes,
		// minDuration stays 0 and the commute counts as short.
		if (minDuration <= 15) {
			Utility.COMMUTE_TYPE = Constants.SHORT_COMMUTE;
		} else if (minDuration > 15 && minDuration <= 35) {
			Utility.COMMUTE_TYPE = Constants.MEDIUM_COMMUTE;
		} else {
			Utility.COMMUTE_TYPE = Constants.LONG_COMMUTE;
		}
		
		// Only home and work keep a per-destination minimum, while GOOGLE_PREDICTION_TIME is set
		// for every destination.
		if (Utility.INTENDED_DESTINATION == Constants.MY_HOME) {
			Utility.GOOGLE_MIN_DURATION_HOME = minDuration;
		} else if (Utility.INTENDED_DESTINATION == Constants.MY_WORK) {
			Utility.GOOGLE_MIN_DURATION_WORK = minDuration;
		}
		
		Utility.GOOGLE_PREDICTION_TIME = minDuration;
		Intermediate.minDurationIndex = minDurationIndex;
		
		String commuteRoute = null;
		
		// The list must match INTENDED_DESTINATION. A destination other than home, work or
		// RANDOM_DESTINATION, or an empty list, falls to the not-available branch.
		if (Utility.INTENDED_DESTINATION == Constants.MY_HOME && 
				Utility.currentHomeRoutes.size() > 0) {
			commuteRoute = Utility.currentHomeRoutes.get(minDurationIndex);
		} else if (Utility.INTENDED_DESTINATION == Constants.MY_WORK && 
				Utility.currentWorkRoutes.size() > 0) {
			commuteRoute = Utility.currentWorkRoutes.get(minDurationIndex);
		} else if (Utility.INTENDED_DESTINATION == Constants.RANDOM_DESTINATION && 
				Utility.currentAnyDestinationRoutes.size() > 0) {
			commuteRoute = Utility.currentAnyDestinationRoutes.get(minDurationIndex);
		} else {
			// This method sets the flag but never clears it; getDrivingSteps reads it to fill the
			// fallback summary fields.
			Utility.REALTIME_TRAFFIC_NOT_AVAILBLE = true;
			commuteRoute = TRAFFIC_NOT_AVAILABLE_MSG;
		} 
		
		return commuteRoute;
	}
	
	/**
	 * Numbers the first-leg steps of the stored route at routeIndex from 1. Returns null when no
	 * routes are stored. On an out-of-range index or other exception it logs and returns the list
	 * built so far.
	 */
	public ArrayList<String> getComputedDrivingSteps(int routeIndex) {
		Step[] commuteSteps;
		
		ArrayList<String> drivingSteps = new ArrayList<String>();
	
		try {
			if (Utility.availableRoutes == null || Utility.availableRoutes.length == 0) {
				drivingSteps = null;
			} else {
				commuteSteps = Utility.availableRoutes[
						routeIndex].getLegs()[0].getSteps();
				
				for (int count = 0; count < commuteSteps.length; count++) {
					// Bold tags become spaces and the small-font div becomes a sentence break, so
					// "Turn <b>left</b>" reads "Turn  left ".
					String step = commuteSteps[count].getHtmlInstructions().
								replaceAll("<b>", " ").
								replaceAll("</b>", " ").
								replace("<div style=\"font-size:0.9em\">", ". ").
								replace("</div>", ".");
					
					drivingSteps.add((count + 1) + ". " + step);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return drivingSteps;
	}
	
	/**
	 * Requests alternative routes and stores them in Utility.availableRoutes. If the response
	 * cannot be turned into a routes array, the exception is logged and the previous array stays.
	 */
	public void setAvailableRoutes(String startAddr, String endAddr) {
		String mapsURL = "https://maps.googleapis.com/maps/api/directions/json?origin="
				+ startAddr
				+ "&destination="
				+ endAddr + "&sensor=false&alternatives=true";

		// Only spaces are escaped; every other character of the addresses is sent as given.
		mapsURL = mapsURL.replaceAll(" ", "%20");
		String jsonResponse = getJsonResponse(mapsURL);

		try {
			Gson googleResponseParser = new Gson();
			GoogleDirectionResponse directions = 
					googleResponseParser.fromJson(jsonResponse, GoogleDirectionResponse.class);

			Utility.availableRoutes = directions.getRoutes();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	/**
	 * Fetches and stores routes like setAvailableRoutes, then formats the first leg of the route
	 * at fastestRouteIndex. Any exception returns the steps collected so far, often none.
	 */
	public ArrayList<String> getDrivingSteps(String startAddr, String endAddr, int fastestRouteIndex) {
		String mapsURL = "https://maps.googleapis.com/maps/api/directions/json?origin="
				+ startAddr
				+ "&destination="
				+ endAddr + "&sensor=false&alternatives=true";

		mapsURL = mapsURL.replaceAll(" ", "%20");
		String jsonResponse = getJsonResponse(mapsURL);

		ArrayList<String> drivingSteps = new ArrayList<String>();
		
		try {
			Gson googleResponseParser = new Gson();
			GoogleDirectionResponse directions = 
					googleResponseParser.fromJson(jsonResponse, GoogleDirectionResponse.class);

			Utility.availableRoutes = directions.getRoutes();

			RouteLeg[] commuteRouteLegs = Utility.availableRoutes[fastestRouteIndex].getLegs();
			
			// When scraping found no traffic route, this route's summary and first-leg duration
			// text are stored as fallbacks in Intermediate.
			if (Utility.REALTIME_TRAFFIC_NOT_AVAILBLE) {
				Intermediate.dummySummaryRoute = "";
				
				if (Utility.availableRoutes != null && Utility.availableRoutes.length > 0) {
					Intermediate.dummySummaryRoute += Utility.availableRoutes[fastestRouteIndex].getSummary();
				}

				if (commuteRouteLegs != null && commuteRouteLegs.length > 0) {
					LabeledLongValue dummySummaryDuration = commuteRouteLegs[0].getDuration();
					
					Intermediate.dummySummaryTime = "";
					
					if (dummySummaryDuration != null) {
						Intermediate.dummySummaryTime += dummySummaryDuration.getText();
					}
				}
			}

			Step[] commuteSteps = commuteRouteLegs[0].getSteps();

			for (int count = 0, len = commuteSteps.length; count < len; count++) {
				String step = commuteSteps[count].getHtmlInstructions().
							replaceAll("<b>", " ").
								replaceAll("</b>", " ").
								replace("<div style=\"font-size:0.9em\">", ". ").
								replace("</div>", ".");
				drivingSteps.add((count + 1) + ". " + step);
			}
			
			return drivingSteps;
		} catch (Exception e) {
		} 
		
		return drivingSteps;
	}
	
	/**
	 * Both exception types are swallowed, so callers get "" on failure. A "while(1);" guard is
	 * removed so the rest parses as JSON.
	 */
	private String getJsonResponse(String url) {
		String jsonResponse = "";
		 
		try {
			jsonResponse = TrafficTimeScraper.get(url);
		} catch (ClientProtocolException e) {

		} catch (IOException e) {

		} 

		jsonResponse = jsonResponse.replace("while(1);", "");

		return jsonResponse;
	}
	
	/**
	 * Reads until end of stream in 4096-byte chunks, then decodes the whole with the platform
	 * default charset.
	 */
	public static String slurp(InputStream in) throws IOException  {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		
		// read returns -1 at end of stream and may fill fewer than 4096 bytes, so only n bytes are
		// copied.
		for (int n; (n = in.read(b)) != -1;) {
			out.write(b, 0, n);
		}
		
		return out.toString();
	}

	public static String get(String url) throws ClientProtocolException,
			IOException {

		url = url.replaceAll(" ", "%20");

		URL urlClient = new URL(url);
		HttpURLConnection conn = (HttpURLConnection) urlClient
				.openConnection();

		conn.getRequestProperty("GET");
		// The server is asked to close after this response, and the finally block disconnects even
		// when reading throws.
		conn.setRequestProperty("connection", "close");
		// Reads time out after 5 seconds; no connect timeout is set here.
		conn.setReadTimeout(5000);

		try (InputStream inpStream = conn.getInputStream()) {
			return slurp(inpStream);
		} finally {
			conn.disconnect();
		}
	}
}
