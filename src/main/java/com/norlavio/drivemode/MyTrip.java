package com.norlavio.drivemode;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.PowerManager;

import com.norlavio.beans.LocationBean;
import com.norlavio.database.TripDb;
import com.norlavio.model.IObserver;
import com.norlavio.model.TripInfo;
import com.norlavio.services.TripService;
import com.norlavio.services.TripServiceManager;
import com.norlavio.util.Constants;
import com.norlavio.util.Intermediate;
import com.norlavio.util.Utility;

import java.text.DecimalFormat;

/**
 * Observes TripDb updates and copies each trip's latest location into the shared location bean.
 */
public class MyTrip implements IObserver {
	private static final String TAG = "Odometer";

	double mph = Constants.MILES_PER_HOUR_RATIO;

	private long trackId;

	private PowerManager mPowerManager;

	private PowerManager.WakeLock wl;

	private LocationManager lm;

	private TripServiceManager mServiceManager;

	private TripDb mTrackDb;

	private TripInfo mCurrentTrack;

	private DecimalFormat mDecimalFormat = new DecimalFormat("0.00");

	private boolean serviceStopped = false;

	private NorlaVioApplication app;

	Context mContext;

	LocationBean locationBean;

	public MyTrip(Context receivedContext) {
		mContext = receivedContext;
	}

	/**
	 * Method which sets up objects required for trip tracking, adds a new trip
	 * and starts tracking, provided user has not come for resume.
	 */

	public void setupAndStartAnewTrip() {

		// acquire the current application instance.
		app = (NorlaVioApplication) mContext;

		// mContext was cast to NorlaVioApplication just above, so any other Context throws
		// ClassCastException there.
		locationBean = Utility.locationBean;

		mServiceManager = TripServiceManager.getInstance(mContext);
		mServiceManager.connectService();

		mPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);

		mTrackDb = TripDb.getInstance(mContext);

		wl = mPowerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, TAG);

		lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);

		// A TRACK_ID of -1 means a fresh trip. A resume only reloads the stored details: it starts
		// no service and registers no observer.
		if (Intermediate.TRACK_ID == -1) {
			// started as a Fresh Trip
			AddTripTasks();
			startTrip();

		} else {

			// started as Resume Trip
			trackId = Intermediate.TRACK_ID;
			updateTheTrackDetails(Intermediate.TRACK_ID);
		}

	}

	private void updateTheTrackDetails(long trackId) {
		TripInfo updateTrack = mTrackDb.getTrackDetails(trackId);
		this.update(updateTrack);
	}

	private void startTrip() {
		// 1 is the "tracking" state
		if (Constants.STATE_TRACKING != app.getTrackingState()) {
			mServiceManager.start(trackId);
			serviceStopped = false;
			mTrackDb.addObserver(this);
		}
	}

	protected void AddTripTasks() {

		AddTrip aNewTrack;
		aNewTrack = new AddTrip(mContext);
		// Adding a trip also deletes the trip whose id is one below the new one.
		this.trackId = aNewTrack.addaNewTrip();
		launchTripService();

	}

	protected void launchTripService() {

		Intent intent = new Intent(mContext, TripService.class);
		intent.putExtra("trackId", this.trackId);
		mContext.startService(intent);

	}

	@Override
	public void update(TripInfo trackInfo) {

		mCurrentTrack = trackInfo;

		// Updates with no current location change nothing.
		if (mCurrentTrack.getCurrentLocation() != null) {

			// set this data in location bean.
			locationBean.setLastKnownLocation(mCurrentTrack.getCurrentLocation());
		}

	}

}
