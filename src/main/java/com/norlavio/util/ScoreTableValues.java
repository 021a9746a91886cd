/*
 * Holds the scoring tables: cumulative-point limits for each status level, the points needed
 * within each level, point values for short, medium and long commutes, and achievement bonuses.
 * The fields are static and not final, and the values for the next level are computed once when
 * the class loads, so a status limit changed later does not update them.
 */
package com.norlavio.util;

public class ScoreTableValues {
	/**
	 * Each STATUS value is the highest cumulative score of that level, so a Tourist ranges up to
	 * 399 points.
	 */
	public static int STATUS_TOURIST = 399;
	public static int STATUS_SECURITY_PATROL = 799;
	public static int STATUS_TOW_TRUCK_DRIVER = 1399;
	public static int STATUS_NEWYORK_TAXI_DRIVER = 2099;
	public static int STATUS_TRAFFIC_COP = 2999;
	public static int STATUS_911_EMERGENCY_DRIVER = 3999;
	public static int STATUS_FEDERAL_AGENT = 4999;
	/**
	 * Very large, so in practice no score passes the top level.
	 */
	public static int STATUS_COMMUTER_HERO = 99999999;
	public static int TOURIST_SCORE_TO_NEXT_LEVEL = STATUS_TOURIST;
	/**
	 * Width of each level band is the difference between two consecutive limits: 799 - 399 gives
	 * 400 for Security Patrol and 1399 - 799 gives 600 for Tow Truck Driver.
	 */
	public static int SECURITY_PATROL_SCORE_TO_NEXT_LEVEL = STATUS_SECURITY_PATROL - STATUS_TOURIST;
	public static int TOW_TRUCK_DRIVER_SCORE_TO_NEXT_LEVEL = STATUS_TOW_TRUCK_DRIVER - STATUS_SECURITY_PATROL;
	public static int NEWYORK_TAXI_DRIVER_SCORE_TO_NEXT_LEVEL = STATUS_NEWYORK_TAXI_DRIVER - STATUS_TOW_TRUCK_DRIVER;
	public static int TRAFFIC_COP_SCORE_TO_NEXT_LEVEL = STATUS_TRAFFIC_COP - STATUS_NEWYORK_TAXI_DRIVER;
	public static int EMERGENCY_DRIVER_911_SCORE_TO_NEXT_LEVEL = STATUS_911_EMERGENCY_DRIVER - STATUS_TRAFFIC_COP;
	public static int FEDERAL_AGENT_SCORE_TO_NEXT_LEVEL = STATUS_FEDERAL_AGENT - STATUS_911_EMERGENCY_DRIVER;
	/**
	 * Zero because there is no level after the top one.
	 */
	public static int COMMUTER_HERO_SCORE_TO_NEXT_LEVEL = 0;

	/**
	 * Variables for Rewarding points on a Short Commute.  
	 */
	public static int SHORT_AVG_SPEED_GAIN_MIN_INCREASE = 1;
	/**
	 * Short commutes award more for in-progress and incident points than medium or long ones: 6, 2
	 * and 1 for in progress, and 3, 2 and 1 for incidents.
	 */
	public static int SHORT_AVG_SPEED_GAIN_MAX_INCREASE = 1;
	public static int SHORT_INCIDENT_AVOIDED_GRAZED = 3;
	public static int SHORT_DRIVE_DURATION_CATEGORY1 = 2;
	public static int SHORT_DRIVE_DURATION_CATEGORY2 = 4;
	public static int SHORT_TRIP_COMPLETION = 1;
	public static int SHORT_COMMUTE_IN_PROGRESS = 6;
	/**
	 * Variables for Rewarding points on a Medium Commute.  
	 */
	public static int MEDIUM_AVG_SPEED_GAIN_MIN_INCREASE = 2;
	public static int MEDIUM_AVG_SPEED_GAIN_MAX_INCREASE = 1;
	public static int MEDIUM_INCIDENT_AVOIDED_GRAZED = 2;
	public static int MEDIUM_DRIVE_DURATION_CATEGORY1 = 2;
	public static int MEDIUM_DRIVE_DURATION_CATEGORY2 = 3;
	public static int MEDIUM_TRIP_COMPLETION = 1;
	public static int MEDIUM_COMMUTE_IN_PROGRESS = 2;
	/** 
	 * Variables for Rewarding points on a Long Commute.  
	 */
	public static int LONG_AVG_SPEED_GAIN_MIN_INCREASE = 2;
	public static int LONG_AVG_SPEED_GAIN_MAX_INCREASE = 1;
	public static int LONG_INCIDENT_AVOIDED_GRAZED = 1;
	public static int LONG_DRIVE_DURATION_CATEGORY1 = 2;
	public static int LONG_DRIVE_DURATION_CATEGORY2 = 3;
	public static int LONG_TRIP_COMPLETION = 1;
	public static int LONG_COMMUTE_IN_PROGRESS = 1;
	
	//Achievement
	//Unstoppable
	public static int ACHIEVEMENT_UNSTOPPABLE_CUTOFF = 40;
	public static int ACHIEVEMENT_UNSTOPPABLE_BONUS = 5;
	//Smooth operator
	public static int ACHIEVEMENT_SMOOTH_OPERATOR_BONUS = 5;
	//Dodge ball
	public static int ACHIEVEMENT_DODGE_BALL_BONUS = 5;
	/**
	 * Extra points kept separate from the fixed Dodge Ball bonus.
	 */
	public static int ACHIEVEMENT_DODGE_BALL_ADDITIONAL = 1;
	//Crazy Taxi
	public static int ACHIEVEMENT_CRAZY_TAXI_BONUS = 5;
}
