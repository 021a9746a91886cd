/*
 * Builds logger requests for trip events by filling a field map with values from static trip state
 * and handing it to the base factory's buildLoggerRequest, which may add device defaults and start
 * the event log service. The map from ActAuxiliaryHelper starts with only appStatus, set to
 * "foreground" because a null status is passed. Each builder reads shared static fields, so the
 * values reported are whatever the trip code last stored there.
 */
package com.norlavio.contentproviders.helpers;

import android.content.Context;

import com.vellavio.mobile.android.model.outbound.actaux.CustomDataAuxiliary;
import com.vellavio.mobile.android.model.outbound.actaux.NorlaVioActAuxiliary;
import com.vellavio.mobile.android.model.outbound.actaux.LoggerRequest;
import com.norlavio.util.Constants;
import com.norlavio.util.Intermediate;
import com.norlavio.util.Utility;

import java.util.HashMap;

public class CHLoggerRequestFactory extends LoggerRequestFactory {

	@SuppressWarnings("unused")
	private static final String TAG = "CHLoggerRequestFactory";

	public static LoggerRequest buildTripDetailsLoggerRequest(Context ctx, boolean useDefaultVals, boolean createLogRecord) {

		HashMap<String,Object>	defaultsMap			= null;
		LoggerRequest			loggerRequest 		= null;
		// The five-argument overload is chosen; a null geoLoc leaves lat and lng at 0.0, and
		// neither reaches the map.
		defaultsMap = ActAuxiliaryHelper.buildActAuxiliaryMap("tripStop", "", null,null,null);


		defaultsMap.put("achievement",Utility.determineTripsDetails());
		defaultsMap.put("arrivalSpeedPoints",Utility.DRIVE_DURATION_POINTS);

		defaultsMap.put("avgSpeedGain",Utility.CURRENT_INCIDENT_AND_SPEEDGAIN_POINTS);
		defaultsMap.put("avgSpeedGain_10",Utility.AVG_SPEED_GAIN_MIN_INCREASE_COUNT);
		defaultsMap.put("avgSpeedGain_15",Utility.AVG_SPEED_GAIN_MAX_INCREASE_COUNT);
		defaultsMap.put("commuteType",Utility.COMMUTE_TYPE);
		try{
			// Distance is added only if the static text parses as a whole number: "12" gives 12,
			// while "12.5" or null throws and the key is left out.
			defaultsMap.put("distance",Integer.parseInt(Utility.CURRENT_COMMUTE_MILES_DRIVEN));
		}catch(Exception e){
		}
		defaultsMap.put("duration",Utility.ACTUAL_COMMUTE_DURATION);
		defaultsMap.put("googlePrediction",Utility.GOOGLE_PREDICTION_TIME);
		defaultsMap.put("incidents",Utility.CURRENT_COMMUTE_INCIDENT_TOTAL);
		defaultsMap.put("score",Utility.CURRENT_COMMUTE_TOTAL_POINTS);
		defaultsMap.put("tripcompetion",Utility.DRIVE_COMPLETION_POINTS);
		// buildLogRequest copies this act key into the request, and the analytics factory maps
		// "tripStop" to "TripStopped".
		defaultsMap.put("act","tripStop");
		NorlaVioActAuxiliary norlaVioActAuxiliary = new NorlaVioActAuxiliary(defaultsMap);
		loggerRequest = LoggerRequestFactory.buildLoggerRequest(ctx, norlaVioActAuxiliary, defaultsMap, useDefaultVals, createLogRecord);
		return loggerRequest;

	}


	public static LoggerRequest buildManualTripStartLoggerRequest(Context ctx, boolean useDefaultVals, boolean createLogRecord) { 
		
		String destinationStr = null;
		
		HashMap<String,Object>	defaultsMap			= null;
		LoggerRequest			loggerRequest 		= null;

		defaultsMap = ActAuxiliaryHelper.buildActAuxiliaryMap("manualTripStart", "", null,null,null);

		// Picks a label from the intended destination code; any code other than home, work or
		// random falls through to "unknown".
		if(Utility.INTENDED_DESTINATION == Constants.MY_HOME){
			destinationStr = "home";
		}else if (Utility.INTENDED_DESTINATION == Constants.MY_WORK)  {
			destinationStr = "work";
		}else if (Utility.INTENDED_DESTINATION == Constants.RANDOM_DESTINATION) {
			destinationStr = "other";
			// The other-location text is copied once and then cleared, so a later manual start
			// without a new value omits the key.
			if(Intermediate.OTHER_LOCATION.length() > 0 )   {
				defaultsMap.put("otherLocation", Intermediate.OTHER_LOCATION);
				Intermediate.OTHER_LOCATION = "";
			}

		} else {
			destinationStr = "unknown";
		}

		defaultsMap.put("act","manualTripStart");
		defaultsMap.put("intendedDestination", destinationStr);

		// Here the map is wrapped in a CustomDataAuxiliary rather than the auxiliary type used for
		// trip stops.
		NorlaVioActAuxiliary norlaVioActAuxiliary = new CustomDataAuxiliary(defaultsMap);
		loggerRequest = LoggerRequestFactory.buildLoggerRequest(ctx, norlaVioActAuxiliary, defaultsMap, useDefaultVals, createLogRecord);

		return loggerRequest;

	}



}
