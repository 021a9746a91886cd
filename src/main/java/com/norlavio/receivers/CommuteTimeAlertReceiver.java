/*
 * Receives an alarm broadcast and, when it carries a "message" extra, opens SplashScreen with that
 * message; broadcasts without it are ignored.
 */
package com.norlavio.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlavio.SplashScreen;

public class CommuteTimeAlertReceiver extends BroadcastReceiver {
	private static final String TAG = "CommuteTimeAlertReceiver";

	@Override
	public void onReceive(Context context, Intent alarmIntent) {
		if (alarmIntent.getExtras() != null && alarmIntent.getExtras().containsKey("message")) {
			String message = alarmIntent.getExtras().getString("message");
			
			Intent splashIntent = new Intent(context, SplashScreen.class);
			// A receiver's Context is not an Activity, so the activity must start in a new task.
			splashIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			splashIntent.putExtra("message", message);
			
			context.startActivity(splashIntent);
		}
	}

}
