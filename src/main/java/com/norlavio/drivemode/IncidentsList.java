package com.norlavio.drivemode;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.norlavio.R;
import com.norlavio.activity.TrafficIncidentsMap;
import com.norlavio.contentproviders.helpers.LoggerRequestFactory;
import com.norlavio.util.GeoUtils;
import com.norlavio.util.IncidentItem;
import com.norlavio.util.Incidents;
import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Shows a list of incidents on the user's route.
 * On clicking an incident they are taken to that incident's location on 
 * the traffic map.
 */
public class IncidentsList extends ListActivity {
	
	ListView incidentsOnMyWay;
	private ArrayList<IncidentItem> mIncidentsList;
	int DESTINATION=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.incidents);
		// get the destination extra
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			// Without the extra, destination 0 is used.
			DESTINATION = extras.getInt("DESTINATION",0);
		}
        
		// prepare the list to work with
		mIncidentsList = Incidents.getIncidentsList(DESTINATION);
		sortIncidentsList();
        if (mIncidentsList.size() == 0) {
			TextView noIncidents= (TextView) findViewById(R.id.noIncidents); 
			noIncidents.setVisibility(View.VISIBLE);
        }
        ImageButton closeButton = (ImageButton) findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
        LoggerRequestFactory.buildLoggerRequest(getApplicationContext(),"Feature:TrafficIncidentsViewed", true);
        showCommuteIncidentsOnList();
    }
    
    // Sorts incidents as per their distance from origin
    private void sortIncidentsList() {
		// Compares the distances' numbers ("7.4 mi" gives 7.4); an empty distance goes last.
		Collections.sort(mIncidentsList, new Comparator<IncidentItem>() {

			@Override
			public int compare(IncidentItem object1, IncidentItem object2) {
				return Double.compare(milesOf(object1), milesOf(object2));
			}
		});	
    }

    private static double milesOf(IncidentItem item) {
		return item.incidentDistance.length() == 0 ? Double.MAX_VALUE
				: Double.parseDouble(item.incidentDistance.split(" ")[0]);
    }
    
    @Override
    public void onDestroy() {
    	// always call the superclass
    	super.onDestroy();
    	
    }
    @Override
    protected void onResume() {

        // This also runs after onCreate, so a fresh launch builds the adapter and logs the button
        // event twice.
        showCommuteIncidentsOnList();
        super.onResume();

    }
    private void showCommuteIncidentsOnList() {
    	LoggerRequestFactory.buildLoggerRequest(getApplicationContext(),"Button:TrafficIncidents", true);
    	setListAdapter(new IncidentAdapter(R.layout.incident_row));
    }
    
	/**
	 * getCount and getItem read mIncidentsList directly, and the ArrayAdapter's own list stays
	 * empty. Changing mIncidentsList needs a new adapter or a data-change notice.
	 */
	class IncidentAdapter extends ArrayAdapter<String> {
		private LayoutInflater mInflater;
		private int mViewResourceId;

		public IncidentAdapter(int viewResourceId) {
			super(getApplicationContext(), viewResourceId);
			mInflater = (LayoutInflater)getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			mViewResourceId = viewResourceId;
		}

		public int getCount() {
			return mIncidentsList.size();
		}
		
		/**
		 * Get the data of an item from a specific position in adapter
		 */
		@Override
		public String getItem(int position) {
			return mIncidentsList.get(position).incidentDescription;
		}

		/**
		 * Item ids are not used, always returns 0
		 */
		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * For each item row in the list view
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row every time and ignores convertView, so rows are never reused.
			convertView = mInflater.inflate (mViewResourceId, null);
			
			// display the icon
			ImageView iv = (ImageView) convertView.findViewById(R.id.option_icon);
			iv.setImageDrawable(getIcon(mIncidentsList.get(position).incidentType));
			
			// display the main text
			TextView tv = (TextView) convertView.findViewById(R.id.option_text);
			tv.setText(mIncidentsList.get(position).incidentDescription);
			
			// display the option text
			TextView dist = (TextView) convertView.findViewById(R.id.option_distance);
			dist.setText(mIncidentsList.get(position).incidentDistance);
			
			// A final copy, so the click listener can capture the row position.
			final int pos = position;
			// setup a action on click
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					zoomToIncidentLocation(mIncidentsList.get(pos).incidentGeoLocation);
				}
			});
			
			return convertView;
		}
    	
    	// Takes to the incident location
		protected void zoomToIncidentLocation(GeoPoint gp) {
			// An incident without a location ignores the click.
			if(gp != null) {
				Intent i = new Intent(getApplicationContext(), TrafficIncidentsMap.class);
				i.putExtra("lng", GeoUtils.convertGeoPointMicroDegreesToDouble(gp.getLatitudeE6()));
				i.putExtra("lat", GeoUtils.convertGeoPointMicroDegreesToDouble(gp.getLongitudeE6()));
				startActivity(i);
			}
		}
		
        // get the icon for the incident type
    	private Drawable getIcon(String type) {
    		// Every type except "construction", in any case, gets the default icon. A null type
    		// throws NullPointerException.
    		Drawable d = getResources().getDrawable(R.drawable.nokia_inc1_rest);
    		if(type.equalsIgnoreCase("construction")) {
    			d = getResources().getDrawable(R.drawable.nokia_cons_rest);
    		}
    		return d;
    	}
	}

}
