package com.norlavio.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlavio.R;
import com.norlavio.SettingsHelper;
import com.norlavio.contentproviders.helpers.CHLoggerRequestFactory;
import com.norlavio.drivemode.NorlaVioApplication;
import com.norlavio.drivemode.Speedometer;
import com.norlavio.incidents.TrafficConditions;
import com.norlavio.parser.NokiaIncidentsParser;
import com.norlavio.parser.TrafficTimeScraper;
import com.norlavio.services.GPSLocationUpdateService;
import com.norlavio.util.Constants;
import com.norlavio.util.GeoUtils;
import com.norlavio.util.Incidents;
import com.norlavio.util.Intermediate;
import com.norlavio.util.LevelAndProgressTracker;
import com.norlavio.util.Utility;

import java.util.ArrayList;

/**
 * The main screen. The user picks home, work or any place. For home and work it shows the
 * quickest commute from the current position, its duration and the incidents on it; any place
 * is chosen in AnyDestinationSelectionActivity and shown by VoiceTrafficActivity.
 */
public class CommuteDecisionActivity extends Activity implements View.OnClickListener {

	/** Request code for AnyDestinationSelectionActivity, which returns "endPlaceCoordinates". */
	private static final int ANY_PLACE = Constants.ANYPLACE_BUTTON_PRESSED;

	/** 0 home or 1 work: the destination shown. */
	int DESTINATION = Constants.MY_HOME;
	boolean closeBy = false;
	SettingsHelper sHelper;
	TextView currentTrafficText, quickestRouteDuration;
	ImageButton actionButton;
	GetQuickestCommute gqc;

	/** Each fix moves the start, so the destination shown is looked up again. */
	private final BroadcastReceiver fixReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showQuickestCommute(DESTINATION);
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commutedecisionscreen);
		sHelper = new SettingsHelper();
		currentTrafficText = (TextView) findViewById(R.id.currentTrafficText);
		quickestRouteDuration = (TextView) findViewById(R.id.quickestRouteDuration);
		actionButton = (ImageButton) findViewById(R.id.bottomBar_action_button);
		currentTrafficText.setTypeface(Utility.getMagistralFace(getApplicationContext()));
		quickestRouteDuration.setTypeface(Utility.getMagistralFace(getApplicationContext()));
		int[] clickable = { R.id.toHome, R.id.toWork, R.id.otherDestination, R.id.routeBar,
				R.id.topBar_statusPart, R.id.bottomBar_traffic_button,
				R.id.bottomBar_settings_button, R.id.bottomBar_action_button };
		for (int id : clickable)
			findViewById(id).setOnClickListener(this);

		// AnyDestinationSelectionActivity, started with redirectTo, comes back here with the point.
		if (getIntent().getIntExtra("destType", -1) == Constants.ANY_DESTINATION_ADDRESS)
			launchVoiceTrafficActivity(GeoUtils.getLatLongCoordinatesFromStrings(
					getIntent().getStringExtra("destLat"), getIntent().getStringExtra("destLng")));
		else
			showQuickestCommute(Utility.GALLERY_POS_ON_STOP);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Another screen may have taken the shared background since.
		if (Utility.app == null)
			Utility.app = (NorlaVioApplication) getApplication();
		Utility.app.setBackground((RelativeLayout) findViewById(R.id.mainScreen), R.drawable.mm_background);
		setStatusAndProgressIndicator();
		// The lookups start from the current position.
		registerReceiver(fixReceiver, new IntentFilter(GPSLocationUpdateService.BROADCAST_CURRENT_GPS_LOCATION));
		if (!Utility.isGPSLocationUpdateServiceRunning())
			startService(new Intent(getApplicationContext(), GPSLocationUpdateService.class));
	}

	@Override
	protected void onPause() {
		unregisterReceiver(fixReceiver);
		super.onPause();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toHome:
			showQuickestCommute(Constants.MY_HOME);
			break;
		case R.id.toWork:
			showQuickestCommute(Constants.MY_WORK);
			break;
		case R.id.otherDestination:
			startActivityForResult(new Intent(getApplicationContext(),
					AnyDestinationSelectionActivity.class), ANY_PLACE);
			break;
		case R.id.routeBar:
			startActivity(new Intent(getApplicationContext(), SimpleListViewActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
					.putExtra(Constants.DESTINATION, DESTINATION).putExtra("CLOSEBY", closeBy));
			break;
		case R.id.bottomBar_traffic_button:
			startActivity(new Intent(getApplicationContext(), TrafficConditions.class)
					.putExtra(Constants.DESTINATION, DESTINATION));
			break;
		case R.id.bottomBar_action_button:
			// Drive mode and the trip log read the destination from here.
			Utility.INTENDED_DESTINATION = DESTINATION;
			CHLoggerRequestFactory.buildManualTripStartLoggerRequest(getApplicationContext(), true, true);
			startActivity(new Intent(this, Speedometer.class).putExtra(Constants.DESTINATION, DESTINATION));
			break;
		case R.id.bottomBar_settings_button:
			startActivity(new Intent(getApplicationContext(), SettingsScreenActivity.class)
					.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
			break;
		case R.id.topBar_statusPart:
			startActivity(new Intent(getApplicationContext(), Achievements.class)
					.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ANY_PLACE && resultCode == RESULT_OK)
			launchVoiceTrafficActivity(data.getStringExtra("endPlaceCoordinates"));
	}

	/**
	 * Shows the quickest route from the current position to endPlaceCoordinates ("lat,lng").
	 */
	private void launchVoiceTrafficActivity(String endPlaceCoordinates) {
		// The parsers file the route and incidents of any place under 2.
		Utility.INTENDED_DESTINATION = Constants.RANDOM_DESTINATION;
		startActivity(new Intent(getApplicationContext(), VoiceTrafficActivity.class)
				.putExtra("beginPlaceCoordinates", Utility.locationBean.getLatLonString())
				.putExtra("endPlaceCoordinates", endPlaceCoordinates));
	}

	/**
	 * Looks up the quickest commute to home (0) or work (1) in the background. The choice is kept
	 * for the next time this screen is created.
	 */
	private void showQuickestCommute(int destination) {
		DESTINATION = destination;
		Utility.GALLERY_POS_ON_STOP = destination;
		// The parsers file their results by this index, so it is set before the lookup.
		Utility.INTENDED_DESTINATION = destination;
		actionButton.setImageResource(destination == Constants.MY_HOME
				? R.drawable.startcommute_home : R.drawable.startcommute_work);
		// An AsyncTask runs only once, so a new one replaces any lookup still running.
		if (gqc != null)
			gqc.cancel(true);
		gqc = new GetQuickestCommute();
		gqc.execute(destination);
	}

	private void setStatusAndProgressIndicator() {
		LevelAndProgressTracker lpTracker = new LevelAndProgressTracker(getApplicationContext());
		((TextView) findViewById(R.id.topBar_status_level)).setText("Level " + lpTracker.getMyLevel() + ":");
		((TextView) findViewById(R.id.topBar_status_title)).setText(lpTracker.getMyStatusTitle());
		((TextView) findViewById(R.id.topBar_total_score)).setText(lpTracker.getMyTotalPoints() + " pts");
		((ImageView) findViewById(R.id.topBar_status_icon)).setImageDrawable(lpTracker.getMyStatusDrawable());
		ProgressBar nextLevelIndicator = (ProgressBar) findViewById(R.id.topBar_progressToNextLevel);
		nextLevelIndicator.setMax(lpTracker.getMaxScoreToNextLevel());
		nextLevelIndicator.setProgress(lpTracker.getScoreEarnedThislevel());
	}

	/**
	 * The incident count of the destination shown, as a badge on the traffic button; hidden at 0.
	 */
	private void setNumOfIncidentsOnMyWayAtBottomBar() {
		TextView numIncidents = (TextView) findViewById(R.id.bottomBar_traffic_num_incidents);
		int count = Incidents.getIncidentsList(DESTINATION).size();
		numIncidents.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
		numIncidents.setText("" + count);
	}

	/**
	 * Finds the quickest commute to the saved home or work point, its driving steps and the
	 * incidents on it. Returns the route text, or null when the point is within 1000 m.
	 */
	protected class GetQuickestCommute extends AsyncTask<Integer, Void, String> {

		@Override
		protected void onPreExecute() {
			currentTrafficText.setText(R.string.commuteDecFindingQuickestRoute);
			quickestRouteDuration.setText("");
		}

		@Override
		protected String doInBackground(Integer... destination) {
			// Before the first fix there is no start: the lookup waits for fixReceiver, and
			// onCancelled leaves "Finding the quickest route" shown.
			if (Utility.locationBean.getLastKnownLocation() == null) {
				cancel(false);
				return null;
			}
			int dest = destination[0];
			String end = sHelper.getPreference(getApplicationContext(), dest == Constants.MY_HOME
					? Constants.HOME_LOCATION_LATLON : Constants.WORK_LOCATION_LATLON);
			if (GeoUtils.isBeginAndEndTooClose(end, 0)) {
				// Close by there is no route, so none of its incidents either.
				Incidents.getIncidentsList(dest).clear();
				return null;
			}
			String begin = Utility.locationBean.getLatLonString();
			TrafficTimeScraper scraper = new TrafficTimeScraper();
			String route = scraper.getQuickestCommuteRoute(begin, end);
			ArrayList<String> steps = scraper.getDrivingSteps(begin, end, Intermediate.minDurationIndex);
			if (dest == Constants.MY_HOME)
				Intermediate.ROUTE_LIST_HOME = steps;
			else
				Intermediate.ROUTE_LIST_WORK = steps;
			// Drive mode draws this one of Utility.availableRoutes.
			Utility.selectedRouteIndex = Intermediate.minDurationIndex;
			new NokiaIncidentsParser().getIncidentsResponse(dest, begin, end);
			return route;
		}

		@Override
		protected void onPostExecute(String route) {
			closeBy = route == null;
			if (closeBy) {
				currentTrafficText.setText(R.string.commuteDecYouAreCloseBy);
			} else if (route.equals(TrafficTimeScraper.TRAFFIC_NOT_AVAILABLE_MSG)) {
				// Without live traffic, getDrivingSteps has kept the route's summary and duration.
				currentTrafficText.setText("via " + Intermediate.dummySummaryRoute);
				quickestRouteDuration.setText(Intermediate.dummySummaryTime.replace("hour", "hr"));
			} else {
				// "2 hours\tI-280 N" splits at the tab into "2 hours" and "I-280 N", as in
				// VoiceTrafficActivity.
				int durationEnd = route.contains("\t") ? route.indexOf("\t") : route.indexOf("min") + 4;
				currentTrafficText.setText("via " + route.substring(durationEnd).trim());
				quickestRouteDuration.setText(route.substring(0, durationEnd).trim().replace("hour", "hr"));
			}
			setNumOfIncidentsOnMyWayAtBottomBar();
		}
	}
}
