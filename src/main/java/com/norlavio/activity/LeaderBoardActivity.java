/*
 * Shows a leaderboard list whose rows are read from the shared static lists in Intermediate after
 * LeaderBoardFetcher.fetchAndSetLeaderBoardList has been called. onCreate sets the background,
 * loads the two typefaces and the level tracker, and then builds the header, the list and the
 * bottom bar. Those builders read the fields assigned earlier in onCreate, so that order must
 * hold. The adapter takes its row count and score icons from Intermediate.leaderBoardScores and
 * the names at the same index from Intermediate.leaderBoardCommuters, so the two lists must stay
 * index-aligned. The GPS location update service is started in onResume if not running and stopped
 * in onStop if running.
 */
package com.norlavio.activity;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlavio.R;
import com.norlavio.SettingsHelper;
import com.norlavio.contentproviders.helpers.LoggerRequestFactory;
import com.norlavio.drivemode.NorlaVioApplication;
import com.norlavio.parser.LeaderBoardFetcher;
import com.norlavio.services.GPSLocationUpdateService;
import com.norlavio.util.Intermediate;
import com.norlavio.util.LevelAndProgressTracker;
import com.norlavio.util.Utility;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class LeaderBoardActivity extends ListActivity {
	
	String myName = "";
	SettingsHelper sHelper;
	Context mContext;
	Typeface mMagistral;
	Typeface mDroidSans;
	LevelAndProgressTracker lpTracker;
	
	private int bgid = R.drawable.common_background;
	private int layoutid = R.id.leaderboardLayout;
	private RelativeLayout layout;	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.leaderboard);       
        // Runs before mContext is assigned; it uses only the Application and the inflated layout,
        // so it does not depend on the fields set below.
        loadAllBitmaps();
        mContext = getApplicationContext();
        sHelper = new SettingsHelper();
		mMagistral = Utility.getMagistralFace(mContext);
		mDroidSans = Utility.getDroidSans(mContext);
		lpTracker = new LevelAndProgressTracker(getApplicationContext());
        // Must come after the typeface, settings helper and lpTracker assignments, because the
        // header and every list row built from here read them.
        populateLeaderBoard();              
        setBottomBar();
    }

	@Override
	public void onResume() {
		super.onResume();
		if( !Utility.isGPSLocationUpdateServiceRunning() ) {
			startGPSLocationUpdateService();
		}
	}
	
    @Override
	public void onStop() {
		super.onStop();
		// Unlike the settings screen there is no flag here, so the service is stopped whenever
		// this screen stops, whichever screen is opened next.
		if( Utility.isGPSLocationUpdateServiceRunning() ) {
			stopGPSLocationUpdateService();
		}	
	}

    private void loadAllBitmaps() {
		// Utility.app is a shared static that is set lazily by whichever screen runs first, so
		// setBackground below always has an application to call.
		if( Utility.app == null ) {
			Utility.app = (NorlaVioApplication)getApplication();
		}
		layout = (RelativeLayout)findViewById(layoutid);
		Utility.app.setBackground(layout, bgid);
	}
	
    private void startGPSLocationUpdateService() {
		Intent gpsService = new Intent(getApplicationContext(), GPSLocationUpdateService.class);
		startService(gpsService);
	}

	private void stopGPSLocationUpdateService() {
		Intent gpsService = new Intent(getApplicationContext(), GPSLocationUpdateService.class);
		stopService(gpsService);
	}
	
		
	private void populateLeaderBoard() {		
				
		LeaderBoardFetcher commuterLeaders = new LeaderBoardFetcher();
		// The fetch is triggered before any Intermediate leaderboard value is read, so the header,
		// timestamp and adapter below see whatever it has set.
		commuterLeaders.fetchAndSetLeaderBoardList(mContext);		
		
		TextView leaderboardTitle = (TextView)findViewById(R.id.leaderboardTitle);
		leaderboardTitle.setTypeface(mMagistral);
        TextView leaderboardDesc = (TextView)findViewById(R.id.leaderboardDesc);
        leaderboardDesc.setTypeface(mDroidSans);
        TextView leaderboardLocation = (TextView)findViewById(R.id.leaderboardLocation);
        leaderboardLocation.setTypeface(mMagistral);
        // Concatenating with an empty string gives a non-null String, so length() can be called
        // safely.
        String workCity = ""+ sHelper.getPreference(mContext, "workCity");
        // The stored work city takes priority over the fetched leaderboard city; if both are empty
        // the location view keeps its layout text.
        if( workCity.length() > 0) {
        	leaderboardLocation.setText(workCity);
        } else if ( Intermediate.leaderBoardCity.length() > 0) {
        	leaderboardLocation.setText(Intermediate.leaderBoardCity);
        }
        setListAdapter(new LeaderBoardListAdapter(R.layout.leaderboard_row));
		
        //show last updated time
        Calendar calendar = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
        calendar.setTimeInMillis(Intermediate.leaderBoardLastUpdatedTime);
        SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy HH:mm:ss z");
        formatter.setTimeZone(TimeZone.getDefault());
        String formattedDate = "" + formatter.format(calendar.getTime());        
        TextView leaderboardLastUpdatedTime = (TextView)findViewById(R.id.leaderboardLastUpdatedTime);
        leaderboardLastUpdatedTime.setTypeface(mDroidSans);
        // A timestamp of 0 formats as 31 Dec 1969 in zones west of GMT and as 01 Jan 1970 in zones
        // east of it, so both years are treated as "no update yet".
        if ( formattedDate.contains("1969") || formattedDate.contains("1970")) {
        	formattedDate = "Waiting for updated leaderboard. Please come back later";
        	leaderboardLastUpdatedTime.setText(formattedDate);
        } else	{
        	leaderboardLastUpdatedTime.setText("As of "+ formattedDate);
        }
        
        LoggerRequestFactory.buildLoggerRequest(getApplicationContext(), "Feature:Leaderboard", true);	

	}
	
	private void setBottomBar() {
    	
    	myName = sHelper.getPreference(getApplicationContext(), "myNickName");
		
        TextView bottomBar_action_text = (TextView)findViewById(R.id.bottomBar_action_text);
        bottomBar_action_text.setTypeface(mMagistral);        
        bottomBar_action_text.setTypeface(Utility.getMagistralFace(getApplicationContext()));
        // The label is set only when a nickname exists, and the rank is appended only when it is
        // positive, e.g. nickname "rider" with rank 3 gives "rider - Rank# 3".
        if( myName.length() > 0 ) {
			if( Intermediate.myLeaderboardRank > 0) {
				bottomBar_action_text.setText(myName+ " - Rank# "+ Intermediate.myLeaderboardRank);
			} else {
				bottomBar_action_text.setText(myName);
			}	
		}
        
    }
	
		
	/**
	 * Overrides count and item lookups to read Intermediate directly, so ArrayAdapter's own
	 * storage stays empty and the super constructor is given no objects.
	 */
	class LeaderBoardListAdapter extends ArrayAdapter<String> {
		
		private static final String TAG = "LeaderBoardList";

		private LayoutInflater mInflater;
		private int mViewResourceId;

		public LeaderBoardListAdapter(int viewResourceId) {
			super(getApplicationContext(), viewResourceId);
			this.mInflater = (LayoutInflater) getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mViewResourceId = viewResourceId;
		}

		@Override
		public int getCount() {
			return Intermediate.leaderBoardScores.size();
		}

		@Override
		public String getItem(int position) {
			return Intermediate.leaderBoardScores.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0, so ids cannot tell rows apart.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused.
			View view = mInflater.inflate(mViewResourceId, null);
			
			ImageView levelIcon = (ImageView)view.findViewById(R.id.levelIcon);
			// Each score must be an integer string, or parseInt throws NumberFormatException; the
			// parsed value selects the level icon from lpTracker.
			int score = Integer.parseInt(Intermediate.leaderBoardScores.get(position));
	      	levelIcon.setImageDrawable(lpTracker.getIcon(score));
	      	
	      	TextView commuterRank = (TextView)view.findViewById(R.id.commuterRank);
	    	// Rank is the 1-based position, e.g. position 0 shows "1.".
	    	commuterRank.setText((position+1)+".");
	    	commuterRank.setTypeface(mDroidSans);
	    	TextView commuterNickName = (TextView)view.findViewById(R.id.commuterNickName);
	    	commuterNickName.setText(Intermediate.leaderBoardCommuters.get(position));
	    	commuterNickName.setTypeface(mDroidSans);
	    	TextView commuterScore = (TextView)view.findViewById(R.id.commuterScore);
	    	commuterScore.setText(Intermediate.leaderBoardScores.get(position)+" pts");
	    	commuterScore.setTypeface(mDroidSans);
	    		    	
			return view;
		}
	}
	
}
