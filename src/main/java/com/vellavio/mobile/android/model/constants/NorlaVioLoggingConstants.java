/*
 * Extends BaseLoggingConstants with detail values for trip, route, Bluetooth and feature events,
 * in two groups named VALUE_CH_ and VALUE_GOOGLE_. As a subclass it also exposes every inherited
 * ACTION_ and VALUE_ constant under its own name, for example
 * NorlaVioLoggingConstants.ACTION_TRACK. It holds no state and no methods.
 */
package com.vellavio.mobile.android.model.constants;

public class NorlaVioLoggingConstants extends BaseLoggingConstants 
{
	public static final String VALUE_CH_COMMUTETRACK = "commuteTrack";
	public static final String VALUE_CH_TRIPSTART = "tripStart";
	public static final String VALUE_CH_TRIPSTOP = "tripStop";
	public static final String VALUE_CH_HOMEROUTEVIEWED = "homeRouteViewed";
	public static final String VALUE_CH_WORKROUTEVIEWED = "workRouteViewed";
	public static final String VALUE_CH_MANUALTRIPSTART = "manualTripStart";
	/**
	 * Some VALUE_CH_ strings carry a "Feature:" or "Button:" prefix while others, such as
	 * "tripStart", are bare, so the prefix is part of the value and must be kept when comparing.
	 */
	public static final String VALUE_CH_SEARCH = "Feature:Search";
    public static final String VALUE_CH_LEADERBOARD = "Feature:Leaderboard";
    public static final String VALUE_CH_TRAFFICINCIDENTSVIEWED = "Feature:TrafficIncidentsViewed";
    public static final String VALUE_CH_CUSTOMDESTINATIONVIEWED = "Feature:CustomDestinationViewed";
    public static final String VALUE_CH_VIEW_DETAILED_ROUTE = "Feature:ViewDetailedRoute";
	public static final String VALUE_CH_BTCONNECTED = "BTConnected";
	public static final String VALUE_CH_BTLOST = "BTLost";
    public static final String VALUE_CH_HOMEROUTE = "Button:HomeRoute";
    public static final String VALUE_CH_WORKROUTE = "Button:WorkRoute";
    public static final String VALUE_CH_TOANYPLACE = "Button:ToAnyPlace";
    public static final String VALUE_CH_TRAFFICINCIDENTS = "Button:TrafficIncidents";

    /**
     * The VALUE_GOOGLE_ strings mix leading upper and lower case, and some include a space and a
     * parenthesised suffix, as in "ManualTripStarted" versus "AutoTripStarted (BTConnected)", so
     * refer to these constants rather than retyping the text.
     */
    public static final String VALUE_GOOGLE_AUTOTRIPSTARTED = "AutoTripStarted (BTConnected)";
	public static final String VALUE_GOOGLE_MANUALTRIPSTARTED = "ManualTripStarted";
	public static final String VALUE_GOOGLE_TRIPSTOPPED = "TripStopped";
	public static final String VALUE_GOOGLE_HOMEROUTEVIEWED = "HomeRouteViewed";
	public static final String VALUE_GOOGLE_WORKROUTEVIEWED = "WorkRouteViewed";
	public static final String VALUE_GOOGLE_HOMEBUTTONPRESSED = "homeButtonPressed";
	public static final String VALUE_GOOGLE_WORKBUTTONPRESSED = "workButtonPressed";
	public static final String VALUE_GOOGLE_ANYPLACEBUTTONPRESSED = "anyPlaceButtonPressed";
	public static final String VALUE_GOOGLE_CUSTOMDESTINATIONVIEWED = "customDestinationViewed";
	public static final String VALUE_GOOGLE_TRAFFICINCIDENTSVIEWED = "traficIncidentsViewed";
    public static final String VALUE_GOOGLE_DETAILEDROUTEVIEWED = "DetailedRouteViewed";
	public static final String VALUE_GOOGLE_LEADERBOARDVIEWED = "leaderBoardViewed"; 
	public static final String VALUE_GOOGLE_ENABLEDFACEBOOK = "EnabledFacebook (settings)"; 
	public static final String VALUE_GOOGLE_LEADERBOARDACTIVATED = "LeaderboadActivated (Settings)";	
}
