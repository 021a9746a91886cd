/*
 * Runs the in-drive screen of a commute: it starts or resumes a trip, shows the map with the
 * current position and the chosen route, and adds up points while driving. When
 * Intermediate.TRACK_ID is -1 it creates a trip record, starts the trip and GPS services and
 * zeroes the shared counters in Utility; otherwise it picks up the saved trip id and clock base.
 * Trip updates arrive through the TripDb observer callback update(), scoring events through a
 * permission-guarded broadcast receiver, and position fixes through the LocationListener
 * callbacks, and all of them feed static Utility counters and SettingsHelper preferences. Ending
 * the trip runs finishPendingTasksToStopTrip to stop the services and compute duration, completion
 * and total points. onPause and onStop store the trip id and clock base in Intermediate unless the
 * trip was stopped, so a recreated screen continues the same trip.
 */
package com.norlavio.drivemode;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;
import android.widget.Toast;

import com.norlavio.R;
import com.norlavio.SettingsHelper;
import com.norlavio.activity.Achievements;
import com.norlavio.activity.SettingsScreenActivity;
import com.norlavio.activity.UserZonesOverlay;
import com.norlavio.beans.LocationBean;
import com.norlavio.customviews.AlpineToast;
import com.norlavio.database.TripDb;
import com.norlavio.incidents.TrafficConditions;
import com.norlavio.model.IObserver;
import com.norlavio.model.TripInfo;
import com.norlavio.services.GPSLocationUpdateService;
import com.norlavio.services.TripService;
import com.norlavio.services.TripServiceManager;
import com.norlavio.util.Constants;
import com.norlavio.util.Incidents;
import com.norlavio.util.Intermediate;
import com.norlavio.util.LevelAndProgressTracker;
import com.norlavio.util.MapRouteOverlay;
import com.norlavio.util.Utility;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own trip observer, location listener and drawer listener; Constants supplies
 * the destination codes, score event types and tracking state it compares against.
 */
public class Speedometer extends MapActivity implements IObserver,Constants, SlidingDrawer.OnDrawerOpenListener,SlidingDrawer.OnDrawerCloseListener,LocationListener{

	private static final String TAG = "Speedometer";
	/** Only apps signed as this one hold it, so no other app can stop the trip or add score events. */
	private static final String DRIVE_MODE_PERMISSION = "com.norlavio.permission.DRIVE_MODE";
	private Chronometer chTotalTime;
	private TripServiceManager mServiceManager;
	/**
	 * Id of the trip row shown here: returned by AddTrip for a new trip or copied from
	 * Intermediate.TRACK_ID, and written back there in onPause and onStop while the trip is
	 * running.
	 */
	private long trackId;
	MapView mapView;
	Drawable blueDotDrawable;
	MapController mc;
	ImageView currentLocationButton;
	DriveModeBroadcastReceiver drivemodereceiver;
	NorlaVioApplication app;
	/**
	 * Static, so the list of earned-point messages outlives one activity instance and is
	 * reattached when the screen is recreated during the same trip.
	 */
	private static ArrayAdapter<String> realTimeEventsAdapter;
	Resources res;
    private TextView tvPointsEarned;
    private CharSequence tripduration;
    LocationBean locationBean;
    Context mContext;
    Location mCurrentLocation;
	ImageView routeButton;
	private LocationManager mLocationManager;
    SettingsHelper sHelper;
	private TripInfo mCurrentTrack;
	/**
	 * Becomes true once stopDriveModeRelatedTasks runs; onPause and onStop then reset Intermediate
	 * instead of saving the trip id and clock base.
	 */
	private boolean serviceStopped=false;
	private SlidingDrawer slidingDrawer;
	List<Overlay> mapOverlays;
	UserZonesOverlay itemizedoverlay ;
	UserZonesOverlay destinationIconOverlay ;
	ListView eventsListView;
	ViewGroup eventDetails;
	OverlayItem overlayitem ;
	double mph=MILES_PER_HOUR_RATIO;
	/**
	 * Destination code from the launching intent, 0 when absent; passed to the incidents count,
	 * TripDetails and the traffic screen.
	 */
	int DESTINATION = 0;
	/**
	 * Set when the user touches the map so position updates stop recentring it; the
	 * current-location button clears it again.
	 */
	boolean isMapTouched=false;
    private PowerManager mPowerManager;
    /**
     * Created in onCreate but held only after the user picks the menu toggle; released again in
     * onPause.
     */
    private PowerManager.WakeLock wl;
    private static final int MENU_WAKELOCK = Menu.FIRST;
    private TripDb mTrackDb;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.speedometer);

		
		app = (NorlaVioApplication)getApplication();
		locationBean = Utility.locationBean;
		mContext = getApplicationContext();
		sHelper = new SettingsHelper();
		
		mapView = (MapView) findViewById(R.id.googleMapview);
		mapView.setTraffic(true);
		mc = mapView.getController();
		blueDotDrawable = this.getResources().getDrawable(R.drawable.current_location_icon);
		// Only ACTION_DOWN is watched, which is enough to freeze auto-follow for the rest of the
		// gesture.
		mapView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event) 
			{			
				 if(event.getAction() == MotionEvent.ACTION_DOWN){
					 isMapTouched=true;
                 }
				// Returning false leaves the event unconsumed, so the map still pans and zooms
				// normally.
				return false;
			}
		});
		
		mapOverlays = mapView.getOverlays();
		
	    // The manager is connected here, before startTrip further down calls start on it.
	    mServiceManager = TripServiceManager.getInstance(getApplicationContext());
	    mServiceManager.connectService();
	    
	    mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
	    mTrackDb = TripDb.getInstance(getApplicationContext());
        // A dim-screen lock keeps the display on but dimmed while held.
        wl = mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, TAG);
	    
	    Utility.setIsSpeedometerRunning(true);
	    
		// Only one GPS update service is started; the flag in Utility prevents a second start when
		// the screen is recreated.
		if(!Utility.isGPSLocationUpdateServiceRunning()){ 
			startGPSLocationUpdateService();
		} 

		chTotalTime = (Chronometer)findViewById(R.id.total_time_register);
	    tvPointsEarned = (TextView) findViewById(R.id.points_earned_register);
	    Typeface mDroidSans = Utility.getDroidSans(mContext);
	    tvPointsEarned.setTypeface(mDroidSans);
		eventsListView = (ListView) findViewById(R.id.realtime_events);
		res = getResources();
		
	// -1 means no trip is in progress, so this branch creates one; any other value means the
	// activity was recreated mid-trip.
	if(Intermediate.TRACK_ID == -1L){ 
		AddTripTasks();

		Utility.setisTripServiceRunning(true);

		// In-progress scoring measures its 180-second interval from this time, so the first such
		// award can come no sooner than three minutes in.
		Utility.TRIP_START_TIME = System.currentTimeMillis();
		Utility.LAST_COMMUTE_IN_PROGRESS_SCORE_TIME = Utility.TRIP_START_TIME;
        /*Points reset to zero at the start of the commute*/
		sHelper.setPreference(mContext, "driveModePts", "0");
		/*Remember the start time of the commute*/
		sHelper.setPreference(mContext, "driveStartTime", ""+System.currentTimeMillis());

	    // A fresh adapter per new trip drops the messages from the previous commute.
	    realTimeEventsAdapter = new ArrayAdapter<String>(this, R.layout.realtime_drivemode_update_row);
		eventsListView.setAdapter(realTimeEventsAdapter);
		showToast(getResources().getString(R.string.toastStartMsg));
		realTimeEventsAdapter.add(getResources().getString(R.string.toastStartMsg));

		// Counters are zeroed before startTrip so no earlier trip's values reach the first
		// update() call.
		clearAllCurrentCommutePoints();
		startTrip(); 
		
	} else {							
		// Reuses the saved trip and pulls its current details through update() so the points
		// display is filled at once.
		trackId = Intermediate.TRACK_ID;						
		updateTheTrackDetails(Intermediate.TRACK_ID);
		if(realTimeEventsAdapter != null){
			eventsListView.setAdapter(realTimeEventsAdapter);
		} else {
			realTimeEventsAdapter = new ArrayAdapter<String>(this, R.layout.realtime_drivemode_update_row);
		}
	}

		routeButton = (ImageView) findViewById(R.id.routeButton);
		routeButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Clearing the overlays also removes the position marker and destination icon;
				// they reappear on the next location fix or when the route is redrawn.
				if(Utility.routeHighlighted){
					routeButton.setImageDrawable(res.getDrawable(R.drawable.unhighlighted_route_button));
					mapView.getOverlays().clear();
				    mapView.invalidate();
					Utility.routeHighlighted=false;
				}
				else{
					routeButton.setImageDrawable(res.getDrawable(R.drawable.highlighted_route_button));
					// markTheRoute redraws the route and adds the position marker and destination
					// icon back.
					markTheRoute(Utility.selectedRouteIndex);
					Utility.routeHighlighted=true;
				}
				
			}
		});
		
		currentLocationButton  =  (ImageView) findViewById(R.id.currentLocationButton);
		currentLocationButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Resumes auto-follow; with no fix received yet mCurrentLocation is null and the
				// map does not move.
				isMapTouched=false;
				moveTheBlueDotAndMapLocation(mCurrentLocation);
			}
		});
	
	Bundle extras = getIntent().getExtras(); 
	
	if (extras != null) {
		// getInt yields 0 when the key is missing.
		DESTINATION = extras.getInt("DESTINATION");
	}
	
	
	setStatusAndProgressIndicator();
	setBottomBarContents();
	
	slidingDrawer = (SlidingDrawer) findViewById(R.id.drawer);
	slidingDrawer.setOnDrawerOpenListener(this);
	slidingDrawer.setOnDrawerCloseListener(this);
	
	eventDetails = (ViewGroup) findViewById(R.id.eventDetails);
	// Draws the selected route once at creation; it does nothing when no routes are stored or the
	// index is past the end.
	markTheRoute(Utility.selectedRouteIndex);

}


@Override
protected boolean isRouteDisplayed() {
	// MapActivity requires this answer; true declares that route information is shown on the map.
	return true;
}
/* Register receivers and request location updates on resume */
@Override
protected void onResume() {
	// Fills the shared screen size and application reference in Utility only when they are still
	// unset.
	loadAllBitmaps();
	if(drivemodereceiver==null)
		drivemodereceiver = new DriveModeBroadcastReceiver();
	
	registerCommuteTimeAlertReceiver();
	IntentFilter intentFilter = new IntentFilter("stopdrivemode");
	IntentFilter scoringEventFilter = new IntentFilter("addscoreevent");
	// The same receiver handles both actions; passing the permission means only senders holding it
	// are delivered. Both registrations end with the single unregisterReceiver in onStop.
	registerReceiver(drivemodereceiver,intentFilter,DRIVE_MODE_PERMISSION,null);
	registerReceiver(drivemodereceiver,scoringEventFilter,DRIVE_MODE_PERMISSION,null);
	          
	// A non-zero base means a trip was running when the screen was paused, so the clock resumes
	// from the old start and the saved scores are reloaded; zero starts the clock now and resets
	// the saved scores.
	if(Intermediate.CHRONOMETER_BASE != 0L) {
		chTotalTime.setBase(Intermediate.CHRONOMETER_BASE); 
		updateCurrentCommuteDetailsFromPersistence();
	}else {
		chTotalTime.setBase(SystemClock.elapsedRealtime());
		Intermediate.CHRONOMETER_BASE = chTotalTime.getBase(); 
		clearPersistedCurrentCommuteDetails();
	}
	
	chTotalTime.start();
	
	// Registered again on each resume so trip updates reach update() while the screen is visible.
	mTrackDb.addObserver(this);
	
	
	// Refreshes the displayed points from the database after the screen returns.
	if (Intermediate.TRACK_ID!= -1L) {
		updateTheTrackDetails(Intermediate.TRACK_ID);
	}
	

	setupLocationUpdates();
	super.onResume();
	}

@Override
public void onLocationChanged(Location location) {
	// Null fixes are ignored, and while the map is touched the last fix is not stored either, so
	// the button recentres on the last fix seen before touching.
	if (location != null && !isMapTouched)
	{
		mCurrentLocation=location;
		moveTheBlueDotAndMapLocation(location);
	}
}
	private void setupLocationUpdates() {
		mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		// A minimum time of 0 ms and distance of 0 m ask for every fix; all three providers feed
		// onLocationChanged, and onDestroy removes them together.
		mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0L, 0.0F, this);
	    mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0L, 0.0F, this);
	    mLocationManager.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 0L, 0.0F, this);
	   
	
	}
/**
 * A null point, as from a route with fewer than two points, adds nothing; otherwise a home, work
 * or generic pin is chosen from Utility.INTENDED_DESTINATION and placed on the map.
 */
private void dropDestinationIcon(GeoPoint currentPoint) {
	if(currentPoint != null){
		int iconId;
		if (Utility.INTENDED_DESTINATION == MY_HOME){
		    	iconId =  R.drawable.overlay_home_icon;
		}
		else if (Utility.INTENDED_DESTINATION == MY_WORK) {
		    	iconId = R.drawable.overlay_work_icon;
		}
		else{
			iconId = R.drawable.map_pin;
		}
		
		final Drawable drawable = getResources().getDrawable(iconId);
		destinationIconOverlay = new UserZonesOverlay(drawable, this);
		overlayitem = new OverlayItem(currentPoint, "", "");
		destinationIconOverlay.addOverlay(overlayitem);
		mapOverlays.add(destinationIconOverlay);
	}
}
/**
 * The index is checked against the array end; a length of 3 accepts 0 to 2.
 */
private void markTheRoute(int index){
	if((Utility.availableRoutes!=null) && ((Utility.availableRoutes.length-1)>=index)){
		// The stored route's overview polyline string is turned into a list of points.
		List<GeoPoint> gPoints = decodePoly(Utility.availableRoutes[index].getOverviewPolyline().getPoints());
		GeoPoint oPointA = null;
		GeoPoint oPointB = null;
		// Remove the old route if one is displayed.
		mapView.getOverlays().clear();
		
		// Each pair of neighbouring points becomes one segment overlay, so 5 points give 4 blue
		// lines of width 2.
		for (int i = 1; i < gPoints.size(); ++i) {
			oPointA = gPoints.get(i-1);
			oPointB = gPoints.get(i);
			mapView.getOverlays().add(new MapRouteOverlay(oPointA, oPointB, 2, Color.BLUE));
		}
		// The position marker is added after the route lines so it is drawn above them, and the
		// last route point is used as the destination.
		updateMapLocation();
		dropDestinationIcon(oPointB);
		mapView.invalidate();
	}
}
/**
 * Reads the polyline encoding used by the directions service: each latitude and longitude is a
 * difference from the previous point, written as 5-bit groups; the running sums are in units of
 * 1e-5 degree.
 */
private List<GeoPoint> decodePoly(String encoded) {
	List<GeoPoint> poly = new ArrayList<GeoPoint>();
	int index = 0, len = encoded.length();
	int lat = 0, lng = 0;
   
	while(index<len){
		int b, shift = 0, result = 0;
		do{
			// Each character minus 63 carries 5 data bits in its low bits plus a continuation flag
			// (0x20); groups are stored least significant first, so shift grows by 5 per
			// character.
			b = encoded.charAt(index++) - 63; 
			result |= (b & 0x1f)<<shift;
			shift += 5;
		} while (b >= 0x20);
		
		// The lowest bit holds the sign: a result of 4 gives +2, while 3 gives ~1, which is -2.
		int dlat = ((result&1) != 0 ? ~(result>>1) : (result>>1));
		lat += dlat;
		shift = 0;
		result = 0;
        
		do{
			b = encoded.charAt(index++) - 63;
			result |= (b & 0x1f)<<shift;
			shift += 5;
		} while (b >= 0x20);
		
		int dlng = ((result& 1)!=0 ? ~(result>>1) : (result>>1));
		lng += dlng;
        // The accumulated value is scaled to degrees and then to GeoPoint microdegrees: 3742190
        // becomes 37.4219 degrees and then 37421900.
        GeoPoint p = new GeoPoint((int)(((double)lat/100000.0)*1E6), (int)(((double)lng/100000.0)*1E6));
        
        poly.add(p);
	}
	return poly;
}

	
@Override
public void onDestroy() {
	 // Stops all three location requests made in setupLocationUpdates.
	 mLocationManager.removeUpdates(this);
	 if(commuteTimeAlertRec!=null){
		 this.unregisterReceiver(commuteTimeAlertRec);
	 }
	 super.onDestroy();
}

private void registerCommuteTimeAlertReceiver(){
	IntentFilter intentFilter = new IntentFilter("com.norlavio.services.checkcommutetimeservice.broadcastintent");
	// The priority orders this receiver among receivers of an ordered broadcast, so it runs before
	// those with lower priority.
	intentFilter.setPriority(200);
	this.registerReceiver(commuteTimeAlertRec,intentFilter);
}
/**
 * Caches the screen size and the application if they are not set yet
 */
private void loadAllBitmaps() {
	
	if (Utility.pixelWidth == 0 || Utility.pixelHeight == 0) {
		Utility.pixelWidth = this.getWindowManager().getDefaultDisplay().getWidth();
		Utility.pixelHeight = this.getWindowManager().getDefaultDisplay().getHeight();
	}

	if (Utility.app == null)
		Utility.app = (NorlaVioApplication) getApplication();
}

/**
 * Calling abortBroadcast on an ordered broadcast stops delivery to lower-priority receivers, so
 * commute-time alerts go no further while this screen is registered.
 */
private BroadcastReceiver commuteTimeAlertRec = new BroadcastReceiver(){
	@Override
	public void onReceive(Context context,Intent intent){
		abortBroadcast();
	}
};

/**
 * Zeroes every per-commute counter and achievement flag kept statically in Utility, which
 * otherwise would carry values over from the previous trip.
 */
private void clearAllCurrentCommutePoints(){
	Utility.CURRENT_COMMUTE_TOTAL_POINTS = 0;
	Utility.CURRENT_INCIDENT_AND_SPEEDGAIN_POINTS = 0;
	Utility.DRIVE_DURATION_POINTS = 0;
	Utility.DRIVE_COMPLETION_POINTS = 0;
	Utility.CURRENT_COMMUTE_IN_PROGRESS_POINTS =0;
	Utility.INCIDENT_AVOIDED_POINTS = 0;
	Utility.ACTUAL_COMMUTE_DURATION = 0L;
    Utility.CURRENT_COMMUTE_AVGSPEEDGAIN_OCCURENCES = 0;
	Utility.INCIDENTS_AVOIDED_COUNT_SO_FAR = 0;
	Utility.AVG_SPEED_GAIN_MIN_INCREASE_COUNT = 0;
	Utility.AVG_SPEED_GAIN_MAX_INCREASE_COUNT = 0;
	Utility.SMOOTH_OPERATOR_ACHIEVED_THIS_COMMUTE = false;
	Utility.DODGE_BALL_ACHIEVED_THIS_COMMUTE = false;
	Utility.CRAZY_TAXI_ACHIEVED_THIS_COMMUTE = false;
	Utility.UNSTOPPABLE_ACHIEVED_THIS_COMMUTE = false;
	Utility.LEVEL_UP_THIS_COMMUTE = false;
	Utility.AUTO_SHARE_FB = false;
}
private void startGPSLocationUpdateService() {
	Intent gpsService = new Intent(getApplicationContext(),
			GPSLocationUpdateService.class);
	startService(gpsService);
}
	
/**
 * Reads the trip row and passes it through the same path that observer updates take.
 */
private void updateTheTrackDetails(long trackId){ 
		update(mTrackDb.getTrackDetails(trackId)); 
	}
	
	protected void AddTripTasks() {
		AddTrip aNewTrack = new AddTrip(getApplicationContext());
		// The new trip row's id is stored before TripService is launched, because the service
		// intent carries it.
		trackId = aNewTrack.addaNewTrip();
		launchTripService();
	}

	protected void launchTripService() {
		 Intent intent = new Intent(this, TripService.class);
		 intent.putExtra("trackId", trackId);
		 startService(intent);
	}
	@Override
	protected void onPause() {
		
		// Releasing here means the screen lock never stays held while the activity is not in the
		// foreground.
		if(wl.isHeld()){
			disableWakeLock();
		}
		// A stopped trip resets Intermediate so the next launch starts fresh; a running trip saves
		// its id, clock base and scores so the next onResume or onCreate can continue it.
		if (serviceStopped) {
			Intermediate.CHRONOMETER_BASE = 0L;
			Intermediate.TRACK_ID = -1L;
		} else {
			Intermediate.CHRONOMETER_BASE = chTotalTime.getBase();
			Intermediate.TRACK_ID = trackId;
			persistCurrentCommuteDetails();
		}
		
		
		chTotalTime.stop();
		
		super.onPause();
	}
	
	@Override
	protected void onStop() {
		
		// Repeats the onPause bookkeeping and drops the receivers registered in onResume; the
		// running flag is cleared only while the trip is still going.
		if (serviceStopped) {
			Intermediate.CHRONOMETER_BASE = 0L;
			Intermediate.TRACK_ID = -1L;
		} else {
			Intermediate.CHRONOMETER_BASE = chTotalTime.getBase();
			Intermediate.TRACK_ID = trackId;
			Utility.setIsSpeedometerRunning(false);
		}
		
		chTotalTime.stop();
		if(drivemodereceiver!= null){
		unregisterReceiver(drivemodereceiver);
		}
		super.onStop();
	}
		
@Override
public void onBackPressed() {
	// Back does not leave the screen directly; the user must confirm ending the commute.
	exitTheCommute();
	
}
private void exitTheCommute() {
    AlertDialog alertDialog = new AlertDialog.Builder(Speedometer.this).create();
	alertDialog.setTitle(this.getResources().getString(R.string.areYouSureCommuteCancelTitle));
	alertDialog.setMessage(this.getResources().getString(R.string.areYouSureCommuteCancel));
	alertDialog.setButton(this.getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			// Performing this operation when user clicks yes button.
			finishPendingTasksToStopTrip();
			finish();
		}
	});

	// The "no" button has an empty handler; the dialog just closes and the trip goes on.
	alertDialog.setButton2(this.getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
			
		}
	});
	alertDialog.show();
}

private class DriveModeBroadcastReceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(Context context, Intent intent) {
		
		if(intent.getAction().equals("stopdrivemode")){
			stopTrip();
		}else if(intent.getAction().equals("addscoreevent")){
			Bundle extras = intent.getExtras();
			if(extras != null){
			// Missing extras read as 0 for both the event type and the category.
			int scoreEventType = extras.getInt("SCORE_EVENT_TYPE");
			int category = extras.getInt("CATEGORY");
			int scoreForThisEvent = ScoreCalculator.getScore(scoreEventType, category);
			// Adds the score to the running incident and speed-gain total; showPopUpForThisEvent
			// then adds it to the saved drive-mode total as well.
			Utility.CURRENT_INCIDENT_AND_SPEEDGAIN_POINTS = Utility.CURRENT_INCIDENT_AND_SPEEDGAIN_POINTS + scoreForThisEvent;
			showPopUpForThisEvent(scoreEventType, scoreForThisEvent);
		}
	}
  }
}
	/**
	 * Ends the trip, works out a minutes:seconds duration text, and opens TripDetails with the
	 * destination, trip id and clock text; REORDER_TO_FRONT brings an existing TripDetails
	 * instance forward if one is in the task.
	 */
	private void stopTrip() {
		finishPendingTasksToStopTrip();
		Intent intent = new Intent(Speedometer.this, TripDetails.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		intent.putExtra("DESTINATION",DESTINATION);
		intent.putExtra("trackId",trackId);
		intent.putExtra("tripduration",tripduration);
		String startTime = sHelper.getPreference(mContext, "driveStartTime");
		// The saved start time, written in onCreate for a new trip, is preferred; the clock text
		// is used only when that preference is empty.
		if(startTime.length()>0){
			long timeNow = System.currentTimeMillis();
			long tripStartTime = Long.parseLong(startTime);
			// For 754 s this gives 12 minutes and 34 seconds, formatted as "12:34"; 65 s gives
			// "01:05". Minutes are not capped, so 3700 s gives "61:40".
			long tripTime = (timeNow - tripStartTime)/1000;
			int sec = (int)(tripTime%60);
			int min = (int)(tripTime/60);
			if(min<10){
				Utility.myTripDuration = "0"+min+":";
			}else
			Utility.myTripDuration = ""+min+":";	
			if(sec<10){
				Utility.myTripDuration = Utility.myTripDuration+"0"+sec;
			}else
			Utility.myTripDuration = Utility.myTripDuration+""+sec;
		}else{
			Utility.myTripDuration = tripduration;
		}
		this.startActivity(intent);
		finish();
	}
	private void finishPendingTasksToStopTrip() {

		// Runs first so serviceStopped is set and the clock text is captured before scores are
		// computed.
		stopDriveModeRelatedTasks();
		
		Utility.TRIP_STOP_TIME = System.currentTimeMillis();
		
		
		TripInfo trackInfo = mTrackDb.getTrackDetails(trackId);
		
		// Whole minutes, rounded down: 1,500,000 ms gives 25.
		Utility.ACTUAL_COMMUTE_DURATION  = ((Utility.TRIP_STOP_TIME - Utility.TRIP_START_TIME)/1000)/60;
		
		 setPointsForDriveDuration();
		 // Incident and completion points are computed only when the drive earned duration points.
		 if(Utility.DRIVE_DURATION_POINTS > 0){
		 setPointsForIncidentsAvoided();
		 setPointsForTripCompletion();
		 }
		 
		 Utility.setisTripServiceRunning(false);
		 
		 if(Utility.isGPSLocationUpdateServiceRunning()){ // Stop the GPSUpdate service.	
		 	 stopGPSLocationUpdateService();
		 }
		 // Distance comes from the trip row read above, after tracking stopped.
		 Utility.CURRENT_COMMUTE_MILES_DRIVEN  = ""+trackInfo.getDistance();
		 setCurrentCommuteTotalPoints();
	}
	private void setPointsForIncidentsAvoided() {
		// The count of avoided incidents times the per-incident score at category 1.
		Utility.INCIDENT_AVOIDED_POINTS = Utility.CURRENT_COMMUTE_INCIDENT_TOTAL * ScoreCalculator.getScore(INCIDENT_AVOIDED, 1);
	}
	/**
	 * The larger of the saved drive-mode points and the in-memory event sums is used: saved 40
	 * against 35 in memory gives 40, and the duration and completion points are then added.
	 */
	private void setCurrentCommuteTotalPoints() {
		String driveModePtsStr = ""+sHelper.getPreference(mContext, "driveModePts");
		int driveModePts = 0;
		if(driveModePtsStr.length()>0){
			driveModePts = Integer.parseInt(driveModePtsStr);
		}
		
		Utility.CALCULATED_DRIVE_MODE_PTS =  Utility.CURRENT_INCIDENT_AND_SPEEDGAIN_POINTS + Utility.CURRENT_COMMUTE_IN_PROGRESS_POINTS ;
		
		if(driveModePts > Utility.CALCULATED_DRIVE_MODE_PTS){
			Utility.CALCULATED_DRIVE_MODE_PTS = driveModePts;
		}
		
		Utility.CURRENT_COMMUTE_TOTAL_POINTS = Utility.CALCULATED_DRIVE_MODE_PTS + 
												Utility.DRIVE_DURATION_POINTS + Utility.DRIVE_COMPLETION_POINTS;
	}

	/**
	 * Saves the scoring state as strings; updateCurrentCommuteDetailsFromPersistence reads the
	 * same keys back.
	 */
	private void persistCurrentCommuteDetails() {
		sHelper.setPreference(mContext, "incTotal", ""+Utility.CURRENT_COMMUTE_INCIDENT_TOTAL);
		sHelper.setPreference(mContext, "avgSpdGainTotal", ""+Utility.CURRENT_COMMUTE_AVGSPEEDGAIN_OCCURENCES);
		sHelper.setPreference(mContext, "incSpeedGainSoFar", ""+Utility.CURRENT_INCIDENT_AND_SPEEDGAIN_POINTS);
		sHelper.setPreference(mContext, "incAvoidedSoFar", ""+ Utility.INCIDENT_AVOIDED_POINTS);
		sHelper.setPreference(mContext, "commuteInProgressSoFar",""+ Utility.CURRENT_COMMUTE_IN_PROGRESS_POINTS);
		sHelper.setPreference(mContext, "commuteInProgressTime", ""+Utility.LAST_COMMUTE_IN_PROGRESS_SCORE_TIME);
	}

	/**
	 * Sets the in-progress timestamp to now, so the next in-progress award is measured from this
	 * reset.
	 */
	private void clearPersistedCurrentCommuteDetails() {
		sHelper.setPreference(mContext, "incSpeedGainSoFar", "0");
		sHelper.setPreference(mContext, "incAvoidedSoFar", "0");
		sHelper.setPreference(mContext, "commuteInProgressSoFar", "0");
		sHelper.setPreference(mContext, "avgSpdGainTotal", "0");
		sHelper.setPreference(mContext, "commuteInProgressTime", ""+System.currentTimeMillis());
	}
	
	/**
	 * Empty strings mean a key was never written, and those counters keep their current values
	 * instead of being parsed.
	 */
	private void updateCurrentCommuteDetailsFromPersistence() {
		String incSpdGainpts = sHelper.getPreference(mContext, "incSpeedGainSoFar"); 
		String incAvoidedpts = sHelper.getPreference(mContext, "incAvoidedSoFar");
		String inCommuteInProgresspts = sHelper.getPreference(mContext, "commuteInProgressSoFar");
		String incTotal = sHelper.getPreference(mContext, "incTotal");
		String avgSpdGainTotal = sHelper.getPreference(mContext, "avgSpdGainTotal");
		String lastCommuteInProgressTime = sHelper.getPreference(mContext, "commuteInProgressTime");
		
		if(incSpdGainpts.length() > 0){
			Utility.CURRENT_INCIDENT_AND_SPEEDGAIN_POINTS = Integer.parseInt(incSpdGainpts);
		}
		if(incAvoidedpts.length() > 0){
			Utility.INCIDENT_AVOIDED_POINTS = Integer.parseInt(incAvoidedpts);
		}
		if(inCommuteInProgresspts.length() > 0){
			Utility.CURRENT_COMMUTE_IN_PROGRESS_POINTS = Integer.parseInt(inCommuteInProgresspts);
		}
		if(incTotal.length() > 0){
			Utility.CURRENT_COMMUTE_INCIDENT_TOTAL = Integer.parseInt(incTotal);
		}
		if(avgSpdGainTotal.length() > 0){
			Utility.CURRENT_COMMUTE_AVGSPEEDGAIN_OCCURENCES = Integer.parseInt(avgSpdGainTotal);
		}
		if(lastCommuteInProgressTime.length() > 0){
			Utility.LAST_COMMUTE_IN_PROGRESS_SCORE_TIME = Long.parseLong(lastCommuteInProgressTime);
		}
	}
	

	private void setPointsForTripCompletion() {
		String intendedDestinationStr = "";
		double intendedDestinationLatitude = 0.0D;
		double intendedDestinationLongitude = 0.0D;
		// Only home and work have a stored coordinate; for any other destination the string stays
		// empty and the target stays 0,0.
		if(Utility.INTENDED_DESTINATION == MY_HOME){
			intendedDestinationStr = sHelper.getPreference(getApplicationContext(), "HOMEADDRESSLATLON") ;
		}else if(Utility.INTENDED_DESTINATION == MY_WORK){
			intendedDestinationStr = sHelper.getPreference(getApplicationContext(), "WORKADDRESSLATLON") ;
		}
		
		double actualDestinationLatitude = Utility.locationBean.getLatitude();
		double actualDestinationLongitude = Utility.locationBean.getLongitude();
		
		if(intendedDestinationStr.length() > 0){
			// The preference holds "latitude,longitude", split at the first comma.
			int currentComma = intendedDestinationStr.indexOf(',');
			intendedDestinationLatitude = Double.parseDouble(intendedDestinationStr.substring(0,currentComma));
			intendedDestinationLongitude = Double.parseDouble(intendedDestinationStr.substring(currentComma+1, intendedDestinationStr.length()) );
		}
		
		
		float [] results = new float[4];
		// results[0] receives the distance in metres between the target and the last known
		// position.
		Location.distanceBetween(intendedDestinationLatitude, intendedDestinationLongitude, actualDestinationLatitude, actualDestinationLongitude, results);
		
		/* If the user reaches destination within 500m then the trip is successful*/
		if(results[0]<500){
			Utility.DRIVE_COMPLETION_POINTS = ScoreCalculator.getScore(TRIP_COMPLETION,0); 
		}else{
			Utility.DRIVE_COMPLETION_POINTS = 0;
		}
	}
	/**
	 * Compares the actual minutes with the route time predicted for the destination; trips shorter
	 * than half the prediction, or with no prediction above 1, get no duration or completion
	 * points.
	 */
	private void setPointsForDriveDuration() {
		
		long googlePredictedDriveDuration = 0;
		
		if(Utility.INTENDED_DESTINATION == MY_HOME){
				googlePredictedDriveDuration = Utility.GOOGLE_MIN_DURATION_HOME;
		}else if(Utility.INTENDED_DESTINATION == MY_WORK){
				googlePredictedDriveDuration = Utility.GOOGLE_MIN_DURATION_WORK;
		}else{
				googlePredictedDriveDuration = Utility.GOOGLE_PREDICTION_TIME;
		}
		
		if(googlePredictedDriveDuration>1 && ((2*Utility.ACTUAL_COMMUTE_DURATION)>googlePredictedDriveDuration)){
		
			  long durationDifference =  Utility.ACTUAL_COMMUTE_DURATION - googlePredictedDriveDuration;
		
			   // Predicted 30: actual 25 gives -5, category 2; actual 33 gives +3, category 1;
			   // actual 40 gives +10, no points; actual 14 fails the half-prediction test.
			   if(durationDifference > -10 && durationDifference <=0){ 
					Utility.DRIVE_DURATION_POINTS = ScoreCalculator.getScore(DRIVE_DURATION, DRIVE_DURATION_CATEGORY2);
			   } else if (durationDifference <=5){
				   Utility.DRIVE_DURATION_POINTS = ScoreCalculator.getScore(DRIVE_DURATION, DRIVE_DURATION_CATEGORY1);
			   } else {
				   Utility.DRIVE_DURATION_POINTS = 0;
			   }
		}else{
			Utility.DRIVE_DURATION_POINTS = 0;
			Utility.DRIVE_COMPLETION_POINTS = 0;
		}				
    }

	
	private void stopGPSLocationUpdateService() {
		Intent gpsService = new Intent(getApplicationContext(),
				GPSLocationUpdateService.class);
		stopService(gpsService);
	}

	/**
	 * Stops tracking, detaches from trip updates and resets Intermediate at once, so later
	 * lifecycle callbacks treat the trip as finished.
	 */
	private void stopDriveModeRelatedTasks() {
		mServiceManager.stop();
		serviceStopped=true;
		mTrackDb.removeObserver(this);
		Intermediate.CHRONOMETER_BASE = 0L;
		Intermediate.TRACK_ID = -1L; 
		// The clock text is read before it stops, for the duration passed to TripDetails.
		tripduration = chTotalTime.getText();
		chTotalTime.stop();
		

	}
	private void startTrip() {
		// Starts tracking only when the application is not already tracking, which avoids a second
		// start for the same trip.
		if (STATE_TRACKING != app.getTrackingState()) {
			mServiceManager.start(trackId); 
			serviceStopped=false;
			mTrackDb.addObserver(this); 
			
		} 
	}
	/**
	 * Called by TripDb when the trip changes; the work is posted to the UI thread because it
	 * touches views and the list adapter.
	 */
	@Override
	public void update(TripInfo trackInfo) { 
		mCurrentTrack = trackInfo;
		runOnUiThread(new Runnable() { 
			@Override
			public void run() {
				if(mCurrentTrack.getCurrentLocation()!=null){
					locationBean.setLastKnownLocation(mCurrentTrack.getCurrentLocation());
					long timeNow =  System.currentTimeMillis();
					
					// At least 180 s must pass since the last award; the timestamp moves only when
					// points are given, so after that every update checks the distance again.
					if(((timeNow - Utility.LAST_COMMUTE_IN_PROGRESS_SCORE_TIME)/1000) >= 180L){
						
						float distanceMoved = 0;
						// Distance stays 0 until both the last scored and last known track
						// locations exist, so no award happens before that.
						if(locationBean.getLastKnownCommuteTrackLocation()!=null && locationBean.getPreviousCommuteTrackScoredLocation()!=null){
							distanceMoved = locationBean.getPreviousCommuteTrackScoredLocation().distanceTo(locationBean.getLastKnownCommuteTrackLocation());
						
						}
						/* consider his participation in a commute for only when he has moved a certain distance*/
						if(distanceMoved > 300 ){
							// The scored location advances only on an award, so the 300 m are
							// measured from the previous award's position.
							locationBean.setPreviousCommuteTrackScoredLocation(locationBean.getLastKnownCommuteTrackLocation());
							int score = ScoreCalculator.getScore(COMMUTE_IN_PROGRESS, 0);
							Utility.CURRENT_COMMUTE_IN_PROGRESS_POINTS += score;//add points for every three minutes of commuting
							Utility.LAST_COMMUTE_IN_PROGRESS_SCORE_TIME = timeNow;
							sHelper.setPreference(getApplicationContext(),"commuteInProgressTime", ""+Utility.LAST_COMMUTE_IN_PROGRESS_SCORE_TIME);
				    		showPopUpForThisEvent(COMMUTE_IN_PROGRESS, score);
						}
					}
					
					// Recomputed on every update with a location, so the display follows events
					// added by the receiver.
					setCurrentCommuteTotalPoints();
				}
				
				if (mCurrentTrack != null) {  
					StoreTotalPointsInCache();
					
					// The text shrinks for more digits: 100 or more uses size 30, 10 to 99 uses
					// 40, and below 10 the layout size is kept.
					if(Utility.CURRENT_COMMUTE_TOTAL_POINTS>=100){
					 tvPointsEarned.setTextSize(30.0f);
					} else if(Utility.CURRENT_COMMUTE_TOTAL_POINTS>=10) {
						 tvPointsEarned.setTextSize(40.0f);
					}
					
					tvPointsEarned.setText(""+ Utility.CURRENT_COMMUTE_TOTAL_POINTS);
					
				}
			}
		});
	}


	/**
	 * Saves the current total under "restorePoints" on every display refresh.
	 */
	protected void StoreTotalPointsInCache() {

		sHelper.setPreference(mContext, "restorePoints", ""
				+ Utility.CURRENT_COMMUTE_TOTAL_POINTS);
	}
	
	
	protected void popupIncidentsOnMyWay() {

		Intent incidentIntent = new Intent(getApplicationContext(),IncidentsList.class); 
		// NO_HISTORY keeps the incidents list off the back stack once the user leaves it.
		incidentIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY); 
		incidentIntent.putExtra("DESTINATION", Utility.INTENDED_DESTINATION);
		startActivity(incidentIntent);
	}
	
	/*
	 * Announces the points earned for a scoring event and adds them to the drive mode total.
	 */
	public void showPopUpForThisEvent(int scoreEventType, int scoreForThisEvent) {
		String rtEventsStr = "";
		// A stored first name personalises the message; an empty preference gives the plain
		// "Earned" prefix.
		String fbUsername = sHelper.getPreference(getApplicationContext(), "fbFirstname");
		if(fbUsername.length()>0){
			rtEventsStr = rtEventsStr + fbUsername + " earned ";
		}else{
			rtEventsStr = rtEventsStr + "Earned ";
		}
		// Any event type other than speed gain or commute-in-progress is worded as an avoided
		// incident.
		if(scoreEventType == AVG_SPEED_GAIN){
			rtEventsStr = rtEventsStr + scoreForThisEvent+ " pts for improving flow of traffic";	
		}else if(scoreEventType == COMMUTE_IN_PROGRESS){
			rtEventsStr = rtEventsStr + scoreForThisEvent+ " pts for commuting. Keep it up!";	
		}else{
			rtEventsStr = rtEventsStr + scoreForThisEvent+ " pts avoiding a traffic incident!";	
		}
		/* Set Drive mode scores */
		String driveModePtsStr = ""+sHelper.getPreference(mContext, "driveModePts");
		int driveModePts = 0;
		if(driveModePtsStr.length()>0){
			driveModePts = Integer.parseInt(driveModePtsStr);
		}
		// The saved drive-mode total grows with each event, so setCurrentCommuteTotalPoints can
		// fall back on it.
		driveModePts = driveModePts + scoreForThisEvent;
		sHelper.setPreference(mContext, "driveModePts", ""+driveModePts);
		
	    showToast(rtEventsStr);
	    
	    // The adapter is static, so this line shows the message in whichever screen instance is
	    // attached.
	    realTimeEventsAdapter.add(rtEventsStr); 	
	 }
	/**
	 * Inflates the custom toast layout, sets its text and shows it near the top, 70 px down, for
	 * the duration from resources.
	 */
	private void showToast(String rtEventsStr) {
		LayoutInflater inflater = getLayoutInflater();
		View layout = inflater.inflate(R.layout.toast_layout, (ViewGroup) findViewById(R.id.toast_layout_root));

		TextView text = (TextView) layout.findViewById(R.id.toastText);
		text.setText(rtEventsStr);

		AlpineToast toast = new AlpineToast(getApplicationContext());
		toast.setGravity(Gravity.TOP, 0, 70);
		toast.setDuration(getResources().getInteger(R.integer.scommute_t_dur));
		toast.setView(layout);
		toast.show();
	}
	
	private void setStatusAndProgressIndicator() {
		
		// Fills the top bar with level, title, total score and progress; tapping the status area
		// or the bar opens Achievements.
		LevelAndProgressTracker lpTracker = new LevelAndProgressTracker(getApplicationContext());
		RelativeLayout topBarStatusPart = (RelativeLayout) findViewById(R.id.topBar_statusPart);
		topBarStatusPart.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				launchAchievementsActivity();
			}
		});
		TextView myLevelTitle = (TextView) findViewById(R.id.topBar_status_level);
		ImageView myStatusIcon = (ImageView) findViewById(R.id.topBar_status_icon);
		TextView myStatusTitle = (TextView) findViewById(R.id.topBar_status_title);
		TextView myTotalScore = (TextView) findViewById(R.id.topBar_total_score);
		Typeface mDroidSans = Utility.getDroidSans(mContext);

		myLevelTitle.setTypeface(mDroidSans);
		myStatusTitle.setTypeface(mDroidSans);
		myTotalScore.setTypeface(mDroidSans);
		
		// The level at trip start is recorded so it can be compared once the trip is over.
		Utility.GAME_LEVEL_TRIP_START = lpTracker.getMyLevel();
		
		myLevelTitle.setText("Level " + lpTracker.getMyLevel() + ":");
		myStatusTitle.setText(lpTracker.getMyStatusTitle());
		myTotalScore.setText(lpTracker.getMyTotalPoints() + " pts");
	    myStatusIcon.setImageDrawable(lpTracker.getMyStatusDrawable());
		
	    ProgressBar nextLevelIndicator = (ProgressBar) findViewById(R.id.topBar_progressToNextLevel);
	    nextLevelIndicator.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				launchAchievementsActivity();
			}
		});
	    // The bar's maximum is the points needed for the next level and its progress is the points
	    // earned in this level.
	    nextLevelIndicator.setMax(lpTracker.getMaxScoreToNextLevel());
	    nextLevelIndicator.setProgress(lpTracker.getScoreEarnedThislevel());
 	}

	
	private void setBottomBarContents() {
		
		ImageButton trafficButton = (ImageButton) findViewById(R.id.bottomBar_traffic_button);
		ImageButton settingsButton = (ImageButton) findViewById(R.id.bottomBar_settings_button);
		ImageButton actionButton = (ImageButton) findViewById(R.id.bottomBar_action_button);
		// The action button here shows the end-commute image and calls stopTrip, so the trip ends
		// without the back-button confirmation.
		actionButton.setImageDrawable(getResources().getDrawable(R.drawable.endcommute));
		setNumOfIncidentsOnMyWayAtBottomBar();
		
		trafficButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				popupIncidentsOnMyWay();
			}
		});

		settingsButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				launchSettingsActivity();
			}
		});

		actionButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				  stopTrip();
			}
		});
		
	}
	
	protected void setNumOfIncidentsOnMyWayAtBottomBar() {
		TextView bottomBar_traffic_num_incidents = (TextView) findViewById(R.id.bottomBar_traffic_num_incidents);
		// The badge shows the number of incidents for this destination and is hidden when there
		// are none.
		int numIncidents = Incidents.getIncidentsList(DESTINATION).size();
		if (numIncidents > 0) {
			bottomBar_traffic_num_incidents.setVisibility(View.VISIBLE);
			bottomBar_traffic_num_incidents.setText("" + numIncidents);
		} else {
			bottomBar_traffic_num_incidents.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing for a null location; otherwise it replaces the position marker and centres the
	 * map at zoom 17.
	 */
	protected void moveTheBlueDotAndMapLocation(Location mLocation) {
		if(mLocation != null){
		double latitudeFrom = mLocation.getLatitude();
		double longitudeFrom = mLocation.getLongitude();
		
		// GeoPoint takes whole microdegrees: 37.4219 times 1e6 gives 37421900, with any fraction
		// truncated.
		GeoPoint srcGeoPoint = new GeoPoint((int) (latitudeFrom * 1e6),(int) (longitudeFrom * 1e6));
		
		// The previous marker is removed first so only one position marker is ever on the map.
		if (itemizedoverlay != null) {
			mapOverlays.remove(itemizedoverlay);
			itemizedoverlay = null;
		}
		itemizedoverlay = new UserZonesOverlay(blueDotDrawable, this);
		overlayitem = new OverlayItem(srcGeoPoint, "", "");
		itemizedoverlay.addOverlay(overlayitem);
		mapOverlays.add(itemizedoverlay);

		mc.animateTo(srcGeoPoint);
		mc.setZoom(17);
		}
	}
	
	
	protected void launchTrafficConditionsActivity() {
		Intent incidentIntent = new Intent(getApplicationContext(),
				TrafficConditions.class); 
		incidentIntent.putExtra("GALLERYPOSITION", DESTINATION); 
		startActivity(incidentIntent);
	}
	
	private void launchSettingsActivity() {
		Intent settingsIntent = new Intent(getApplicationContext(),
				SettingsScreenActivity.class); 
		settingsIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(settingsIntent);
	}

	protected void launchAchievementsActivity() {
		Intent achievementsIntent = new Intent(getApplicationContext(),
				Achievements.class); 
		achievementsIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(achievementsIntent);
	}
	
	@Override
	public void onDrawerClosed() {
		// The details panel is visible only while the drawer is open.
		eventDetails.setVisibility(View.GONE);
	}

	@Override
	public void onDrawerOpened() {
		eventDetails.setVisibility(View.VISIBLE);
	}

	/**
	 * Same as moveTheBlueDotAndMapLocation, but it takes the position from Utility.locationBean
	 * and builds a new marker drawable each call.
	 */
	protected void updateMapLocation() {
		
		double latitudeFrom = Utility.locationBean.getLatitude();
		double longitudeFrom = Utility.locationBean.getLongitude();
		GeoPoint srcGeoPoint = new GeoPoint((int) (latitudeFrom * 1e6),(int) (longitudeFrom * 1e6));
		final Drawable drawable = getResources().getDrawable(R.drawable.current_location_icon);
		if (itemizedoverlay != null) {
			mapOverlays.remove(itemizedoverlay);
			itemizedoverlay = null;
		}
		itemizedoverlay = new UserZonesOverlay(drawable, this);
		overlayitem = new OverlayItem(srcGeoPoint, "", "");
		itemizedoverlay.addOverlay(overlayitem);
		mapOverlays.add(itemizedoverlay);
		
		mc.animateTo(srcGeoPoint);
		mc.setZoom(17);
		
	}

	@Override
	public void onProviderDisabled(String provider) {
      
	}

	@Override
	public void onProviderEnabled(String provider) {
		 
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	   
	}
	 private void disableWakeLock() {
	        wl.release();
	        // Releasing the lock lets the screen time out again, and the toast says so.
	        Toast.makeText(getApplicationContext(), "Screen auto-lock has been enabled!", Toast.LENGTH_SHORT).show();
	    }
	 
	 private void enableWakeLock() {
	        wl.acquire();
	        Toast.makeText(getApplicationContext(), "Screen auto-lock has been disabled!", Toast.LENGTH_SHORT).show();
	    }

	
	 @Override
	    public boolean onCreateOptionsMenu(Menu menu) {
	        boolean result = super.onCreateOptionsMenu(menu);

	        // One menu entry toggles the screen wake lock; onOptionsItemSelected changes its title
	        // after each toggle.
	        menu.add(0, MENU_WAKELOCK, 0, "Toggle display screen auto-lock ").setIcon(
	                android.R.drawable.ic_lock_lock);
	        
	        return result;
	    }

	    @Override
	    public boolean onOptionsItemSelected(MenuItem item) {
	        boolean result = true;
	        
	        switch (item.getItemId()) {
	            case MENU_WAKELOCK: {
	                // The lock's held state decides the direction: not held acquires it, held
	                // releases it.
	                if (!wl.isHeld()) {
	                    enableWakeLock();
	                    item.setTitle("Enable screen lock");
	                } else {
	                    disableWakeLock();
	                    item.setTitle("Disable screen lock");
	                }
	                break;
	            }
	            default:
	                result = super.onOptionsItemSelected(item);
	                break;
	        }

	        return result;
	    }

}
