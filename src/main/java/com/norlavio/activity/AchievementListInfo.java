/*
 * Shows a closable list of four achievement badges, each row with an icon, a title and a
 * description. onCreate applies the shared background through Utility.app, wires the close button
 * to finish the activity, and then sets an adapter that builds the rows. The adapter reads
 * levelTitles and levelDesc by row position and picks the icon with a switch on the same position,
 * so the three sources must stay in the same order.
 */
package com.norlavio.activity;

import android.app.ListActivity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlavio.R;
import com.norlavio.drivemode.NorlaVioApplication;
import com.norlavio.util.Utility;

import java.util.ArrayList;

public class AchievementListInfo extends ListActivity{
	private RelativeLayout layout;

	private int bgid=R.drawable.common_background;
	private int layoutid = R.id.incidents_layout;
	
	/**
	 * Parallel to levelTitles: the entry at each index describes the badge named at that index.
	 */
	public String[] levelDesc = {"This achievement is earned when you break free from congested areas at least 3 times during one commute!", 
			"This achievement is earned when you avoid at least 3 traffic incidents during one commute!",
			"This achievement is earned when you safely finish your commute before the forecasted timeframe. Always obey local traffic regulations!",
			"This achievement is earned when you score at least 30 points in a single commute."};
	
	public String[] levelTitles = {"Smooth Operator", "Dodge Ball", "Crazy Taxi", "Unstoppable"};
	
	int MY_LEVEL=1;
	Drawable drawable;
	ImageView levelIcon;
	ArrayList<String> iconList;
	
	@Override
    public void onCreate(Bundle savedInstanceState){

            super.onCreate(savedInstanceState);

            setContentView(R.layout.status_level_list);
            
            // Must run after setContentView, because it looks up the background layout by id in
            // the inflated view.
            loadAllBitmaps();
            
            ImageButton closeButton = (ImageButton)findViewById(R.id.closeButton);
            closeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AchievementListInfo.this.finish();					
				}
			});
            
            showStatusInfoOnList();
       
    }
	
	private void loadAllBitmaps()
    {
		// Sets the shared application reference when no earlier screen has set it, because
		// setBackground is called on it next.
		if (Utility.app == null)
    		Utility.app = (NorlaVioApplication)getApplication();
		this.layout=(RelativeLayout)findViewById(layoutid);
    	Utility.app.setBackground(layout, bgid);
    }
	
	@Override
	public void onDestroy()
	{
		// Clears the drawable and image references that getView and getIcon overwrite for each
		// row.
		this.drawable=null;
		this.levelIcon=null;
		super.onDestroy();
	}
	
	 private void showStatusInfoOnList() {
		 
		 TextView screenTitle = (TextView)findViewById(R.id.statusTitle);
	     screenTitle.setText("Achievement Badges");
	     screenTitle.setTypeface(Utility.getMagistralFace(getApplicationContext()));
       	 setListAdapter(new StatusListAdapter(R.layout.achievements_row));
     }
	 
	 /**
	  * The adapter takes its data from the outer arrays, not from an item list passed to
	  * ArrayAdapter.
	  */
	 class StatusListAdapter extends ArrayAdapter<String> {

	     private LayoutInflater mInflater;
	     private int mViewResourceId;
	     
	     public StatusListAdapter(int viewResourceId) {
	    	 super(AchievementListInfo.this.getApplicationContext(), viewResourceId);

	         mInflater = (LayoutInflater) AchievementListInfo.this.getApplicationContext().getSystemService(
	                 Context.LAYOUT_INFLATER_SERVICE);
	         mViewResourceId = viewResourceId;
	     }

	     @Override
	     public int getCount() {
	    	// The row count follows levelTitles (4), so levelDesc needs at least as many entries
	    	// or getView throws for the missing index.
	    	return levelTitles.length;
	     }

	     @Override
	     public String getItem(int position) {
	    	// Returns the description, not the title, as the item for a position.
	    	return levelDesc[position];
	     }

	     @Override
	     public long getItemId(int position) {
	    	return 0;
	     }

	     @Override
	     public View getView(int position, View convertView, ViewGroup parent) {
	         
	         View view;
	         
	         // Inflates a new row on every call; convertView is not reused, and the row is
	         // inflated without a parent.
	         view = mInflater.inflate(mViewResourceId, null);
	         
        	 levelIcon = (ImageView)view.findViewById(R.id.levelIcon);
        	 levelIcon.setImageDrawable(getIcon(position));
        	 
        	 Context mContext = AchievementListInfo.this.getApplicationContext();
        	 TextView levelTitle = (TextView)view.findViewById(R.id.level_title_text);
        	 levelTitle.setText(levelTitles[position]);
        	 levelTitle.setTypeface(Utility.getMagistralFace(mContext));
        	 TextView levelDescText = (TextView)view.findViewById(R.id.level_description_text);
        	 levelDescText.setText(levelDesc[position]);
        	 levelDescText.setTypeface(Utility.getDroidSans(mContext));

	         return view;
	     }
	     
	     /**
	      * Maps positions 0 to 3 to their badge drawables in levelTitles order; any other position
	      * falls back to the first badge's image.
	      */
	     private Drawable getIcon(int levelNumber)
	     {
	    	 Resources res = AchievementListInfo.this.getResources();
	    	 
	    	 switch(levelNumber){
	    	 case 0: drawable = res.getDrawable(R.drawable.smooth_operator_achievement); break;
	    	 case 1: drawable = res.getDrawable(R.drawable.dodgeball_achievement); break;
	    	 case 2: drawable = res.getDrawable(R.drawable.crazy_taxi_achievement); break;
	    	 case 3: drawable = res.getDrawable(R.drawable.unstoppable_achievement); break;
	    	 default:drawable = res.getDrawable(R.drawable.smooth_operator_achievement);
	    	 }
	    	 
	    	 return drawable;
	     }

	 }

}
