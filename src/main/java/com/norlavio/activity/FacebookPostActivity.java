package com.norlavio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlavio.R;
import com.norlavio.SettingsHelper;
import com.norlavio.drivemode.NorlaVioApplication;
import com.norlavio.util.Constants;
import com.norlavio.util.LevelAndProgressTracker;
import com.norlavio.util.Utility;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.facebook.android.Util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Share screen that shows the player's level, points and progress, and posts a feed story built
 * from level, achievements and drive time together with the typed message.
 */
public class FacebookPostActivity extends Activity {

	private Facebook facebook;
	private static int attemptCount;
	Drawable myStatusDrawable;
	LevelAndProgressTracker lpTracker;
	SettingsHelper sHelper;
	private int bgid = R.drawable.share_background;
	private int layoutid = R.id.fbPostScreen;
	private RelativeLayout layout;
	private Handler mHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.facebook_post);
		loadAllBitmaps();
		lpTracker = new LevelAndProgressTracker(getApplicationContext());
		// This must run before setfbAutoFillPart because it fills myStatusDrawable, which
		// setfbAutoFillPart reads. If the two are swapped, the share icon stays empty.
		setStatusAndProgressIndicator();
		sHelper = new SettingsHelper();
		this.facebook = Constants.facebook;
		// attemptCount is static, so this reset affects every instance.
		attemptCount = 0;
		mHandler = new Handler();

		setfbAutoFillPart();
		setUpManualEntryPart();

		// The runner is created last, but it is only used from the share click and the login
		// callback, and both come after onCreate.
		mAsyncRunner = new AsyncFacebookRunner(facebook);

	}

	private void initializeAchievementsForThisCommute() {
		Utility.CRAZY_TAXI_ACHIEVED_THIS_COMMUTE = false;
		Utility.SMOOTH_OPERATOR_ACHIEVED_THIS_COMMUTE = false;
		Utility.DODGE_BALL_ACHIEVED_THIS_COMMUTE = false;
		Utility.UNSTOPPABLE_ACHIEVED_THIS_COMMUTE = false;
	}


	private void loadAllBitmaps() {
		// Screen size is read once and cached in Utility. A zero in either dimension triggers a
		// fresh read.
		if (Utility.pixelWidth == 0 || Utility.pixelHeight == 0) {
			Utility.pixelWidth = getWindowManager().getDefaultDisplay().getWidth();
			Utility.pixelHeight = getWindowManager().getDefaultDisplay().getHeight();
		}
		if (Utility.app == null) {
			Utility.app = (NorlaVioApplication) this.getApplication();
		}

		layout = (RelativeLayout) findViewById(layoutid);

		Utility.app.setBackground(layout, bgid);

	}

	AsyncFacebookRunner mAsyncRunner;

	/**
	 * Requests the "me" profile asynchronously and stores first_name only when no name is saved
	 * yet, so an existing name is never overwritten. Failures other than bad JSON are dropped
	 * without notice.
	 */
	public void getProfileInformation() {

		mAsyncRunner.request("me", new AsyncFacebookRunner.RequestListener() {
			@Override
			public void onComplete(String response, Object state) {
				JSONObject jsonObject;
				String firstName = null;
				try {
					jsonObject = new JSONObject(response);
					firstName = jsonObject.getString("first_name");
					String fbUsername = "" + sHelper.getPreference(getApplicationContext(), "fbFirstname");
					if (fbUsername.length() == 0) {
						sHelper.setPreference(getApplicationContext(), "fbFirstname", firstName);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onIOException(IOException e, Object state) {
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException e, Object state) {
			}

			@Override
			public void onMalformedURLException(MalformedURLException e, Object state) {
			}

			@Override
			public void onFacebookError(FacebookError e, Object state) {
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	private void setUpManualEntryPart() {
		TextView fbCommitShareButton = (TextView) findViewById(R.id.bottomBar_action_text);
		TextView fb_app_text = (TextView) findViewById(R.id.fb_app_text);
		final Context mContext = getApplicationContext();

		fbCommitShareButton.setTypeface(Utility.getMagistralFace(mContext));
		fb_app_text.setTypeface(Utility.getDroidSans(mContext));

		fbCommitShareButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				EditText typedComment = (EditText) findViewById(R.id.fb_userText);
				typedComment.setTypeface(Utility.getDroidSans(mContext));
				String userComment = typedComment.getText().toString();
				postToFacebook(userComment);
			}
		});
	}

	public void postToFacebook(String msg) {
		// Applying the saved token first lets an earlier login count, so the login dialog appears
		// only when there is no valid session.
		String access_token = sHelper.getPreference(this.getApplicationContext(), "access_token");
		if (access_token != null && access_token.length() > 0) {
			facebook.setAccessToken(access_token);
		}
		if (!facebook.isSessionValid()) {
			authorizeFacebookAccessAndPostMessage(msg);
		} else {
			if (msg.length() >= 0) {
				postTheStatus(msg);
			}
		}

	}

	/**
	 * Opens the login dialog asking for publish_stream. On success the token is saved so later
	 * posts skip this step, and then the message is posted. Failure and cancel do nothing, so
	 * nothing is posted.
	 */
	private void authorizeFacebookAccessAndPostMessage(final String msg) {
		facebook.authorize(FacebookPostActivity.this, new String[] { "publish_stream" }, new Facebook.DialogListener() {
			@Override
			public void onComplete(Bundle values) {
				// setting access token to preference
				sHelper.setPreference(getApplicationContext(), "access_token", facebook.getAccessToken());
				if (msg.length() >= 0) {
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

	/*
	 * Callback for fb login
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result must be forwarded for the login flow to finish. Without it the DialogListener
		// never gets onComplete.
		facebook.authorizeCallback(requestCode, resultCode, data);
	}

	@SuppressWarnings("deprecation")
	protected void postTheStatus(String msg) {

		String imageUrl = "http://images.example/static/cmhimgs/";
		String commuteCompletionDesc = "";
		String descriptionPart = "";
		String titlePart = "";
		// A drive time of 5 min or more adds a line. For example, 12 gives "Completed the commute
		// with a drive time of 12 min!\n", which is later put in front of the description.
		if(Utility.ACTUAL_COMMUTE_DURATION >=5) {
			commuteCompletionDesc = "Completed the commute with a drive time of " + Utility.ACTUAL_COMMUTE_DURATION + " min!\n";			
		}
		// This array is indexed by level minus one, so levels 1 to 8 map to entries 0 to 7. Any
		// other level throws.
		String[] levelDesc = {"Just starting out! Happy Commuting!", "Patrolling my 'hood like I own it!",
									"There's no traffic jam I can't clear out!",
									"Directions?! I don't need directions!", "Respect my authority!",
									"I part traffic like the red sea!", "Gangnam Stylin traffic jams!",
									"Traffic's got nothing on me!"};

		String fbUsername = "" + sHelper.getPreference(getApplicationContext(), "fbFirstname");

		if (fbUsername.length() == 0) {
			// For the first time, the preference won't be set.
			getProfileInformation();
		}
		imageUrl += getStatusImageUrl();

		Bundle params = new Bundle();
		params.putString("caption", " ");
		String namePart = "";
		
		// The profile request above is asynchronous, so on a first post this re-read usually still
		// finds no name. The name appears on later posts.
		fbUsername = "" + sHelper.getPreference(getApplicationContext(), "fbFirstname");
		if (fbUsername.length() > 0) {
			descriptionPart += fbUsername;
			titlePart += fbUsername;
			// Only one achievement is mentioned per post, checked in this order. A level-up wins
			// and leaves the title as just the name, and that title is replaced below.
			if(Utility.AUTO_SHARE_FB) {
				if(Utility.LEVEL_UP_THIS_COMMUTE) {
					descriptionPart += " has earned the title " + lpTracker.getMyStatusTitle() + " by beating back traffic on his commute! Way to go!";					
				} else if(Utility.SMOOTH_OPERATOR_ACHIEVED_THIS_COMMUTE) {
					titlePart += " has just earned the achievement Smooth Operator on Commuter Hero!";
					descriptionPart = "Broke free from congested areas at least 3 times during my commute today!";
				} else if(Utility.CRAZY_TAXI_ACHIEVED_THIS_COMMUTE) {
					titlePart += " has just earned the achievement Crazy Taxi on Commuter Hero!";
					descriptionPart = "I just safely finished my commute in good time! Always obey local traffic regulations.";
				} else if (Utility.DODGE_BALL_ACHIEVED_THIS_COMMUTE) {
					titlePart += " has just earned the achievement Dodge Ball on Commuter Hero!";
					descriptionPart = "Dodging traffic cones like no tomorrow!";
				} else if(Utility.UNSTOPPABLE_ACHIEVED_THIS_COMMUTE) {
					titlePart += " has just earned the achievement Unstoppable on Commuter Hero!";
					descriptionPart = "Holy cow, what a commute! Traffic's got nothing on me!";
				} else {
					descriptionPart = levelDesc[lpTracker.getMyLevel()-1];
				}
			} else {
				descriptionPart = levelDesc[lpTracker.getMyLevel()-1];				
			}
			namePart += fbUsername + " is a ";

		} else {
			descriptionPart = levelDesc[lpTracker.getMyLevel()-1];
		}
		
		if(commuteCompletionDesc.length() > 0) {
			descriptionPart = commuteCompletionDesc + descriptionPart;
		}
		
		params.putString("description", descriptionPart);
		params.putString("message", msg);
		params.putString("picture", imageUrl);
		params.putString("link", "http://www.site.example");
		// With no achievement flag set, the title becomes "<first name> is a <status title> on
		// Commuter Hero". With no stored name, it is just the status title.
		if((!Utility.SMOOTH_OPERATOR_ACHIEVED_THIS_COMMUTE) && (!Utility.CRAZY_TAXI_ACHIEVED_THIS_COMMUTE) && (!Utility.DODGE_BALL_ACHIEVED_THIS_COMMUTE) && (!Utility.UNSTOPPABLE_ACHIEVED_THIS_COMMUTE)) {
			titlePart = namePart + lpTracker.getMyStatusTitle();
			if (fbUsername.length() > 0) {
				titlePart += " on Commuter Hero";
			}
		}
		
		params.putString("name", titlePart);

		mAsyncRunner.request("/me/feed", params, "POST", new BaseRequestListener(), null);
		// The flags are cleared right after the post is queued so the next share does not announce
		// the same achievement again. The params are already built, so the pending request is
		// unaffected.
		initializeAchievementsForThisCommute();

	}

	/**
	 * Listener for the feed post. Errors are only printed, and the screen closes only in
	 * onComplete, even when the response fails to parse.
	 */
	public class BaseRequestListener implements AsyncFacebookRunner.RequestListener {
		@Override
		public void onMalformedURLException(final MalformedURLException e, final Object state) {
			e.printStackTrace();
		}

		@Override
		public void onIOException(final IOException e, final Object state) {
			e.printStackTrace();
		}

		@Override
		public void onFileNotFoundException(final FileNotFoundException e, final Object state) {
			e.printStackTrace();
		}

		@Override
		public void onFacebookError(final FacebookError e, final Object state) {
			e.printStackTrace();
		}

		@Override
		public void onComplete(final String response, final Object state) {
			JSONObject jsonObject;
			try {
				jsonObject = Util.parseJson(response);
				jsonObject.getString("name");
			} catch (FacebookError e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			finish();

		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	private String getStatusImageUrl() {
		String myImageUrl = "";
		// A level outside 1 to 8 gives an empty name, which leaves the picture URL pointing at the
		// image folder itself.
		switch (lpTracker.getMyLevel()) {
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

	private void setfbAutoFillPart() {
		ImageView fbStatusIcon = (ImageView) findViewById(R.id.fb_status_icon);
		if (myStatusDrawable != null) {
			fbStatusIcon.setImageDrawable(myStatusDrawable);
		}
	}

	private void setStatusAndProgressIndicator() {

		// This local tracker shadows the field of the same name.
		LevelAndProgressTracker lpTracker = new LevelAndProgressTracker(getApplicationContext());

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
		myStatusDrawable = lpTracker.getMyStatusDrawable();
		myStatusIcon.setImageDrawable(myStatusDrawable);

		ProgressBar nextLevelIndicator = (ProgressBar) findViewById(R.id.topBar_progressToNextLevel);
		// The bar spans the points needed for the next level and is filled by the points earned
		// within the current one.
		nextLevelIndicator.setMax(lpTracker.getMaxScoreToNextLevel());
		nextLevelIndicator.setProgress(lpTracker.getScoreEarnedThislevel());

	}
}
