package com.norlavio.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Binder;
import android.os.IBinder;

import com.google.android.maps.GeoPoint;
import com.norlavio.database.TripDb;
import com.norlavio.model.TripInfo;
import com.norlavio.util.Constants;
import com.norlavio.util.GeoUtils;
import com.norlavio.util.IncidentItem;
import com.norlavio.util.Incidents;
import com.norlavio.util.Utility;

import java.util.HashSet;

/**
 * Tracks the trip given by the trackId extra while a trip runs. Each commute-track fix adds its
 * distance (km) and location to the trip row. A speed gain over the trip's average, or an incident
 * passed on the way, is counted and sent to drive mode as an addscoreevent broadcast.
 */
public class TripService extends Service {

	/**
	 * The speed over a stretch of at least this many seconds is compared with the trip's average
	 * speed before the stretch.
	 */
	private static final long STRETCH_SECONDS = 60;

	/**
	 * An incident counts as passed once a fix comes within this many metres of it.
	 */
	private static final float INCIDENT_RADIUS = 300f;

	private final IBinder mBinder = new Binder();
	private TripDb mTripDb;
	private long mTrackId = -1L;
	private Location mStretchStart;
	private double mStretchStartDistance;
	private HashSet<String> mPassedIncidents = new HashSet<String>();

	private BroadcastReceiver mCommuteLocationReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Location fix = Utility.locationBean.getLastKnownCommuteTrackLocation();
			if (mTrackId != -1L && fix != null && Utility.isTripServiceRunning()) {
				addFix(fix);
			}
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		mTripDb = TripDb.getInstance(getApplicationContext());
		registerReceiver(mCommuteLocationReceiver, new IntentFilter(Constants.BROADCAST_COMMUTE_LOCATION));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		long trackId = intent.getLongExtra("trackId", -1L);
		// Starting again with the same trip keeps its stretch and passed incidents.
		if (trackId != -1L && trackId != mTrackId) {
			mTrackId = trackId;
			mStretchStart = null;
			mPassedIncidents.clear();
		}
		return START_REDELIVER_INTENT;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(mCommuteLocationReceiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return mBinder;
	}

	private void addFix(Location fix) {
		TripInfo trip = mTripDb.getTrackDetails(mTrackId);
		Location last = trip.getCurrentLocation();
		if (last != null) {
			trip.setDistance(trip.getDistance() + last.distanceTo(fix) / 1000);
		}
		trip.setCurrentLocation(fix);
		mTripDb.updateTrack(mTrackId, trip);
		checkSpeedGain(trip, fix);
		checkIncidentsPassed(fix);
	}

	/**
	 * Closes a stretch once it is STRETCH_SECONDS long. A stretch 15 mph or more above the average
	 * before it scores category 15, one 10 mph or more scores category 10.
	 */
	private void checkSpeedGain(TripInfo trip, Location fix) {
		if (mStretchStart != null) {
			long stretchMs = fix.getTime() - mStretchStart.getTime();
			if (stretchMs < STRETCH_SECONDS * 1000) {
				return;
			}
			long beforeMs = mStretchStart.getTime() - trip.getStarttime() * 1000;
			if (mStretchStartDistance > 0 && beforeMs > 0) {
				double stretchMph = (trip.getDistance() - mStretchStartDistance) * 1000000 / stretchMs * Constants.MILES_PER_HOUR_RATIO;
				double averageMph = mStretchStartDistance * 1000000 / beforeMs * Constants.MILES_PER_HOUR_RATIO;
				double gain = stretchMph - averageMph;
				if (gain >= Constants.AVG_SPEED_GAIN_MIN_INCREASE) {
					Utility.CURRENT_COMMUTE_AVGSPEEDGAIN_OCCURENCES++;
					sendScoreEvent(Constants.AVG_SPEED_GAIN, gain >= Constants.AVG_SPEED_GAIN_MAX_INCREASE
							? Constants.AVG_SPEED_GAIN_MAX_INCREASE : Constants.AVG_SPEED_GAIN_MIN_INCREASE);
				}
			}
		}
		mStretchStart = fix;
		mStretchStartDistance = trip.getDistance();
	}

	/**
	 * Counts each incident on the way to the intended destination once, when the car passes it.
	 */
	private void checkIncidentsPassed(Location fix) {
		for (IncidentItem incident : Incidents.getIncidentsList(Utility.INTENDED_DESTINATION)) {
			GeoPoint point = incident.incidentGeoLocation;
			if (point != null && GeoUtils.calcDistanceToMeters(fix.getLatitude(), fix.getLongitude(),
					GeoUtils.convertGeoPointMicroDegreesToDouble(point.getLatitudeE6()),
					GeoUtils.convertGeoPointMicroDegreesToDouble(point.getLongitudeE6())) <= INCIDENT_RADIUS
					&& mPassedIncidents.add(GeoUtils.getLatLongCoordinatesFromGeoPoint(point))) {
				Utility.INCIDENTS_AVOIDED_COUNT_SO_FAR++;
				sendScoreEvent(Constants.INCIDENT_AVOIDED, 0);
			}
		}
	}

	private void sendScoreEvent(int type, int category) {
		Intent intent = new Intent(Constants.BROADCAST_ADD_SCORE_EVENT);
		intent.setPackage(getPackageName());
		intent.putExtra("SCORE_EVENT_TYPE", type);
		intent.putExtra("CATEGORY", category);
		sendBroadcast(intent);
	}
}
