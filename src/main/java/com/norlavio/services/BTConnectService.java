/*
 * Announces the recommended commute when the service starts. onCreate broadcasts a drive-mode
 * restart, builds a greeting from the stored first name and, six seconds later, looks up the route
 * for the current weekday time window. The route summary goes to preferences and
 * Intermediate.COMMUTE_ROUTE, and a TextToSpeech engine speaks it. Once the engine is ready,
 * onInit logs the Bluetooth connection and opens the Speedometer with the intended destination.
 * The delayed work runs on single-thread schedulers and shares commuteRouteText and the static
 * Utility.INTENDED_DESTINATION, and each speaking path schedules stopSelf fifteen seconds later.
 */
package com.norlavio.services;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.speech.tts.TextToSpeech;

import com.vellavio.mobile.android.model.outbound.actaux.CustomDataAuxiliary;
import com.norlavio.R;
import com.norlavio.SettingsHelper;
import com.norlavio.contentproviders.helpers.ActAuxiliaryHelper;
import com.norlavio.contentproviders.helpers.LoggerRequestFactory;
import com.norlavio.drivemode.Speedometer;
import com.norlavio.parser.NokiaIncidentsParser;
import com.norlavio.parser.ScoreFetcher;
import com.norlavio.parser.TrafficTimeScraper;
import com.norlavio.util.Constants;
import com.norlavio.util.Intermediate;
import com.norlavio.util.Utility;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BTConnectService extends Service implements TextToSpeech.OnInitListener {
	protected double latitude = 0, longitude = 0;
	protected String lastKnownAccuracy = "";
	protected String locSpec = "gps";
	protected long ts = System.currentTimeMillis(), lts = System.currentTimeMillis();

	private TextToSpeech mTts = null;
	boolean gps_enabled = false;
	boolean network_enabled = false;

	/**
	 * Built in two stages: onCreate makes it "Hello <name> , Your recommended commute ", and
	 * lookUpCommuteRoute then adds the direction and route text, or clears it outside the commute
	 * windows.
	 */
	String commuteRouteText = "Hello ";
	String currentLocation = "";
	String fbUsername = "";
	TrafficTimeScraper routeDetails;
	SettingsHelper sHelper;

	/**
	 * The drive-mode restart broadcast is sent before anything else, and the route lookup itself
	 * only runs six seconds after onCreate returns.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		
		//RE-start the drive mode
	    Intent restartIntent = new Intent("restartdrivemode");
		sendBroadcast(restartIntent);
		
		sHelper = new SettingsHelper();
		fbUsername += sHelper
				.getPreference(getApplicationContext(), "fbFirstname");

		if (fbUsername.length() > 0) {
			commuteRouteText += fbUsername + " ,";
		}
		commuteRouteText += " Your recommended commute ";

		findBestRouteAndAnnounce();
		ScoreFetcher sf = new ScoreFetcher(getApplicationContext());
		// Runs on the main thread right away, well before the delayed route lookup.
		sf.fetchAndSetScoreTable();
	}
	

	/**
	 * routeSummary is the raw route text from lookUpCommuteRoute, which is empty outside the
	 * commute windows.
	 */
	private void prepareTextToSpeech(String routeSummary)
	{
		// A new engine starts asynchronously, and onInit speaks once it is ready (with US English);
		// only an engine already there speaks here. The service stops itself either way.
		if(mTts==null){
			instantiateTTS();
			stopMySelfAfterSomeTime();
		}else if(routeSummary.contains("Traffic Not Available"))
			sayGenericText(getResources().getString(R.string.realTimeTrafficNotAvailable));
		else
			speakText(true);
	}
	
	/**
	 * Creates the engine at most once, with this service as its init listener, so onInit is what
	 * first speaks; a finished utterance also stops the service.
	 */
	private void instantiateTTS() 
	{
		if(mTts==null){
			mTts = new TextToSpeech(this, this);

			mTts.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
	
				@Override
				public void onUtteranceCompleted(String utteranceId) {
					stopSelf();
				}
			});
		}
	}

	private void speakText(boolean speakRoute)
	{
	// Speech starts four seconds after it is asked for. The say methods skip speaking while mTts
	// is null.
	ScheduledExecutorService speechScheduler = Executors.newSingleThreadScheduledExecutor();
	// Copied into a final local so the anonymous Runnable can read it.
	final boolean speakRouteText=speakRoute;
	Runnable speechTask =new Runnable() {
		
		@Override
		public void run() {
			if(speakRouteText)
				sayCommuteRoute();
			else 
				sayGenericText("Warning: "+getResources().getString(R.string.realTimeTrafficNotAvailable));
		}
	};
	speechScheduler.schedule(speechTask, 4, TimeUnit.SECONDS);
	// The scheduled task still runs, and then the executor's thread ends.
	speechScheduler.shutdown();
		

	}

	/**
	 * Starts the GPS update service if it is not running, which gives it six seconds before
	 * lookUpCommuteRoute checks whether the last known location is acceptable.
	 */
	private void findBestRouteAndAnnounce() {
		
		if(!Utility.isGPSLocationUpdateServiceRunning()){
			startGPSLocationUpdateService();
		}
		
		ScheduledExecutorService routeScheduler = Executors
				.newSingleThreadScheduledExecutor();
		Runnable routeTask = new Runnable() {

			@Override
			public void run() {
				lookUpCommuteRoute();

			}
		};
		routeScheduler.schedule(routeTask, 6, TimeUnit.SECONDS);
		routeScheduler.shutdown();
	}

	
	
	/**
	 * Runs on the route scheduler's thread, not the main thread, and picks the trip direction from
	 * the weekday and the 12-hour clock.
	 */
	public void lookUpCommuteRoute() {
		String routetext = "";
		routeDetails = new TrafficTimeScraper();
		String home = sHelper
				.getPreference(getApplicationContext(), "HOMEADDRESS");
		String work = sHelper
				.getPreference(getApplicationContext(), "WORKADDRESS");
		String home_latlnstr = sHelper.getPreference(getApplicationContext(),
				"HOMEADDRESSLATLON");
		String work_latlnstr = sHelper.getPreference(getApplicationContext(),
				"WORKADDRESSLATLON");

		if(Utility.locationBean.isLastKnownLocationAcceptable())
			currentLocation = Utility.locationBean.getLatLonString();
		else currentLocation = "";		

		Calendar cal = GregorianCalendar.getInstance();
		
		boolean isTodayAWeekday = true;
		int today = cal.get(Calendar.DAY_OF_WEEK);
		if (today==Calendar.SATURDAY
				||today==Calendar.SUNDAY)
		{
			isTodayAWeekday=false;
		}
		// Calendar.HOUR runs 0 to 11, so noon reads as 0 PM. For example, 8:30 AM gives hour 8,
		// AM, which is the work commute; 5:00 PM gives hour 5, PM, which is home; 12:30 PM gives
		// hour 0, PM, which matches neither window.
		int hour = cal.get(Calendar.HOUR);
		int amPm = cal.get(Calendar.AM_PM);

		// Morning commute to work
		if (isTodayAWeekday && (hour >= 6 && hour <= 12)
				&& amPm == Calendar.AM) {
			commuteRouteText += "to work today will take ";
			// 1 means work, 0 home and 3 neither. The route lookup and the incidents read it, so it
			// is set first. onInit turns these values into log text, and the Speedometer receives
			// them as DESTINATION.
			Utility.INTENDED_DESTINATION=Constants.MY_WORK;
			// With an acceptable current location, that location serves as the start for all three
			// calls. Without one, the route lookup gets the stored address text, while the
			// incidents and available-routes calls get the stored lat/lon strings.
			if (currentLocation.length() > 0) {
				routetext = routeDetails
						.getQuickestCommuteRoute(currentLocation, work);
				retrieveNokiaIncidents(currentLocation, work_latlnstr);
				routeDetails.setAvailableRoutes(currentLocation,
						work_latlnstr);

			} else {
				routetext = routeDetails.getQuickestCommuteRoute(home, work);
				retrieveNokiaIncidents(home_latlnstr, work_latlnstr);
				routeDetails.setAvailableRoutes(home_latlnstr,
						work_latlnstr);
				

			}
			
			commuteRouteText += routetext;
			// Stores the route text and the time in milliseconds at which it was fetched.
			sHelper.setPreference(getApplicationContext(), "WorkSumary",
					routetext);
			sHelper.setPreference(getApplicationContext(), "workUpdateTime", ""+System.currentTimeMillis());

		}

		// Afternoon commute home
		else if (isTodayAWeekday && (hour >= 1 && hour <= 9)
				&& amPm == Calendar.PM) {
			commuteRouteText += "home today will take ";
			Utility.INTENDED_DESTINATION=Constants.MY_HOME;
			if (currentLocation.length() > 0) {
				routetext = routeDetails
						.getQuickestCommuteRoute(currentLocation, home);
				retrieveNokiaIncidents(currentLocation, home_latlnstr);
				routeDetails.setAvailableRoutes(currentLocation,
						home_latlnstr);

			} else {
				routetext = routeDetails.getQuickestCommuteRoute(work, home);
				retrieveNokiaIncidents(work_latlnstr, home_latlnstr);
				routeDetails.setAvailableRoutes(work_latlnstr,
						home_latlnstr);
			}
			commuteRouteText += routetext;
			sHelper.setPreference(getApplicationContext(), "HomeSumary",
					routetext);
			sHelper.setPreference(getApplicationContext(), "homeUpdateTime", ""+System.currentTimeMillis());

		} else {
			// No route is fetched here, so routetext stays empty and only city incidents are
			// gathered.
			commuteRouteText = "";
			Utility.INTENDED_DESTINATION=3;
			if (currentLocation.length()>0){
				retrieveCityIncidents(currentLocation);
			}
			else
			{
				// Without a current fix, the center is home in the morning and work in the
				// afternoon or evening.
				if(amPm==Calendar.AM)
					retrieveCityIncidents(home_latlnstr);
				else
					retrieveCityIncidents(work_latlnstr);
			}
		}
		// Read after the route calls above, whose work it follows.
		Utility.selectedRouteIndex = Intermediate.minDurationIndex;

		// sayCommuteRoute reads the text from here later, not from the field.
		Intermediate.COMMUTE_ROUTE = commuteRouteText;
		prepareTextToSpeech(routetext);
		
	}

	private void retrieveNokiaIncidents(String beginLoc, String endLoc) {
		NokiaIncidentsParser incidentsParser = new NokiaIncidentsParser();
		incidentsParser.getIncidentsResponse(Utility.INTENDED_DESTINATION, beginLoc, endLoc);
	}
	private void retrieveCityIncidents(String centerLoc) {
		NokiaIncidentsParser incidentsParser = new NokiaIncidentsParser();
		incidentsParser.getAllIncidentsInTheCity(centerLoc);
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	/**
	 * Setting mTts to null makes both say methods skip speaking once the service is gone.
	 */
	@Override
	public void onDestroy() {
		if (mTts != null) {
			mTts.stop();
			mTts.shutdown();
			mTts = null;
		}

		super.onDestroy();
	}

	/**
	 * Speaks only when TTS is enabled in settings, an engine exists and the text is not null.
	 * QUEUE_FLUSH drops any speech still pending, and the stop is scheduled even when nothing is
	 * spoken.
	 */
	private void sayGenericText(String text){
		Utility util = new Utility();

		if (util.isTtsEnabled(getApplicationContext()) && mTts != null
				&& text!=null) {
			mTts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
		}

		stopMySelfAfterSomeTime();

	}
	
	// TTS STuff
	private void sayCommuteRoute() {
		String route = Intermediate.COMMUTE_ROUTE;
		route = polishTheRoute(route);
		Utility util = new Utility();
		String spokenText = "";

		if (util.isTtsEnabled(getApplicationContext()) && mTts != null) {
			spokenText = route;
			if(spokenText.contains("Available"))
				spokenText = getResources().getString(R.string.realTimeTrafficNotAvailable);
			mTts.speak(spokenText, TextToSpeech.QUEUE_FLUSH, null);
		}

		stopMySelfAfterSomeTime();

	}

	/**
	 * The trailing space lets the last word match the space-bounded patterns. For example, "25
	 * mins I-5 N" becomes "25 mins I 5 N ", then "25 minutes via I 5 N ", then "25 minutes via I 5
	 * north ". Hyphens go first, so "I-5" splits before the other patterns run.
	 */
	private String polishTheRoute(String route) {
		String value;
		String unwantedWord = "NUS";
		if (route.contains("close by")) {
			value = getResources().getString(R.string.skippingTrafficYouAreCloseBy);
		} else {
			value = route.concat(" ");
			// expand abbreviations so they are spoken as words
			value = value.replace("-", " ").replace(" mins ", " minutes via ")
					.replace(" n ", " north ").replace(" N ", " north ")
					.replace(" s ", " south ").replace(" S ", " south ")
					.replace(" e ", " east ").replace(" E ", " east ")
					.replace(" w ", " west ").replace(" W ", " west ")
					.replace(" Blvd ", " boulevard ").replace(" blvd ", " boulevard ")
					.replace(" Dr ", " drive ").replace(" dr ", " drive ")
					.replace(" Ave ", " avenue ").replace(" ave ", " avenue ")
					.replace(" Rd ", " road ").replace(" rd ", " road ")
					.replace(" Expy ", " expressway ").replace(" expy ", " expressway ")
					.replace(" Hwy ", " highway ").replace(" hwy ", " highway ");

			// Cuts the text just before "NUS", or failing that "SUS", and the character before it
			// goes too. If the word sits at index 0, substring(0, -1) throws, and the empty catch
			// leaves the expanded text as it was.
			try {
				int index = -1;
				index = value.indexOf(unwantedWord);
				if (index > -1)
					value = value.substring(0, index - 1);
				else {
					unwantedWord = "SUS";
					index = value.indexOf(unwantedWord);
					if (index > -1)
						value = value.substring(0, index - 1);

				}
			} catch (Exception e) {
			}

		}
		return value;
	}

	/**
	 * Each call makes its own scheduler, so several calls lead to several stopSelf calls, each
	 * fifteen seconds after its own call.
	 */
	private void stopMySelfAfterSomeTime() {
		ScheduledExecutorService stopScheduler = Executors
				.newSingleThreadScheduledExecutor();
		Runnable stopTask = new Runnable() {

			@Override
			public void run() {
				stopSelf();
			}
		};
		stopScheduler.schedule(stopTask, 15, TimeUnit.SECONDS);
		stopScheduler.shutdown();

	}

	/**
	 * A failed init, or missing US English data, means nothing is spoken, logged or launched from
	 * here. Success always speaks the route flag true, and sayCommuteRoute handles the
	 * not-available case itself.
	 */
	@Override
	public void onInit(int status) {
		if (status == TextToSpeech.SUCCESS && mTts != null) {
			int result = mTts.setLanguage(Locale.US);

			if (result != TextToSpeech.LANG_MISSING_DATA
					&& result != TextToSpeech.LANG_NOT_SUPPORTED) {
				speakText(true);
				
				//Log that Bluetooth is connected
				try {
					LoggerRequestFactory.buildLoggerRequest(getApplicationContext(), "BTConnected", true);
				}catch(Exception e){}
				
				//ACTION AUX LOG that Bluetooth is connected
				String intendedDestination = "unknown";
				// Maps the destination code to log text; the code 3 set outside commute hours
				// stays "unknown".
				if(Utility.INTENDED_DESTINATION == Constants.MY_HOME) 
				{
					intendedDestination = "home";
				}else if(Utility.INTENDED_DESTINATION == Constants.MY_WORK){
					intendedDestination = "work";
				}
				try{
					// Failures in either logging call are swallowed, so the Speedometer still
					// launches.
					HashMap<String, Object> params=ActAuxiliaryHelper.buildActAuxiliaryMap("BTConnected","",null,null,null);
					params.put("intendedDestination", intendedDestination);
					CustomDataAuxiliary aux = new CustomDataAuxiliary(params);
					LoggerRequestFactory.buildLoggerRequest(getApplicationContext(), aux, params, true,true);
	
				}catch(Exception e){}
				
				
				// The Speedometer opens only when the engine started with US English available.
				launchANewCommuteTripService();

			}

		} else {
			instantiateTTS();
		}

	}
	
	/**
	 * FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Service context.
	 */
	private void launchANewCommuteTripService() {
			//launch Speedometer
	    	Intent speedometerIntent = new Intent(getApplicationContext(), Speedometer.class);
	    	speedometerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	    	// Passes the raw destination code as set by lookUpCommuteRoute, which runs before the
	    	// engine exists.
	    	speedometerIntent.putExtra("DESTINATION", Utility.INTENDED_DESTINATION);
	    	startActivity(speedometerIntent);
	}
	

	
	/**
	 * Started without binding, so it keeps running after this service stops itself.
	 */
	private void startGPSLocationUpdateService() {
		Intent gpslocationupdateservice = new Intent(
				getApplicationContext(), GPSLocationUpdateService.class);
		startService(gpslocationupdateservice);
		
	}
		

}
