package com.norlavio.services;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;

import com.norlavio.R;
import com.norlavio.SettingsHelper;
import com.norlavio.shared.objects.BackendResponse;
import com.norlavio.shared.objects.CommuteRoute;
import com.norlavio.util.Constants;
import com.norlavio.util.GeoUtils;
import com.norlavio.util.Intermediate;
import com.norlavio.util.Utility;
import com.norlavio.util.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;

/**
 * Intent service that finds the commute time to home, work or another place and records it. It
 * vibrates when the time exceeds the stored average and broadcasts the route summary. It reads and
 * writes shared static state in Utility, so the destination it sets is put back before it returns.
 */
public class CheckCommuteTimeService extends SuperIntentService implements AlpineIntentServiceImpl {

	private final static String TAG = "CheckCommuteTimeService";

	public final static String INTENT_NAME = "com.norlavio.services.CheckCommuteTimeService";
	public final static String BROADCAST_INTENT_NAME = "com.norlavio.services.checkcommutetimeservice.broadcastintent";
	
	private String mBeginPlaceCoordinates;
	private String mEndPlaceCoordinates;
	private String mErrorMessage;
	private String mErrorCode;
	private String mRouteSummaryText;
	private CommuteRoute mResponseObj;
	private int mDestType;
	private SettingsHelper mSHelper = null;
	private long mCommuteTime;
	/**
	 * Extras: destinationType is 0 for home, 1 for work and any other value for another place.
	 * When it is absent, the destination comes from the day and time. startLoc and endLoc are
	 * coordinate strings; with no startLoc the lookup starts from the current position. A
	 * commuteTime of 1 or more skips the lookup and is used as the prediction.
	 */
	public final static String EXTRA_PARAM_DESTINATION_TYPE = "destinationType";
	public final static String EXTRA_PARAM_ENDLOC = "endLoc";
	public final static String EXTRA_PARAM_STARTLOC = "startLoc";
	public final static String EXTRA_PARAM_COMMUTETIME = "commuteTime";

	/*
	 * (non-Javadoc)
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/**
	 * Constructor
	 */
	public CheckCommuteTimeService(){
		super("CheckCommuteTimeService");		
	}
	/*
	 * (non-Javadoc)
	 * @see android.app.IntentService#onHandleIntent(android.content.Intent)
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		// The alarm's intent has no extras, so it takes the absent-extra rules below.
		loadQueryStringParams(intent.getExtras() != null ? intent.getExtras() : new Bundle());
		// One instance handles queued intents in turn, so no summary is kept from an earlier one.
		mRouteSummaryText = null;
		mSHelper = new SettingsHelper();
		// -1 is only set when the destination extra is absent.
		if(mDestType == -1) {
			mDestType = gotoDestination();
		}

		// handleTrafficResponseParsing uses Utility.INTENDED_DESTINATION to pick the route list
		// and the minimum-duration field. So it must hold this request's destination before
		// doLookup runs, and it is restored afterwards.
		int oldIntendedDest =  Utility.INTENDED_DESTINATION;
		Utility.INTENDED_DESTINATION = mDestType; // set the requested destination for the duration of this lookup
		long savedPredictionTime =0; //holds the previous prediction time so it can be restored afterwards
		String responseData = null;
		if (mCommuteTime < 1) {
			//we need to run the lookups and calculate it
			responseData = doLookup(mDestType);
		} else {
			
			// Any non-null marker lets the recording and warning step below run without a lookup.
			responseData = "commuteTime";
			//temporarily set  google's time to the time entered
			savedPredictionTime = Utility.GOOGLE_PREDICTION_TIME;
			Utility.GOOGLE_PREDICTION_TIME = mCommuteTime;
		}
				
		// A null result means no route summary was found, so nothing is recorded and no broadcast
		// is sent.
		if(responseData != null){
			// If a time value was returned then process warning to the user and put a line in the db
			Utils.updateCommuteTotals(1, Utility.GOOGLE_PREDICTION_TIME,mDestType, getApplicationContext());
			float avgTime = Utils.calculateAvgCommuteTime(getApplicationContext(),mDestType);
			Bundle extras = new Bundle();
			// The prediction is compared with the rounded average, and the warning shows the
			// rounded excess. Example: a prediction of 40 and an average of 32.4 give 40 > 32 and
			// a warning of round(7.6) = 8.
			if((Utility.GOOGLE_PREDICTION_TIME) >Math.round(avgTime))  {
				// Vibrating needs the VIBRATE permission.
				Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(300);
				int warningTime = Math.round(Utility.GOOGLE_PREDICTION_TIME-avgTime);
				extras.putString("message",getResources().getString(R.string.commuteTimeWarning,warningTime));
			}
			sendBroadcastNotification(extras);
		}
		Utility.INTENDED_DESTINATION = oldIntendedDest;
		if( savedPredictionTime >0 )
			Utility.GOOGLE_PREDICTION_TIME = savedPredictionTime;
	}

	/**
	 * @param destinationPlace 0 for home, 1 for work
	 * @return the route summary, or null if none is available
	 */
	private String doLookup(int destinationPlace){

		String summary = null;
		// For home and work, a cached summary no older than 30 seconds is returned without a
		// network call, as the summary and with its duration as the prediction. Otherwise the
		// saved coordinates of that place become the end point. Any other destination keeps the
		// end point from the endLoc extra.
		if(destinationPlace==Constants.MY_HOME){
			summary = getLastHomeSummaryRoute();
			if(summary.length()>0)
			 return  useCachedSummary(summary);
			mEndPlaceCoordinates = mSHelper.getPreference(getApplicationContext(), "HOMEADDRESSLATLON");
		}else if (destinationPlace == Constants.MY_WORK) {
			summary = getLastWorkSummaryRoute();
			if(summary.length()>0)
				return  useCachedSummary(summary);
			mEndPlaceCoordinates = mSHelper.getPreference(getApplicationContext(), "WORKADDRESSLATLON");
		}

		summary = null; //reset so no summary route is returned unless the backend provides one
		// anyPlace selected or when 'To Home' , 'To Work' spinner selected & there is a problem with its address so it did not pass validation.
		if(!GeoUtils.isBeginAndEndTooClose(mEndPlaceCoordinates, 1000f)){  //this checks if the start and end point is within too close a distance of each other
			makeBackendCall(null);
			// makeBackendCall leaves its result in mRouteSummaryText. The text "Traffic Not
			// Available" is not returned as a summary, so doLookup then returns null.
			if(mRouteSummaryText!=null){
				if(!mRouteSummaryText.equals("Traffic Not Available"))
				 summary =mRouteSummaryText;
			}
		}
		return  summary;
	}

	private String useCachedSummary(String summary){
		mRouteSummaryText = summary;
		Utility.GOOGLE_PREDICTION_TIME = processMinDurationTime(summary);
		return summary;
	}

	/**
	 * The summary is accepted only when the home address flag is not set and the summary was saved
	 * at most 30 seconds ago. The age is cut to whole seconds, so 30,999 ms counts as 30 s and is
	 * accepted, while 31,000 ms is rejected. A stale summary also clears
	 * REALTIME_TRAFFIC_NOT_AVAILBLE. An empty saved time returns false.
	 */
	public boolean isLastHomeRouteSummaryStillAcceptable(){
		boolean retVal =false;
		if(!Utility.homeaddressChanged)  {
			String update = mSHelper.getPreference(getApplicationContext(), "homeUpdateTime");
			if(update.length()==0)
				return false;
			long update_time =Long.parseLong(update);
			long ageSeconds = (System.currentTimeMillis() - update_time) / 1000;
			//we have a specific time limit for checking if the last route summary is acceptable
			if (ageSeconds > 30) {
				if(Utility.REALTIME_TRAFFIC_NOT_AVAILBLE)
					Utility.REALTIME_TRAFFIC_NOT_AVAILBLE= false;
			} else {
				retVal = true;
			}
		}
		return retVal;
	}
	/**
	 * Same rules as the home check, using the work address flag and workUpdateTime.
	 */
	public boolean isLastWorkRouteSummaryStillAcceptable(){
		boolean retVal =false;
		if (!Utility.workaddressChanged)  {
			String update = mSHelper.getPreference(getApplicationContext(),"workUpdateTime");
			if(update.length()==0)
				return false;
			long update_time =Long.parseLong(update);
			long ageSeconds = (System.currentTimeMillis() - update_time) / 1000;
			//we have a specific time limit for checking if the last route summary is acceptable
			if (ageSeconds > 30) {
				if(Utility.REALTIME_TRAFFIC_NOT_AVAILBLE)
					Utility.REALTIME_TRAFFIC_NOT_AVAILBLE= false;
			} else {
				retVal = true;
			}
		}
		return retVal;
	}
	/**
	 * Returns an empty string when the cached summary is stale, and doLookup treats empty as a
	 * cache miss.
	 */
	public  String getLastHomeSummaryRoute(){
		return  isLastHomeRouteSummaryStillAcceptable()? mSHelper.getPreference(getApplicationContext(), "HomeSumary"):"";
	}
	public  String getLastWorkSummaryRoute(){
		return  isLastWorkRouteSummaryStillAcceptable()? mSHelper.getPreference(getApplicationContext(),"WorkSumary"):"";
	}
	/**
	 * Stores the save time as a millisecond count in text, which the freshness check reads back
	 * with Long.parseLong.
	 */
	public  void setLastHomeSummaryRoute(String lastHomeRouteSummaryText){
		mSHelper.setPreference(getApplicationContext(),"homeUpdateTime", System.currentTimeMillis() + "");
		mSHelper.setPreference(getApplicationContext(), "HomeSumary",lastHomeRouteSummaryText);
	}
	public  void setLastWorkSummaryRoute(String lastWorkRouteSummaryText){
		mSHelper.setPreference(getApplicationContext(),"workUpdateTime", System.currentTimeMillis() + "");
		mSHelper.setPreference(getApplicationContext(), "WorkSumary",lastWorkRouteSummaryText);
	}

	/*
	 * (non-Javadoc)
	 * @see com.norlavio.services.AlpineIntentServiceImpl#loadQueryStringParams(android.os.Bundle)
	 */
	@Override
	public HashMap<String, String> loadQueryStringParams(Bundle extras) {
 		HashMap<String, String> queryParams = new HashMap<String, String>();
		if(extras != null){

			if(extras.containsKey(EXTRA_PARAM_DESTINATION_TYPE)){
				mDestType= extras.getInt(EXTRA_PARAM_DESTINATION_TYPE);
			}else{
				//no destination given, it is determined later from the day and time
				mDestType= -1;
			}

			if(extras.containsKey(EXTRA_PARAM_ENDLOC)){
				mEndPlaceCoordinates = extras.getString(EXTRA_PARAM_ENDLOC);
			}
			
			if(extras.containsKey(EXTRA_PARAM_STARTLOC)){
				mBeginPlaceCoordinates = extras.getString(EXTRA_PARAM_STARTLOC);
			}else{
				//no start given (the alarm's check), the lookup starts from the current position
				mBeginPlaceCoordinates = Utility.locationBean.getLatLonString();
			}
			
			if(extras.containsKey(EXTRA_PARAM_COMMUTETIME)){
				mCommuteTime = extras.getLong(EXTRA_PARAM_COMMUTETIME);
			}else{
				mCommuteTime = 0;
			}
			
			if(extras.containsKey("EXTRA_INTENT_MSG_ID")){
				mIntentMsgId = extras.getString("EXTRA_INTENT_MSG_ID");
			}else{
				mIntentMsgId = null;
			}

		}
		return queryParams;
	}


	/*
	 * (non-Javadoc)
	 * @see com.norlavio.services.AlpineIntentServiceImpl#loadDatabase()
	 */
	@Override
	public void loadDatabase() {//do nothing
	}

	/*
	 * (non-Javadoc)
	 * @see com.norlavio.services.AlpineIntentServiceImpl#makeBackendCall(java.util.HashMap)
	 */
	@Override
	public void makeBackendCall(HashMap<String, String> queryParams) {

		BackendResponse response = new BackendResponse();
		startApiTransaction();
		// The begin and end coordinates are placed into the URL resource. Only spaces are
		// percent-encoded, so other reserved characters pass through as given.
		String url = getResources().getString(R.string.urlCommuteTimeAlpine, mBeginPlaceCoordinates, mEndPlaceCoordinates);
		url =url.replaceAll(" ", "%20"); 
		try{
			queryParams = new HashMap<String, String>();

			//calls the send api data function of superintentservice
			response = sendBackendData(url, queryParams, 1);

			//calls the process backend response of this class
			processBackendResponse(response);
		}catch (ClientProtocolException cpe){
			// On a network failure the response is not parsed, so mRouteSummaryText keeps its
			// earlier value. An error response is still built, so endApiTransaction runs on every
			// path after startApiTransaction.
			response = new BackendResponse();
			response.setErrorCode(getResources().getString(R.string.ec_unknownDataError));
			response.setErrorMessage(getResources().getString(R.string.em_unknownDataError));
		}catch (IOException ioe){
			response = new BackendResponse();
			response.setErrorCode(getResources().getString(R.string.ec_unknownDataError));
			response.setErrorMessage(getResources().getString(R.string.em_unknownDataError));
		}
		
		endApiTransaction(response);

	}

	/*
	 * (non-Javadoc)
	 * @see com.norlavio.services.AlpineIntentServiceImpl#processBackendResponse(com.norlavio.shared.objects.BackendResponse)
	 */
	@Override
	public void processBackendResponse(BackendResponse response) {
		// Only error code "0" counts as success. Any other code leaves the summary and the traffic
		// flag untouched.
		if(response != null && response.getErrorCode().equals("0")){
			if (response.getData() != null){
				try {
					//Gson deserializes the response; nulls are serialized
					Gson gson = new GsonBuilder().serializeNulls().create();
					mResponseObj = gson.fromJson(response.getData(),CommuteRoute.class);
					if(mResponseObj!=null){
						// An index of -1 or an empty route list means there is no usable route,
						// and the traffic-not-available text becomes the summary.
						if(mResponseObj.getIndex()==-1||mResponseObj.getRoute()==null||mResponseObj.getRoute().length<=0){
							Utility.REALTIME_TRAFFIC_NOT_AVAILBLE =true;
							mRouteSummaryText = getResources().getString(R.string.trafficNotAvailable);
						}else{
							handleTrafficResponseParsing();
						}
					}else{
						Utility.REALTIME_TRAFFIC_NOT_AVAILBLE =true;
						mRouteSummaryText = getResources().getString(R.string.trafficNotAvailable);
					}
				} catch (Exception e){
				}
			}
		}
	}
	
	
	/**
	 * handle the traffic response after conversion into json object
	 * parsing logic to show routes and there time duration etc
	 */
	private void handleTrafficResponseParsing(){
		// All three lists are replaced on every parse, so the lists for the destinations not being
		// looked up end up empty.
		Utility.currentHomeRoutes =new ArrayList<String>();
		Utility.currentWorkRoutes =new ArrayList<String>();
		Utility.currentAnyDestinationRoutes = new ArrayList<String>();
		// Traffic showing list
		if(mResponseObj.getRoute()==null || mResponseObj.getIndex()==-1){
			//check route list 
			Utility.REALTIME_TRAFFIC_NOT_AVAILBLE =true;
			mRouteSummaryText = getResources().getString(R.string.trafficNotAvailable);
		}else{
			//show to routes 
			int j = mResponseObj.getRoute().length;
			for (int i = 0; i < j; i++) {
				if(Utility.INTENDED_DESTINATION==Constants.MY_HOME){
					Utility.currentHomeRoutes.add( mResponseObj.getRoute()[i]);
				}else if(Utility.INTENDED_DESTINATION==Constants.MY_WORK){
					Utility.currentWorkRoutes.add( mResponseObj.getRoute()[i]);
				}else{
					Utility.currentAnyDestinationRoutes.add( mResponseObj.getRoute()[i]);
				}
			}
			// The route at the response index is taken as the fastest. Its duration becomes the
			// prediction and its text becomes the summary. Example: 28 minutes gives type 1 and
			// 166 minutes gives type 2.
			int minDuration=processMinDurationTime(mResponseObj.getRoute()[mResponseObj.getIndex()]);
			//set the commute type from the minimum duration route selected
			if(minDuration<=15){
				Utility.COMMUTE_TYPE =Constants.SHORT_COMMUTE;	// 15 minutes or less: on time
			}else if((minDuration>15)&&(minDuration<=35)){
				Utility.COMMUTE_TYPE =Constants.MEDIUM_COMMUTE;	// between 15 and 35 minutes: slow
			}else {
				Utility.COMMUTE_TYPE =Constants.LONG_COMMUTE;	// more than 35 minutes: grid lock
			}
			//set the min duration of the the commute minutes
			if(Utility.INTENDED_DESTINATION==Constants.MY_HOME){
				Utility.GOOGLE_MIN_DURATION_HOME =  minDuration;
			}else if(Utility.INTENDED_DESTINATION==Constants.MY_WORK){

				Utility.GOOGLE_MIN_DURATION_WORK =  minDuration;
			}
			// The prediction is in minutes from here on, and onHandleIntent compares it with the
			// average.
			Utility.GOOGLE_PREDICTION_TIME = minDuration;
			Intermediate.minDurationIndex = mResponseObj.getIndex();
			mRouteSummaryText = mResponseObj.getRoute()[mResponseObj.getIndex()];
			Utility.REALTIME_TRAFFIC_NOT_AVAILBLE= false;
		}
	}

	/**
	 * Process the duration time that only contains the time in hours & minutes
	 * 
	 * input strings are :
	 *             2 hours 46 mins	9.1 mph	time  Current Speed 17. 2 mph
	 *             28 mins	                9 mph	time  Current Speed 18.6 mph
	 * the text before the first tab is taken, e.g.
	 *           2 hours 46 mins		and		28 mins
	 *        
	 * and converted to minutes:
	 * 
	 *            2 hours 46 mins = 2 x 60 + 46 = 166 mins
	 *            28 mins  = 28 mins
	 * 
	 * @param str     	 route text starting with the duration in hours & mins
	 * @return           duration time in minutes
	 */
	private int processMinDurationTime(String str){

		String extractedText="";

		int index = str.indexOf("\t");
		if(index!=-1){
			extractedText = str.substring(0, index);
			extractedText = extractedText.trim();
		}else{
			// With no tab, index is -1, so this keeps the first 11 characters, or all of a shorter
			// text. Example: "28 mins 9 mph" becomes "28 mins 9 m", and the loop below turns it
			// into " 28 mins" with a leading space.
			extractedText = str.substring(0, Math.min(index+12, str.length()));
			extractedText = extractedText.trim();
			// collect the tokens up to "mins"
			String[] split = extractedText.split(" ");
			extractedText = "";
			if(split!=null){
				for (int j = 0; j < split.length; j++) {
					extractedText+=" "+split[j];
					if(split[j].equals("mins")){
						break;
					}
				}
			}
		}

		int duration_hours = 0;
		int duration_mins = 0;
		int tripDuration;

		// Two characters or fewer is taken as a bare minute count, such as "28".
		if(extractedText.length()<=2){
			//string is 28 
			tripDuration = Integer.parseInt(extractedText);
		}else{
			int index_hours = extractedText.indexOf("hour");
			// "hours" is tested before "hour" because "hour" also matches "hours". The offsets 5
			// and 4 skip past the word itself, and the minutes are the number after it, e.g. 46
			// in "46 mins"; "2 hours" has none, and the leading "0" makes that 0.
			if(extractedText.contains("hours")){
				duration_mins = Integer.parseInt("0" + extractedText.substring(index_hours+5,extractedText.length()).trim().split(" ")[0]);
			}else if(extractedText.contains("hour")){
				duration_mins = Integer.parseInt("0" + extractedText.substring(index_hours+4,extractedText.length()).trim().split(" ")[0]);
			}else{
				//no hour text
				try{
					duration_mins = Integer.parseInt(extractedText);	
				}catch (Exception e) {
					// Example: "28 mins" fails the plain parse, and its first space-separated
					// token then gives 28.
					if(extractedText.contains("min")){
						extractedText = extractedText.trim();
						int indexOf = extractedText.indexOf(" ");
						//first number separated by space
						if(indexOf>0){
							try {
								String leftPart = extractedText.substring(0,indexOf);
								duration_mins =Integer.parseInt(leftPart);
							} catch (Exception e2) {
								//if NumberFormatException(someother string than integer came) then do nothing as duration_mins is zero.
							}
						}
					}
				}
			}
			// The hours are the number before "hour", for example 2 in "2 hours".
			if(index_hours !=-1){
				duration_hours = Integer.parseInt(extractedText.substring(0,index_hours).trim());
			}
			tripDuration = (duration_hours*60) + duration_mins;
		}
		return tripDuration;
	}
	
	/**
	 * Determine if we go home or to work based on day and time
	 * 
	 * On weekday mornings between 6 and 12 we assume that we want to go to work
	 */
	private int gotoDestination()
	{
		int retval = 99;
		boolean validDay =false;
		Calendar cal = GregorianCalendar.getInstance();

		//check if day is M-F
		int day = cal.get(Calendar.DAY_OF_WEEK);

		// Sunday has day value of 1, Saturday has day value of 7
		if (day != Calendar.SATURDAY && day != Calendar.SUNDAY){
			validDay = true;
		}

		// Get hour in 12 hour format

		int hour = cal.get(Calendar.HOUR);

		// Get AM or PM
		int amPm = cal.get(Calendar.AM_PM); 
		// Calendar.HOUR runs from 0 to 11 and an AM_PM of 0 means AM. So work is chosen on
		// weekdays from 6:00 to 11:59 AM, and home at every other time.
		if(	validDay	&& hour >= 6 					&& hour <= 12 && amPm == Calendar.AM){
			retval = 1; // work
		}else {
			retval = 0; // home
		}
		return retval;
	}
	@Override
	public void sendBroadcastNotification(Bundle extras){
		// Create the return intent for broadcast. 
		Intent intentBroadcast = new Intent(BROADCAST_INTENT_NAME);

		//Only need the uid to handle multiple message of the same type from the same api.
		intentBroadcast.putExtra("EXTRA_INTENT_MSG_ID", this.mIntentMsgId);

		//Returns the route summary text, or the slower-than-usual warning that extras carry
		intentBroadcast.putExtra("message", this.mRouteSummaryText);
		intentBroadcast.putExtras(extras);

		//Returns the errorcode code. Non 0 indicates an error here. 
		intentBroadcast.putExtra("EXTRA_ERROR_CODE", this.mErrorCode);

		//Returns the errorcode message. Is null (do nothing) if no error.
		intentBroadcast.putExtra("EXTRA_ERROR_MESSAGE", this.mErrorMessage);

		// Broadcast the result in priority order, so that drive mode (priority 200) can abort it
		// before the alert receiver opens the app.
		this.sendOrderedBroadcast(intentBroadcast, null);		
	}

	/* (non-Javadoc)
	 * @see com.norlavio.services.AlpineIntentServiceImpl#handleThirdPartyCall(int)
	 */
	@Override
	public void handleThirdPartyCall(int callType) {
		//do nothing
	}
	/* (non-Javadoc)
	 * @see com.norlavio.services.AlpineIntentServiceImpl#cleanDB()
	 */
	@Override
	public void cleanDB() {
		//do nothing
	}
}
