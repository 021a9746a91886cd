package com.norlavio.contentproviders.helpers;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.vellavio.mobile.android.model.outbound.actaux.ActAuxiliary;
import com.vellavio.mobile.android.model.outbound.actaux.LoggerRequest;
import com.norlavio.R;
import com.norlavio.SettingsHelper;
import com.norlavio.services.CreateEventLogService;
import com.norlavio.util.Installation;
import com.norlavio.util.Utility;

import java.util.Date;
import java.util.HashMap;

/**
 * Builds LoggerRequest objects from field maps. It can also add device and settings fields, and
 * can hand the request to CreateEventLogService.
 */
public class LoggerRequestFactory {

	@SuppressWarnings("unused")
	private static final String TAG = "LoggerRequestFactory";

	/**
	 * Creates a new LoggerRequest from the given auxiliary object and field map, optionally
	 * adding the default fields (settings, wifi manager, etc.) and launching the
	 * CreateEventLogService for it.
	 * 
	 * @param ctx
	 * @param actAuxiliary
	 * @param defaultFields
	 * @param includeDefaultFields
	 * @param createLogRecord
	 */
	public static LoggerRequest buildLoggerRequest(Context ctx, ActAuxiliary actAuxiliary, HashMap<String,Object> defaultFields, boolean includeDefaultFields, boolean createLogRecord) {


		LoggerRequest loggerRequest = null;

		// The default fields are written into the caller's own map, which is changed in place.
		if (includeDefaultFields) {
			defaultFields = buildDefaultMap(defaultFields, ctx);
		}

		// A null map here gives a null request, and no service is started.
		if (defaultFields != null) {
			loggerRequest = buildLogRequest(actAuxiliary, defaultFields);
			if (createLogRecord) {
				launchCreateEventLogService(loggerRequest, ctx);
			}
		}

		return loggerRequest;
	}

	/**
	 * Overload that builds a request from the action alone, always including the default fields
	 * 
	 * @param ctx
	 * @param act
	 * @param createLogRecord
	 */
	public static LoggerRequest buildLoggerRequest(Context ctx, String act, boolean createLogRecord) {


		LoggerRequest		loggerRequest	= null;
		HashMap<String,Object>	defaultFields 	= new HashMap<String,Object>();

		//Really, all we need here is the act 
		defaultFields.put("act", act);

		defaultFields = buildDefaultMap(defaultFields, ctx);
		if (defaultFields != null) {
			// No auxiliary object is attached, so the request carries only the act and the default
			// fields.
			loggerRequest = buildLogRequest(null, defaultFields);
			if (createLogRecord) {
				launchCreateEventLogService(loggerRequest, ctx);
			}
		}
		return loggerRequest;
	}

	/**
	 * This method handles the launching of the CreateEventLogService
	 * 
	 * @param loggerRequest
	 * @param ctx
	 */
	private static void launchCreateEventLogService(LoggerRequest loggerRequest, Context ctx) {

		Intent createEventLogService = new Intent(ctx, CreateEventLogService.class);
		// Intent extras accept only Parcelable or Serializable values, so LoggerRequest must stay
		// one of them.
		createEventLogService.putExtra("payload", loggerRequest);
		createEventLogService.putExtra("eventType", "loggerrequest");
		ctx.startService(createEventLogService);

	}


	/**
	 * Adds device, settings, network and location fields to the given map and returns that same
	 * map. The keys must match the names buildLogRequest looks up.
	 */
	private static HashMap<String,Object> buildDefaultMap(HashMap<String,Object> defaultFields, Context ctx) {

		SettingsHelper sHelper = new SettingsHelper();

		defaultFields.put("app", ctx.getResources().getString(R.string.api_appname));
		defaultFields.put("btMac", sHelper.getPreference(ctx, "CARMACADDRESS"));
		defaultFields.put("btName", sHelper.getPreference(ctx, "CARBTNAME"));
		defaultFields.put("chksm", "");
		defaultFields.put("dev", Installation.id(ctx));
		defaultFields.put("mcc", String.valueOf(ctx.getResources().getConfiguration().mcc));
		defaultFields.put("mcn", String.valueOf(ctx.getResources().getConfiguration().mnc));
		defaultFields.put("phoneSpec", Build.MANUFACTURER + " " + Build.MODEL);
		defaultFields.put("osBuild", Build.VERSION.RELEASE);
		defaultFields.put("ver", ctx.getResources().getString(R.string.eventlogging_version));
		// Stored as a Location object, which addLocation unpacks into separate request fields.
		defaultFields.put("location", Utility.locationBean.getLastKnownLocation());

		// The wifi MAC is read from WifiManager once and then cached in preferences. getPreference
		// must return an empty string, not null, for an unset key.
		String wifiMAC = sHelper.getPreference(ctx, "WIFIMAC");
		if (wifiMAC.length() == 0){

			WifiManager wifiMan = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInf = wifiMan.getConnectionInfo();
			wifiMAC = wifiInf.getMacAddress();
			sHelper.setPreference(ctx, "WIFIMAC", wifiMAC);
		}
		defaultFields.put("wifiMAC", wifiMAC);


		// The SSID is cached the same way, so a later change of network is not picked up while a
		// value is stored.
		String wifiSSID = sHelper.getPreference(ctx, "WIFISSID");
		if (wifiSSID.length() == 0) {

			WifiManager wifiMan = (WifiManager) ctx.getSystemService(Context.WIFI_SERVICE);
			WifiInfo wifiInf = wifiMan.getConnectionInfo();
			wifiSSID = wifiInf.getSSID();
			sHelper.setPreference(ctx, "WIFISSID", wifiSSID);
		}
		defaultFields.put("wifiSSID", wifiSSID);

		return defaultFields;
	}
	/**
	 * This method will map values from userDefined fields into specific LoggerRequest fields 
	 * and set them accordingly.
	 * 
	 * @param actAuxiliary 
	 * @param inputHashMap 
	 * @return
	 */
	public static LoggerRequest buildLogRequest(ActAuxiliary actAuxiliary, HashMap<String,Object> inputHashMap) {

		LoggerRequest 	 loggerRequest	= new LoggerRequest();
		long 	 tsLongValue			= 0;
		int		 intValue				= 0;
		String	 strValue				= "";
		long	 nanoSecs				= 0;

		if(inputHashMap.containsKey("location")){
			loggerRequest = addLocation(loggerRequest, inputHashMap.get("location"));
			}

		if (inputHashMap.containsKey("app")) {
			strValue = handleStringField(inputHashMap.get("app"));
			loggerRequest.setApp(strValue);
		}		
		if (inputHashMap.containsKey("btMac")) {
			strValue = handleStringField(inputHashMap.get("btMac"));
			loggerRequest.setBtMAC(strValue);
		}
		if (inputHashMap.containsKey("btName")) {
			strValue = handleStringField(inputHashMap.get("btName"));
			loggerRequest.setBtName(strValue);
		}
		if (inputHashMap.containsKey("chksm")) {
			strValue = handleStringField(inputHashMap.get("chksm"));
			loggerRequest.setChksm(strValue);
		}
		if (inputHashMap.containsKey("dev")) {
			strValue = handleStringField(inputHashMap.get("dev"));
			loggerRequest.setDev(strValue);
		}
		if (inputHashMap.containsKey("mcc")) {
			strValue = handleStringField(inputHashMap.get("mcc"));
			loggerRequest.setMcc(strValue);
		}
		if (inputHashMap.containsKey("mcn")) {
			strValue = handleStringField(inputHashMap.get("mcn" ));
			loggerRequest.setMnc(strValue);
		}
		if (inputHashMap.containsKey("osBuild")) {
			strValue = handleStringField(inputHashMap.get("osBuild"));
			loggerRequest.setOsBuild(strValue);
		}
		if (inputHashMap.containsKey("phoneSpec")) {
			strValue = handleStringField(inputHashMap.get("phoneSpec"));
			loggerRequest.setPhoneSpec(strValue);
		}
		if (inputHashMap.containsKey("ver")) {
			strValue = handleStringField(inputHashMap.get("ver"));
			loggerRequest.setVer(strValue);
		}
		if (inputHashMap.containsKey("wifiMAC")) {
			strValue = handleStringField(inputHashMap.get("wifiMAC"));
			loggerRequest.setWifiMAC(strValue);
		}
		if (inputHashMap.containsKey("wifiSSID")) {
			strValue = handleStringField(inputHashMap.get("wifiSSID"));
			loggerRequest.setWifiSSID(strValue);
		}

		if (inputHashMap.containsKey("battery")) {
			intValue = handleIntegerField(inputHashMap.get("battery"));
			loggerRequest.setBattery(intValue);
		}
		
		if (inputHashMap.containsKey("act")) {
			// The act value is cast directly, so a non-String value here throws
			// ClassCastException.
			strValue = (String) inputHashMap.get("act");
			loggerRequest.setAct(strValue);
		}
		
		
		/*
		 * Add the NorlaVioActAuxiliary object to the loggerRequest object
		 */
		if (actAuxiliary != null) {
			loggerRequest.setActaux(actAuxiliary);
		}//end if

		/*******************************************************************************
		 * Set the timestamp and the nanosecond part taken from the system timer
		 ******************************************************************************/

		Date date = new Date();
		tsLongValue = date.getTime();
		// Keeps only the last three digits of nanoTime, so 123456789 gives 789. nanoTime may be
		// negative, so the result ranges from -999 to 999 and has no link to the millisecond
		// timestamp.
		nanoSecs = (System.nanoTime() % 1000);

		loggerRequest.setTs(tsLongValue);
		loggerRequest.setNanos(nanoSecs);

		return loggerRequest;
	}//end method


	/**
	 * Returns 0 for a null or non-Integer value. A null value fails on unboxing and is caught like
	 * a bad cast.
	 */
	private static int handleIntegerField(Object object) {
		int intValue = 0;
		try {
			intValue = (Integer) object;
		} catch (Exception ex){
			
		}

		return intValue;
	}

	/**
	 * Returns null for a non-String value instead of throwing.
	 */
	private static String handleStringField(Object object) {

		String strValue = null;

		try {
			strValue = (String) object;
		} catch (Exception ex){
			
		}


		return strValue;
	}

	/**
	 * A null value leaves the request unchanged. Any other value must be a Location, or the cast
	 * throws. Speed and accuracy are truncated to int, so a speed of 13.9 is stored as 13.
	 */
	private static LoggerRequest addLocation(LoggerRequest loggerRequest, Object object) {
		/**
		 * This function takes in a Location from the GPS/Network provider and breaks it down into its components
		 * It then populates the loggerRequest with those values.
		 * 
		 */
		
		if (object != null) {
		
			Location location = (Location) object;
			double dblValue;
			long longValue;
	
			/*Grab the speed and add it to the loggerResponse object*/
			dblValue = location.getSpeed();
			loggerRequest.setSpd((int)dblValue);
	
			/*Grab the latitude and add that to the loggerResponse object*/
			dblValue = location.getLatitude();
			loggerRequest.setLat(dblValue);
	
			/*Grab the longitude and add that to the loggerResponse object*/
			dblValue = location.getLongitude();
			loggerRequest.setLng(dblValue);
	
			/*Grab the accuracy and add that to the loggerResponse object*/
			dblValue = location.getAccuracy();
			loggerRequest.setAcc((int)dblValue);
	
			/*Grab the location time stamp and add it to the loggerResponse object*/
			longValue = location.getTime();
			loggerRequest.setLts(longValue);
	
			/*Add the locspec name to the loggerResponse object*/
			loggerRequest.setLocSpec( location.getProvider());
		
		} 


		return loggerRequest;
	}

}
