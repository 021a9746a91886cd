/*
 * Loads the bundled score table with ScoreFetcher and checks what it sets. The first test checks
 * the static ScoreTableValues fields. The second checks the scores ScoreCalculator.getScore gives
 * for each commute type, chosen through the static Utility.COMMUTE_TYPE before each set of calls.
 */
package com.norlavio.drivemode;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.norlavio.parser.ScoreFetcher;
import com.norlavio.util.ScoreTableValues;
import com.norlavio.util.Utility;

@RunWith(RobolectricTestRunner.class)
public class ScoreTableTest {

	@Test
	public void theBundledScoreTableSetsEveryPointValueAndLevel() {
		// Chained assignments zero both fields, so the assertions prove the fetch wrote them and
		// they are not left from another test.
		ScoreTableValues.MEDIUM_AVG_SPEED_GAIN_MIN_INCREASE = ScoreTableValues.LONG_COMMUTE_IN_PROGRESS = 0;
		ScoreTableValues.ACHIEVEMENT_DODGE_BALL_ADDITIONAL = ScoreTableValues.ACHIEVEMENT_UNSTOPPABLE_CUTOFF = 0;
		ScoreTableValues.STATUS_SECURITY_PATROL = ScoreTableValues.SECURITY_PATROL_SCORE_TO_NEXT_LEVEL = 0;
		new ScoreFetcher(RuntimeEnvironment.getApplication()).fetchAndSetScoreTable();
		assertEquals(2, ScoreTableValues.MEDIUM_AVG_SPEED_GAIN_MIN_INCREASE);
		assertEquals(1, ScoreTableValues.LONG_COMMUTE_IN_PROGRESS);
		assertEquals(1, ScoreTableValues.ACHIEVEMENT_DODGE_BALL_ADDITIONAL);
		assertEquals(40, ScoreTableValues.ACHIEVEMENT_UNSTOPPABLE_CUTOFF);
		assertEquals(799, ScoreTableValues.STATUS_SECURITY_PATROL);
		assertEquals(400, ScoreTableValues.SECURITY_PATROL_SCORE_TO_NEXT_LEVEL);
	}

	@Test
	public void eachEventScoresFromItsCommuteTypesColumn() {
		new ScoreFetcher(RuntimeEnvironment.getApplication()).fetchAndSetScoreTable();
		// short, medium, long: {gain 10, gain 15, gain other, incident, within 5 min, under Google, completion, in progress}
		int[][] table = { { 1, 1, 0, 3, 2, 4, 1, 6 }, { 2, 1, 0, 2, 2, 3, 1, 2 }, { 2, 1, 0, 1, 2, 3, 1, 1 } };
		for (int type = 0; type < 3; type++) {
			Utility.COMMUTE_TYPE = type;
			// For type 0 the expected list is {1,1,0,3,2,4,1,6}, so for example getScore(2, 25)
			// must give 4. The arrays are compared as strings, so a failure prints all eight
			// scores.
			int[] scores = { ScoreCalculator.getScore(0, 10), ScoreCalculator.getScore(0, 15), ScoreCalculator.getScore(0, 12),
					ScoreCalculator.getScore(1, 0), ScoreCalculator.getScore(2, 20), ScoreCalculator.getScore(2, 25),
					ScoreCalculator.getScore(3, 0), ScoreCalculator.getScore(4, 0) };
			assertEquals(java.util.Arrays.toString(table[type]), java.util.Arrays.toString(scores));
		}
		// An event code of 5 scores 0. It is checked with COMMUTE_TYPE still 2 from the loop's
		// last pass.
		assertEquals(0, ScoreCalculator.getScore(5, 0));
	}
}
