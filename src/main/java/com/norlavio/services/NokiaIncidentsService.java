/*
 * Fetches traffic incidents as JSON and stores them in the shared Incidents lists. onHandleIntent
 * picks a bounding-box request between two points or, for type "city", a proximity request around
 * a center point. Either path clears the matching stored list, records the item total and intended
 * destination in Utility, then parses each item through three helpers and adds it. The resulting
 * Bundle is broadcast under NOKIA_INCIDENTS_SCRAPER_ACTION_RESP; it is empty on success and holds
 * errorCode and errorMessage on any failure.
 */
package com.norlavio.services;

import android.content.Intent;
import android.os.Bundle;

import com.norlavio.util.Constants;
import com.norlavio.util.Incidents;
import com.norlavio.util.Utility;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class NokiaIncidentsService extends CustomIntentService{
	
	public static final String PARAM_TYPE = "type";
	public static final String PARAM_BEGIN_LOC = "beginLoc";
	public static final String PARAM_END_LOC = "endLoc";
	public static final String PARAM_CENTERPOINT = "centerpoint";
	public static final String PARAM_MESSAGE = "message";
	public static final String PARAM_DESTINATION = "destination";
	
	public static final String PARAM_TYPE_VAL_CITY = "city";
	public static final String PARAM_TYPE_VAL_ALL = "all";
	
	
	
	public static final String NOKIA_INCIDENTS_SCRAPER_ACTION_RESP = "com.norlavio.broadcastreceivers.nokiaincidentsservice.intent.action.MESSAGE_PROCESSED";
	
	private static final String TAG = "NokiaIncidentsService";
 
	int minDurationIndex = 0;	
	
	public NokiaIncidentsService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		

		String beg = intent.getStringExtra(PARAM_BEGIN_LOC);
		String end = intent.getStringExtra(PARAM_END_LOC);
		String type = intent.getStringExtra(PARAM_TYPE);
		String centerPoint = intent.getStringExtra(PARAM_CENTERPOINT);
	 	// An absent extra gives 0, which getIncidentsResponse then matches against the destination
	 	// constants.
	 	int destination = intent.getIntExtra(PARAM_DESTINATION, 0);
    	
    	Bundle resultsBundle = new Bundle();
    	
    	// Only the exact value "city" takes the proximity path; null, "all" or any other value
    	// goes to the bounding-box request.
    	if(type!=null && type.equals(PARAM_TYPE_VAL_CITY))
    		resultsBundle = getAllIncidentsInTheCity(centerPoint);
    	else
    		resultsBundle = getIncidentsResponse(destination, beg, end);
    	
	    sendBroadcast(resultsBundle);
	}
	
	
	

	public Bundle getIncidentsResponse(int destination, String beg, String end) {
		
		Bundle resultsBundle = new Bundle();
		
		// beg and end are joined with a semicolon into the bbox parameter, unencoded.
		String urlStr = "http://traffic.nlp.nokia.com/traffic/6.0/incidents.json?bbox="+beg+";"+end+"&token=YOUR_TOKEN&app_id=YOUR_APP_ID&localtime=true";
		
		String jsonResponse = getJsonResponse(urlStr);
		
		
		try {
			
			JSONObject jObject = (JSONObject)new JSONTokener(jsonResponse).nextValue();

			// Missing TRAFFICITEMS or TRAFFICITEM keys throw here, before any list is cleared, so
			// a bad response leaves stored incidents untouched.
			JSONArray trafficItemArray = jObject.getJSONObject("TRAFFICITEMS").getJSONArray("TRAFFICITEM");
			
			//only remove the previous incidents for the same destination
			if(destination == Constants.MY_HOME){
				Incidents.clearHomeIncidents();
				Utility.INTENDED_DESTINATION = Constants.MY_HOME;
			}
			else if(destination == Constants.MY_WORK){
				Incidents.clearWorkIncidents();
				Utility.INTENDED_DESTINATION = Constants.MY_WORK;
			}
			else if(destination == Constants.RANDOM_DESTINATION){
				Incidents.clearRandomDestIncidents();
				Utility.INTENDED_DESTINATION = Constants.RANDOM_DESTINATION;
			}
			else{
				// Any other destination value clears the city list and sets the same value 3 that
				// the city request uses.
				Incidents.clearCityIncidents();
				Utility.INTENDED_DESTINATION = 3;
			}
			
			// Set before parsing from the full array length, so it stays the full count even if
			// the loop stops on an exception.
			Utility.CURRENT_COMMUTE_INCIDENT_TOTAL = trafficItemArray.length();
			
			for(int trafficItemIndex=0; trafficItemIndex<trafficItemArray.length(); trafficItemIndex++){
				
				/* Parse geoLocation */
				String geoLocationStr = getParsedIncidentGeoLocation(trafficItemArray.getJSONObject(trafficItemIndex));
				/* Parse Type */
				String typeStr= getParsedIncidentType(trafficItemArray.getJSONObject(trafficItemIndex));
				
				/* Parse Description */
				String descStr = getParsedIncidentDescription(trafficItemArray.getJSONObject(trafficItemIndex));
				
				// Incidents are stored under destination as passed, even for values outside 0 to
				// 2.
				Incidents.addIncident(destination, geoLocationStr, typeStr, descStr);
				
			}
			
		} catch (Exception e) {
			// Any exception, including a failed cast of the top-level value, yields errorCode "1".
			// A successful call returns an empty Bundle, so receivers tell the outcomes apart by
			// the errorCode key.
			e.printStackTrace();
			
			resultsBundle.putString("errorCode","1");
			resultsBundle.putString("errorMessage","An Error Occured:"+e.getMessage());
		}
		
		
		return resultsBundle;
	}
	
	
	
	
	public Bundle getAllIncidentsInTheCity(String centerPoint) {
		
		Bundle resultsBundle = new Bundle();
		
		// Queries around centerPoint with a fixed 80000 appended as the proximity value; the
		// response is parsed the same way as the bounding-box one.
		String urlStr = "http://traffic.nlp.nokia.com/traffic/6.0/incidents.json?prox="+centerPoint+",80000&token=YOUR_TOKEN&app_id=YOUR_APP_ID&localtime=true";
		
		String jsonResponse = getJsonResponse(urlStr);
		
		
		try {
			
			JSONObject jObject = (JSONObject)new JSONTokener(jsonResponse).nextValue();

			JSONArray trafficItemArray = jObject.getJSONObject("TRAFFICITEMS").getJSONArray("TRAFFICITEM");
			
			Utility.INTENDED_DESTINATION = 3;
			Incidents.clearCityIncidents();
			
			Utility.CURRENT_COMMUTE_INCIDENT_TOTAL = trafficItemArray.length();
			
			for(int trafficItemIndex=0; trafficItemIndex<trafficItemArray.length(); trafficItemIndex++){
				
				/* Parse geoLocation */
				String geoLocationStr = getParsedIncidentGeoLocation(trafficItemArray.getJSONObject(trafficItemIndex));
				/* Parse Type */
				String typeStr= getParsedIncidentType(trafficItemArray.getJSONObject(trafficItemIndex));
				
				/* Parse Description */
				String descStr = getParsedIncidentDescription(trafficItemArray.getJSONObject(trafficItemIndex));
				
				Incidents.addIncident(3, geoLocationStr, typeStr, descStr);
				
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			
			resultsBundle.putString("errorCode","1");
			resultsBundle.putString("errorMessage","An Error Occured:"+e.getMessage());
		}
		
		
		return resultsBundle;
	}
	
	

	
	/**
	 * Each parse helper catches its own errors and returns an empty string, so an item with
	 * missing fields is still added instead of ending the loop.
	 */
	private String getParsedIncidentGeoLocation(JSONObject trafficItem) {
		
		String latLonStr = "";
		
		try{
			
			JSONObject geoLoc = trafficItem.getJSONObject("LOCATION").getJSONObject("GEOLOC").getJSONObject("ORIGIN");
	        
			String latitude = geoLoc.getString("LATITUDE");
			String longitude = geoLoc.getString("LONGITUDE");
			// Produces "latitude,longitude" from the ORIGIN object.
			latLonStr += latitude + "," + longitude;

		}catch(Exception e ){
			e.printStackTrace();
		}
		
		return latLonStr;
	}
	
	
	private String getParsedIncidentType(JSONObject trafficItem) {
		String incidentType = "";
		
		try{
			
			incidentType+= trafficItem.getString("TRAFFICITEMTYPEDESC");
	        
		}catch(Exception e ){
			e.printStackTrace();
		}
		
		return incidentType;
	}
	
	
	
	private String getParsedIncidentDescription(JSONObject trafficItem) {
		
		String incidentDescription = "";
		
		try{
			
			JSONArray trafficItemDesc = trafficItem.getJSONArray("TRAFFICITEMDESCRIPTION");
			
			JSONObject incidentDescObj = null;
			/* Get the first detailed description of the incident */
			if(trafficItemDesc.length()>=2){
				incidentDescObj = trafficItemDesc.getJSONObject(1);
				incidentDescription+= incidentDescObj.getString("content");
			}
			
		}catch(Exception e ){
			e.printStackTrace();
		}
		
		return incidentDescription;
	}
	
	

	/**
	 * Broadcasts the results of the incidents request
	 * 
	 */
	@Override
	public void sendBroadcast(Bundle results) {
		
		Intent broadcastIntent = new Intent();
		broadcastIntent.setAction(NOKIA_INCIDENTS_SCRAPER_ACTION_RESP);
		broadcastIntent.addCategory(Intent.CATEGORY_DEFAULT);
    	
    	// Both result methods here return a non-null Bundle; the check covers other callers.
    	if(results!=null){
    		broadcastIntent.putExtras(results);
    	}
    	
		// Resolves to Context.sendBroadcast(Intent), not this Bundle overload.
		sendBroadcast(broadcastIntent);
	}
	
}
