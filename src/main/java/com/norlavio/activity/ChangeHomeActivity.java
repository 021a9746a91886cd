/*
 * Lets the user choose a home location on a map by typing an address, speaking one, or taking the
 * device's current position, then stores it in preferences. onCreate asks the user to turn on GPS
 * if it is off, wires up the controls, and centres the map on the stored home lat/lon or a fixed
 * default point. Each input path sets homeAddress and currentPoint and calls moveTheMap, and it
 * refreshes the static Utility.homeCityInfo from a geocode lookup. The done control saves and logs
 * the point, then either finishes (when opened from settings) or moves on to ChangeWorkActivity.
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

import com.vellavio.mobile.android.model.outbound.actaux.HomeAddressAuxiliary;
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

public class ChangeHomeActivity extends MapActivity {

	private RelativeLayout layout;
	/**
	 * Holds either a typed or spoken address or a "lat,lon" string, depending on which path set it
	 * last; saveLatLong stores and logs whatever it holds at that moment.
	 */
	private String homeAddress = "";
	private static final String TAG = "ChangeHomeActivity";
	/**
	 * Used by loadAllBitmaps to set the background of the homeLayout view.
	 */
	private int bgid = R.drawable.common_background;
	private int layoutid = R.id.homeLayout;

	/**
	 * Set in onCreate and replaced by each input path; the done control saves only when this is
	 * non-null.
	 */
	GeoPoint currentPoint;
	MapView mapView;
	MapController mc;
	/**
	 * There is at most one home marker overlay on the map at a time, because moveTheMap removes
	 * the previous one before adding a new one.
	 */
	UserZonesOverlay itemizedoverlay;
	OverlayItem overlayitem;

	/**
	 * The MapView's own overlay list, taken in showUserAddressOnMap; moveTheMap needs this field
	 * set first.
	 */
	List<Overlay> mapOverlays;

	SettingsHelper preferenceHelper;
	private ProgressDialog progress;

	/**
	 * Request code for the voice activity, matched again in onActivityResult.
	 */
	private static final int HOME_ADDRESS_BY_VOICE = 0;
	private static final String RECOGNIZED_ADDRESS = "recognized_address";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.changehome);

		// The prompt does not block: onCreate carries on while the dialog is shown.
		checkForGPS();
		// mapView and mc must be assigned before showUserAddressOnMap, because it calls
		// moveTheMap, which uses mc.
		mapView = (MapView) findViewById(R.id.googleMapview);
		mc = mapView.getController();
		handleButtonPress();
		preferenceHelper = new SettingsHelper();
		showUserAddressOnMap();
	}

	@Override
	public void onResume() {
		super.onResume();
		loadAllBitmaps();

		// On short screens (pixelHeight of 320 px or less) the map gets a fixed height of 150 px
		// below the description text. loadAllBitmaps has just filled in pixelHeight if it was
		// zero.
		if (Utility.pixelHeight <= 320) {
			RelativeLayout.LayoutParams mapParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT, 150);
			mapParams.addRule(RelativeLayout.BELOW, R.id.descriptionText);
			mapView.setLayoutParams(mapParams);
		}
	}

	/**
	 * Check whether the device GPS is enabled or not.
	 */
	private void checkForGPS() {

		if (!Utility.mLocationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
			// prompt for enabling GPS
			displayPromptForEnablingGPS();
		}
	}

	/**
	 * Display a dialog box to prompt for enabling GPS.
	 */
	private void displayPromptForEnablingGPS() {
		// OK opens the system location settings screen; Cancel only closes the dialog.
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		final String action = Settings.ACTION_LOCATION_SOURCE_SETTINGS;
		final String message = getResources()
				.getString(R.string.gpsPromptText);

		builder.setMessage(message)
				.setPositiveButton(
						getResources().getString(R.string.ok),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface d, int id) {
								Intent myIntent = new Intent(action);
								startActivity(myIntent);
								// get gps
								d.dismiss();
							}
						})
				.setNegativeButton(
						getResources().getString(R.string.cancel),
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int id) {
								dialog.cancel();
							}
						});

		builder.create().show();
	}

	/**
	 * Load all the bitmaps.
	 */
	private void loadAllBitmaps() {
		// Screen size is cached in static Utility fields; zero means it has not been measured yet.
		if (Utility.pixelWidth == 0 || Utility.pixelHeight == 0) {
			Utility.pixelWidth = getWindowManager().getDefaultDisplay()
					.getWidth();
			Utility.pixelHeight = getWindowManager().getDefaultDisplay()
					.getHeight();
		}

		if (Utility.app == null) {
			Utility.app = (NorlaVioApplication) this.getApplication();
		}

		layout = (RelativeLayout) findViewById(layoutid);
		Utility.app.setBackground(layout, bgid);

	}

	private void handleButtonPress() {

		final Context mContext = getApplicationContext();

		TextView setLocation = (TextView) findViewById(R.id.setLocation);
		TextView descriptionText = (TextView) findViewById(R.id.descriptionText);
		setLocation.setTypeface(Utility.getMagistralFace(mContext));
		descriptionText.setTypeface(Utility.getDroidSans(mContext));

		// When opened from settings, the screen shows a different progress image and description
		// text.
		if (Utility.fromSettings) {
			ImageView progressBarPicture = (ImageView) findViewById(R.id.progressBarPicture);
			progressBarPicture.setImageDrawable(getResources().getDrawable(
					R.drawable.top_menu_progress_bar));
			descriptionText.setText(getResources().getString(
					R.string.changeHomeAddressSpecify));
		}

		final EditText typedText = (EditText) findViewById(R.id.homeaddresstext);
		typedText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// The IME Done action and a hardware Enter key-down do the same work: store the
				// text as HOMEADDRESS right away, geocode it into currentPoint and move the
				// marker. The Enter path also hides the keyboard. HOMEADDRESSLATLON is written
				// only later, by the done control.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					SettingsHelper sHelper = new SettingsHelper();
					String typedAddr = typedText.getText().toString();
					sHelper.setPreference(getApplicationContext(),
							"HOMEADDRESS", typedAddr);
					homeAddress = typedAddr;
					currentPoint = getAddressGeoPoint(typedAddr);
					moveTheMap(currentPoint);
				} else if (event != null
						&& event.getAction() == KeyEvent.ACTION_DOWN
						&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(typedText.getWindowToken(), 0);
					SettingsHelper sHelper = new SettingsHelper();
					String typedAddr = typedText.getText().toString();
					sHelper.setPreference(getApplicationContext(),
							"HOMEADDRESS", typedAddr);
					homeAddress = typedAddr;
					currentPoint = getAddressGeoPoint(typedAddr);
					moveTheMap(currentPoint);
				}
				// Returning false leaves the event unconsumed, so default handling still runs.
				return false;
			}
		});

		TextView saveHomebutton = (TextView) findViewById(R.id.doneText);
		saveHomebutton.setTypeface(Utility.getMagistralFace(getApplicationContext()));
		saveHomebutton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// With a point, this stores homeCity and the lat/lon and sets the changed flag.
				// The navigation below runs even when there is no point.
				if (currentPoint != null) {
					preferenceHelper.setPreference(getApplicationContext(),
							"homeCity", Utility.homeCityInfo);
					saveLatLong(currentPoint);
					Utility.homeaddressChanged = true;
				}

				if (Utility.fromSettings) {
					// The flag is cleared before finishing, so the next entry to this screen
					// follows the default flow.
					Utility.fromSettings = false;
					finish();
				} else {
					launchChangeWorkActivity();
				}
			}
		});

		Button locationbutton = (Button) findViewById(R.id.locationbutton);
		locationbutton.setTypeface(Utility.getDroidSans(mContext));
		locationbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An acceptable last known fix is used at once. For example, 37.5 and -122.1
				// become GeoPoint(37500000, -122100000). Otherwise FindLocationTask looks up the
				// position in the background. This path writes no preferences.
				if (Utility.locationBean.isLastKnownLocationAcceptable()) {
					homeAddress = Utility.locationBean.getLatLonString();
					currentPoint = new GeoPoint(
							(int) (Utility.locationBean.getLatitude() * 1e6),
							(int) (Utility.locationBean.getLongitude() * 1e6));
					moveTheMap(currentPoint);
					JSONObject jo = FindCoordinates
							.getLocationInfoFromLatLong(homeAddress);
					Utility.homeCityInfo = FindCoordinates.getCity(jo);
				} else { // Fire the X time inaccurate & Y time consuming GPS
						 // fix
					FindLocationTask fct = new FindLocationTask();
					fct.execute();// started the location finding operation;
				}
			}
		});

		Button speakbutton = (Button) findViewById(R.id.speakbutton);
		speakbutton.setTypeface(Utility.getDroidSans(mContext));
		speakbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Passes the place-type label to the voice screen; its result comes back through
				// onActivityResult under HOME_ADDRESS_BY_VOICE.
				Intent speakIntent = new Intent(getApplicationContext(),
						VoiceRecognitionActivity.class);
				speakIntent
						.putExtra(
								"PlaceType",
								getResources()
										.getString(
												R.string.changeHomeAddressMyHome));
				startActivityForResult(speakIntent,
						HOME_ADDRESS_BY_VOICE);
			}
		});

	}

	/**
	 * Call ChangeWorkActivity.
	 */
	protected void launchChangeWorkActivity() {
		Intent changeWorkIntent = new Intent(getApplicationContext(),
				ChangeWorkActivity.class);
		// REORDER_TO_FRONT brings an existing ChangeWorkActivity instance forward instead of
		// stacking a new one; this screen then finishes.
		changeWorkIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(changeWorkIntent);
		finish();
	}

	/**
	 * Replaces the single home marker with a new overlay at the given point, then animates there
	 * at zoom level 17. mapOverlays and mc must already be set.
	 */
	protected void moveTheMap(GeoPoint currentPoint) {

		Drawable drawable;
		drawable = this.getResources().getDrawable(R.drawable.small_home_icon);

		if (itemizedoverlay != null) {
			mapOverlays.remove(itemizedoverlay);
			itemizedoverlay = null;
		}

		itemizedoverlay = new UserZonesOverlay(drawable, this);

		overlayitem = new OverlayItem(currentPoint, "", "");
		itemizedoverlay.addOverlay(overlayitem);
		mapOverlays.add(itemizedoverlay);
		mc.animateTo(currentPoint);
		mc.setZoom(17);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case HOME_ADDRESS_BY_VOICE:
			if (resultCode == RESULT_OK) {
				String text = "";
				text += data.getExtras().getString(RECOGNIZED_ADDRESS);
				// A recognised address is stored at once as HOMEADDRESS, then geocoded and shown
				// on the map like a typed address. Any other result code shows a try-again toast.
				homeAddress = text;

				preferenceHelper.setPreference(getApplicationContext(),
						"HOMEADDRESS", homeAddress);
				currentPoint = getAddressGeoPoint(homeAddress);
				moveTheMap(currentPoint);
			} else {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(
								R.string.changeHomeAddressTryAgain),
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}

	private GeoPoint getAddressGeoPoint(String strAddress) {

		// Forward geocoding. homeCityInfo is read from the same response, so the city always
		// matches the returned point.
		JSONObject jo = FindCoordinates.getLocationInfo(strAddress);
		GeoPoint p = FindCoordinates.getLatLong(jo);
		Utility.homeCityInfo = FindCoordinates.getCity(jo);

		return p;
	}

	/**
	 * @param p
	 *            GeoPoint for the home address.
	 */
	private void saveLatLong(GeoPoint p) {
		// Formats the point as "lat,lon" by dividing the E6 values, so 37292897 becomes 37.292897.
		// Exceptions are printed and swallowed. handleLog runs even when p is null, and then
		// receives an empty latLonStr.
		String latLonStr = "";
		if (p != null) {
			try {
				latLonStr += new Double(p.getLatitudeE6() / 1e6).toString();
				latLonStr += ',';
				latLonStr += new Double(p.getLongitudeE6() / 1e6).toString();
				preferenceHelper.setPreference(getApplicationContext(),
						"HOMEADDRESS", homeAddress);
				preferenceHelper.setPreference(getApplicationContext(),
						"HOMEADDRESSLATLON", latLonStr);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		handleLog(homeAddress, latLonStr);
	}

	private void handleLog(String homeAddr, String latLonStr) {
		// The helper builds the base map; the put calls then add or overwrite keys in it.
		// homeCityZipInfo receives the address string and homeAddress receives the lat/lon string.
		// The map and a HomeAddressAuxiliary built from it both go to LoggerRequestFactory.
		HashMap<String, Object> map = ActAuxiliaryHelper
				.buildActAuxiliaryMap(
						"Settings",
						"", null, latLonStr, homeAddr);
		// Add activity-specific information to the map.
		map.put("homeCityZipInfo", homeAddr);
		map.put("homeAddress", latLonStr);
		map.put("act", "Settings");

		HomeAddressAuxiliary aux = new HomeAddressAuxiliary(map);
		LoggerRequestFactory.buildLoggerRequest(getApplicationContext(),
				aux, map, true, true);
	}

	private void showUserAddressOnMap() {
		mapView.setBuiltInZoomControls(true);
		mapOverlays = mapView.getOverlays();

		double locLatitude = Utility.locationBean.getLatitude();
		double locLongitude = Utility.locationBean.getLongitude();

		preferenceHelper = new SettingsHelper();
		String geoLocStr = preferenceHelper.getPreference(
				getApplicationContext(), "HOMEADDRESSLATLON");
		// A stored "lat,lon" longer than "0.0,0.0" counts as a home location
		if (geoLocStr.length() > 7) {
			// Splits at the first comma, so "37.3,-121.9" gives 37.3 and -121.9.
			int currentComma = geoLocStr.indexOf(',');
			locLatitude = Double.parseDouble(geoLocStr
					.substring(0, currentComma));
			locLongitude = Double.parseDouble(geoLocStr.substring(
					currentComma + 1, geoLocStr.length()));
		} else {
			// don't want to recenter on the GPS location
			locLatitude = 37.292897;
			locLongitude = -121.934204;

		}
		// homeAddress and the reverse-geocoded city come from the point the map is centred on, the
		// stored home or the default.
		homeAddress = locLatitude + "," + locLongitude;

		// GeoPoint takes microdegrees; the cast truncates, so 37.292897 × 1E6 becomes 37292897.
		currentPoint = new GeoPoint((int) (locLatitude * 1E6),
				(int) (locLongitude * 1E6));

		moveTheMap(currentPoint);
		// Reverse-geocodes the centre point so homeCityInfo matches the marker.
		JSONObject jo = FindCoordinates.getLocationInfoFromLatLong(homeAddress);
		Utility.homeCityInfo = FindCoordinates.getCity(jo);
	}

	/**
	 * 
	 * This class(AsyncTask) is invoked for finding the current location
	 * 
	 */
	private class FindLocationTask extends AsyncTask<Void, Void, String> {
		/**
		 * Starts as the shared Utility.fcl, but onPreExecute replaces it with a new instance
		 * before any lookup runs.
		 */
		FindCurrentLocation fcl = Utility.fcl;

		@Override
		protected void onPreExecute() {
			fcl = new FindCurrentLocation(getApplicationContext());
			progress = ProgressDialog
					.show(ChangeHomeActivity.this,
							getResources().getString(R.string.acquiringGPS),
							getResources().getString(
									R.string.findingCurrentLocation));
		}

		@Override
		protected String doInBackground(Void... params) {
			// If the first lookup returns an empty string, a second lookup is made with the flag
			// set to false.
			String found = fcl.findCurrentAddress(true);
			if (found.equalsIgnoreCase("")) {
				found = fcl.findCurrentAddress(false);
			}
			return found;
		}

		@Override
		protected void onPostExecute(String result) {
			// The progress dialog is dismissed only if still showing, but GPS is stopped in every
			// case.
			if (progress.isShowing()) {
				progress.dismiss();
			}
			fcl.stopUsingGPS();
			// An empty result or "0.0,0.0" counts as no fix. A good result is stored as both the
			// address and the lat/lon preference, and becomes currentPoint and the map marker.
			if (result.length() != 0 && !result.equalsIgnoreCase("0.0,0.0")) {
				homeAddress = result;
				// cos[0] and cos[1] are parsed as latitude and longitude. Unlike the other input
				// paths, this one writes all three preferences immediately instead of waiting for
				// the done control.
				String[] cos = GeoUtils.splitGPSCoordinates(result);
				currentPoint = new GeoPoint((int) (Double.parseDouble(cos[0]) * 1e6),
						(int) (Double.parseDouble(cos[1]) * 1e6));
				moveTheMap(currentPoint);
				JSONObject jo = FindCoordinates
						.getLocationInfoFromLatLong(result);
				Utility.homeCityInfo = FindCoordinates.getCity(jo);
				preferenceHelper.setPreference(getApplicationContext(),
						"HOMEADDRESS", result);
				preferenceHelper.setPreference(getApplicationContext(),
						"HOMEADDRESSLATLON", result);
				preferenceHelper.setPreference(getApplicationContext(),
						"homeCity", Utility.homeCityInfo);

			} else {
				Toast.makeText(
						getApplicationContext(),
						getResources().getString(
								R.string.noAddressResolvedFromGeocode),
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
}
