package com.norlavio.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.norlavio.contentproviders.helpers.LoggerRequestFactory;
import com.norlavio.drivemode.Speedometer;
import com.norlavio.util.Utility;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs when Bluetooth disconnects. If a trip is running but the Speedometer is not shown, the
 * Speedometer is opened and the trip stopped three seconds later. Otherwise drive mode stops at
 * once.
 */
public class BTDisconnectService extends Service {
	
  @Override
  public IBinder onBind(Intent intent) {
	  
    return null;
  }
  
  @Override
  public void onCreate() {
    super.onCreate();
    if(Utility.isTripServiceRunning() && !Utility.isSpeedometerRunning()) {
    	launchSpeedometerActivity();
    	stopTheTripLater();
    }else{
    	broadcastStopTrip();
    }
  }

  /**
   * Sends stopdrivemode, logs the lost connection and stops the service. When delayed, it runs on
   * the executor thread.
   */
  private void broadcastStopTrip() {
      Intent stopIntent = new Intent("stopdrivemode");
	  sendBroadcast(stopIntent);
	  
    //Log that Bluetooth is lost
	LoggerRequestFactory.buildLoggerRequest(getApplicationContext(), "BTLost", true);
	  
	  stopSelf();
	
}

  @Override
  public void onDestroy() {
	
  }
  
  protected void launchSpeedometerActivity() {
		Intent speedometerIntent = new Intent(this, Speedometer.class);
		// start a new activity in a new task. Otherwise if you launch from a
		// Service, it will be invisible
		speedometerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(speedometerIntent);
	}
  
  private void stopTheTripLater() {
	  ScheduledExecutorService stopScheduler = Executors.newSingleThreadScheduledExecutor();
	  Runnable stopTask  = new Runnable() {
		
		@Override
		public void run() {
			broadcastStopTrip();
		}
	};
	
	stopScheduler.schedule(stopTask, 3, TimeUnit.SECONDS);
	// The scheduled task still runs, and then the executor's thread ends.
	stopScheduler.shutdown();
  }

}
