package com.norlavio.util;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.norlavio.R;
import com.norlavio.SettingsHelper;

/**
 * The player's level from the ScoreTableValues.STATUS_* ladder, each an inclusive upper bound
 * tested in rising order as Achievements does. The total is the "cumulativePoints" preference;
 * the level and progress also count the commute in progress ("restorePoints").
 */
public class LevelAndProgressTracker {

	private static final String[] TITLES = { Constants.TOURIST, Constants.SECURITY_PATROL,
			Constants.TOW_TRUCK_DRIVER, Constants.NEWYORK_TAXI_DRIVER, Constants.TRAFFIC_COP,
			Constants.EMERGENCY_DRIVER_911, Constants.FEDERAL_AGENT, Constants.COMMUTER_HERO };
	private static final int[] DRAWABLES = { R.drawable.tourist_status, R.drawable.security_patrol_status,
			R.drawable.tow_truck_status, R.drawable.newyork_taxi_driver_status, R.drawable.traffic_cop_status,
			R.drawable.emergency_status_911, R.drawable.federal_agent_status, R.drawable.commuter_hero_status };

	private Context mContext;
	private SettingsHelper sHelper = new SettingsHelper();

	public LevelAndProgressTracker(Context mContext) {
		this.mContext = mContext;
	}

	private static int[] getBounds() {
		return new int[] { ScoreTableValues.STATUS_TOURIST, ScoreTableValues.STATUS_SECURITY_PATROL,
				ScoreTableValues.STATUS_TOW_TRUCK_DRIVER, ScoreTableValues.STATUS_NEWYORK_TAXI_DRIVER,
				ScoreTableValues.STATUS_TRAFFIC_COP, ScoreTableValues.STATUS_911_EMERGENCY_DRIVER,
				ScoreTableValues.STATUS_FEDERAL_AGENT };
	}

	/** Level 1 to 8 for a score: the first tier whose bound the score does not pass. */
	private static int getLevel(int score) {
		int[] bounds = getBounds();
		int level = 1;
		while (level <= bounds.length && score > bounds[level - 1]) {
			level++;
		}
		return level;
	}

	/** A preference holding a number, 0 when missing or not a number. */
	private int getPoints(String key) {
		try {
			return Integer.parseInt(sHelper.getPreference(mContext, key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** The saved points plus those of the commute in progress. */
	private int getLevelPoints() {
		return getMyTotalPoints() + getPoints("restorePoints");
	}

	public int getMyTotalPoints() {
		return getPoints("cumulativePoints");
	}

	public int getCumulativePoints() {
		return getMyTotalPoints();
	}

	public int getMyLevel() {
		return getLevel(getLevelPoints());
	}

	public String getMyStatusTitle() {
		return TITLES[getMyLevel() - 1];
	}

	public Drawable getMyStatusDrawable() {
		return getIcon(getLevelPoints());
	}

	/** The tier drawable for any score, e.g. a leaderboard row. */
	public Drawable getIcon(int score) {
		return mContext.getResources().getDrawable(DRAWABLES[getLevel(score) - 1]);
	}

	/** The width of the current tier; 0 at Commuter Hero. */
	public int getMaxScoreToNextLevel() {
		int[] gaps = { ScoreTableValues.TOURIST_SCORE_TO_NEXT_LEVEL,
				ScoreTableValues.SECURITY_PATROL_SCORE_TO_NEXT_LEVEL,
				ScoreTableValues.TOW_TRUCK_DRIVER_SCORE_TO_NEXT_LEVEL,
				ScoreTableValues.NEWYORK_TAXI_DRIVER_SCORE_TO_NEXT_LEVEL,
				ScoreTableValues.TRAFFIC_COP_SCORE_TO_NEXT_LEVEL,
				ScoreTableValues.EMERGENCY_DRIVER_911_SCORE_TO_NEXT_LEVEL,
				ScoreTableValues.FEDERAL_AGENT_SCORE_TO_NEXT_LEVEL,
				ScoreTableValues.COMMUTER_HERO_SCORE_TO_NEXT_LEVEL };
		return gaps[getMyLevel() - 1];
	}

	/** The points past the previous tier's bound. */
	public int getScoreEarnedThislevel() {
		int points = getLevelPoints();
		int level = getLevel(points);
		return level == 1 ? points : points - getBounds()[level - 2];
	}
}
