/*
 * Schedules repeating AlarmManager alarms that start services, reading each from the
 * alarmManagerIntents string array as "action,alarmType,initialWait,interval" with both times in
 * milliseconds. onReceive reschedules only the entry named by the intentToReschedule extra, or
 * every entry when that extra is absent. Each alarm uses request code 0 and FLAG_CANCEL_CURRENT,
 * and any alarm for a matching PendingIntent is cancelled before the new one is set. Entries with
 * missing or non-numeric fields are skipped silently.
 */
package com.norlavio.receivers;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;

import com.norlavio.R;

public class ScheduleServicesAlarmManagerReceiver extends BroadcastReceiver {
	public static final String BROADCAST_MESSAGE_NAME = 
			"com.norlavio.receivers.ScheduleServicesAlarmManagerReceiver";
	/**
	 * Its String value must equal the action field of one resource entry.
	 */
	public static final String EXTRA_PARAM_INTENT_TO_RESCHEDULE = "intentToReschedule";
	private static final String TAG = "ScheduleServicesAlarmManagerReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Null when extras are missing, the key is absent or reading it fails, which selects
		// scheduling every entry.
		String intentToReschedule = this.loadIntentParams(intent.getExtras());
				
		if (intentToReschedule != null) {
			this.scheduleSingleAlarm(context, intentToReschedule);
		} else {
			this.scheduleAllAlarms(context);
		}
	}
	
	/**
	 * Sets a one-shot alarm at the entry's fourth field, used as an absolute time for alarmType
	 * rather than an offset from now. It does not stop at the first match.
	 */
	protected void handleReschedulingAlarm(Context context, String intentToReschedule) {
		String[] allAlarmIntents = context.getResources().getStringArray(R.array.alarmManagerIntents);		
		
		for (int count = 0; count < allAlarmIntents.length; count++) {
			// A missing field or a non-numeric number throws, and the empty catch skips that
			// entry.
			String[] alarmIntentValues = allAlarmIntents[count].split(",");
			
			try {
				String intentName = alarmIntentValues[0];
				
				if (intentToReschedule.equals(intentName)) {
					Intent alarmIntent = new Intent(intentName);

					int alarmType = Integer.valueOf(alarmIntentValues[1]);
					int recurrenceRate = Integer.valueOf(alarmIntentValues[3]);
					
					PendingIntent i = PendingIntent.getService(context, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
										
					AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		                am.cancel(i);
		               
		                am.set(
		                		alarmType,
		                		recurrenceRate,
		                        i
		                        );
				}
			} catch (Exception e) {
			}
		}
		
	}
	
	public String loadIntentParams(Bundle extras) {
		String intentToReschedule = null;
		
		if (extras != null && extras.containsKey(EXTRA_PARAM_INTENT_TO_RESCHEDULE)) {
			try {
				intentToReschedule = extras.getString(EXTRA_PARAM_INTENT_TO_RESCHEDULE);
			} catch (Exception e) {
			}
		}
		
		return intentToReschedule;
	}
	
	public static void cancelRecurringAlarm(Context context) {
		Intent receiverIntent = new Intent(context, ScheduleServicesAlarmManagerReceiver.class);
		  // Builds a broadcast PendingIntent for this receiver with request code 0 and cancels any
		  // alarm set with a matching one.
		  PendingIntent recurring = PendingIntent.getBroadcast(context, 0, receiverIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		  AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		  alarms.cancel(recurring);

	}
	
	/**
	 * Schedules only the first entry whose action matches, then stops.
	 */
	public static void scheduleSingleAlarm(Context context, String intentToReschedule) {
		String[] allAlarmIntents = context.getResources().getStringArray(R.array.alarmManagerIntents);		
		
		for (int count = 0; count < allAlarmIntents.length; count++) {
			String[] alarmIntentValues = allAlarmIntents[count].split(",");
			
			try {
				String intentName = alarmIntentValues[0];
				
				if (intentToReschedule.equals(intentName)) {
					Intent alarmIntent = new Intent(intentName);

					int alarmType = Integer.valueOf(alarmIntentValues[1]);
					int recurrenceRate = Integer.valueOf(alarmIntentValues[3]);
					// Index 2 is the initial wait and index 3 the interval; a wait of 60000 and an
					// interval of 900000 first fire a minute from now, then every 15 minutes.
					int initialStartWait = Integer.valueOf(alarmIntentValues[2]);
					
					fireIntent(context, alarmIntent, alarmType, recurrenceRate, initialStartWait);
					
					break;
				}
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * Each entry is handled on its own, so one bad entry does not stop the rest.
	 */
	public static void scheduleAllAlarms(Context context) {
		String[] allAlarmIntents = context.getResources().getStringArray(R.array.alarmManagerIntents);		
		
		for (int count = 0; count < allAlarmIntents.length; count++) {
			String[] alarmIntentValues = allAlarmIntents[count].split(",");
			
			try {
				String intentName = alarmIntentValues[0];
				Intent alarmIntent = new Intent(intentName);

				int alarmType = Integer.valueOf(alarmIntentValues[1]);
				int recurrenceRate = Integer.valueOf(alarmIntentValues[3]);
				int initialStartWait = Integer.valueOf(alarmIntentValues[2]);
	 
				fireIntent(context, alarmIntent, alarmType, recurrenceRate, initialStartWait);
			} catch (Exception e) {
			}
		}
	}
	
	/**
	 * The first trigger is initialStartWait milliseconds after elapsedRealtime, so alarmType
	 * must be an elapsed-realtime alarm type for that delay to hold.
	 */
	private static void fireIntent(Context context, Intent alarmIntent, int alarmType, int recurrenceRate, int initialStartWait) {
		// A service Intent must be explicit (Android 5+), so the action is sent to this app only.
		alarmIntent.setPackage(context.getPackageName());
		// FLAG_CANCEL_CURRENT replaces any existing matching PendingIntent, so the alarm carries
		// the new Intent.
		PendingIntent i = PendingIntent.getService(context, 0, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
		
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(i);
               
        // The first trigger counts from elapsedRealtime, and later ones repeat every
        // recurrenceRate milliseconds; since API 19 such repeating alarms are inexact.
        am.setRepeating(
        		alarmType,
        		SystemClock.elapsedRealtime() + initialStartWait, 
        		recurrenceRate,
                i
                );
             
	}
}
