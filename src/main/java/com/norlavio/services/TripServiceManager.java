/*
 * One shared object, built from the application context, drives TripService. connectService binds
 * it once, start sends the trackId extra through startService, and stop clears Utility's running
 * flag, unbinds only when bound, then stops the service.
 */
package com.norlavio.services;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.norlavio.util.Utility;

/**
 * Holds the drive screens' connection to TripService: start(trackId) tracks a trip, stop() ends
 * tracking and the service.
 */
public class TripServiceManager {

	private static TripServiceManager sInstance;

	private Context mContext;
	private boolean mBound = false;

	/**
	 * Both callbacks are empty, so the binder that TripService returns is never read.
	 */
	private ServiceConnection mConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
		}
	};

	private TripServiceManager(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized TripServiceManager getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new TripServiceManager(context);
		}
		return sInstance;
	}

	/**
	 * Binds TripService, which keeps it alive until stop().
	 */
	public void connectService() {
		if (!mBound) {
			// mBound stays false when bindService fails, so a later call tries again and stop()
			// skips unbinding a connection that was never made.
			mBound = mContext.bindService(new Intent(mContext, TripService.class), mConnection, Context.BIND_AUTO_CREATE);
		}
	}

	public void start(long trackId) {
		Intent intent = new Intent(mContext, TripService.class);
		intent.putExtra("trackId", trackId);
		mContext.startService(intent);
	}

	public void stop() {
		Utility.setisTripServiceRunning(false);
		if (mBound) {
			mContext.unbindService(mConnection);
			mBound = false;
		}
		mContext.stopService(new Intent(mContext, TripService.class));
	}
}
