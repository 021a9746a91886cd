/*
 * Reports a logger request to Google Analytics as a page view: the request's act string is mapped
 * to a page name, appended to a path read from string resources, and sent right away. The mapping
 * is an exact, case-sensitive chain of equals checks, so an act not listed here, or a null act,
 * produces no page name.
 */
package com.norlavio.contentproviders.helpers;

import android.content.Context;

import com.vellavio.mobile.android.model.outbound.actaux.LoggerRequest;
import com.norlavio.R;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

public class GoogleAnalyticsFactory {

	public static boolean sendLoggerRequest(Context ctx, LoggerRequest loggerRequest) {

		GoogleAnalyticsTracker tracker = null;

		tracker = GoogleAnalyticsTracker.getInstance();

		// A session is started with the key from resources on every call, before any page view is
		// tracked.
		tracker.startNewSession(ctx.getResources().getString(R.string.googleAnalyticsKey), ctx);

		/*If we are here we are ready to track the request*/
		String pageName = determineGoogleActivity(loggerRequest);	

		// For act "tripStop" the tracked page is the configured path followed by "TripStopped";
		// dispatch then sends the queued hit.
		tracker.trackPageView(ctx.getResources().getString(R.string.googleAnalyticsPath) + pageName);
		tracker.dispatch();

		// Always true; the tracker's outcome is not checked.
		return true;
	}

	private static String determineGoogleActivity(LoggerRequest loggerRequest) {

		String tracking = null;
		String action = loggerRequest.getAct();

		if (action != null) {

			if (action.equals("InstallApp")) {
				tracking = "Installed";
			}
			else if (action.equals("LaunchApp")) {
				tracking = "LaunchApp";
			}
			else if (action.equals("BTConnected")) {
				tracking = "AutoTripStarted (BTConnected)";
			}
			else if (action.equals("manualTripStart")) {
				tracking = "ManualTripStarted";
			}
			else if (action.equals("Feature:ViewDetailedRoute")) {
				tracking = "DetailedRouteViewed";
			}
			else if (action.equals("tripStop")) {
				tracking = "TripStopped";
			}
			else if (action.equals("Settings")) {
				tracking = "EnabledFacebook (settings)";
			}
			else if (action.equals("homeRouteViewed")) {
				tracking = "HomeRouteViewed";
			}
			else if (action.equals("Feature:CustomDestinationViewed")) {
				tracking = "customDestinationViewed";
			}
			else if (action.equals("workRouteViewed")) {
				tracking = "WorkRouteViewed";
			}
			else if (action.equals("Button:TrafficIncidents")) {
				tracking = "traficIncidentsViewed";
			}
			else if (action.equals("Button:HomeRoute")) {
				tracking = "homeButtonPressed";
			}
			else if (action.equals("Button:WorkRoute")) {
				tracking = "workButtonPressed";
			}
			else if (action.equals("Button:ToAnyPlace")) {
				tracking = "anyPlaceButtonPressed";
			}
			else if (action.equals("Feature:Leaderboard")) {
				tracking = "leaderBoardViewed";
			}

			else if (action.equals("Feature:Search")) {
				tracking = "POISearched";
			}
			
			
		}
		// Null when the act is null or matches none of the names above.
		return tracking;
	}
}
