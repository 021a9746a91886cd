/*
 * Base Activity with shared helpers for subclasses: stopping the GPS location update service,
 * checking whether the GPS provider is on, showing one- or two-button alert dialogs, and painting
 * the common background. It keeps no state of its own beyond the layout it looks up. GPS checks
 * and background painting rely on static Utility fields that are set elsewhere.
 */
package com.norlavio.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.norlavio.R;
import com.norlavio.services.GPSLocationUpdateService;
import com.norlavio.util.Utility;

public class SuperActivity extends Activity {

	private static final String TAG = SuperActivity.class.getSimpleName();
	private RelativeLayout layout;
	
	private int DEF_BG_IMG = R.drawable.common_background;
	private int layoutid = R.id.topRLLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	protected void stopGPSLocationUpdateService() {

		Intent gpsService = new Intent(getApplicationContext(),
				GPSLocationUpdateService.class);
		stopService(gpsService);
	}

	/**
	 * Returns false when Utility.mLocationManager has not been set; otherwise returns whether the
	 * GPS provider is enabled.
	 */
	protected boolean checkForGPS() {
		
		
		if (Utility.mLocationManager == null)
			return false;
		else {
			return Utility.mLocationManager
					.isProviderEnabled(LocationManager.GPS_PROVIDER);
		}
	}

	/**
	 * Informational alert. A null message shows as empty text, and a null button label falls back
	 * to the ok string resource. Its only button just dismisses.
	 */
	protected void displayAlertBuilder(String message,String title,String posButtonLbl) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		message = message == null?"":message;
		posButtonLbl = posButtonLbl == null?getResources().getString(R.string.ok):posButtonLbl;
		
		builder.setTitle(title).setMessage(message)
				.setPositiveButton(posButtonLbl, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();

					}
				});
		
		AlertDialog alert = builder.create();

		alert.show();
	}

	/**
	 * Two-button alert for location. The positive button opens the system location source settings
	 * screen and the negative one cancels. Null labels fall back to the ok and cancel string
	 * resources.
	 */
	protected void displayAlertBuilder(String message,String title,String posButtonLbl,String negButtonLbl) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		message = message == null?"":message;
		posButtonLbl = posButtonLbl == null?getResources().getString(R.string.ok):posButtonLbl;
		negButtonLbl = negButtonLbl == null?getResources().getString(R.string.cancel):negButtonLbl;
		
		builder.setTitle(title).setMessage(message)
				.setPositiveButton(posButtonLbl, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {

						Intent myIntent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
						SuperActivity.this.startActivity(myIntent);
						dialog.dismiss();

					}
					
				})
				.setNegativeButton(negButtonLbl, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		
		AlertDialog alert = builder.create();

		alert.show();
	}	
	
	/**
	 * Call this after the subclass has set its content view, since topRLLayout is looked up there.
	 * This version never creates Utility.app, so nothing is painted while it is null.
	 */
	protected void loadAllBitmaps() {
		
		layout = (RelativeLayout) findViewById(layoutid);
		
		if(Utility.app != null)
			Utility.app.setBackground(layout, DEF_BG_IMG);		
			
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}
	
	
}
