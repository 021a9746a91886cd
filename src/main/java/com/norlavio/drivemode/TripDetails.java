/*
 * Shows the end-of-trip score summary, awards this trip's achievement bonuses and shares the
 * result. On create, the bonus checks run first and update the static trip counters and flags in
 * Utility. The summary rows are then filled from those counters, the trip total is added to the
 * cumulative points preference, and a leaderboard record built from that and other preferences
 * goes to an update service. When a check sets the auto-share flag and the Facebook checkbox check
 * passes, a feed post is built from level and achievements and sent asynchronously, with
 * authorization first if no session is valid. A broadcast closes the screen when drive mode
 * restarts.
 */
package com.norlavio.drivemode;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norlavio.R;
import com.norlavio.SettingsHelper;
import com.norlavio.activity.Achievements;
import com.norlavio.activity.CommuteSummaryHelpInfo;
import com.norlavio.activity.FacebookPostActivity;
import com.norlavio.contentproviders.helpers.CHLoggerRequestFactory;
import com.norlavio.services.SendLeaderboardUpdateService;
import com.norlavio.shared.objects.Leaderboard;
import com.norlavio.util.Constants;
import com.norlavio.util.Installation;
import com.norlavio.util.LevelAndProgressTracker;
import com.norlavio.util.ScoreTableValues;
import com.norlavio.util.Utility;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class TripDetails extends Activity {

	private static final String TAG = "TripDetails";
	/**
	 * Set from Constants.facebook only when the launching intent carries a "trackId" extra;
	 * onResume, postToFacebook, authorization and onActivityResult all call it directly.
	 */
	private Facebook facebook;
	TextView commuteSummaryTitle;
	TextView commute_completion;
	TextView commute_completion_pts;
	TextView smooth_operator_bonus;
	TextView smooth_operator_bonus_pts;
	TextView dodge_ball_bonus;
	TextView dodge_ball_bonus_pts;
	TextView crazy_taxi_bonus;
	TextView crazy_taxi_bonus_pts;
	TextView unstoppable_bonus;
	TextView unstoppable_bonus_pts;
	TextView inc_avoided;
	TextView inc_avoided_pts;
	TextView flow_improvement;
	TextView flow_improvement_pts;
	TextView arrival_bonus;
	TextView arrival_bonus_pts;
	TextView points_earned;
	TextView points_earned_pts;
	TextView commute_duration;
	TextView commute_duration_pts;
	TextView bottomBar_action_text;
	TextView bonusTitle;
	TextView bonusDetail;
	TextView bonusPoints;

	AsyncFacebookRunner mAsyncRunner;
	Resources res;
	
	DecimalFormat df = new DecimalFormat("0.00");

	private ReStartDriveModeReceiver restartdrivemodereceiver;
	SettingsHelper sHelper;
	ScrollView mScroller;
	
	/**
	 * Field tracker used by postTheStatus and getStatusImageUrl for level and title;
	 * setStatusAndProgressIndicator, checkForLevelUp and addCurrentCommutePointsToCumulativeScore
	 * each build their own instead.
	 */
	LevelAndProgressTracker lpTracker;
	/**
	 * Both are written by updateUi so that the shown rows and the reconciliation against the trip
	 * total work from the same values.
	 */
	int flowImprovementPts = 0;
	int completionPts = 0;
	
	private RelativeLayout layout;
	
	/**
	 * Drawable and layout ids handed to the application's setBackground each time loadAllBitmaps
	 * runs on resume.
	 */
	private int bgid = R.drawable.commute_summary_background;
	private int layoutid = R.id.tripCompletionLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.track_details);
		if (getIntent().hasExtra("trackId")) {
			facebook = Constants.facebook;
		}

		sHelper = new SettingsHelper();
		mAsyncRunner = new AsyncFacebookRunner(facebook);
		lpTracker = new LevelAndProgressTracker(getApplicationContext());

		// Must run before showTheCommuteSummary: the checks add bonus points to the trip total and
		// set the achievement, level-up and auto-share flags that updateUi reads to show rows and
		// decide whether to post.
		assignBonusPointsIfAny();

		showTheCommuteSummary();
		CHLoggerRequestFactory.buildTripDetailsLoggerRequest(getApplicationContext(), true, true);
		setBottomBarContents();

		handleButtonPress();
		setHelpIconContents();
		setStatusAndProgressIndicator();

	}
	
	/**
	 * Fills the cached display size in Utility only while either dimension is still zero, and the
	 * cached application only while unset, then applies the summary background to the layout.
	 */
	private void loadAllBitmaps() {
		if(Utility.pixelWidth==0 || Utility.pixelHeight==0) {
			Utility.pixelWidth = this.getWindowManager().getDefaultDisplay().getWidth();
			Utility.pixelHeight = this.getWindowManager().getDefaultDisplay().getHeight();
		}
		if(Utility.app==null) {
    		Utility.app = (NorlaVioApplication) this.getApplication();
		}

		layout = (RelativeLayout) findViewById(layoutid);
		Utility.app.setBackground(layout, bgid);
	}
	
	/********************
	 * Button handler *
	 ********************/
	private void handleButtonPress() {
		mScroller = (ScrollView) findViewById(R.id.scoreSummary);
		ImageButton scrollUpButton = (ImageButton) findViewById(R.id.scrollUpButton);
		ImageButton scrollDownButton = (ImageButton) findViewById(R.id.scrollDownButton);

		scrollUpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each tap moves the summary by 40 pixels; the negative offset scrolls up, the
				// positive one in the other listener scrolls down.
				mScroller.scrollBy(0, -40);
			}
		});

		scrollDownButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mScroller.scrollBy(0, 40);
			}
		});

	}
	
	protected void launchFacebookPostActivity() {
		Intent fbPost = new Intent(this, FacebookPostActivity.class);
		// REORDER_TO_FRONT brings an existing post screen forward instead of stacking a new one;
		// this summary then finishes, so back does not return to it.
		fbPost.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(fbPost);
		finish();		
	}

	/**************************************************************
	 * Show the commute summary: duration and points *
	 **************************************************************/

	private void showTheCommuteSummary() {
		Context mContext = getApplicationContext();
		Typeface mMagistralFace = Utility.getMagistralFace(mContext);
		//setting the fonts
		commuteSummaryTitle = (TextView) findViewById(R.id.commuteSummaryTitle);
		inc_avoided = (TextView) findViewById(R.id.inc_avoided);
		inc_avoided_pts = (TextView) findViewById(R.id.inc_avoided_pts);
		flow_improvement = (TextView) findViewById(R.id.flow_improvement);
		flow_improvement_pts = (TextView) findViewById(R.id.flow_improvement_pts);
		arrival_bonus = (TextView) findViewById(R.id.arrival_bonus);
		arrival_bonus_pts = (TextView) findViewById(R.id.arrival_bonus_pts);
		commute_completion = (TextView) findViewById(R.id.commute_completion);
		commute_completion_pts = (TextView) findViewById(R.id.commute_completion_pts);

		smooth_operator_bonus = (TextView) findViewById(R.id.smooth_operator_bonus);
		smooth_operator_bonus_pts = (TextView) findViewById(R.id.smooth_operator_bonus_pts);
		dodge_ball_bonus = (TextView) findViewById(R.id.dodge_ball_bonus);
		dodge_ball_bonus_pts = (TextView) findViewById(R.id.dodge_ball_bonus_pts);
		crazy_taxi_bonus = (TextView) findViewById(R.id.crazy_taxi_bonus);
		crazy_taxi_bonus_pts = (TextView) findViewById(R.id.crazy_taxi_bonus_pts);
		unstoppable_bonus = (TextView) findViewById(R.id.unstoppable_bonus);
		unstoppable_bonus_pts = (TextView) findViewById(R.id.unstoppable_bonus_pts);

		points_earned = (TextView) findViewById(R.id.points_earned);
		points_earned_pts = (TextView) findViewById(R.id.points_earned_pts);
		commute_duration = (TextView) findViewById(R.id.commute_duration);
		commute_duration_pts = (TextView) findViewById(R.id.commute_duration_pts);
		bottomBar_action_text = (TextView) findViewById(R.id.bottomBar_action_text);
		commuteSummaryTitle.setTypeface(mMagistralFace);
		inc_avoided.setTypeface(mMagistralFace);
		inc_avoided_pts.setTypeface(mMagistralFace);
		flow_improvement.setTypeface(mMagistralFace);
		flow_improvement_pts.setTypeface(mMagistralFace);
		arrival_bonus.setTypeface(mMagistralFace);
		arrival_bonus_pts.setTypeface(mMagistralFace);
		commute_completion.setTypeface(mMagistralFace);
		commute_completion_pts.setTypeface(mMagistralFace);
		smooth_operator_bonus.setTypeface(mMagistralFace);
		smooth_operator_bonus_pts.setTypeface(mMagistralFace);
		dodge_ball_bonus.setTypeface(mMagistralFace);
		dodge_ball_bonus_pts.setTypeface(mMagistralFace);
		crazy_taxi_bonus.setTypeface(mMagistralFace);
		crazy_taxi_bonus_pts.setTypeface(mMagistralFace);
		unstoppable_bonus.setTypeface(mMagistralFace);
		unstoppable_bonus_pts.setTypeface(mMagistralFace);
		points_earned.setTypeface(mMagistralFace);
		points_earned_pts.setTypeface(mMagistralFace);
		commute_duration.setTypeface(mMagistralFace);	
		commute_duration_pts.setTypeface(mMagistralFace);			
		bottomBar_action_text.setTypeface(mMagistralFace);
		
		// The views must be bound and styled above before updateUi sets their text and visibility;
		// afterwards the "restorePoints" preference is reset to "0".
		updateUi();
		//now reset the restore points preference item
		sHelper.setPreference(getApplicationContext(), "restorePoints", "0");
	}

	/**
	 * Shows each score row whose value is positive, reconciles the row sum with the trip total,
	 * adds the total to the cumulative points, may auto-post, and finally sends leaderboard data,
	 * so the cumulative preference is written before buildSendLeaderBoardData reads it.
	 */
	private void updateUi() {

		commute_duration_pts.setText(Utility.myTripDuration);
		// Only the part of the incident points above the base per-incident score for the incidents
		// counted so far is added to the trip total; e.g. 120 points with 2 incidents scored at 50
		// each adds 20. The "incTotal" preference is then reset to "0".
		if (Utility.INCIDENT_AVOIDED_POINTS > 0) {
			inc_avoided.setVisibility(View.VISIBLE);
			inc_avoided_pts.setVisibility(View.VISIBLE);
			inc_avoided_pts.setText(Utility.INCIDENT_AVOIDED_POINTS+" pts");
			//append to points
			Utility.CURRENT_COMMUTE_TOTAL_POINTS += (Utility.INCIDENT_AVOIDED_POINTS - (Utility.INCIDENTS_AVOIDED_COUNT_SO_FAR * ScoreCalculator.getScore(Constants.INCIDENT_AVOIDED, 0)));
			//reset the inc total
			sHelper.setPreference(getApplicationContext(), "incTotal", "0");
		}
		// Removes the same base per-incident score from the combined incident and speed-gain
		// points; e.g. 150 points with 2 incidents at 50 each gives 50 shown. A zero or negative
		// result leaves the row hidden but still enters the sum below.
		if ((flowImprovementPts = Utility.CURRENT_INCIDENT_AND_SPEEDGAIN_POINTS - (Utility.INCIDENTS_AVOIDED_COUNT_SO_FAR * ScoreCalculator.getScore(Constants.INCIDENT_AVOIDED, 0))) > 0) {
			flow_improvement.setVisibility(View.VISIBLE);
			flow_improvement_pts.setVisibility(View.VISIBLE);
			flow_improvement_pts.setText(flowImprovementPts + " pts");
		}
		
		if (Utility.DRIVE_DURATION_POINTS > 0) {
			arrival_bonus.setVisibility(View.VISIBLE);
			arrival_bonus_pts.setVisibility(View.VISIBLE);
			arrival_bonus_pts.setText(Utility.DRIVE_DURATION_POINTS + " pts");
		}
		
		// Starts from in-progress plus completion points and is raised below to
		// CALCULATED_DRIVE_MODE_PTS when that is larger.
		completionPts = Utility.CURRENT_COMMUTE_IN_PROGRESS_POINTS	+ Utility.DRIVE_COMPLETION_POINTS;
		// Sums the fixed bonus of each achievement flagged this trip; the dodge ball row shows
		// only its base bonus, so any per-incident extra added to the total ends up in the
		// completion row through the reconciliation below.
		int achievementBonusTotal = 0;
		if (Utility.SMOOTH_OPERATOR_ACHIEVED_THIS_COMMUTE) {
			smooth_operator_bonus.setVisibility(View.VISIBLE);
			smooth_operator_bonus_pts.setVisibility(View.VISIBLE);
			achievementBonusTotal += ScoreTableValues.ACHIEVEMENT_SMOOTH_OPERATOR_BONUS;
			smooth_operator_bonus_pts.setText(ScoreTableValues.ACHIEVEMENT_SMOOTH_OPERATOR_BONUS+" pts");
		}
		if (Utility.DODGE_BALL_ACHIEVED_THIS_COMMUTE) {
			dodge_ball_bonus.setVisibility(View.VISIBLE);
			dodge_ball_bonus_pts.setVisibility(View.VISIBLE);
			achievementBonusTotal += ScoreTableValues.ACHIEVEMENT_DODGE_BALL_BONUS;
			dodge_ball_bonus_pts.setText(ScoreTableValues.ACHIEVEMENT_DODGE_BALL_BONUS+" pts");			
		}
		if (Utility.CRAZY_TAXI_ACHIEVED_THIS_COMMUTE) {
			crazy_taxi_bonus.setVisibility(View.VISIBLE);
			crazy_taxi_bonus_pts.setVisibility(View.VISIBLE);
			achievementBonusTotal += ScoreTableValues.ACHIEVEMENT_CRAZY_TAXI_BONUS;
			crazy_taxi_bonus_pts.setText(ScoreTableValues.ACHIEVEMENT_CRAZY_TAXI_BONUS+" pts");
		}
		if (Utility.UNSTOPPABLE_ACHIEVED_THIS_COMMUTE) {
			unstoppable_bonus.setVisibility(View.VISIBLE);
			unstoppable_bonus_pts.setVisibility(View.VISIBLE);
			achievementBonusTotal += ScoreTableValues.ACHIEVEMENT_UNSTOPPABLE_BONUS;
			unstoppable_bonus_pts.setText(ScoreTableValues.ACHIEVEMENT_UNSTOPPABLE_BONUS+" pts");
		}

		if(Utility.CALCULATED_DRIVE_MODE_PTS > completionPts)
			completionPts = Utility.CALCULATED_DRIVE_MODE_PTS;

		// Reconciles rows with the trip total: if the rows sum to 120 and the total is 100, the
		// total becomes 120; if the total is 130, the 10 difference is added to the completion row
		// so the shown rows add up to 130.
		int individualPointsTotal = Utility.INCIDENT_AVOIDED_POINTS + flowImprovementPts	+ Utility.DRIVE_DURATION_POINTS	+ completionPts + achievementBonusTotal;
		if (individualPointsTotal > Utility.CURRENT_COMMUTE_TOTAL_POINTS) {
			Utility.CURRENT_COMMUTE_TOTAL_POINTS = individualPointsTotal;
		} else if (Utility.CURRENT_COMMUTE_TOTAL_POINTS > individualPointsTotal) {
   		  completionPts +=  (Utility.CURRENT_COMMUTE_TOTAL_POINTS - individualPointsTotal);
		}
		
		// The completion row appears only for a positive value after reconciliation.
		if(completionPts > 0) {
			commute_completion.setVisibility(View.VISIBLE);
			commute_completion_pts.setVisibility(View.VISIBLE);
			commute_completion_pts.setText(completionPts + " pts");
		}

		//adding the current commute points to the cumulative points
		this.addCurrentCommutePointsToCumulativeScore();
				
		// Shows the reconciled total, which the line above has just added to the
		// "cumulativePoints" preference.
		points_earned_pts.setText(Utility.CURRENT_COMMUTE_TOTAL_POINTS + " pts");
		
		Utility util = new Utility();
		// Posts with an empty message only when a bonus check or level-up set AUTO_SHARE_FB during
		// this trip and the checkbox check passes.
		if(Utility.AUTO_SHARE_FB && util.isFacebookCheckboxChecked(getApplicationContext())) {
			postToFacebook("");
		}
		//now build the leaderboard data and send it off to the update service
		this.buildSendLeaderBoardData();
		
   }
	
	/**
	 * Loads the stored leaderboard record or creates one, refreshes its score and location fields
	 * from preferences, then sends the JSON to the update service and stores it back under
	 * "leaderboardData".
	 */
	public void buildSendLeaderBoardData() {
		Gson gson = new GsonBuilder().create();
		SettingsHelper sHelper = new SettingsHelper();
		String nickname = sHelper.getPreference(getApplicationContext(), "myNickName");
		String data = sHelper.getPreference(getApplicationContext(), "leaderboardData");
		Leaderboard lb = null;
		int curPtsAsInt = 0;
		try {
			// A missing or non-numeric cumulative value leaves the score at 0.
			curPtsAsInt = Integer.parseInt(sHelper.getPreference(getApplicationContext(), "cumulativePoints"));
		}catch(Exception e) {		
		}
		// The device id is used only when a new record has to be created below.
		String androidId = Settings.Secure.getString(getApplicationContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
		//lets see if we have some data in leaderboardData
		if(data!=null && data.length()>0) {
			//stored leaderboard data exists
		   try {
			   // If the stored JSON fails to parse, lb stays null, so the old stored string is
			   // sent and saved back unchanged.
			   lb = gson.fromJson(data, Leaderboard.class);
			   lb.setScore(curPtsAsInt);
		   } catch(Exception e2) {
		   }
		}
		else {
		   //otherwise we generate new Leaderboard datastructure
			String workZone = sHelper.getPreference(getApplicationContext(), "workCity");
			// A new record takes the installation id, device id, nickname, work city and current
			// points.
			lb = new Leaderboard(Installation.id(getApplicationContext()), androidId, nickname, workZone, curPtsAsInt);		   
		}
		// Loaded or new, the record's score, nickname, trimmed work zone, home and work
		// coordinates and work address are all overwritten from current preferences before it is
		// serialized again.
		if(lb!=null) {
			lb.setScore(curPtsAsInt);
			//now get the home and work data and populate
			String homeLatLng = sHelper.getPreference(getApplicationContext(), "HOMEADDRESSLATLON");
			String wAddr = sHelper.getPreference(getApplicationContext(), "WORKADDRESS");
			String workZone = sHelper.getPreference(getApplicationContext(), "workCity");
			if(workZone != null)
				workZone = workZone.trim();
			lb.setNickname(nickname);
			lb.setWorkZone(workZone);
			String wLatLng = sHelper.getPreference(getApplicationContext(), "WORKADDRESSLATLON");
			lb.setHome(homeLatLng);
			lb.setWorkZone(workZone);
			lb.setWorkaddr(wAddr);
			lb.setWork(wLatLng);
			data = gson.toJson(lb);
		}
		
		//now hand the data to the leaderboard update service
		launchSendLBDataService(data);
		// Saved after the service is started, so the next trip builds on this record.
		sHelper.setPreference(getApplicationContext(), "leaderboardData", data);
		
	}


	/**
	 * The leaderboard JSON travels as the "payload" string extra.
	 */
	private void launchSendLBDataService(String payload) {
		Intent intent = new Intent(getApplicationContext(), SendLeaderboardUpdateService.class);
		intent.putExtra("payload", payload);	
		startService(intent);
	}



	/**
	 * Returns the first achievement flagged in the order smooth operator, dodge ball, crazy taxi,
	 * unstoppable, or null when none is; postTheStatus checks crazy taxi before dodge ball.
	 */
	public String determineTripsDetails() {
		return Utility.SMOOTH_OPERATOR_ACHIEVED_THIS_COMMUTE ? "smoothOperator" : Utility.DODGE_BALL_ACHIEVED_THIS_COMMUTE ? "dodgeBall" : Utility.CRAZY_TAXI_ACHIEVED_THIS_COMMUTE ? "crazyTaxi" : Utility.UNSTOPPABLE_ACHIEVED_THIS_COMMUTE ? "unstoppable" : null;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The background is applied again on every resume.
		loadAllBitmaps();
		if (restartdrivemodereceiver == null) {
			restartdrivemodereceiver = new ReStartDriveModeReceiver();
		}
		IntentFilter intentFilter = new IntentFilter("restartdrivemode");
		// The receiver is created once but registered on every resume, while onDestroy unregisters
		// it once; the Facebook token refresh follows.
		registerReceiver(restartdrivemodereceiver, intentFilter);

		// refresh the Facebook access token if needed
		facebook.extendAccessTokenIfNeeded(this, null);
	}

	@Override
	public void onDestroy() {
		// The receiver is still null when onResume never ran, so there is nothing to unregister.
		if (restartdrivemodereceiver != null)
			unregisterReceiver(restartdrivemodereceiver);
		super.onDestroy();

	}

	/***********************
	 * Post to Facebook *
	 ***********************/
	public void postToFacebook(String msg) {
		// A stored token replaces the session's token before the validity check.
		String access_token = sHelper.getPreference(getApplicationContext(), "access_token");
		if (access_token != null && access_token.length() > 0) {
			facebook.setAccessToken(access_token);
		}

		// Without a valid session, authorization runs first and its onComplete posts only a
		// non-empty message, so the empty auto-share message from updateUi is not posted on that
		// path.
		if (!facebook.isSessionValid()) {
			authorizeFacebookAccessAndPostMessage(msg);
		} else {
			if (msg.length() >= 0) {
				postTheStatus(msg);
			}
		}
	}

	/**
	 * Requests publish permission; on success the new token is stored under "access_token" so the
	 * next postToFacebook reuses it, while errors and cancel do nothing.
	 */
	private void authorizeFacebookAccessAndPostMessage(final String msg) {
		facebook.authorize(this, new String[] { "publish_stream" },
				new Facebook.DialogListener() {
					@Override
					public void onComplete(Bundle values) {
						sHelper.setPreference(getApplicationContext(), "access_token", facebook.getAccessToken());
						if (msg.length() > 0) {
							postTheStatus(msg);
						}
					}

					@Override
					public void onFacebookError(FacebookError error) {
					}

					@Override
					public void onError(DialogError e) {
					}

					@Override
					public void onCancel() {
					}
				});
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards the result so the authorization dialog listener receives its callback.
		facebook.authorizeCallback(requestCode, resultCode, data);
	}

	/**
	 * Listener for the feed post: each failure prints its stack trace, and a reply is parsed only
	 * to surface an error, which is then dropped.
	 */
	public class BaseRequestListener implements AsyncFacebookRunner.RequestListener {
		@Override
		public void onFacebookError(FacebookError e, final Object state) {
			e.printStackTrace();
		}

		@Override
		public void onFileNotFoundException(FileNotFoundException e,
				final Object state) {
			e.printStackTrace();
		}

		@Override
		public void onIOException(IOException e, final Object state) {
			e.printStackTrace();
		}

		@Override
		public void onMalformedURLException(MalformedURLException e,
				final Object state) {
			e.printStackTrace();
		}

		@Override
		public void onComplete(final String response, final Object state) {
			try {
				Util.parseJson(response);
			} catch (FacebookError | JSONException e) {
			}

		}
	}

	/***************************
	 * Implement getProfileInfo *
	 ***************************/
	public void getProfileInformation() {
		// Fetches "me" asynchronously and caches first_name as "fbFirstname" only when nothing is
		// stored; JSON errors are printed and network or API errors are ignored.
		mAsyncRunner.request("me", new AsyncFacebookRunner.RequestListener() {
			@Override
			public void onComplete(String response, Object state) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);

					final String name = jsonObject.getString("first_name");

					// lets cache the name at hand here!
					String fbUsername = "" + sHelper.getPreference(getApplicationContext(), "fbFirstname");
					if (fbUsername.length() == 0) { // we haven't recorded it yet
						sHelper.setPreference(getApplicationContext(), "fbFirstname", name);
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onIOException(IOException e, Object state) {
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e,
					Object state) {
			}

			@Override
			public void onMalformedURLException(MalformedURLException e,
					Object state) {
			}

			@Override
			public void onFacebookError(FacebookError e, Object state) {
			}
		});
	}

	/***************************
	 * Post the status to facebook *
	 * Also get the profile info * 
	 ***************************/
	protected void postTheStatus(String msg) {
		// Builds and sends the feed post: the picture is the level image unless an achievement
		// text is chosen, and the description and name line depend on whether a first name is
		// cached and whether this is an auto-share.
		final String smoothOperator = "smooth_operator_achievement.png";
		final String crazyTaxi = "crazy_taxi_achievement.png";
		final String dodgeBall = "dodge_ball_achievement.png";
		final String unstoppable = "unstoppable_achievement.png";
		String imageUrl = "http://images.example/static/cmhimgs/";
		boolean achieved = false;
		String achievement = "http://images.example/static/cmhimgs/";

		// Indexed by level minus one, so level 1 gives the first line and level 8 the last.
		final String[] levelDesc = {
				"You\u2019ve just started out, way to go!", 
				"Patrolling the \u2018hood and knowing the flow.",
				"Mastering the in\u2019s and out\u2019s of many neighborhoods.", 
				"A taxi driver always knows the best way around the city, you don\u2019t need directions!",
				"Setting the pace for others to follow. Command the roads like an officer!",
				"Parting traffic like the red sea!", 
				"Parting traffic and taking names!", 
				"Traffic\u2019s got nothing on me!" };
		String fbUsername = "" + sHelper.getPreference(getApplicationContext(), "fbFirstname");
		if (fbUsername.length() == 0) { // we haven't recorded it yet
			// The profile request is asynchronous, so the re-read below sees a name only if an
			// earlier call already cached it.
			getProfileInformation();
		}		
		// Appends the level image file name; a level outside 1 to 8 appends nothing.
		imageUrl += getStatusImageUrl();
		Bundle params = new Bundle();
		params.putString("caption", " ");
		String description = "";
		String namePart = "";
		fbUsername = "" + sHelper.getPreference(getApplicationContext(), "fbFirstname");
		// With a cached name on an auto-share, level-up wins, then smooth operator, crazy taxi,
		// dodge ball and unstoppable, else the level line; the flag is then cleared so it does not
		// carry into a later post.
		if (fbUsername.length() > 0) {
			description = "" + fbUsername;
			namePart += fbUsername + " is a ";
			if (Utility.AUTO_SHARE_FB) {
				if (Utility.LEVEL_UP_THIS_COMMUTE) {
					description += " has earned the title "+lpTracker.getMyStatusTitle()+" by beating back traffic on his commute! Way to go!";
				} else if(Utility.SMOOTH_OPERATOR_ACHIEVED_THIS_COMMUTE) {
					achieved = true;
					achievement += smoothOperator;
					description += " has just earned the achievement Smooth Operator on Commuter Hero!";
				} else if(Utility.CRAZY_TAXI_ACHIEVED_THIS_COMMUTE ) {
					achieved = true;
					achievement += crazyTaxi;
					description += " has just earned the achievement Crazy Taxi on Commuter Hero!";				
				} else if(Utility.DODGE_BALL_ACHIEVED_THIS_COMMUTE) {
					achieved = true;
					achievement += dodgeBall;
					description += " has just earned the achievement Dodge Ball on Commuter Hero!";				
				} else if(Utility.UNSTOPPABLE_ACHIEVED_THIS_COMMUTE) {
					achieved = true;
					achievement += unstoppable;
					description += " has just earned the achievement Unstoppable on Commuter Hero!";				
				} else {
					description = levelDesc[lpTracker.getMyLevel() - 1];
				}
				Utility.AUTO_SHARE_FB = false;
				params.putString("name", " ");
			} else {
				// A manual share uses the level line and a name line of the form name, " is a ",
				// status title.
				description = levelDesc[lpTracker.getMyLevel() - 1];
				params.putString("name", namePart + lpTracker.getMyStatusTitle()+" on Commuter Hero!");
			}
		} else {
			// Without a cached name only the level line is sent, and no "name" parameter is set.
			description = levelDesc[lpTracker.getMyLevel() - 1];
		}
		params.putString("description", description);
		params.putString("message", msg);
		// A level-up or plain post uses the level image; only an achievement branch sets the
		// achievement picture.
		if(achieved)
			params.putString("picture", achievement);
		else
			params.putString("picture", imageUrl);

		params.putString("link", "http://www.app-site.example");
		// Sent asynchronously to the user's feed; the result goes to BaseRequestListener.
		mAsyncRunner.request("/me/feed", params, "POST",
				new BaseRequestListener(), null);
	}

	/**
	 * Maps levels 1 to 8 to status image file names; any other level returns an empty string.
	 */
	private String getStatusImageUrl() {
		String myImageUrl = "";
		int level = lpTracker.getMyLevel();
		switch(level) {
		 case 1:
		   myImageUrl = "tourist_status.png";
		   break;
		 case 2:
		   myImageUrl = "security_patrol_status.png";
		   break;
		 case 3:
		   myImageUrl = "tow_truck_driver_status.png";
		   break;
		 case 4:
		   myImageUrl = "newyork_taxi_driver_status.png";
		   break;
		 case 5:
		   myImageUrl = "traffic_cop_status.png";
		   break;
		 case 6:
		   myImageUrl = "emergency_driver_911_status.png";
		   break;
		 case 7:
		   myImageUrl = "federal_agent_status.png";
		   break;
		 case 8:
		   myImageUrl = "commuter_hero_status.png";
		   break;
		
		}
		return myImageUrl;
	}

/********************************
	 * Implement setHelpIconContents *
	 ********************************/
	private void setHelpIconContents() {
		ImageButton helpButton = (ImageButton) findViewById(R.id.helpButton);
		helpButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent helpOverlay = new Intent(getApplicationContext(), CommuteSummaryHelpInfo.class);
				// NO_HISTORY keeps the help overlay off the back stack once the user leaves it.
				helpOverlay.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				startActivity(helpOverlay);
			}
		});

	}

	/**
	 * Closes this summary when a "restartdrivemode" broadcast arrives.
	 */
	private class ReStartDriveModeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			String act = intent.getAction();
			if (act.equals("restartdrivemode")) {
				finish();
			}
		}
	}

	/*************************************
	 * Implement setStatusAndProgressIndicator *
	 *************************************/
	private void setStatusAndProgressIndicator() {
		// Builds its own tracker, so the top bar reflects the tracker's values at creation time.
		LevelAndProgressTracker lpTracker = new LevelAndProgressTracker(getApplicationContext());

		RelativeLayout topBarStatusPart = (RelativeLayout) findViewById(R.id.topBar_statusPart);
		// Tapping the status area or the progress bar opens the achievements screen.
		topBarStatusPart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchAchievementsActivity();
			}
		});

		TextView myLevelTitle = (TextView) findViewById(R.id.topBar_status_level);
		ImageView myStatusIcon = (ImageView) findViewById(R.id.topBar_status_icon);
		TextView myStatusTitle = (TextView) findViewById(R.id.topBar_status_title);
		TextView myTotalScore = (TextView) findViewById(R.id.topBar_total_score);
		Context mContext = getApplicationContext();
		Typeface mDroidSans = Utility.getDroidSans(mContext);
		myLevelTitle.setTypeface(mDroidSans);
		myStatusTitle.setTypeface(mDroidSans);
		myTotalScore.setTypeface(mDroidSans);
		myLevelTitle.setText("Level " + lpTracker.getMyLevel() + ":");
		myStatusTitle.setText(lpTracker.getMyStatusTitle());
		myTotalScore.setText(lpTracker.getMyTotalPoints() + " pts");
		myStatusIcon.setImageDrawable(lpTracker.getMyStatusDrawable());

		ProgressBar nextLevelIndicator = (ProgressBar) findViewById(R.id.topBar_progressToNextLevel);
		nextLevelIndicator.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchAchievementsActivity();
			}
		});
		// The bar's maximum is the score needed for the next level and its progress the score
		// earned within the current one.
		nextLevelIndicator.setMax(lpTracker.getMaxScoreToNextLevel());
		nextLevelIndicator.setProgress(lpTracker.getScoreEarnedThislevel());

	}

	/**
	 * Three or more average-speed-gain events this trip add the smooth operator bonus, set its
	 * flag and auto-share, and store "smoothoperator" as "Yes".
	 */
	private void checkForSmoothOperator() {
		if(Utility.CURRENT_COMMUTE_AVGSPEEDGAIN_OCCURENCES >= 3) {
			//awarding bonus points
			Utility.AUTO_SHARE_FB = true;
			Utility.CURRENT_COMMUTE_TOTAL_POINTS += ScoreTableValues.ACHIEVEMENT_SMOOTH_OPERATOR_BONUS;
			Utility.SMOOTH_OPERATOR_ACHIEVED_THIS_COMMUTE = true;
			//store the achievement in shared preferences
			sHelper.setPreference(getApplicationContext(), "smoothoperator", "Yes");
		}
	}

	private void checkForLevelUp() {
		LevelAndProgressTracker lpTracker = new LevelAndProgressTracker(getApplicationContext());
		// Records the level at trip end and flags a level-up with auto-share when it exceeds the
		// level recorded at trip start.
		Utility.GAME_LEVEL_TRIP_STOP = lpTracker.getMyLevel();
		//did we level up during this commute?
		if(Utility.GAME_LEVEL_TRIP_STOP > Utility.GAME_LEVEL_TRIP_START) {
			Utility.AUTO_SHARE_FB = true;
			Utility.LEVEL_UP_THIS_COMMUTE = true;
		}
	}
	
	private void checkForUnstoppableBonusPoints() {
		// Runs after the other bonus checks, so their bonuses count toward the cutoff; reaching it
		// adds the unstoppable bonus itself.
		if(Utility.CURRENT_COMMUTE_TOTAL_POINTS >= ScoreTableValues.ACHIEVEMENT_UNSTOPPABLE_CUTOFF) {
			//awarding bonus points
			Utility.AUTO_SHARE_FB = true;
			Utility.CURRENT_COMMUTE_TOTAL_POINTS += ScoreTableValues.ACHIEVEMENT_UNSTOPPABLE_BONUS;			
			Utility.UNSTOPPABLE_ACHIEVED_THIS_COMMUTE = true;
			//store the achievement in shared preferences
			sHelper.setPreference(getApplicationContext(), "unstoppable", "Yes");
		}
	}
	
	private void checkForCrazyTaxiBonusPoints() {
		// The reference is the stored minimum duration for home or work; for any other destination
		// it equals the actual duration, so no bonus is possible.
		long googleDuration = Utility.ACTUAL_COMMUTE_DURATION;
		if(Utility.INTENDED_DESTINATION == Constants.MY_HOME)
			googleDuration = Utility.GOOGLE_MIN_DURATION_HOME;
		else if(Utility.INTENDED_DESTINATION == Constants.MY_WORK)
			googleDuration = Utility.GOOGLE_MIN_DURATION_WORK;
		long diffPercentage = 0;
		// Trips shorter than 5 keep the percentage at 0; e.g. reference 40 and actual 36 gives
		// (4*100)/40 = 10, which earns the bonus, while actual 39 gives 2 by integer division and
		// earns nothing.
		if(Utility.ACTUAL_COMMUTE_DURATION >= 5 && Utility.ACTUAL_COMMUTE_DURATION < googleDuration) { 
		    diffPercentage = (((googleDuration - Utility.ACTUAL_COMMUTE_DURATION)*100)/googleDuration);
		}
		if(diffPercentage >= 5){
			//awarding bonus points
			Utility.AUTO_SHARE_FB = true;
			Utility.CURRENT_COMMUTE_TOTAL_POINTS += ScoreTableValues.ACHIEVEMENT_CRAZY_TAXI_BONUS;			
			Utility.CRAZY_TAXI_ACHIEVED_THIS_COMMUTE = true;
			//store the achievement in shared preferences
			sHelper.setPreference(getApplicationContext(), "crazytaxi", "Yes");
		}
	}
	
	private void checkForDodgeBallBonusPoints() {
		// From three incidents on, the base bonus plus an extra per incident beyond three is
		// added; e.g. 5 incidents give base plus 2 extras.
		if(Utility.INCIDENTS_AVOIDED_COUNT_SO_FAR >= 3){
			//awarding bonus points
			Utility.AUTO_SHARE_FB = true;
			int points = ScoreTableValues.ACHIEVEMENT_DODGE_BALL_BONUS + (Utility.INCIDENTS_AVOIDED_COUNT_SO_FAR - 3) * (ScoreTableValues.ACHIEVEMENT_DODGE_BALL_ADDITIONAL);
			Utility.CURRENT_COMMUTE_TOTAL_POINTS += points;				
			Utility.DODGE_BALL_ACHIEVED_THIS_COMMUTE = true;
			//store the achievement in shared preferences
			sHelper.setPreference(getApplicationContext(), "dodgeball", "Yes");
		}
	}
	
	/**
	 * Adds this trip's total to the tracker's total and stores the sum as a string under
	 * "cumulativePoints".
	 */
	private void addCurrentCommutePointsToCumulativeScore() {
		LevelAndProgressTracker lpTracker = new LevelAndProgressTracker(getApplicationContext());
		int mytotalPointsSoFar = lpTracker.getMyTotalPoints();
		mytotalPointsSoFar += Utility.CURRENT_COMMUTE_TOTAL_POINTS;
		//store it back in preferences
		sHelper.setPreference(getApplicationContext(), "cumulativePoints", ""+mytotalPointsSoFar);
	}
	
	/**
	 * Order matters: smooth operator, dodge ball and crazy taxi raise the total before the
	 * unstoppable cutoff is tested, and the level-up check comes last.
	 */
	private void assignBonusPointsIfAny() {
		//checking for smooth operator			
		checkForSmoothOperator();						
		//checking for dodge ball bonus points
		checkForDodgeBallBonusPoints();
		//checking for crazy taxi
		checkForCrazyTaxiBonusPoints();
		//checking for unstoppable
		checkForUnstoppableBonusPoints();
		//checking for level up
		checkForLevelUp();
		
	}

	private void setBottomBarContents() {
		TextView actionButton = (TextView) findViewById(R.id.bottomBar_action_text);
		// Tapping the bottom bar text opens the post screen and closes this one.
		actionButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchFacebookPostActivity();
			}
		});
	}

	protected void launchAchievementsActivity() {
		Intent achievementsIntent = new Intent(getApplicationContext(), Achievements.class);
		// REORDER_TO_FRONT reuses an existing achievements screen; this summary stays open beneath
		// it.
		achievementsIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(achievementsIntent);
	}

}
