/*
 * Maps a driving event and its category to a point value from ScoreTableValues, picking the short,
 * medium or long row by the shared Utility.COMMUTE_TYPE. Speed-gain events also bump shared
 * counters in Utility, so a call can have a side effect beyond its return value.
 */
package com.norlavio.drivemode;

import com.norlavio.util.Constants;
import com.norlavio.util.ScoreTableValues;
import com.norlavio.util.Utility;

/**
 * This class calculates users score on the basis of the activity they 
 * performed during trip.
 * We use ScoreTableValues for mapping driving activity to compute score.
 *
 */
public class ScoreCalculator {

	public static int getScore(int eventType, int category) {

		// Stays 0 for a speed-gain category that is neither the min nor the max increase.
		int score = 0;
		// commute type: 0 short, 1 medium, otherwise long
		switch (eventType) {
			// Only this case changes Utility counters: min increase bumps the min count and max
			// increase the max count, whatever the commute type; any other category changes
			// neither.
			case Constants.AVG_SPEED_GAIN: // average speed gain
				// Any COMMUTE_TYPE other than short or medium falls to the long row in every case
				// below.
				if (Utility.COMMUTE_TYPE == Constants.SHORT_COMMUTE) {
					if (category == Constants.AVG_SPEED_GAIN_MIN_INCREASE){
						score = ScoreTableValues.SHORT_AVG_SPEED_GAIN_MIN_INCREASE;
						Utility.AVG_SPEED_GAIN_MIN_INCREASE_COUNT++;
						}
					else if (category == Constants.AVG_SPEED_GAIN_MAX_INCREASE){
						score = ScoreTableValues.SHORT_AVG_SPEED_GAIN_MAX_INCREASE;
						Utility.AVG_SPEED_GAIN_MAX_INCREASE_COUNT++;
						}
				} else if (Utility.COMMUTE_TYPE == Constants.MEDIUM_COMMUTE) {
					if (category == Constants.AVG_SPEED_GAIN_MIN_INCREASE){
						score = ScoreTableValues.MEDIUM_AVG_SPEED_GAIN_MIN_INCREASE;
						Utility.AVG_SPEED_GAIN_MIN_INCREASE_COUNT++;
						}
					else if (category == Constants.AVG_SPEED_GAIN_MAX_INCREASE){
						score = ScoreTableValues.MEDIUM_AVG_SPEED_GAIN_MAX_INCREASE;
						Utility.AVG_SPEED_GAIN_MAX_INCREASE_COUNT++;
						}
				} else {
					if (category == Constants.AVG_SPEED_GAIN_MIN_INCREASE){
						score = ScoreTableValues.LONG_AVG_SPEED_GAIN_MIN_INCREASE;
						Utility.AVG_SPEED_GAIN_MIN_INCREASE_COUNT++;
						}
					else if (category == Constants.AVG_SPEED_GAIN_MAX_INCREASE){
						score = ScoreTableValues.LONG_AVG_SPEED_GAIN_MAX_INCREASE;
						Utility.AVG_SPEED_GAIN_MAX_INCREASE_COUNT++;
						}
				}
				break;

			// Ignores category, as do trip completion and commute in progress; only the commute
			// type picks the value.
			case Constants.INCIDENT_AVOIDED: // incident avoided or grazed
				if (Utility.COMMUTE_TYPE == Constants.SHORT_COMMUTE)
					score = ScoreTableValues.SHORT_INCIDENT_AVOIDED_GRAZED;
				else if (Utility.COMMUTE_TYPE == Constants.MEDIUM_COMMUTE)
					score = ScoreTableValues.MEDIUM_INCIDENT_AVOIDED_GRAZED;
				else
					score = ScoreTableValues.LONG_INCIDENT_AVOIDED_GRAZED;
				break;

			// Any category other than DRIVE_DURATION_CATEGORY1 scores as category 2, so an unknown
			// category still earns points here.
			case Constants.DRIVE_DURATION: // drive duration
				if (Utility.COMMUTE_TYPE == Constants.SHORT_COMMUTE) {
					if (category == Constants.DRIVE_DURATION_CATEGORY1)
						score = ScoreTableValues.SHORT_DRIVE_DURATION_CATEGORY1;
					else
						score = ScoreTableValues.SHORT_DRIVE_DURATION_CATEGORY2;
				} else if (Utility.COMMUTE_TYPE == Constants.MEDIUM_COMMUTE)
					if (category == Constants.DRIVE_DURATION_CATEGORY1)
						score = ScoreTableValues.MEDIUM_DRIVE_DURATION_CATEGORY1;
					else
						score = ScoreTableValues.MEDIUM_DRIVE_DURATION_CATEGORY2;
				else {
					if (category == Constants.DRIVE_DURATION_CATEGORY1)
						score = ScoreTableValues.LONG_DRIVE_DURATION_CATEGORY1;
					else
						score = ScoreTableValues.LONG_DRIVE_DURATION_CATEGORY2;
				}
				break;

			case Constants.TRIP_COMPLETION: // trip completion
				if (Utility.COMMUTE_TYPE == Constants.SHORT_COMMUTE)
					score = ScoreTableValues.SHORT_TRIP_COMPLETION;
				else if (Utility.COMMUTE_TYPE == Constants.MEDIUM_COMMUTE)
					score = ScoreTableValues.MEDIUM_TRIP_COMPLETION;
				else
					score = ScoreTableValues.LONG_TRIP_COMPLETION;
				break;

			case Constants.COMMUTE_IN_PROGRESS: // commute in progress
				if (Utility.COMMUTE_TYPE == Constants.SHORT_COMMUTE)
					score = ScoreTableValues.SHORT_COMMUTE_IN_PROGRESS;
				else if (Utility.COMMUTE_TYPE == Constants.MEDIUM_COMMUTE)
					score = ScoreTableValues.MEDIUM_COMMUTE_IN_PROGRESS;
				else
					score = ScoreTableValues.LONG_COMMUTE_IN_PROGRESS;
				break;

			// Unlisted event types land here and leave both the score and the counters unchanged.
			default:
				break;

		}

		// For example, a medium commute with DRIVE_DURATION and a category other than CATEGORY1
		// returns MEDIUM_DRIVE_DURATION_CATEGORY2.
		return score;
	}
}
