package com.norlavio.util;

import java.util.ArrayList;

/**
 * Values handed from one screen or service to another while the app runs.
 */
public class Intermediate {

	/** The trip being tracked, -1 when there is none. */
	public static long TRACK_ID = -1L;
	public static long CHRONOMETER_BASE = 0L;
	public static int minDurationIndex;
	public static int MY_SCORE;
	public static int MY_RANK;
	public static int myLeaderboardRank;
	public static long leaderBoardLastUpdatedTime;
	public static String OTHER_LOCATION = "";
	public static String COMMUTE_ROUTE = "";
	public static String dummySummaryRoute = "";
	public static String dummySummaryTime = "";
	public static String leaderBoardCity = "";
	/** Driving steps to home and work; null until a route has been found. */
	public static ArrayList<String> ROUTE_LIST_HOME;
	public static ArrayList<String> ROUTE_LIST_WORK;
	public static ArrayList<String> RANDOM_DESTINATION_ROUTE_LIST = new ArrayList<String>();
	public static ArrayList<String> leaderBoardCommuters = new ArrayList<String>();
	public static ArrayList<String> leaderBoardScores = new ArrayList<String>();
}
