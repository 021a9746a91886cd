/*
 * Shows a fixed list of eight status levels, each row with an icon, "Level N", a title and a
 * description, and marks the caller's current level. onCreate reads the level from the launching
 * Intent into MY_LEVEL, wires the close button, then installs StatusListAdapter. The adapter reads
 * the outer arrays and MY_LEVEL directly, so both must be set before the list draws rows.
 * levelTitles and levelDesc are parallel arrays: index i describes level i + 1.
 */
package com.norlavio.activity;

import android.app.ListActivity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlavio.R;
import com.norlavio.drivemode.NorlaVioApplication;
import com.norlavio.util.Utility;

import java.util.ArrayList;

public class StatusListInfo extends ListActivity {

	ArrayList<String> iconList;
	ListView statusList;
	private RelativeLayout layout;
	private int bgid = R.drawable.common_background; // background
	private int layoutid = R.id.incidents_layout;
	
	/**
	 * Descriptions indexed like levelTitles. getCount takes its size from levelTitles, so this
	 * array must hold at least as many entries.
	 */
	String[] levelDesc = {
			
			 "Just starting out! Happy Commuting!",
			 "Patrolling my 'hood like I own it!",
			 "There's no traffic jam I can't clear out!",
			 "Directions?! I don't need directions!",
			 "Respect my authority!",
			 "I part traffic like the red sea!",
			 "Gangnam Stylin traffic jams!",
			 "Traffic's got nothing on me!"};
	
	public String[] levelTitles = {
			 "Tourist",
			 "Security Patrol",
			 "Tow Truck Driver",
			 "NY Taxi Driver",
			 "Traffic Cop",
			 "911 Emergency Driver",
			 "Federal Agent",
			 "Commuter Hero"
	};
	
	/**
	 * One-based level to highlight. It stays 1 when the Intent carries no extras.
	 */
	int MY_LEVEL = 1;	
	
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.status_level_list);

		// This must follow setContentView, since it looks up incidents_layout in the inflated
		// view.
		loadAllBitmaps();
		
		Bundle b = getIntent().getExtras();
				
		if (b != null) {			
			
			// If extras exist but lack "MyLevel", getInt yields 0, so no row matches MY_LEVEL - 1
			// and nothing is highlighted.
			MY_LEVEL = b.getInt("MyLevel");			
		}
		
        ImageButton closeButton = (ImageButton) findViewById(R.id.closeButton);
        
        closeButton.setOnClickListener(new View.OnClickListener() {
			
        	@Override
			public void onClick(View v) {
				StatusListInfo.this.finish();
				
			}
		});
				
		showStatusInfoOnList();
		
	}	
	
	/**
	 * Utility.app is static shared state that other screens also read, so it is filled from this
	 * Activity's Application when still null. The common background is then painted on the root
	 * layout.
	 */
	private void loadAllBitmaps() {

		if (Utility.app == null) {
			Utility.app = (NorlaVioApplication) getApplication();
		}

		layout = (RelativeLayout) findViewById(layoutid);

		Utility.app.setBackground(layout, bgid);
	}
	
	public void onDestroy()
	{
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {

		finish();
		
	}
	
	private void showStatusInfoOnList(){			
		
		TextView screenTitle = (TextView) findViewById(R.id.statusTitle);
		
		screenTitle.setText("Levels");
		
		screenTitle.setTypeface(Utility.getMagistralFace(getApplicationContext()));
		
		setListAdapter(new StatusListAdapter(R.layout.status_level_row));
	}
	
	class StatusListAdapter extends ArrayAdapter<String> {

        private int mViewResourceId;
        private LayoutInflater mInflater;
        
        public StatusListAdapter(int viewResourceId) {
            // No item data goes to the superclass; the overrides below serve rows straight from
            // levelTitles.
            super(getApplicationContext(), viewResourceId);
            mInflater = (LayoutInflater) StatusListInfo.this.getApplicationContext()
                													.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mViewResourceId = viewResourceId;
        }

        @Override
        public int getCount() {
        	return levelTitles.length;
        }
        
        @Override
        public String getItem(int position) {
        	return levelTitles[position];
        }
        
        @Override
        public long getItemId(int position) {
        	// Every row reports id 0.
        	return 0;
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {            
            // Each call inflates a fresh row, so a background set on one row never carries over to
            // another.
            View levelsView = mInflater.inflate(mViewResourceId, null);
            
            ImageView levelIcon = (ImageView) levelsView.findViewById(R.id.levelIcon);
            
            // Icons are keyed by one-based level, so position 0 asks for getIcon(1).
            levelIcon.setImageDrawable(getIcon((position + 1)));
            
            Context mContext = getApplicationContext();
                        						
			TextView levelNumber = (TextView) levelsView.findViewById(R.id.level_number_text);
			
			levelNumber.setText("Level " + (position + 1));
			
			levelNumber.setTypeface(Utility.getMagistralFace(mContext));			
			
			TextView levelTitle = (TextView) levelsView.findViewById(R.id.level_title_text);
			
			levelTitle.setText(levelTitles[(position)]);
			
			levelTitle.setTypeface(Utility.getMagistralFace(mContext));		
			
			TextView levelDescText = (TextView) levelsView.findViewById(R.id.level_description_text);
			
			levelDescText.setText(levelDesc[(position)]);
			
			levelDescText.setTypeface(Utility.getDroidSans(mContext));
			
			// Highlight the user's current level
			if (position == (MY_LEVEL - 1)) {
				levelsView.setBackgroundColor(Color.BLACK);
			}			
			
			return levelsView;
        }
        
        /**
         * Maps a one-based level to its badge drawable. Any value outside 1 to 8 falls back to the
         * first level's icon.
         */
        private Drawable getIcon(int level) {
        	
        	Resources res = getResources();
        	Drawable drawable;
        	
        	switch (level) {
        	
	    		case 1: drawable = (res.getDrawable(R.drawable.tourist_status));
	    			break;
	    		case 2: drawable = (res.getDrawable(R.drawable.security_patrol_status));
	    			break;
	    		case 3: drawable = (res.getDrawable(R.drawable.tow_truck_status));
	    			break;
	    		case 4: drawable = (res.getDrawable(R.drawable.newyork_taxi_driver_status));
	    			break;
	    		case 5: drawable = (res.getDrawable(R.drawable.traffic_cop_status));
	    			break; 
	    		case 6: drawable = (res.getDrawable(R.drawable.emergency_status_911));
	    			break; 
	    		case 7: drawable = (res.getDrawable(R.drawable.federal_agent_status));
	    			break;    
	    		case 8: drawable = (res.getDrawable(R.drawable.commuter_hero_status));
	    			break; 
	    		
	    		default: drawable = (res.getDrawable(R.drawable.tourist_status));
	    			break;     			    		
        	}    			
    		
        	return drawable;
    	}
    }

}
