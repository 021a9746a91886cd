/*
 * Shows the user's current level and four achievement badges. The level comes from total points
 * compared against cumulative thresholds, and each badge comes from a stored preference. onCreate
 * builds both sections once. onResume reapplies the background and starts the GPS location service
 * if it is not running. onStop stops that service unless a click handler cleared gpsCanStop before
 * opening another screen, so the service keeps running across that switch; onResume sets the flag
 * back to true.
 */
package com.norlavio.activity;

import static com.norlavio.util.ScoreTableValues.*;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlavio.R;
import com.norlavio.SettingsHelper;
import com.norlavio.drivemode.NorlaVioApplication;
import com.norlavio.services.GPSLocationUpdateService;
import com.norlavio.util.LevelAndProgressTracker;
import com.norlavio.util.Utility;

public class Achievements extends Activity {
	// Instance variables
	private static final String TAG = "Achievements";
	/**
	 * Each of these four flags is set true in setAchievementIcons when its matching preference
	 * reads "Yes"; otherwise it stays false.
	 */
	boolean isSmoothOperatorAchieved = false;
	boolean isDodgeBallAchieved = false;
	boolean isCrazyTaxiAchieved = false;
	boolean isUnstoppableAchieved = false;
	/**
	 * Level number from 1 to 8, set by setStatus. It is shown as "Level N:" and passed to
	 * StatusListInfo under the "MyLevel" extra.
	 */
	int MY_STATUS;
	/**
	 * Points span of the current level band, copied from the matching *_SCORE_TO_NEXT_LEVEL
	 * constant in setStatus.
	 */
	int maxScoreToNextLevel = 0;
	/**
	 * Points earned above the lower threshold of the current band, so it restarts from zero at
	 * each level.
	 */
	int scoreEarnedThisLevel = 0;
	SettingsHelper sHelper;
	Resources res;
	LevelAndProgressTracker lpTracker;
	/**
	 * Cleared by each launch method and set again in onResume; onStop reads it.
	 */
	boolean gpsCanStop = true; // Allow/Prevent GPS from stopping
	
	
	
	/**
	 * Called when the activity is created
	 * @param savedInstanceState
	 */
	@Override
	public void onCreate(final Bundle savedInstanceState){
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.my_achievements);
		
		// setStatus and setAchievementIcons read sHelper, res and lpTracker, so these assignments
		// must come before those two calls.
		sHelper = new SettingsHelper();
		Context mContext = getApplicationContext();
		res = mContext.getResources();
		lpTracker = new LevelAndProgressTracker (mContext);
		setStatus();
		setAchievementIcons();
		
	}
	
	
	/**
	 * Background drawable and target layout used by loadAllBitmaps.
	 */
	private int bgid = R.drawable.common_background;
	private int layoutid = R.id.achievementsLayout;
	private RelativeLayout layout;
	private void loadAllBitmaps() {
		// Caches the application object in Utility.app on first use so setBackground has an
		// instance to call.
		if (Utility.app == null)
			Utility.app = (NorlaVioApplication) getApplication();
		layout = (RelativeLayout) findViewById(layoutid); 
		
		// Runs from onResume rather than onCreate, so the background is applied again every time
		// the screen returns to the foreground.
		Utility.app.setBackground(layout, bgid);
		
	}
	
	private void startGPSLocationUpdateService(){
		Intent gpsService = new Intent(getApplicationContext(),GPSLocationUpdateService.class);
	    startService(gpsService);
	}
	
	
	
	private void stopGPSLocationUpdateService(){
		Intent gpsService = new Intent(getApplicationContext(),GPSLocationUpdateService.class);
		stopService(gpsService);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		loadAllBitmaps();
		// Returning from a child screen leaves the flag false, so it is reset here; otherwise the
		// next plain exit would leave GPS running.
		gpsCanStop = true;
		// Checks first so a service that is already running is not started a second time.
		if (!Utility.isGPSLocationUpdateServiceRunning())
			startGPSLocationUpdateService();
	}
	
	@Override
	public void onStop(){
		super.onStop();
		// When the flag is false, another screen of this app is being opened, so the service is
		// left running.
		if (gpsCanStop){
			if (Utility.isGPSLocationUpdateServiceRunning())
				stopGPSLocationUpdateService();
			
		}
	}
	
	
	
	
   /**
    * This method renders GUI elements related to the status of the user
    */
	private void setStatus() {
		ImageView myStatusIcon = (ImageView) findViewById(R.id.status_icon);
		TextView myAchievements = (TextView) findViewById(R.id.myAchievements);
		TextView level_number = (TextView) findViewById(R.id.level_number);
		TextView myStatusTitle = (TextView) findViewById(R.id.status_title);
		TextView myStatusPoints = (TextView) findViewById(R.id.status_points);
		TextView bottomBarActionText = ((TextView) findViewById(R.id.bottomBar_action_text));
		
		/**
		 * On click of the status icon, status list info is launched
		 */
		myStatusIcon.setOnClickListener(new OnClickListener(){
			@Override
		    public void onClick(View v) {
				launchStatusListInfo();
		      }
		});
		
		
		bottomBarActionText.setOnClickListener(new OnClickListener(){
			@Override
		    public void onClick(View v) {
				launchLeaderBoard();
		     }
		});
		
		Context mContext = getApplicationContext();
    	Typeface mMagistral= Utility.getMagistralFace(mContext);
    	myAchievements.setTypeface(mMagistral);
    	level_number.setTypeface(mMagistral);
    	myStatusTitle.setTypeface(mMagistral);
		myStatusPoints.setTypeface(mMagistral);
		bottomBarActionText.setTypeface(mMagistral);
     
		
		// The STATUS_* constants are inclusive upper bounds in ascending order, and the first
		// bound that is at least the total wins. A total equal to STATUS_TOURIST gives level 1
		// with scoreEarnedThisLevel equal to the total. A total of STATUS_TOURIST + 1 gives level
		// 2 with scoreEarnedThisLevel of 1.
		int myCumulativePoints = lpTracker.getMyTotalPoints();
		myStatusPoints.setText("Total: " + myCumulativePoints + " pts");
		
		if(myCumulativePoints <= STATUS_TOURIST ){
			myStatusTitle.setText("Tourist");
			MY_STATUS = 1;
			myStatusIcon.setImageDrawable(res.getDrawable(R.drawable.tourist_status));
			maxScoreToNextLevel = TOURIST_SCORE_TO_NEXT_LEVEL;
			scoreEarnedThisLevel = myCumulativePoints;
			
		}else if(myCumulativePoints <= STATUS_SECURITY_PATROL ){
			myStatusTitle.setText("Security Patrol");
			MY_STATUS = 2;
			myStatusIcon.setImageDrawable(res.getDrawable(R.drawable.security_patrol_status));
			maxScoreToNextLevel = SECURITY_PATROL_SCORE_TO_NEXT_LEVEL;
			// Subtracts the previous band's bound; every later branch follows the same pattern.
			scoreEarnedThisLevel = myCumulativePoints - STATUS_TOURIST;
			
		}else if(myCumulativePoints <= STATUS_TOW_TRUCK_DRIVER ){
			myStatusTitle.setText("Tow Truck Driver");
			MY_STATUS = 3;
			myStatusIcon.setImageDrawable(res.getDrawable(R.drawable.tow_truck_status));
			maxScoreToNextLevel = TOW_TRUCK_DRIVER_SCORE_TO_NEXT_LEVEL;
			scoreEarnedThisLevel = myCumulativePoints - STATUS_SECURITY_PATROL;
			
		}else if(myCumulativePoints <= STATUS_NEWYORK_TAXI_DRIVER ){
			myStatusTitle.setText("NY Taxi Driver");
			MY_STATUS = 4;
			myStatusIcon.setImageDrawable(res.getDrawable(R.drawable.newyork_taxi_driver_status));
			maxScoreToNextLevel = NEWYORK_TAXI_DRIVER_SCORE_TO_NEXT_LEVEL;
			scoreEarnedThisLevel = myCumulativePoints - STATUS_TOW_TRUCK_DRIVER;
			
		}else if(myCumulativePoints <= STATUS_TRAFFIC_COP ){
			myStatusTitle.setText("Traffic Cop");
			MY_STATUS = 5;
			myStatusIcon.setImageDrawable(res.getDrawable(R.drawable.traffic_cop_status));
			maxScoreToNextLevel = TRAFFIC_COP_SCORE_TO_NEXT_LEVEL;
			scoreEarnedThisLevel = myCumulativePoints - STATUS_NEWYORK_TAXI_DRIVER;
			
		}else if(myCumulativePoints <= STATUS_911_EMERGENCY_DRIVER ){
			myStatusTitle.setText("911 Emergency Driver");
			MY_STATUS = 6;
			myStatusIcon.setImageDrawable(res.getDrawable(R.drawable.emergency_status_911));
			maxScoreToNextLevel = EMERGENCY_DRIVER_911_SCORE_TO_NEXT_LEVEL;
			scoreEarnedThisLevel = myCumulativePoints - STATUS_TRAFFIC_COP;
			
		}else if(myCumulativePoints <= STATUS_FEDERAL_AGENT ){
			myStatusTitle.setText("Federal Agent");
			MY_STATUS = 7;
			myStatusIcon.setImageDrawable(res.getDrawable(R.drawable.federal_agent_status));
			maxScoreToNextLevel = FEDERAL_AGENT_SCORE_TO_NEXT_LEVEL;
			scoreEarnedThisLevel = myCumulativePoints - STATUS_911_EMERGENCY_DRIVER;
			
		}
		else{
			myStatusTitle.setText("Commuter Hero");
			MY_STATUS = 8;
			myStatusIcon.setImageDrawable(res.getDrawable(R.drawable.commuter_hero_status));
			maxScoreToNextLevel = COMMUTER_HERO_SCORE_TO_NEXT_LEVEL;
			scoreEarnedThisLevel = myCumulativePoints - STATUS_FEDERAL_AGENT;
		}
		// Runs after the branches above, so MY_STATUS always holds the level just chosen.
		level_number.setText("Level "+MY_STATUS + ":");
	
	}



	
	protected void launchLeaderBoard() {
		
		// Cleared before starting the new activity so the onStop that follows does not stop GPS.
		gpsCanStop = false;
		// Concatenating with "" turns the preference value into a String before its length is
		// checked.
		String myName = ""+sHelper.getPreference(getApplicationContext(), "myNickName");
		// Without a nickname, the user is sent to the nickname setting screen instead of the
		// leaderboard.
		if (myName.length()==0){
			Intent leaderBoardNickName = new Intent(getApplicationContext(),LeaderBoardNameSettingActivity.class);
			// NO_HISTORY keeps the launched screen off the back stack once the user leaves it.
			leaderBoardNickName.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(leaderBoardNickName);    
	
		} else {
			Intent leaderBoard = new Intent(getApplicationContext(),LeaderBoardActivity.class);
			leaderBoard.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			startActivity(leaderBoard);    
		}
	}



	/**
	 * Method that launches status list info Activity
	 */
	private void launchStatusListInfo() {
		// Keeps the GPS service alive while the status list is shown.
		gpsCanStop = false;
		Intent statusDetails = new Intent(this, StatusListInfo.class);
		statusDetails.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		// Passes the level computed in setStatus, so this listener relies on setStatus having
		// already run.
		statusDetails.putExtra("MyLevel", MY_STATUS);
		startActivity(statusDetails);
		
	}


	/**
	 * This method set icons and gray colored drawable before activating achievements
	 */
	private void setAchievementIcons() {
		ImageView smoothOperatorIcon = (ImageView) findViewById(R.id.smooth_operator);
		ImageView dodgeBallIcon = (ImageView) findViewById(R.id.dodge_ball);
		ImageView crazyTaxiIcon = (ImageView) findViewById(R.id.crazy_taxi);
		ImageView unstoppableIcon = (ImageView) findViewById(R.id.unstoppable);
		TextView smoothOperatorText = ((TextView) findViewById(R.id.smooth_operator_text));
		TextView dodgeBallText = ((TextView) findViewById(R.id.dodge_ball_text));
		TextView crazyTaxiText = ((TextView) findViewById(R.id.crazy_taxi_text));
		TextView unstoppableText = ((TextView) findViewById(R.id.unstoppable_text));
		
		Context mContext = getApplicationContext();
    	Typeface mMagistral= Utility.getMagistralFace(mContext);
		smoothOperatorText.setTypeface(mMagistral);
		dodgeBallText.setTypeface(mMagistral);
		crazyTaxiText.setTypeface(mMagistral);
		unstoppableText.setTypeface(mMagistral);
		
		
		// Every badge starts with the shared lock icon, which is replaced only when its preference
		// matches "Yes", ignoring case.
		Drawable achievementGray = res.getDrawable(R.drawable.lock_icon);
		Drawable smoothOperatorDrawable = achievementGray;
		Drawable dodgeBallDrawable = achievementGray;
		Drawable crazyTaxiDrawable = achievementGray;
		Drawable unstoppableDrawable = achievementGray;
		
		// The preference key for each badge is its lowercase name without spaces.
		if(sHelper.getPreference(getApplicationContext(),"smoothoperator").equalsIgnoreCase("Yes")){
			isSmoothOperatorAchieved = true;
			smoothOperatorDrawable = res.getDrawable(R.drawable.smooth_operator_achievement);
		}
		if(sHelper.getPreference(getApplicationContext(),"dodgeball").equalsIgnoreCase("Yes")){
			isDodgeBallAchieved = true;
			dodgeBallDrawable = res.getDrawable(R.drawable.dodgeball_achievement);
		}
		if(sHelper.getPreference(getApplicationContext(),"crazytaxi").equalsIgnoreCase("Yes")){
			isCrazyTaxiAchieved = true;
			crazyTaxiDrawable = res.getDrawable(R.drawable.crazy_taxi_achievement);
		}
		if(sHelper.getPreference(getApplicationContext(),"unstoppable").equalsIgnoreCase("Yes")){
			isUnstoppableAchieved = true;
			unstoppableDrawable =  res.getDrawable(R.drawable.unstoppable_achievement);
		}
		// Icons are set after all four checks, so each shows either its badge or the lock.
		smoothOperatorIcon.setImageDrawable(smoothOperatorDrawable);
		dodgeBallIcon.setImageDrawable(dodgeBallDrawable);
		crazyTaxiIcon.setImageDrawable(crazyTaxiDrawable);
		unstoppableIcon.setImageDrawable(unstoppableDrawable);
		
		// All four icons open the same achievement list, whether the badge is earned or locked.
		smoothOperatorIcon.setOnClickListener(new OnClickListener(){
			@Override
		    public void onClick(View v) {
				launchAchievementListInfo();
		    }
		});
		
		dodgeBallIcon.setOnClickListener(new OnClickListener(){
			@Override
		    public void onClick(View v) {
				launchAchievementListInfo();
		    }
		});
		
		
		crazyTaxiIcon.setOnClickListener(new OnClickListener(){
			@Override
		    public void onClick(View v) {
				launchAchievementListInfo();
		    }
		});
		unstoppableIcon.setOnClickListener(new OnClickListener(){
			@Override
		    public void onClick(View v) {
				launchAchievementListInfo();
		    }
		});
		
		
	}



	

	
	

	/**
	 * Method that launches my achievements list info Activity
	 */
	protected void launchAchievementListInfo() {
		// Keeps the GPS service alive while the achievement list is shown.
		gpsCanStop = false;
		Intent achievementDetails = new Intent(this, AchievementListInfo.class);
		// Uses the same no-history launch as the other two detail screens.
		achievementDetails.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		startActivity(achievementDetails);
		
	}

}
