/*
 * Lets the user pick a work location on a map in one of three ways: typing an address, speaking it
 * through VoiceRecognitionActivity, or using the device's current position. Each path sets
 * workAddress and currentPoint and redraws the single marker through moveTheMap;
 * getAddressGeoPoint and the reverse lookups also leave the city in the static
 * Utility.workCityInfo. The Done text saves city, zip and coordinates through saveLatLong, which
 * then sends a log record from handleLog, and then finishes or opens the Bluetooth screen
 * depending on Utility.fromSettings. onCreate has to obtain mapView and its controller before
 * showUserAddressOnMap fills mapOverlays, which moveTheMap relies on.
 */
package com.norlavio.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.vellavio.mobile.android.model.outbound.actaux.WorkAddressAuxiliary;
import com.norlavio.R;
import com.norlavio.SettingsHelper;
import com.norlavio.contentproviders.helpers.ActAuxiliaryHelper;
import com.norlavio.contentproviders.helpers.LoggerRequestFactory;
import com.norlavio.drivemode.NorlaVioApplication;
import com.norlavio.util.FindCoordinates;
import com.norlavio.util.GeoUtils;
import com.norlavio.util.Utility;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ChangeWorkActivity extends MapActivity {

	SettingsHelper preferenceHelper;
	UserZonesOverlay itemizedoverlay;
	MapController mc;
	List<Overlay> mapOverlays;
	MapView mapView;
	OverlayItem overlayitem;
	/**
	 * Last located point. Done persists coordinates only while this is non-null, and it stays null
	 * if geocoding a typed or spoken address yields no point.
	 */
	GeoPoint currentPoint;
	
	private RelativeLayout layout;
	private int bgid = R.drawable.common_background;
	private int layoutid = R.id.workLayout;
	/**
	 * Holds either the typed or spoken address text or a "lat,lon" string, depending on which path
	 * set it last.
	 */
	private String workAddress = "";
	protected static final String TAG = "ChangeWorkActivity";
	/**
	 * Request code for the voice activity, matched again in onActivityResult.
	 */
	private static final int WORK_ADDRESS_BY_VOICE = 0;
	/**
	 * Extra key under which the voice activity returns the recognized text.
	 */
	private static final String RECOGNIZED_ADDRESS = "recognized_address";
	private ProgressDialog progress;
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.changework);
		// Only shows a prompt when GPS is off; the screen keeps loading either way.
		checkForGPS();

		mapView = (MapView) findViewById(R.id.googleMapview);
		mc = mapView.getController();
		// preferenceHelper is assigned after the listeners are registered, but the listeners read
		// it only when clicked, by which time it is set.
		handleButtonPress();
		preferenceHelper = new SettingsHelper();
		// Must follow the mapView and mc setup, because it assigns mapOverlays before its own
		// moveTheMap call.
		showUserAddressOnMap();
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		loadAllBitmaps();
		// On screens 320 px tall or shorter, the map is shrunk to a fixed 150 px height placed
		// below the description text.
		if(Utility.pixelHeight <= 320) {
			RelativeLayout.LayoutParams mapParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 150);
			mapParams.addRule(RelativeLayout.BELOW, R.id.descriptionText);
			
			mapView.setLayoutParams(mapParams);
		}
	}
	
	private void checkForGPS() {
		if (!Utility.mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			
			displayPromptForEnablingGPS();
		}
	}
	
	private void displayPromptForEnablingGPS()
	{
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage(getResources().getString(R.string.gpsPromptText))
	    .setPositiveButton(getResources().getString(R.string.ok),new DialogInterface.OnClickListener()
	    {
	        public void onClick(final DialogInterface dialog,final int id)
	        {
	            final Intent myIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
	            startActivity(myIntent);
	            dialog.dismiss();
	        }
	    })
	    .setNegativeButton("Cancel", new DialogInterface.OnClickListener()
	    {
	        public void onClick(final DialogInterface dialog, final int id)
	        {
	            dialog.cancel();
	        }
	    });
	    final AlertDialog alert = builder.create();
	    alert.show();
	}
	
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	private void loadAllBitmaps() {
		// Screen size is cached in static Utility fields on the first call and reused afterwards.
		if((Utility.pixelWidth == 0) || (Utility.pixelHeight == 0)) {
			Utility.pixelWidth = getWindowManager().getDefaultDisplay().getWidth();
      Utility.pixelHeight = getWindowManager().getDefaultDisplay().getHeight();
		}
		
		if (Utility.app == null)
			Utility.app = (NorlaVioApplication) getApplication();
		layout = (RelativeLayout) findViewById(layoutid);
		Utility.app.setBackground(layout, bgid);
	}

	private void handleButtonPress() {
		Context mContext = getApplicationContext();
		TextView setLocation = (TextView) findViewById(R.id.setLocation);
		TextView descriptionText = (TextView) findViewById(R.id.descriptionText);
		setLocation.setTypeface(Utility.getMagistralFace(mContext));
		descriptionText.setTypeface(Utility.getDroidSans(mContext));
		
		// When opened from settings, the header image and prompt text change, and Done later
		// finishes instead of moving on to the Bluetooth screen.
		if(Utility.fromSettings) {
			ImageView progressBarPicture = (ImageView) findViewById(R.id.progressBarPicture);
			progressBarPicture.setImageDrawable(getResources().getDrawable(R.drawable.top_menu_progress_bar));
			descriptionText.setText(getResources().getString(R.string.specifyWhereYouWork));
		}
		
		final EditText typedText = (EditText) findViewById(R.id.workaddresstext);
		typedText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
		    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		        // Both the IME Done action and a hardware Enter key-down store the text as
		        // WORKADDRESS, geocode it and move the marker; only the Enter branch hides the
		        // keyboard.
		        if (actionId == EditorInfo.IME_ACTION_DONE) {
		        	SettingsHelper sHelper = new SettingsHelper();
		        	String typedAddr = typedText.getText().toString();
		        	workAddress = typedAddr;
		        	sHelper.setPreference(getApplicationContext(), "WORKADDRESS", typedAddr);
		        	currentPoint = getAddressGeoPoint(typedAddr);
	            moveTheMap(currentPoint);
		        } else if(event != null && event.getAction() == KeyEvent.ACTION_DOWN &&
		                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
		        	InputMethodManager imm = (InputMethodManager) 
		        			ChangeWorkActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
		        	imm.hideSoftInputFromWindow(typedText.getWindowToken(), 0);
		        	SettingsHelper sHelper = new SettingsHelper();
		        	String typedAddr = typedText.getText().toString();
		        	workAddress = typedAddr;
		        	sHelper.setPreference(getApplicationContext(), "WORKADDRESS", typedAddr);
		        	currentPoint = getAddressGeoPoint(typedAddr);
	            moveTheMap(currentPoint);
		        }
		        // Returning false leaves the event to the default editor handling as well.
		        return false;
		    }
		});
		
		TextView saveWorkbutton = (TextView) findViewById(R.id.doneText);
		saveWorkbutton.setTypeface(Utility.getMagistralFace(getApplicationContext()));
		saveWorkbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// City, zip and coordinates are saved only when a point exists, but navigation
				// below happens in every case.
				if(currentPoint != null) {
				 	preferenceHelper.setPreference(getApplicationContext(), "workCity", Utility.workCityInfo);
					preferenceHelper.setPreference(getApplicationContext(), "workZip", Utility.lastZipCode);
					saveLatLong(currentPoint);
					
					Utility.workaddressChanged = true;
				}

				if(Utility.fromSettings) {
						// Resets the flag so that a later visit from elsewhere leads on to the
						// Bluetooth screen.
						Utility.fromSettings = false;
						finish();
				} else  {
					launchBluetoothScreen();
				}
			}
		});
		
		Button locationbutton = (Button) findViewById(R.id.locationbutton);
		locationbutton.setTypeface(Utility.getDroidSans(mContext));
		locationbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An acceptable last-known fix is used immediately on the UI thread; otherwise a
				// background task searches for the current location with a progress dialog.
				if(Utility.locationBean.isLastKnownLocationAcceptable()) {	
					workAddress = Utility.locationBean.getLatLonString();
					// GeoPoint takes microdegrees; for example, 37.5 degrees becomes 37500000.
					currentPoint = new GeoPoint((int) (Utility.locationBean.getLatitude()*1E6),
							(int) (Utility.locationBean.getLongitude()*1E6));
					moveTheMap(currentPoint);
					
					JSONObject jo = FindCoordinates.getLocationInfoFromLatLong(workAddress);
					Utility.workCityInfo = FindCoordinates.getCity(jo);
				} else {
					FindLocationTask fct = new FindLocationTask();
					fct.execute();
				}
			}
		});
		
		Button speakbutton = (Button) findViewById(R.id.speakbutton);
		speakbutton.setTypeface(Utility.getDroidSans(mContext));
		speakbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent speakIntent = new Intent(getApplicationContext(), VoiceRecognitionActivity.class);
				speakIntent.putExtra("PlaceType", getResources().getString(R.string.workActivityMyWork));
				startActivityForResult(speakIntent, WORK_ADDRESS_BY_VOICE);
			}
		});
	}
	
	protected void launchBluetoothScreen() {
		Intent launchbt = new Intent(getApplicationContext(), BluetoothScreenActivity.class);
		startActivity(launchbt);
		finish();
	}
	
	protected void moveTheMap(GeoPoint currentPoint) {
		Drawable drawable = getResources().getDrawable(R.drawable.small_work_icon);
		
		// Removes the previous marker overlay so the map shows only one work marker.
		if(itemizedoverlay != null) {
			mapOverlays.remove(itemizedoverlay);
			itemizedoverlay = null;
		}
            
		itemizedoverlay = new UserZonesOverlay(drawable, this);
		
		overlayitem = new OverlayItem(currentPoint, "", "");
		itemizedoverlay.addOverlay(overlayitem);
		mapOverlays.add(itemizedoverlay);
		// Centers on the point and sets zoom level 17 for each new location.
		mc.animateTo(currentPoint);
		mc.setZoom(17);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == WORK_ADDRESS_BY_VOICE) {
			if(resultCode == RESULT_OK) {
				String name = "";
	            // Concatenating onto "" turns a missing extra into the text "null" instead of a
	            // null reference.
	            name += data.getExtras().getString(RECOGNIZED_ADDRESS);
	            workAddress = name;
	        	preferenceHelper.setPreference(getApplicationContext(), "WORKADDRESS", workAddress);
	        	currentPoint = getAddressGeoPoint(workAddress);
	        	moveTheMap(currentPoint);
			} else {
				// Any non-OK result from the voice screen shows a retry toast and changes nothing.
				Toast.makeText(getApplicationContext(), 
						getResources().getString(R.string.changeHomeAddressTryAgain), Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	private GeoPoint getAddressGeoPoint(String strAddress) {
		// Besides returning the point, this leaves the geocoded city in Utility.workCityInfo,
		// which Done later stores as workCity.
		JSONObject jo = FindCoordinates.getLocationInfo(strAddress);
		GeoPoint p = FindCoordinates.getLatLong(jo);
		Utility.workCityInfo = FindCoordinates.getCity(jo);
		return p;
	}
	
	/**
	 * Writes the point as decimal "lat,lon"; for example, 37500000 microdegrees gives 37.5.
	 * showUserAddressOnMap parses this same format. handleLog runs even when p is null.
	 */
	private void saveLatLong(GeoPoint p) {
		String latLonStr = "";
		if (p != null) {
			try {
				latLonStr += (p.getLatitudeE6()/1E6);
				latLonStr += ',';
				latLonStr += (p.getLongitudeE6()/1E6);
				preferenceHelper.setPreference(getApplicationContext(), "WORKADDRESS", workAddress);
				preferenceHelper.setPreference(getApplicationContext(), "WORKADDRESSLATLON", latLonStr);
			
			} catch (Exception e) {
			}
		}
		
		handleLog();
	}
	
	private void handleLog() {
		// Reads the values back from preferences, so the log reflects what was stored rather than
		// the fields in memory.
		String addr = preferenceHelper.getPreference(getApplicationContext(), "WORKADDRESS");
		String latLonStr = preferenceHelper.getPreference(getApplicationContext(), "WORKADDRESSLATLON");
		String zipCode = "" + preferenceHelper.getPreference(getApplicationContext(), "workZip");
		String workZone = "" + preferenceHelper.getPreference(getApplicationContext(), "workCity");
		
		// Builds the base auxiliary map, then adds or overwrites the work-specific keys before
		// wrapping it in WorkAddressAuxiliary.
		HashMap<String, Object> map = ActAuxiliaryHelper.buildActAuxiliaryMap(
				"Settings", "", null,
				latLonStr, addr);
		
		map.put("act", "Settings");
		map.put("workAddress", latLonStr);
		map.put("workCityZipInfo", Utility.formattedAddr);
		map.put("workZipCode", zipCode);
		map.put("workZone", workZone);
		
		WorkAddressAuxiliary aux = new WorkAddressAuxiliary(map);
		LoggerRequestFactory.buildLoggerRequest(getApplicationContext(), aux, map, true, true);
	}
	
	private void showUserAddressOnMap() {
		mapView.setBuiltInZoomControls(true);
		mapOverlays = mapView.getOverlays();
		
			preferenceHelper = new SettingsHelper();
			final String geoLocStr = preferenceHelper.getPreference(getApplicationContext(), "WORKADDRESSLATLON");
			
			double locLatitude, locLongitude;
			// A stored value longer than 7 characters is split at its first comma into latitude
			// and longitude; anything shorter falls back to a fixed coordinate pair.
			if(geoLocStr.length() > 7) {
				int currentComma = geoLocStr.indexOf(',');
				locLatitude = Double.parseDouble(geoLocStr.substring(0, currentComma));
				locLongitude = Double.parseDouble(geoLocStr.substring(currentComma + 1, geoLocStr.length()));
			} else {
				locLatitude = 37.292897;
				locLongitude = -121.934204;
			}
			
			// workAddress becomes the "lat,lon" text of the shown point, so a Done press with no
			// edits stores it unchanged.
			workAddress = locLatitude + "," + locLongitude;
			 currentPoint = new GeoPoint((int) (locLatitude*1E6),
					(int) (locLongitude*1E6));
	  	
       	moveTheMap(currentPoint);
       	
    	// A reverse lookup fills Utility.workCityInfo, so Done can save a city even when the user
    	// entered nothing.
    	JSONObject jo = FindCoordinates.getLocationInfoFromLatLong(workAddress);
		Utility.workCityInfo = FindCoordinates.getCity(jo);
	}
	
	/*
	 * Asynctask to identify current location
	 */
	private class FindLocationTask extends AsyncTask<Void, Void, String>{

		/**
		 * Replaced by a fresh instance in onPreExecute before any use.
		 */
		FindCurrentLocation fcl = Utility.fcl;
		
		@Override
		protected void onPreExecute() {
			fcl = new FindCurrentLocation(getApplicationContext());
			progress = ProgressDialog.show(ChangeWorkActivity.this, getResources().getString(R.string.acquiringGPS),
						getResources().getString(R.string.findingCurrentLocation));
			
		}
	 	
		@Override
		protected String doInBackground(Void... params) {
			// Tries findCurrentAddress(true) first and calls findCurrentAddress(false) only when
			// the first returns an empty string.
			String found = fcl.findCurrentAddress(true);
			if(found.equalsIgnoreCase("")) {
				found = fcl.findCurrentAddress(false);
			}

			return found;
		}
		@Override
		protected void onPostExecute(String result) {
			if (progress.isShowing()) {
				
	        	progress.dismiss();
	        }
			
			// GPS use is stopped on every outcome, before the result is checked.
			fcl.stopUsingGPS();
			
			// An empty result or "0.0,0.0" counts as failure: a toast is shown and nothing is
			// stored or moved.
			if(result.length() == 0 || result.equalsIgnoreCase("0.0,0.0")) {
			
				Toast.makeText(getApplicationContext(), 
						getResources().getString(R.string.errorUnableToAcquireGPS),
						Toast.LENGTH_SHORT).show();
				return;
			}
			
			workAddress = result;
			String[] cos = GeoUtils.splitGPSCoordinates(result);
			currentPoint = new GeoPoint((int) (Double.parseDouble(cos[0])*1E6),
					(int) (Double.parseDouble(cos[1])*1E6));
			moveTheMap(currentPoint);
			// Get city info using latlong
			JSONObject jo = FindCoordinates.getLocationInfoFromLatLong(result);
			Utility.workCityInfo = FindCoordinates.getCity(jo);
			
			// Unlike the typed and spoken paths, this path stores coordinates, city and zip right
			// away, without waiting for Done.
			preferenceHelper.setPreference(getApplicationContext(), "WORKADDRESS", result);
			preferenceHelper.setPreference(getApplicationContext(), "WORKADDRESSLATLON", result);
			preferenceHelper.setPreference(getApplicationContext(), "workCity", Utility.workCityInfo);
			preferenceHelper.setPreference(getApplicationContext(), "workZip", Utility.lastZipCode);
			
		}
	}
}
