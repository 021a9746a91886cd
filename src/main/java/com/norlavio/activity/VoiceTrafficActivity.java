/*
 * Shows the quickest driving route to a destination that arrives as "lat,lon" extras. onCreate
 * looks up the views, pins the destination on the map, starts a GetOptimalRoute background task
 * and wires the bottom bar. The task first checks whether the current location is within 1000 m of
 * the destination. If it is not, it asks TrafficTimeScraper for a route summary and driving steps
 * and requests incidents. The results go into shared Intermediate and Incidents state under
 * destination index 2. onPostExecute splits the summary into route and duration text and updates
 * the incident badge. The route bar and the three bottom buttons open the itinerary, traffic
 * conditions, settings and drive-mode screens, and each screen except settings is given the same
 * destination index.
 */
package com.norlavio.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlavio.R;
import com.norlavio.contentproviders.helpers.CHLoggerRequestFactory;
import com.norlavio.drivemode.NorlaVioApplication;
import com.norlavio.drivemode.Speedometer;
import com.norlavio.incidents.TrafficConditions;
import com.norlavio.parser.NokiaIncidentsParser;
import com.norlavio.parser.TrafficTimeScraper;
import com.norlavio.util.Incidents;
import com.norlavio.util.Intermediate;
import com.norlavio.util.Utility;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;

public class VoiceTrafficActivity extends MapActivity {

	MapView mapView;
	List<Overlay> mapOverlays;
	UserZonesOverlay itemizedoverlay;
	MapController mc;
	GeoPoint currentPoint;
	OverlayItem overlayitem;
	/**
	 * The current route task. launchRouteItinerary reads its routeSummarytext, and
	 * setTheQuickestRoute replaces it.
	 */
	GetOptimalRoute gor;
	TextView quickRoute, setLocation, quickRouteDuration, quickestRouteText;
	ViewGroup routeBar;
	
	private static final String TAG = "VoiceTraffic";
	/**
	 * Destination as "lat,lon". It stays "" when the activity has no extras, which puts the pin at
	 * 0,0.
	 */
	String endPlaceCoordinates = "";
	/**
	 * Start as "lat,lon". doInBackground replaces a value of 8 characters or fewer with the
	 * current location.
	 */
	String beginPlaceCoordinates = "";
	/**
	 * Passed as the "DESTINATION" extra to the itinerary, traffic-conditions and drive-mode
	 * screens, and used as the key for this trip's incident list.
	 */
	private static final int RANDOM_DESTINATION = 2;
	TrafficTimeScraper scraper = null;
	
	private RelativeLayout layout;
	private int bgid  = R.drawable.common_background;

	private int layoutid = R.id.voiceTrafficLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voicetraffic);
		// Runs before any view lookup. The GPS dialog only prompts the user, and setup continues
		// whether or not GPS is on.
		checkForGPS();
		
		Bundle extras = getIntent().getExtras(); 
		  
	     if(extras !=null) {  		    	 
	    	 beginPlaceCoordinates = extras.getString("beginPlaceCoordinates"); 
	    	 endPlaceCoordinates = extras.getString("endPlaceCoordinates");
	    	
	    }
	     
	    // These lookups must come before setTheQuickestRoute, because the task's onPreExecute
	    // writes to routeBar and quickRoute right away.
	    routeBar = (ViewGroup) findViewById(R.id.routeBar);
		quickRoute = (TextView) findViewById(R.id.quickRoute);
		quickestRouteText = (TextView) findViewById(R.id.quickestRouteText);
		quickRouteDuration = (TextView) findViewById(R.id.quickRouteDuration);
		quickRoute.setTypeface(Utility.getMagistralFace(getApplicationContext()));
		quickRouteDuration.setTypeface(Utility.getMagistralFace(getApplicationContext()));
		mapView = (MapView) findViewById(R.id.googleMapview);
		setLocation = (TextView) findViewById(R.id.setLocation);
		setLocation.setText("Quickest way to:");
		mc = mapView.getController();
		scraper = new TrafficTimeScraper();
	
		// Order matters here. handleButtonPress uses setLocation, which is found above.
		// showDestinationAddressOnMap sets mapOverlays, which moveTheMap needs.
		handleButtonPress();
		showDestinationAddressOnMap();
		setTheQuickestRoute();
		setBottomBarContents();
	}
		
	@Override
	public void onResume(){
		super.onResume();
		loadAllBitmaps();
		 //If screen resolution is lesser than 320, then adjust the map height accordingly
		   if(Utility.pixelHeight <=320){
			   RelativeLayout.LayoutParams mapParams = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,  150);
			   mapParams.addRule(RelativeLayout.BELOW, R.id.descriptionText);
			   mapView.setLayoutParams(mapParams);
		   }	
	}
	
	
	 private void checkForGPS(){
			// Only shows the prompt when the GPS provider is off; nothing here waits for the
			// user's answer.
			if(!Utility.mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
				displayPromptForEnablingGPS();
		}

	private void displayPromptForEnablingGPS() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
		final String message = "Commuter Hero needs GPS service to be turned on. "
				+ "Click OK to turn on gps.";

		builder.setMessage(message)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface d, final int id) {
						// Opens the system location settings screen; this activity stays
						// underneath it.
						startActivity(new Intent(action));
						d.dismiss();
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(final DialogInterface d, final int id) {
						d.cancel();
					}
				});
		builder.create().show();
	}
	
	 private void loadAllBitmaps(){
		 
		 // The screen size is cached in Utility once, when either dimension is still 0. Later
		 // screens reuse the cached values.
		 if( Utility.pixelWidth == 0  || Utility.pixelHeight == 0){
   		   Utility.pixelWidth = getWindowManager().getDefaultDisplay().getWidth();
   	       Utility.pixelHeight = getWindowManager().getDefaultDisplay().getHeight();
   	      }
		 
		 // The application object is cached in Utility on first use, and other screens reuse it.
		 if(Utility.app == null)
			   Utility.app = ((NorlaVioApplication) this.getApplication());
			    
		  
		  layout = (RelativeLayout) findViewById(layoutid);
		  
		  Utility.app.setBackground(layout, bgid);
		
	 }
	
	/**
	 * Opens the step-by-step route to the destination.
	 */
	protected void launchRouteItinerary(){
	
		Intent routeIntent = new Intent(getApplicationContext(),
				SimpleListViewActivity.class);
		// Brings an existing itinerary screen to the front instead of stacking a new one.
		routeIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		routeIntent.putExtra("DESTINATION", RANDOM_DESTINATION);
		
		// CLOSEBY is read from the route task's summary, not the displayed text, which shows the
		// stored summary route when real-time traffic is unavailable. Until the task has decided,
		// the summary is "", so the flag is false.
		if(gor.routeSummarytext.contains("You are close by"))
		routeIntent.putExtra("CLOSEBY", true);
		else
			routeIntent.putExtra("CLOSEBY",false);
		startActivity(routeIntent);
	}

	/**
	 * Set up the route bar font and click handling.
	 */
	private void handleButtonPress() {

		Context mContext = getApplicationContext();

		setLocation.setTypeface(Utility.getMagistralFace(mContext));

		
		routeBar.setOnClickListener(new View.OnClickListener() {
			
			/**
			 * Launch detailed route to the destination
			 */
			@Override
			public void onClick(View v) {
				launchRouteItinerary();
			}
		});
		
	}
	
	

	/**
	 * Removes the previous pin overlay before adding a new one, so the map never holds more than
	 * one pin from this activity. Zoom 17 is closer than the home map's 12.
	 */
	protected void moveTheMap(GeoPoint currentPoint) {

		Drawable drawable = this.getResources().getDrawable(
				R.drawable.map_pin);
		if (itemizedoverlay != null) {
			mapOverlays.remove(itemizedoverlay);
			itemizedoverlay = null;
		}

		// Uses a fresh overlay for each move rather than adding items to the old one.
		itemizedoverlay = new UserZonesOverlay(drawable, this);

		overlayitem = new OverlayItem(currentPoint, "", "");
		itemizedoverlay.addOverlay(overlayitem);
		mapOverlays.add(itemizedoverlay);

		mc.animateTo(currentPoint);
		mc.setZoom(17);
	}
	
	protected boolean isRouteDisplayed() {
		return false;
	}

	
	/**
	 * Cancels any running task first, with interruption allowed. An AsyncTask instance can run
	 * only once, so each request needs a new GetOptimalRoute.
	 */
	private  void setTheQuickestRoute(){

		
		if(gor != null){
			gor.cancel(true);
			gor=null;
			gor = new GetOptimalRoute();
		}
		else
			gor = new GetOptimalRoute();
		
		gor.execute();
		
	}
	
	
	
	  /**
	   * Takes the part before the first comma. For example, "40.7,-74.0" gives 40.7, and "" gives
	   * 0.0.
	   */
	  private double getLatitudeFromString(String latlonstr) {  
		  double locLatitude = 0.0;
		  
		  if(latlonstr.length() > 0) {
			   int currentComma = latlonstr.indexOf(',');
			   locLatitude = Double.parseDouble(latlonstr.substring(0, currentComma));
		   }
		return locLatitude;
	  }
	  
	  
	  /**
	   * Takes the part after the first comma. For example, "40.7,-74.0" gives -74.0, and "" gives
	   * 0.0.
	   */
	  private double getLongitudeFromString(String latlonstr){
		  double locLongitude = 0.0;
		
		  if(latlonstr.length() > 0) {
			   int currentComma = latlonstr.indexOf(',');
		       locLongitude = Double.parseDouble(latlonstr.substring(currentComma + 1, latlonstr.length()));
	    	 }
		  return locLongitude;
	  }
	  
	  
	  private void showDestinationAddressOnMap() {
			
			 mapView.setBuiltInZoomControls(true);
		  
	
	     mapOverlays = mapView.getOverlays();

	    
	     ////////////////Set the position of Destination//////////////////
		 double locLatitude = getLatitudeFromString(endPlaceCoordinates);
	     double locLongitude = getLongitudeFromString(endPlaceCoordinates); 
	     
	     // Converts degrees to integer microdegrees, in the same way as the home map.
	     currentPoint = new GeoPoint(
					(int) (locLatitude * 1E6), (int) (locLongitude * 1E6));
				
			moveTheMap(currentPoint);
			
	  }
	  
	  /**
	   * Measures the distance from Utility.locationBean's current position to the destination. An
	   * empty destination is measured against 0,0.
	   */
	  private boolean isBeginAndEndSoClose(String destination){
		  
		    double locLatitude = 0.0;
		    double locLongitude = 0.0; 
		    
		    if(destination.length() > 0) {
		       
		    	   int currentComma = destination.indexOf(',');
		    	   
		    	   locLatitude = Double.parseDouble(destination.substring(0, currentComma));
		    	   locLongitude = Double.parseDouble(destination.substring(currentComma + 1, destination.length()));
		    	   
		   }
		    // distanceBetween writes the distance in metres to results[0] and, when there is room,
		    // bearings to the later slots; only the distance is used.
		    float[] results = new float[4];
		    
		    Location.distanceBetween(Utility.locationBean.getLatitude(), Utility.locationBean.getLongitude(), locLatitude, locLongitude, results);
		    
		    // Within 1000 meters counts as close by
		    return results[0] < 1000.0F;
		    
	  }
	  
	  
	  /**
	     * Launch TrafficConditions activity
	     */
		protected void launchTrafficConditionsActivity() {
			Intent incidentIntent = new Intent(getApplicationContext(),
					TrafficConditions.class);
			// TrafficConditions reads the destination index under "DESTINATION", as the itinerary
			// and drive mode do.
			incidentIntent.putExtra("DESTINATION", RANDOM_DESTINATION);
			startActivity(incidentIntent);
			
		}
		
		
		/**
	     * Start the settings screen.
	     */
		private void launchSettingsActivity() {
			Intent settingsIntent = new Intent(getApplicationContext(),
					SettingsScreenActivity.class);
			settingsIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(settingsIntent);
		}
		
		
		/**
	     * Navigate user to the drive mode screen.
	     */
		protected void launchSpeedometerActivity() {
		    
			// Log the manual trip start
			CHLoggerRequestFactory.buildManualTripStartLoggerRequest(this
					.getApplicationContext(), true, true);
			Intent it = new Intent(this, Speedometer.class);
			it.putExtra("DESTINATION", RANDOM_DESTINATION);
			startActivity(it);
		}
	  
		
		
		protected void setNumOfIncidentsOnMyWayAtBottomBar(){
			TextView bottomBar_traffic_num_incidents = (TextView)findViewById(R.id.bottomBar_traffic_num_incidents);
			// Reads the incident list stored under index 2. A count of 0 hides the badge, and any
			// other count is shown as its number.
			int numIncidents = Incidents.getIncidentsList(RANDOM_DESTINATION).size();
			if(numIncidents > 0) {
				bottomBar_traffic_num_incidents.setVisibility(View.VISIBLE);
				bottomBar_traffic_num_incidents.setText(""+numIncidents);
			}
			else{
				bottomBar_traffic_num_incidents.setVisibility(View.GONE);
			}
		}
		
		private void setBottomBarContents() {
			// Each button is looked up and wired once, from onCreate.
			ImageButton trafficButton = (ImageButton) findViewById(R.id.bottomBar_traffic_button);
			ImageButton settingsButton = (ImageButton) findViewById(R.id.bottomBar_settings_button);
			ImageButton actionButton = (ImageButton) findViewById(R.id.bottomBar_action_button);
			
			trafficButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
				   
					launchTrafficConditionsActivity();
				   
				}
				
			});
			
			settingsButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					launchSettingsActivity();
				}
				
			});
			
			actionButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					launchSpeedometerActivity();			
				}
				
			});
			
		}
	  
		
    /**
     * routeSummarytext is written on the background thread. It is later read on the UI thread by
     * launchRouteItinerary.
     */
    protected class GetOptimalRoute extends AsyncTask<Void, Void, String> {

			String routeSummarytext = "";
	     
	     @Override 
	        protected  void onPreExecute() {
	    	 
	     	// The route bar shows a placeholder while the background work runs. The "You are close
	     	// by" branch in onPostExecute can leave this placeholder in place when the stored text
	     	// is empty.
	     	routeBar.setVisibility(View.VISIBLE);
	    	 //Display the waiting message
	     	 
	     	 quickRoute.setTextSize(30.0F);
	     	 quickRoute.setText("Finding quickest route");
	     	 
	    	 
	        }

			@Override
			protected String doInBackground(Void... params) {
				
				// For example, "0.0,0.0" is only 7 characters long, so it is replaced by the
				// current position from Utility.locationBean.
				if(beginPlaceCoordinates.length() <= 8)
					beginPlaceCoordinates = Utility.locationBean.getLatLonString();
				
				// Check if we are very close to the address.
			    if(isBeginAndEndSoClose(endPlaceCoordinates)){
			           // onPostExecute and launchRouteItinerary compare against this exact text.
			           routeSummarytext = "You are close by";
			           // Clears any earlier incidents for index 2, so the badge shows no stale
			           // count for a trip that is already close by.
			           Incidents.clearRandomDestIncidents();
			    }
			    else{		    	
			    // Asks for the summary first. Then it sets OTHER_LOCATION and fetches driving
			    // steps, passing the shared Intermediate.minDurationIndex.
			    routeSummarytext = scraper.getQuickestCommuteRoute(beginPlaceCoordinates, endPlaceCoordinates); 
			    Intermediate.OTHER_LOCATION = endPlaceCoordinates;
			    
			   // Get the full route driving steps for the quickest route
			    Incidents.clearRandomDestIncidents();
			    Intermediate.RANDOM_DESTINATION_ROUTE_LIST = scraper.getDrivingSteps(beginPlaceCoordinates, endPlaceCoordinates, Intermediate.minDurationIndex);
			    
			    // Runs on the background thread, so the request does not block the UI.
			    retrieveNokiaIncidents(RANDOM_DESTINATION, beginPlaceCoordinates, endPlaceCoordinates);
			}
			    return routeSummarytext;
			 }
		
			// Runs in the UI thread and shows the route summary.
		     @Override
		     protected void onPostExecute(String result) {
		 
		    	    // The index where the duration text ends and the route text begins.
		    	    int durationEnd=0;
		    	    
		    	 
		    	    // Matches the text that doInBackground sets when the destination is within
		    	    // 1000 m.
		    	    if(result.equalsIgnoreCase("You are close by")){
		    	    	//Hide the quickestRoute status text
		    	    	 
		    	    	 quickestRouteText.setVisibility(View.GONE);
		    	    	 
		    	    	// If either stored summary field is empty, the matching view keeps its
		    	    	// current text.
		    	    	if(Utility.REALTIME_TRAFFIC_NOT_AVAILBLE){
		    	    		if(Intermediate.dummySummaryRoute.length() > 0){
		    	    			 // Text longer than 16 characters is drawn at 20 sp so it fits;
		    	    			 // shorter text uses 30 sp.
		    	    			 if(Intermediate.dummySummaryRoute.length() > 16)
		    	    			  quickRoute.setTextSize(20.0F);
		    	    		 else
		    	    			 quickRoute.setTextSize(30.0F);
		    	    		 quickRoute.setText(Intermediate.dummySummaryRoute);
		    	    		}
		    	    		
		    	    		if(Intermediate.dummySummaryTime.length() > 0){
		    	    			// Writes the shortened text back to the shared field. For example,
		    	    			// "1 hour 5 mins" becomes "1 hr 5 mins", and "hours" becomes
		    	    			// "hrs".
		    	    			Intermediate.dummySummaryTime = Intermediate.dummySummaryTime.replace("hour", "hr");
		
		    	    		// Duration text longer than 9 characters drops to 20 sp.
		    	    		if(Intermediate.dummySummaryTime.length() > 9)
		    	    			 quickRouteDuration.setTextSize(20.0F);
		    	    		 else
		    	    			  quickRouteDuration.setTextSize(30.0F);
		    	    		 quickRouteDuration.setText(Intermediate.dummySummaryTime);
		    	    	   }
		    	    	}
		    	    	else{
		    	    
		    	 	       // With real-time traffic available, the close-by message itself is
		    	 	       // shown and the duration is cleared.
		    	 	       quickRoute.setTextSize(30.0F);
		    	    	   quickRoute.setText(result);
		    	    	   quickRouteDuration.setText("");
		    	    	}
		    	    	
		    	    	
		    	    	}
		    	    else{
		    	    	 //Display the quickestRoute status text
		    	    	 if(Utility.REALTIME_TRAFFIC_NOT_AVAILBLE)
		    	    		 quickestRouteText.setVisibility(View.GONE);
		    	    	 else
		    	    		 quickestRouteText.setVisibility(View.VISIBLE);
		    	    	     
		    	    	 // Expects "<duration>\t<route>", split at the tab: "2 hours\tI-95 N" gives "2 hours"
		    	    	 // and "I-95 N". With no tab, "25 min I-95 N" splits after "min ".
		    	    	 durationEnd = result.contains("\t") ? result.indexOf("\t") : result.indexOf("min") + 4;
		    	    	
		    	    	 
		    	    	// The substring starts at the tab, and trim removes it. For example, "2
		    	    	// hours\tI-95 N" gives "I-95 N", which is shown as "via I-95 N" at 30 sp
		    	    	// because it is 10 characters.
		    	    	String route = "" +  result.substring(durationEnd);
		    	    	
		    	    	route = route.trim();
		    	    	
		    	    	
		    	    	
		    	    	if(route.length() > 16)
		    	    		 quickRoute.setTextSize(20.0F);
		    	    	 else
		    	    		 quickRoute.setTextSize(30.0F);
		    	    	 quickRoute.setText("via " + route);
		    	    	
		    	    	 
		    	    	
		    	    	// Continuing the example, "2 hours" becomes "2 hrs". At 5 characters it
		    	    	// stays at 30 sp.
		    	    	String predictedTime = "" + result.substring(0, durationEnd);
		    	    	
		    	    	predictedTime = predictedTime.replace("hour", "hr");
		    	    	if(predictedTime.length() > 9)
		    	    		 quickRouteDuration.setTextSize(20.0F);
		    	    	 else
		    	    		 quickRouteDuration.setTextSize(30.0F);
		    	    	 		    	    	 
		    	    	 quickRouteDuration.setText(predictedTime);
		    	    	}
		    	    
		    	    // Runs after both branches, so the badge reflects the incidents left by
		    	    // doInBackground.
		    	    setNumOfIncidentsOnMyWayAtBottomBar();
				}
     }
    /**
     * Creates a new parser on each call and passes the destination index along with both
     * coordinate strings.
     */
    private void retrieveNokiaIncidents(int destination, String beginLoc, String endLoc){
    	NokiaIncidentsParser nokiaIncidents = new NokiaIncidentsParser();
		nokiaIncidents.getIncidentsResponse(destination, beginLoc, endLoc);
    }

}
