/*
 * A manual test screen whose click handlers build sample event-log payloads or start app services
 * with fixed inputs. Most event handlers share one path: ActAuxiliaryHelper.buildActAuxiliaryMap
 * creates a base HashMap, the handler adds event-specific keys, wraps the map in an auxiliary
 * model object, and passes both the object and the same map to a logger request factory. The
 * remaining handlers start services by action string, scoped to this package, with test extras.
 * setUpSharedState must run in onCreate before any handler so the static Utility fields are filled
 * in.
 */
package com.norlavio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.vellavio.mobile.android.model.outbound.actaux.NorlaVioActAuxiliary;
import com.vellavio.mobile.android.model.outbound.actaux.HomeAddressAuxiliary;
import com.vellavio.mobile.android.model.outbound.actaux.MusicActAuxiliary;
import com.vellavio.mobile.android.model.outbound.actaux.PoiActAuxiliary;
import com.vellavio.mobile.android.model.outbound.actaux.WorkAddressAuxiliary;
import com.norlavio.contentproviders.helpers.ActAuxiliaryHelper;
import com.norlavio.contentproviders.helpers.CHLoggerRequestFactory;
import com.norlavio.contentproviders.helpers.LoggerRequestFactory;
import com.norlavio.drivemode.NorlaVioApplication;
import com.norlavio.util.Utility;
import com.norlavio.util.Utils;

import java.util.HashMap;

public class TestActivity extends Activity {
    private static final String TAG = "TestActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills in the static Utility fields before the layout is inflated, so the handlers and
        // the shared helpers can read them.
        setUpSharedState();
        setContentView(R.layout.test_activity);
    }
    
    /**
     * Sets Utility.app and Utility.mLocationManager only on first use; later activities reuse the
     * values already stored.
     */
    private void setUpSharedState()
    {
    	if (Utility.app == null){
    		Utility.app = (NorlaVioApplication)getApplication();
    		// The location manager is looked up only inside the app-null branch, so if Utility.app
    		// was already set elsewhere, mLocationManager is left as it is, even when it is null.
    		if (Utility.mLocationManager == null) 
    		// Acquire a reference to the system Location Manager
    			Utility.mLocationManager = (LocationManager)this.getSystemService(Context.LOCATION_SERVICE);
    	}
    }

    // This is just a testing hook to launch certain services
    
    public void launchWeatherRequestServiceClick1( View view ) {
    }
    
    /**
     * Has the public void (View) signature that an android:onClick attribute requires; clicking it
     * does nothing.
     */
    public void launchWeatherRequestServiceClick( View view ) {
    }
    
    /**
     * Builds a rule-viewed POI event from fixed sample values and logs it, with both trailing
     * flags of buildLoggerRequest set to true.
     */
    public void createEventLogPoiServiceClick( View view ) {
    	boolean isTest = true;
    	Log.d(TAG, "createEventLogPoiServiceClick");
    	String appStatus = "foreground";
        String action = "RuleViewed";
        String driverAddress = "user@mail.example";
        Double latitude = 123d;
        Double longitude = 45d;
        String formattedAddress = "1 main street";
        // Base map from the shared helper; every later put adds to this same instance.
        HashMap<String,Object> requestMap = ActAuxiliaryHelper.
        		buildActAuxiliaryMap(action, driverAddress, appStatus, latitude, longitude, formattedAddress);
        PoiActAuxiliary poiActAux = null;
        String ruleName = "rnamelong", poiAddress = "2 south str" , 
        		poiName = "poiname example", poiId = "123123abcdpoidid", 
        		ruleId = "ruleidafasfasdfasdfadsfdas";
        Double poiLat = 123d, poiLon = 45d;
        // An empty base map skips all POI keys, leaves poiActAux null, and so nothing is logged.
        if (requestMap.size() > 0) {
            // add events specific parameter
            if (poiAddress != null) {
                requestMap.put("poiAddress",poiAddress);
            }
            if (poiId != null) {
                requestMap.put("poiId",poiId);
            }
            if (poiLat != null) {
                requestMap.put("poiLat",poiLat);
            }
            if (poiLon != null) {
                requestMap.put("poiLng",poiLon);
            }
            if (poiName != null) {
                requestMap.put("poiName",poiName);
            }
            if (ruleName != null) {
                requestMap.put("ruleName",ruleName);
            }
            if (ruleId != null) {
                requestMap.put("lid",ruleId);
            }
            poiActAux = new PoiActAuxiliary(requestMap);
        }
        if (poiActAux != null) {
            // The act entry is added after the auxiliary object is built, into the map that is
            // passed to the logger alongside it.
            requestMap.put("act", action);
            LoggerRequestFactory.buildLoggerRequest(getApplicationContext(), poiActAux, requestMap,isTest, true);
        }
    }
    
    /**
     * Logs a plain feature event from a single label string, with no payload map.
     */
    public void createSimpleEventLogCommuterServiceClick( View view ) {
    	boolean isTest = true;
    	Log.d(TAG, "createSimpleEventLogCommuterServiceClick");
        LoggerRequestFactory.buildLoggerRequest(getApplicationContext(), 
        		"Feature:Leaderboard", isTest);
    }
    
    /**
     * Logs a home-address settings change; buildActAuxiliaryMap is called with its five-argument
     * form, with null in the third position.
     */
    public void createHomeChangeEventLogServiceClick( View view ) {
    	String action, appStatus, homeCityZipInfo;
    	action = "Settings";
    	appStatus = "";
    	
    	homeCityZipInfo= "12.23,123.13";
    	String formattedAddress = "1 main street";
    	HashMap<String,Object> requestMap = ActAuxiliaryHelper.buildActAuxiliaryMap(action, appStatus,
        		null, homeCityZipInfo, formattedAddress);

        // The two puts use the values as written: homeCityZipInfo receives the formatted address
        // and homeAddress receives the lat/lon string "12.23,123.13".
        requestMap.put("homeCityZipInfo", formattedAddress);
        requestMap.put("homeAddress", homeCityZipInfo);
        requestMap.put("act", action);
        HomeAddressAuxiliary homeAddressActAux = new HomeAddressAuxiliary(requestMap);
        LoggerRequestFactory.buildLoggerRequest(getApplicationContext(), homeAddressActAux, requestMap,true, true);
    }
    
    /**
     * Logs a work-address settings change from stored preferences instead of sample constants.
     */
    public void createWorkChangeEventLogServiceClick( View view ) {    	
    	Log.d(TAG, "createWorkChangeEventLogServiceClick");
    	// SettingsHelper is created per click; it is used only to read preferences through the
    	// application context.
    	SettingsHelper settingsHelper = new SettingsHelper();
    	String action, appStatus, workAddressLatLon;
    	action = "Settings";
    	appStatus = "";
    	
    	String formattedAddress = settingsHelper.getPreference(this.getApplicationContext(), "WORKADDRESS");
        workAddressLatLon =  settingsHelper.getPreference(this.getApplicationContext(), "WORKADDRESSLATLON");
        // String concatenation turns a null preference into the text "null", so workZipCode and
        // workZone are never null in the map.
        String zipCode = "" + settingsHelper.getPreference(getApplicationContext(), "workZip");
        String zone = "" + settingsHelper.getPreference(getApplicationContext(), "workCity");
        HashMap<String,Object> requestMap = ActAuxiliaryHelper.buildActAuxiliaryMap(action, appStatus,
        		null, workAddressLatLon, formattedAddress);
        requestMap.put("act", "Settings");
        requestMap.put("workAddress", workAddressLatLon);
        // This value comes from the static Utility.formattedAddr, not from the WORKADDRESS
        // preference read above.
        requestMap.put("workCityZipInfo", Utility.formattedAddr);
        requestMap.put("workZipCode", zipCode);
        requestMap.put("workZone", zone);
        WorkAddressAuxiliary workAddressActAux = new WorkAddressAuxiliary(requestMap);
        LoggerRequestFactory.buildLoggerRequest(getApplicationContext(), workAddressActAux, requestMap,true, true);
    }
    
    /**
     * Delegates the whole manual trip-start event to CHLoggerRequestFactory, with both flags true.
     */
    public void createManualTripEventLogServiceClickUnknown( View view ) {    	
        Log.d(TAG, "createManualTripEventLogServiceClickUnknown");
        CHLoggerRequestFactory.buildManualTripStartLoggerRequest(getApplicationContext(),true, true);
    }
    
    /**
     * Logs a sample trip-stop event carrying trip statistics.
     */
    public void createTripDetailsEventLogServiceClick( View view ) {
    	Log.d(TAG, "createEventLogTripDetailsCommuterServiceClick");
        String action = "clickcancel";
        String userId = "user@mail.example";
        Double latitude = 123d;
        Double longitude = 45d;
        String appStatus = "foreground";
        String formattedAddress = "1 main street";
        HashMap<String,Object> requestMap = ActAuxiliaryHelper.
        		buildActAuxiliaryMap(action, userId, appStatus, latitude, longitude, formattedAddress);
        NorlaVioActAuxiliary userEventActAux = null;
        // Statistics are attached only when the base map is non-empty; otherwise userEventActAux
        // stays null and nothing is logged.
        if (requestMap.size() > 0) {
            // add events specific parameter
    		String achievement = "unstoppable";
    		int arrivalSpeedPoints = 1;
    		int averageSpeedGain = 2;
    		int averageSpeedGain_10 = 3;
    		int averageSpeedGain_15 = 4;
    		int commuteType = 0;
    		int distance = 55;
    		long duration = 56;
    		long googlePrediction = 45l;
    		int incidents = 2;
    		int score = 123;
    		int tripCompletion = 555;
    		
            if (achievement != null) {
            	requestMap.put("achievement", achievement);
            }
            // Numeric fields are skipped when zero, so a trip with distance 0 would have no
            // distance key rather than a 0 value.
            if (arrivalSpeedPoints != 0) {
            	requestMap.put("arrivalSpeedPoints", arrivalSpeedPoints);
            }
            if (averageSpeedGain != 0) {
            	requestMap.put("avgSpeedGain", averageSpeedGain);
            }
            if (averageSpeedGain_10 != 0) {
            	requestMap.put("avgSpeedGain_10", averageSpeedGain_10);
            }
            if (averageSpeedGain_15 != 0) {
            	requestMap.put("avgSpeedGain_15", averageSpeedGain_15);
            }
            // commuteType is put without a zero check, so its sample value 0 is still sent.
            requestMap.put("commuteType", commuteType);
            if (distance != 0) {
            	requestMap.put("distance", distance);
            }
            if (duration != 0) {
            	// Long.valueOf boxes duration as a Long, so it is stored as a Long and not an
            	// Integer.
            	requestMap.put("duration", Long.valueOf(duration));
            }
            if (googlePrediction != 0) {
            	requestMap.put("googlePrediction", Long.valueOf(googlePrediction));
            }
            if (incidents != 0) {
            	requestMap.put("incidents", incidents);
            }
            if (score != 0) {
            	requestMap.put("score", score);
            }
            if (tripCompletion != 0) {
            	requestMap.put("tripcompetion", tripCompletion);
            }
            // put replaces any earlier act value, so this event is sent as tripStop regardless of
            // the action passed to the helper.
            requestMap.put("act", "tripStop");            
            userEventActAux = new NorlaVioActAuxiliary(requestMap);
        }
        if (userEventActAux != null) {
            LoggerRequestFactory.buildLoggerRequest(getApplicationContext(), userEventActAux, requestMap,true, true);
        }
    }
    
    /**
     * Logs a sample commuter event with a target, status label, incident count, score and speed
     * figures.
     */
    public void createEventLogCommuterServiceClick( View view ) {
        Log.d(TAG, "createEventLogCommuterServiceClick");
        String action = "clickcancel";
        String driverAddress = "user@mail.example";
        Double latitude = 123d;
        Double longitude = 45d;
        String appStatus = "foreground";
        String formattedAddress = "1 main street";
        HashMap<String,Object> requestMap = ActAuxiliaryHelper.
        		buildActAuxiliaryMap(action, driverAddress, appStatus, latitude, longitude, formattedAddress);
        NorlaVioActAuxiliary userEventActAux = null;
        if (requestMap.size() > 0) {
            // add events specific parameter
            Integer commuteType = 2;
            String auxAction = "home";
            String driverLevelName = "TSA Agent";
            int incidentsAvoided = 2;
            int pointsEarned = 1000;
            // speedDelta is a negative double; the != 0 check keeps it, since only an exact 0.0 is
            // dropped.
            double speedDelta = -1.5;
            int speedGain = 5;
            
            if (commuteType != null) {
                requestMap.put("commuteType",commuteType);
            }
            if (auxAction != null) {
                requestMap.put("target",auxAction);
            }
            if (driverLevelName != null) {
                requestMap.put("status",driverLevelName);
            }
            if (incidentsAvoided != 0) {
                requestMap.put("incidents",incidentsAvoided);
            }
            if (pointsEarned != 0) {
                requestMap.put("score",pointsEarned);
            }
            if (speedDelta != 0) {
                requestMap.put("speedDelta",speedDelta);
            }
            if (speedGain != 0) {
                requestMap.put("speedGain",speedGain);
            }
            userEventActAux = new NorlaVioActAuxiliary(requestMap);
        }
        if (userEventActAux != null) {
            // Sets act after the auxiliary object is built, replacing any act value already in the
            // map, so the logged map carries InstallApp.
            requestMap.put("act", "InstallApp");
            LoggerRequestFactory.buildLoggerRequest(getApplicationContext(), userEventActAux, requestMap,true, true);
        }
    }
    
    /**
     * Logs a sample music event with song and artist keys.
     */
    public void createEventLogMusicServiceClick( View view ) {
        Log.d(TAG, "Launching createEventLogMusicServiceClick service");
        String action = "clickcancel";
        String driverAddress = "user@mail.example";
        Double latitude = 123d;
        Double longitude = 45d;
        String appStatus = "foreground";
        String formattedAddress = "1 main street";
        HashMap<String,Object> requestMap = ActAuxiliaryHelper.
        		buildActAuxiliaryMap(action, driverAddress, appStatus, latitude, longitude, formattedAddress);
        MusicActAuxiliary musicActAux = null;
        if (requestMap.size() > 0) {
            // add events specific parameter
            String songName = "Where the Streets Have No Name";
            String artist = "u2";
            if (songName != null) {
                requestMap.put("songName",songName);
            }
            if (artist != null) {
                requestMap.put("artist",artist);
            }
            musicActAux = new MusicActAuxiliary(requestMap);
        }
        if (musicActAux != null) {
            LoggerRequestFactory.buildLoggerRequest(getApplicationContext(), musicActAux, requestMap,true, true);
        }
    }

    /**
     * Starts the event-log sending service by its action string; setPackage limits delivery to
     * this app's own components.
     */
    public void launchEventLogServiceClick( View view ) {
        Log.d(TAG, "Launching send event service");
        Intent callService = new Intent("com.norlavio.services.SendEventLogService").setPackage(getPackageName());
        startService(callService);
    }

    /**
     * Starts the same service, with the same intent, as launchEventLogServiceClick.
     */
    public void launchEventLogServiceDBClick( View view ) {
        Log.d(TAG, "launchEventLogServiceDBClick");
        Intent callService = new Intent("com.norlavio.services.SendEventLogService").setPackage(getPackageName());
        startService(callService);
    }
       
    /**
     * Builds and logs the same music event as createEventLogMusicServiceClick, step for step.
     */
    public void launchEventLogMusicServiceClick( View view ) {
        Log.d(TAG, "Launching event service");
        String action = "clickcancel";
        String driverAddress = "user@mail.example";
        Double latitude = 123d;
        Double longitude = 45d;
        String appStatus = "foreground";
        String formattedAddress = "1 main street";
        HashMap<String,Object> requestMap = ActAuxiliaryHelper.
        		buildActAuxiliaryMap(action, driverAddress, appStatus, latitude, longitude, formattedAddress);
        MusicActAuxiliary musicActAux = null;
        if (requestMap.size() > 0) {
            // add events specific parameter
            String songName = "Where the Streets Have No Name";
            String artist = "u2";
            if (songName != null) {
                requestMap.put("songName",songName);
            }
            if (artist != null) {
                requestMap.put("artist",artist);
            }
            musicActAux = new MusicActAuxiliary(requestMap);
        }
        if (musicActAux != null) {
            LoggerRequestFactory.buildLoggerRequest(getApplicationContext(), musicActAux, requestMap,true, true);
        }
    }
       
    /**
     * Starts the POI request service; the testMode extra is set to true for that service to read.
     */
    public void launchPoiServiceClick( View view ) {
        Log.d(TAG, "Launching event service");
        Intent callService = new Intent("com.norlavio.services.SendPoiRequestService").setPackage(getPackageName());
        callService.putExtra("testMode", true);
        startService(callService);
    }
    
    /**
     * Starts the commute-time service for the work destination, type 1, with a generated travel
     * time.
     */
    public void testWorkCommuteNotificationServiceClick( View view ) {
        Log.d(TAG, "Launching commute notification service");
        // The value comes from Utils.generateRandomInteger with argument 1000 and is held in a
        // long, so the commuteTime extra is stored as a long.
        long travelTime = Utils.generateRandomInteger(1000);
        Intent callService = new Intent("com.norlavio.services.CheckCommuteTimeService").setPackage(getPackageName());
        callService.putExtra("destinationType", 1);
        callService.putExtra("commuteTime", travelTime);
        startService(callService);
    }
    
    /**
     * Same as the work test except that destinationType is 0, the home destination.
     */
    public void testHomeCommuteNotificationServiceClick( View view ) {
        Log.d(TAG, "Launching commute notification service");
        long travelTime = Utils.generateRandomInteger(1000);
        Intent callService = new Intent("com.norlavio.services.CheckCommuteTimeService").setPackage(getPackageName());
        callService.putExtra("destinationType", 0);
        callService.putExtra("commuteTime", travelTime);
        startService(callService);
    }
}
