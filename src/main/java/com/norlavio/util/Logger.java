/*
 * Builds a JSON record of one app event and posts it to a logging server on a background thread,
 * and reports many of the events as page views to Google Analytics as well. A caller constructs a
 * Logger with a context and an event code, then calls sendLogs with a location. That stores the
 * location and starts a LoggingTask, whose background run calls sendToServer. sendToServer fills
 * in the common fields, adds fields for the event from the switch on activity, and posts the
 * record. For launch and install replies it may also take on a device id and score issued by the
 * server. Failed sends of a few settings and trip events are scheduled again by resendLog, with a
 * longer delay each time.
 */
package com.norlavio.util;

import android.content.Context;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;

import com.norlavio.R;
import com.norlavio.SettingsHelper;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * A helper class to activity tracking. 
 */
public class Logger {
	// Tag for logs
	private static final String TAG = "Logger";
	/**
	 * Static, so every Logger instance shares one retry count, and each constructor call sets it
	 * back to 0.
	 */
	private static int resendCount;
	String sId;
	/**
	 * Event code chosen at construction; it picks the case in sendToServer and decides whether a
	 * failed send is retried.
	 */
	int activity;
	SettingsHelper sHelper;
	/**
	 * Set by sendLogs just before the task starts and read on the background thread; when it is
	 * null the record carries no location fields.
	 */
	Location mLocation;
	Context mContext;
	private GoogleAnalyticsTracker tracker;
	
	public Logger(Context mContext, int activity) {
		resendCount = 0;
		this.mContext = mContext;
		this.activity = activity;
		sHelper = new SettingsHelper();
	}
	
	/**
	 * Sends the activity log to the server.
	 */
	private void sendToServer() {
		// Read again on every send; for launch and install it may be replaced later in the same
		// call by the id the server returns.
		sId = Installation.id(mContext);
		String myUrl = "https://logs.example/log";
		HttpClient httpclient = new MyHttpClient(mContext);
		HttpPost httppost = new HttpPost(myUrl);
		httppost.setHeader("Content-type", "application/json");
		JSONObject json = new JSONObject();
		JSONObject actAuxObject = new JSONObject();
		String myBtMacAddress = sHelper.getPreference(mContext, "CARMACADDRESS");
		try {
			json.put("app", "NorlaVio");
			json.put("dev", sId);
			json.put("ver", mContext.getResources().getString(R.string.app_version));
			
			if (mLocation != null) {
				json.put("lat", mLocation.getLatitude());
				json.put("lng", mLocation.getLongitude());
				json.put("acc", mLocation.getAccuracy());
				json.put("locSpec", mLocation.getProvider());
				json.put("spd", mLocation.getSpeed());
				json.put("lts", mLocation.getTime());
			}
			// Send time, which is separate from lts, the time of the location fix.
			long ts = System.currentTimeMillis();		
			json.put("ts",ts);
			
			String btName;
			
			switch (activity) {
			case Constants.INSTALLED:
				sendLogsToGoogleAnalytics("Installed");
				json.put("act","Installed");
				//Get mobile country code and mobile network code.
				json.put("mcc", mContext.getResources().getConfiguration().mcc);
				json.put("mnc", mContext.getResources().getConfiguration().mnc);
				json.put("osBuild", Build.VERSION.RELEASE);
				json.put("phoneSpec", Build.MANUFACTURER+" "+Build.MODEL);
				// Sent as width*height, so 720 by 1280 pixels becomes "720*1280".
				json.put("phoneResolution", Utility.pixelWidth+"*"+Utility.pixelHeight);
				WifiManager mainWifi = null;
				String wifiMAC = sHelper.getPreference(mContext, "WIFIMAC");
				// The MAC is cached in preferences, so WifiManager is asked only while the stored
				// value is empty and the result is then saved for later events.
				if(wifiMAC.length() == 0) {
					mainWifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
					WifiInfo connInfo = mainWifi.getConnectionInfo();
					wifiMAC = connInfo.getMacAddress();
					sHelper.setPreference(mContext, "WIFIMAC", wifiMAC);
				}
				// A null MAC goes into the JSON as an empty string rather than being left out.
				if(wifiMAC == null) wifiMAC = "";
				json.put("wifiMAC", wifiMAC);
				break;
			case Constants.LAUNCHED:
				sendLogsToGoogleAnalytics("Launched");
				json.put("act","Launched");
				WifiManager mainWifi1 = null;
				String wifiMAC1 = sHelper.getPreference(mContext, "WIFIMAC");
				if(wifiMAC1.length() == 0) {
					mainWifi1 = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
					WifiInfo connInfo = mainWifi1.getConnectionInfo();
					wifiMAC1 = connInfo.getMacAddress();
					sHelper.setPreference(mContext, "WIFIMAC", wifiMAC1);
				}
				if(wifiMAC1 == null) wifiMAC1 = "";
				json.put("wifiMAC", wifiMAC1);
				break;
			case Constants.BT_SETTINGS_CHANGED:
				json.put("act","Settings");
				btName = sHelper.getPreference(mContext, "CARBTNAME");
				myBtMacAddress = sHelper.getPreference(mContext, "CARMACADDRESS");
				json.put("btName", btName);
				json.put("btMAC", myBtMacAddress);
				break;
			case Constants.COMMUTE_TRACK:
				json.put("act","commuteTrack");
				break;
			case Constants.BT_CONNECTED:
				json.put("act","BTConnected");
				sendLogsToGoogleAnalytics("AutoTripStarted");
				String intendedDestination = "";
				// Here only 0 and 1 are named; 2 is reported as "unknown", unlike the manual start
				// in case MANUAL_TRIP_START.
				if (Utility.INTENDED_DESTINATION == Constants.MY_HOME) {
					intendedDestination = "home";
				} else if (Utility.INTENDED_DESTINATION == Constants.MY_WORK) {
					intendedDestination = "work";
				} else {
					intendedDestination = "unknown";
				}
				actAuxObject.put("intendedDestination", intendedDestination);
				btName = sHelper.getPreference(mContext, "CARBTNAME");
				myBtMacAddress = sHelper.getPreference(mContext, "CARMACADDRESS");
				json.put("btName", btName);
				json.put("btMAC", myBtMacAddress);
				json.put("actaux", actAuxObject);
				break;
			case Constants.BT_DISCONNECTED:
				json.put("act","BTLost");
				btName = sHelper.getPreference(mContext, "CARBTNAME");
				myBtMacAddress = sHelper.getPreference(mContext, "CARMACADDRESS");
				json.put("btName", btName);
				json.put("btMAC", myBtMacAddress);
				break;
			case Constants.MANUAL_TRIP_START: //trip start:manual
				json.put("act","manualTripStart");
				sendLogsToGoogleAnalytics("ManualTripStarted");
				String mIntendedDestination;
				if (Utility.INTENDED_DESTINATION == Constants.MY_HOME) {
					mIntendedDestination = "home";
				} else if (Utility.INTENDED_DESTINATION == Constants.MY_WORK) {
					mIntendedDestination = "work";
				} else if (Utility.INTENDED_DESTINATION == Constants.RANDOM_DESTINATION) {
					mIntendedDestination = "other";
					if(Intermediate.OTHER_LOCATION.length() > 0) {
						actAuxObject.put("otherLocation", Intermediate.OTHER_LOCATION);
						Intermediate.OTHER_LOCATION = "";
					}
				} else {
					mIntendedDestination = "unknown";
				}
				actAuxObject.put("intendedDestination", mIntendedDestination);
				json.put("actaux", actAuxObject);
				break;
			case Constants.VIEW_DETAILED_ROUTE: 
				//feature is viewed
				json.put("act", "Feature:ViewDetailedRoute");
				sendLogsToGoogleAnalytics("DetailedRouteViewed");
				break;
				
			case Constants.TRIP_COMPLETE: //trip end	
				json.put("act","tripStop");
				sendLogsToGoogleAnalytics("TripStopped");
				// Each metric is turned into a String with +"", so the server receives text rather
				// than numbers.
				actAuxObject.put("commuteType", Utility.COMMUTE_TYPE+"");
				actAuxObject.put("distance", Utility.CURRENT_COMMUTE_MILES_DRIVEN+"");
				actAuxObject.put("duration", Utility.ACTUAL_COMMUTE_DURATION+"");
				actAuxObject.put("googlePrediction", Utility.GOOGLE_PREDICTION_TIME+"");
				actAuxObject.put("incidents", Utility.CURRENT_COMMUTE_INCIDENT_TOTAL+"");
				actAuxObject.put("avgSpeedGain", Utility.CURRENT_INCIDENT_AND_SPEEDGAIN_POINTS+"");
				actAuxObject.put("avgSpeedGain_10", Utility.AVG_SPEED_GAIN_MIN_INCREASE_COUNT+"");
				actAuxObject.put("avgSpeedGain_15", Utility.AVG_SPEED_GAIN_MAX_INCREASE_COUNT+"");
				actAuxObject.put("arrivalSpeedPoints", Utility.DRIVE_DURATION_POINTS+"");
				actAuxObject.put("tripCompletion", Utility.DRIVE_COMPLETION_POINTS+"");
				actAuxObject.put("score", Utility.CURRENT_COMMUTE_TOTAL_POINTS+"");
				// All four flags write the same "achievement" key, so only the last true one is
				// kept; if smoothOperator and crazyTaxi are both set, "crazyTaxi" is sent.
				if(Utility.SMOOTH_OPERATOR_ACHIEVED_THIS_COMMUTE) {
					actAuxObject.put("achievement", "smoothOperator");
				}
				if(Utility.DODGE_BALL_ACHIEVED_THIS_COMMUTE) {
					actAuxObject.put("achievement", "dodgeBall");
				}
				if(Utility.CRAZY_TAXI_ACHIEVED_THIS_COMMUTE) {
					actAuxObject.put("achievement", "crazyTaxi");
				}
				if(Utility.UNSTOPPABLE_ACHIEVED_THIS_COMMUTE) {
					actAuxObject.put("achievement", "unstoppable");
				}
				json.put("actaux", actAuxObject);
				break;
			case Constants.HOME_ADDRESS_COORDINATES: 
				/*home location added in settings*/
				//here additional parameters are added
				json.put("act","Settings");
				//Get home address
				String mHomeAddress = sHelper.getPreference(mContext, "HOMEADDRESSLATLON");
				// Concatenating with "" turns a null preference into the text "null" before it is
				// encoded.
				mHomeAddress = "" + mHomeAddress;
				// URLEncoder turns spaces into '+' and other reserved characters into %XX escapes,
				// so "12 Main St" is sent as "12+Main+St".
				mHomeAddress = URLEncoder.encode(mHomeAddress,"UTF-8");
				// Encoded into a local: the shared formattedAddr stays as the geocoder gave it.
				String homeCityZipInfo = URLEncoder.encode(Utility.formattedAddr,"UTF-8");
				actAuxObject.put("homeAddress", mHomeAddress);
				actAuxObject.put("homeCityZipInfo", homeCityZipInfo);
				json.put("actaux", actAuxObject);
				break;
			case Constants.WORK_ADDRESS_COORDINATES: 
				/*work location added in settings*/
				//here additional parameters are added 
				json.put("act","Settings");
				//Get work address
				String mWorkAddress = sHelper.getPreference(mContext, "WORKADDRESSLATLON");
				mWorkAddress = "" + mWorkAddress;
				// The zip and city preferences go through the same null-to-text step and encoding
				// as the address.
				String mWorkZipCode = "" + sHelper.getPreference(mContext, "workZip");
				String mWorkZone = "" + sHelper.getPreference(mContext, "workCity");
				
				mWorkAddress = URLEncoder.encode(mWorkAddress,"UTF-8");
				mWorkZipCode = URLEncoder.encode(mWorkZipCode,"UTF-8");
				mWorkZone = URLEncoder.encode(mWorkZone,"UTF-8");
				String workCityZipInfo = URLEncoder.encode(Utility.formattedAddr,"UTF-8");
				actAuxObject.put("workAddress", mWorkAddress);
				actAuxObject.put("workCityZipInfo", workCityZipInfo);
				actAuxObject.put("workZipCode", mWorkZipCode);
				actAuxObject.put("workZone", mWorkZone);
				json.put("actaux", actAuxObject);
				break;
			case Constants.NICK_NAME_SET: 
				/*Nickname added in settings*/
				//here additional parameters are added
				String mNickname = sHelper.getPreference(mContext, "myNickName");
				sendLogsToGoogleAnalytics("LeaderboadActivated");
				json.put("act","Settings");
				// Only the nickname is URL-encoded here; the Facebook first name in the next case
				// is sent as it is stored.
				mNickname = URLEncoder.encode(mNickname,"UTF-8");
				actAuxObject.put("nickname", mNickname);
				json.put("actaux", actAuxObject);
				break;
			case Constants.FB_NAME_SET: 
				/*Facebook sync*/
				String fbName = sHelper.getPreference(mContext, "fbFirstname");
				sendLogsToGoogleAnalytics("EnabledFacebook");
				json.put("act","Settings");
				actAuxObject.put("fbFirstName", fbName);
				json.put("actaux", actAuxObject);
				break;
			case Constants.VIEW_QUICKEST_HOME: 
				//feature is viewed
				sendLogsToGoogleAnalytics("HomeRouteViewed");
				json.put("act", "homeRouteViewed");
				break;
			case Constants.VIEW_QUICKEST_WORK: 
				//feature is viewed
				sendLogsToGoogleAnalytics("WorkRouteViewed");
				json.put("act", "workRouteViewed");
				break;
			case Constants.VIEW_QUICKEST_ANYDESTINATION: 
				//feature is viewed
				sendLogsToGoogleAnalytics("customDestinationViewed");
				json.put("act", "Feature:CustomDestinationViewed");
				actAuxObject.put("customDestination",Utility.searchedDestination);
				json.put("actaux", actAuxObject);
				break;
			case Constants.VIEW_TRAFFIC_INCIDENTS: 
				//feature is viewed
				sendLogsToGoogleAnalytics("traficIncidentsViewed");
				json.put("act", "Button:traficIncidents");
				break;
			case Constants.HOME_BUTTON_PRESSED: 
				//feature is viewed
				sendLogsToGoogleAnalytics("homeButtonPressed");
				json.put("act", "Button:HomeRoute");
				break;
			case Constants.WORK_BUTTON_PRESSED: 
				//feature is viewed
				sendLogsToGoogleAnalytics("workButtonPressed");
				json.put("act", "Button:WorkRoute");
				break;
			case Constants.ANYPLACE_BUTTON_PRESSED: 
				//feature is viewed
				sendLogsToGoogleAnalytics("anyPlaceButtonPressed");
				json.put("act", "Button:ToAnyPlace");
				actAuxObject.put("customDestination",Utility.searchedDestination);
				json.put("actaux", actAuxObject);
				break;
			case Constants.VIEW_LEADERBOARD: 
				//feature is viewed
				sendLogsToGoogleAnalytics("leaderBoardViewed");
				json.put("act", "Feature:Leaderboard");
				break;
			case Constants.FEATURE_SEARCH: 
				//feature is viewed
				sendLogsToGoogleAnalytics("POISearched");
				json.put("act", "Feature:Search");
				break;	
			}//switch
			
			// The body is "data=" followed by the JSON text, even though the header declares JSON.
			StringEntity se = new StringEntity("data=" + json.toString());
			se.setContentType(new BasicHeader("Content-Type",
					"application/json"));
			httppost.setEntity(se);
			HttpResponse response = httpclient.execute(httppost);
			
			//Parsing Device id and score
			if((activity == Constants.LAUNCHED) || (activity == Constants.INSTALLED)) {
				// The reply is parsed before the status check, so a non-JSON body raises a
				// JSONException here, which is caught below.
				String jsonResponse = EntityUtils.toString(response.getEntity());
				JSONObject responseObject = (JSONObject) new JSONTokener(jsonResponse).nextValue();
				String deviceIdFromServer = responseObject.getString("deviceId");
				// A server id that differs only in letter case is not stored.
				if(!deviceIdFromServer.equalsIgnoreCase(sId)) {
					sId = deviceIdFromServer;
					sHelper.setPreference(mContext, "uniqueDeviceId", sId);
					int scoreFromServer = responseObject.getInt("score");
					LevelAndProgressTracker levelAndProgressTrackerObj = new LevelAndProgressTracker(mContext);
					int cumulativePointsFromDatabase = levelAndProgressTrackerObj.getCumulativePoints();
					// Server points are kept only when they are higher: a server score of 500
					// against 300 local points stores "500", while 200 against 300 changes
					// nothing.
					if(scoreFromServer > cumulativePointsFromDatabase) {
						sHelper.setPreference(mContext, "cumulativePoints", scoreFromServer+"");
					}
				}
			}
			
			// A non-200 reply leads to a retry, and so does a failure with no reply or a bad one.
			int statusCode = response.getStatusLine().getStatusCode();
			if (statusCode != HttpStatus.SC_OK) {
				resendLog(activity);
			}
		} catch (ClientProtocolException e) {
			resendLog(activity);
		} catch (IOException | JSONException e) {
			resendLog(activity);
		}
		catch (Exception e) {
		}
	}
	
	//resending log to server if failed, up to 7 times
	private void resendLog(final int resendActivity) {
		
		// Only these five events are retried; every other event, launch and install among them, is
		// dropped after a failure.
		switch(resendActivity) {
		case Constants.BT_SETTINGS_CHANGED: // Settings
		case Constants.TRIP_COMPLETE: // Commute End
		case Constants.HOME_ADDRESS_COORDINATES: // Home Location Set
		case Constants.WORK_ADDRESS_COORDINATES: // Work Location Set
		case Constants.NICK_NAME_SET: // Nickname changed
			resendCount++;
			// With the shared count, the retries wait 5, 10 and so on up to 35 seconds; an eighth
			// failure schedules nothing.
			if (resendCount <= 7) {
				ScheduledExecutorService executor = Executors
						.newSingleThreadScheduledExecutor();
				Runnable resendThread = new Runnable() {
					public void run() {
						// Runs on the same instance, so it resends the same activity with the
						// latest known location.
						sendLogs(Utility.locationBean.getLastKnownLocation());
					}
				};
				// Delay grows by 5 seconds each time: on the third retry resendCount is 3, so the
				// send waits 15 seconds.
				executor.schedule(resendThread, resendCount * 5, TimeUnit.SECONDS);
				// The scheduled retry still runs; the thread ends after it.
				executor.shutdown();
			}
			break;
		default:
			break;
		}
		
	}
	
	/**
	 * Starts a session, records "NorlaVio/<activity>" as a page view and dispatches it at
	 * once. The String parameter hides the int field of the same name.
	 */
	public void sendLogsToGoogleAnalytics(String activity) {
		tracker = GoogleAnalyticsTracker.getInstance();
		tracker.startNewSession("UA-00000000-0", mContext);
		tracker.trackPageView("NorlaVio" + "/" + activity);
		tracker.dispatch();
	}
	/**
	 * Sending activity log to server
	 * @param receivedLocation
	 */
	public void sendLogs(Location receivedLocation) {
		// Must be set before the task runs, because sendToServer reads the field instead of taking
		// a parameter.
		mLocation = receivedLocation;
		// A new task is made for each call, since an AsyncTask instance can be executed only once.
		LoggingTask task = new LoggingTask();
		task.execute();
	}

	/**
	 * Moves the network call off the calling thread; it returns no result, and all of its effects
	 * are the post, the stored preferences and any retries.
	 */
	private class LoggingTask extends AsyncTask<Void, Void, Void> {

		protected Void doInBackground(Void[] arg0) {
			sendToServer();
			return null;
		}
	}
}
