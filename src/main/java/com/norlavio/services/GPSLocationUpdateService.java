/*
 * Keeps location updates running in the background. The service registers itself with both the GPS
 * and network providers, and every fix passes through onLocationChanged. That method filters the
 * fix by accuracy, stores it in the shared Utility.locationBean and broadcasts an intent with no
 * extras, so receivers read the bean. While a trip is running, a second filter checks each fix
 * against the last accepted track point before storing it. onCreate sets a global running flag and
 * starts updates, onStartCommand applies the suppress flags, and onDestroy undoes both.
 */
package com.norlavio.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

import com.norlavio.R;
import com.norlavio.activity.CommuteDecisionActivity;
import com.norlavio.drivemode.NorlaVioApplication;
import com.norlavio.util.Constants;
import com.norlavio.util.Utility;

public class GPSLocationUpdateService extends Service implements LocationListener, GpsStatus.Listener, Constants{

	// Unique Identification Number for the Notification.
	// We use it on Notification start, and to cancel it.
	private static final int NOTIFY_ID = 1;
	
	/**
	 * Both flags start false and change only in loadIntentParams, so a value set by one start
	 * intent persists for later starts that omit the key.
	 */
	private boolean mSuppressNotification;
	private boolean mSuppressBroadcast;
	
	public static final String EXTRA_INTENT_SUPPRESS_NOTIFICATION = "suppressNotification";
	public static final String EXTRA_INTENT_SUPPRESS_BROADCAST = "supressBroadcast";
	public static final String BROADCAST_CURRENT_GPS_LOCATION = "current_gps_location";

	private NorlaVioApplication app;
	private LocationManager mLocationManager;
	private NotificationManager mNotificationManager;
	private Notification note = null;

	
	private final IBinder mBinder = new LocalBinder();
	
	/**
	 * Zero distance means updates are limited only by time; the interval is in seconds and becomes
	 * 12000 ms when registered in setupLocationUpdates.
	 */
	private float minTrackingDistance = 0;
	private int minTrackingInterval = 12;
	/**
	 * Accuracy radius in meters above which both filters reject a fix.
	 */
	private float minRequiredAccuracy = 200;
	
	/**
	 * Last fix accepted by filterValidTrackLocation; the baseline its movement check measures
	 * against.
	 */
	private Location prevLocation = null;
	
	@Override
	public void onGpsStatusChanged(int event) {
		switch (event) {
		default:
			return;
		}
	}
	

	@Override
	public void onLocationChanged(Location location) {
		// A fix with accuracy over 200 m comes back null here but can still update the POI
		// location below.
		Location filtered = filterLocation(location);
		
		if(filtered != null){
			if(!mSuppressBroadcast)
				sendBroadcast(new Intent(BROADCAST_CURRENT_GPS_LOCATION));
			
			Utility.locationBean.setLastKnownLocation(filtered);
			Utility.locationBean.setLastPoiLocation(filtered);
		}
		else{
			// A rejected fix can still become the POI location: accuracy 450 m fails the 200 m
			// filter yet is stored here, while 1200 m is dropped.
			if (location.getAccuracy()<1000)
				Utility.locationBean.setLastPoiLocation(location);
		}
		
		if(Utility.isTripServiceRunning()){
			// Gets the raw fix, not the filtered one, because the track filter applies its own
			// accuracy check plus a movement check.
			Location validTrackLocation = filterValidTrackLocation(location);
			if(validTrackLocation != null){
				Utility.locationBean.setLastKnownCommuteTrackLocation(validTrackLocation);
				
				if(!mSuppressBroadcast)
					sendBroadcast(new Intent(BROADCAST_COMMUTE_LOCATION));
			}
		}
		
	}
	
	
	
	public Location filterLocation(Location location){
		if(location != null){
			if(location.hasAccuracy() && location.getAccuracy() > minRequiredAccuracy)
				location = null;
		}
		return location;
	}
	
	
	/**
	 * Rejects a fix whose accuracy is over 200 m or larger than its distance from prevLocation, so
	 * movement within the error radius is not tracked. With accuracy 50 m, a fix 30 m from the
	 * previous point is rejected, and one 80 m away is accepted and becomes prevLocation. A fix
	 * without accuracy always passes, and a null input clears prevLocation and returns null.
	 */
	public Location filterValidTrackLocation(Location location){
		if(location != null && location.hasAccuracy()){
			// rejected locations do not replace the previous track location
			if(location.getAccuracy() > minRequiredAccuracy)
				return null;
			if(prevLocation != null && location.getAccuracy() > prevLocation.distanceTo(location))
				return null;
		}
		
		prevLocation = location;
		
		return location;
	}
	

	@Override
	public void onProviderDisabled(String provider) {}
	@Override
	public void onProviderEnabled(String provider) {}
	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {}
	
	@Override
	public void onCreate(){
		super.onCreate();
		mLocationManager = Utility.mLocationManager;
		app = (NorlaVioApplication) getApplication();
		// Must be set before startLocationUpdates below, which posts the notification through it.
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		
		// The LocationManager is shared through Utility and is created here only when none has
		// been stored yet.
		if(Utility.mLocationManager == null)
			Utility.mLocationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
		
		mLocationManager = Utility.mLocationManager;
		
		// set the global flag to true
		Utility.setGPSLocationUpdateServiceRunningState(true);
		
		//start the location updates automatically
		startLocationUpdates();
	}
	
	/**
	 * Flags stay unchanged for absent keys. extras must not be null.
	 */
	public void loadIntentParams(Bundle extras){
		if(extras.containsKey(EXTRA_INTENT_SUPPRESS_NOTIFICATION)){
			mSuppressNotification = extras.getBoolean(EXTRA_INTENT_SUPPRESS_NOTIFICATION);
		}
		
		if(extras.containsKey(EXTRA_INTENT_SUPPRESS_BROADCAST)){
			mSuppressBroadcast = extras.getBoolean(EXTRA_INTENT_SUPPRESS_BROADCAST);
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		// The system's restart after a kill passes no intent.
		if(intent != null && intent.getExtras() != null)
			loadIntentParams(intent.getExtras());
		
		// startLocationUpdates posted the notification before the extras were read, so it is
		// posted again under the same NOTIFY_ID, or cancelled when suppressed.
		if(!mSuppressNotification)
			setupNotification(getResources().getString(R.string.returnToNorlaVio));
		else
			disableNotification();
		
		// The system recreates the service after a kill; the new instance starts with both
		// suppress flags false, so it shows the notification and broadcasts.
		return START_STICKY;
	}

	@Override
	public void onDestroy(){
		// Unregisters the listener, cancels the notification and clears the application tracking
		// flag before the global running flag is cleared.
		stopLocationUpdates();
		
		Utility.setGPSLocationUpdateServiceRunningState(false);
								
		stopSelf();
		super.onDestroy();   
	}


	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	/**
	 * Class for clients to access. Because we know this service always runs in
	 * the same process as its clients, we don't need to deal with IPC.
	 */

	public class LocalBinder extends Binder {
		/**
		 * Returns the running instance so bound clients can call startLocationUpdates and
		 * stopLocationUpdates directly.
		 */
		public GPSLocationUpdateService getService() {
			return GPSLocationUpdateService.this;
		}
	}
	
	
	
	



	private void setupNotification(CharSequence ticker) {
		// The PendingIntent to launch our activity if the user selects this notification
		Intent notificationIntent = new Intent(this, CommuteDecisionActivity.class);
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0); //starts activity when clicked
		// The ticker text also serves as title and body. FLAG_NO_CLEAR keeps the notification when
		// the user clears all, and reusing NOTIFY_ID replaces any earlier one.
		note = new Notification(R.drawable.icon, ticker, System.currentTimeMillis());
		note.flags |= Notification.FLAG_NO_CLEAR;
		note.setLatestEventInfo(getApplicationContext(), ticker, ticker, contentIntent);
		mNotificationManager.notify(NOTIFY_ID, note);
	}

	private void disableNotification(){
		// Cancel the Notification
		mNotificationManager.cancel(NOTIFY_ID);
	}

	
	private void setupLocationUpdates() {
		// Removing first stops repeated start calls from stacking registrations; both providers
		// then deliver into the same onLocationChanged.
		mLocationManager.removeUpdates(this);
		mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTrackingInterval * 1000, minTrackingDistance, this);
		mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTrackingInterval * 1000, minTrackingDistance, this);
	}

	
	/**
	 * Synchronized with stopLocationUpdates so calls on the same instance cannot interleave
	 * registration and removal.
	 */
	public synchronized void startLocationUpdates() {
		setupLocationUpdates();
		app.setTracking(true);
		
		if(!mSuppressNotification)
			setupNotification(getResources().getString(R.string.returnToNorlaVio));
	}

	public synchronized void stopLocationUpdates() {
		disableNotification();
		mLocationManager.removeUpdates(this);
		app.setTracking(false);
	}
	
}
