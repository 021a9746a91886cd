package com.norlavio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.norlavio.activity.CommuteDecisionActivity;
import com.norlavio.activity.TouActivity;
import com.norlavio.drivemode.NorlaVioApplication;
import com.norlavio.receivers.ScheduleServicesAlarmManagerReceiver;
import com.norlavio.services.GPSLocationUpdateService;
import com.norlavio.util.Constants;
import com.norlavio.util.Utility;

/**
 * The launcher. Sets up the shared state every screen relies on, has the alarms scheduled, then
 * opens the terms of use on the first run (no home address saved yet) or else the main screen.
 * A commute-time alert opens it with a "message" extra, which is shown as a toast.
 */
public class SplashScreen extends Activity {

	/** How long the splash picture stays, in milliseconds. */
	private static final int SPLASH_DURATION = 2000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splashscreen);
		loadAllBitmaps();

		Utility.mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Utility.pixelWidth = getWindowManager().getDefaultDisplay().getWidth();
		Utility.pixelHeight = getWindowManager().getDefaultDisplay().getHeight();
		Utility.setCustomTypeFaces(getApplicationContext());

		// ScheduleServicesAlarmManagerReceiver schedules every alarm of R.array.alarmManagerIntents.
		sendBroadcast(new Intent(ScheduleServicesAlarmManagerReceiver.BROADCAST_MESSAGE_NAME)
				.setPackage(getPackageName()));
		// Set-up's current-location buttons read its fixes, and the terms screen stops it when declined.
		if (!Utility.isGPSLocationUpdateServiceRunning())
			startService(new Intent(getApplicationContext(), GPSLocationUpdateService.class));

		String message = getIntent().getStringExtra(Constants.EXTRA_MESSAGE);
		if (message != null)
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();

		new Handler().postDelayed(new Runnable() {
			public void run() {
				openNextScreen();
			}
		}, SPLASH_DURATION);
	}

	private void loadAllBitmaps() {
		if (Utility.app == null)
			Utility.app = (NorlaVioApplication) getApplication();
		Utility.app.setBackground((RelativeLayout) findViewById(R.id.splash), R.drawable.splash_background);
	}

	/**
	 * The home address is saved during setup, so without it the user has not accepted the terms
	 * yet.
	 */
	private void openNextScreen() {
		boolean firstRun = new SettingsHelper().getPreference(getApplicationContext(),
				Constants.HOME_LOCATION).length() == 0;
		startActivity(new Intent(getApplicationContext(),
				firstRun ? TouActivity.class : CommuteDecisionActivity.class));
		finish();
	}
}
