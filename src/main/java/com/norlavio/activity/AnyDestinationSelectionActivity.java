/*
 * Lets the user choose a destination by typing or speaking an address, shows it as a pin on a map,
 * and hands its coordinates onward. When the shared location in Utility.locationBean gives a
 * lat/lon string longer than 8 characters, the address goes to a places search and the results are
 * listed. Tapping a row stores that place's coordinates in endPlaceCoordinates and moves the pin.
 * Otherwise the address is geocoded straight to a single point. The done control either returns
 * endPlaceCoordinates as the activity result or, when the launching intent asked for a redirect,
 * opens CommuteDecisionActivity.
 */
package com.norlavio.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlavio.R;
import com.norlavio.contentproviders.helpers.LoggerRequestFactory;
import com.norlavio.drivemode.NorlaVioApplication;
import com.norlavio.parser.TrafficTimeScraper;
import com.norlavio.shared.objects.Place;
import com.norlavio.util.Constants;
import com.norlavio.util.FindCoordinates;
import com.norlavio.util.GeoUtils;
import com.norlavio.util.Utility;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AnyDestinationSelectionActivity extends MapActivity 
{
private static final String TAG = "AnyDestinationSelectionActivity";
/**
 * Request code for the voice screen; onActivityResult only acts on results that carry this code.
 */
private static final int RANDOM_ADDRESS_BY_VOICE = 0;
/**
 * Extras key under which the voice screen returns the recognised address.
 */
private static final String RECOGNIZED_ADDRESS="recognized_address";
/**
 * Extras key read by loadIntentParams; only the value "CommuteDecisionActivity" makes done forward
 * to that screen instead of returning a result.
 */
public static final String REDIRECT_TO = "redirectTo";

Button speakbutton;
EditText randomaddresstext;
private String randomDestAddress=""; 
MapController mc;

GeoPoint currentPoint ;
MapView mapView ;
TextView quickestRouteText;
TextView quickRouteDuration;
ViewGroup inputOptionsLayout;
	/**
	 * Destination as a lat/long string. It starts empty, and done treats it as chosen only once it
	 * is longer than 8 characters.
	 */
	String endPlaceCoordinates="";
	/**
	 * Origin copied from Utility.locationBean; launchVoiceTrafficActivity passes it on together
	 * with endPlaceCoordinates.
	 */
	String beginPlaceCoordinates="";
int blueColor;
UserZonesOverlay itemizedoverlay;
List<Overlay> mapOverlays;
TextView setLocation;
OverlayItem overlayitem;
private RelativeLayout layout; 
TextView nextButton;
ListView listView;
ArrayList<Place> places;
PlacesAdapter placesAdapter;


TrafficTimeScraper scraper=null;
/**
 * Row highlighted by the last list tap, so clearSelection can reset it before the next row is
 * highlighted.
 */
View lastSelectedView=null;
/**
 * Stays null unless the launching intent supplied REDIRECT_TO; null means done returns a result
 * and finishes.
 */
private String mRedirectTo = null;

private int bgid=R.drawable.common_background;
private int layoutid=R.id.destinationSelectionLayout;


protected int selectedPosition=-1;
    
/** Called when the activity is first created. */
@Override
public void onCreate(Bundle savedInstanceState) 
{
	super.onCreate(savedInstanceState);
	// Reads the redirect target before any view or listener exists, so mRedirectTo is settled
	// before done can be pressed.
	loadIntentParams(getIntent().getExtras());

	//Define the activity view. 
	setContentView(R.layout.anyplace_select_destination);
	// Only shows a dialog when GPS is off; setup goes on without waiting for the user's answer.
	checkForGPS();
	
	speakbutton=(Button)findViewById(R.id.speakbutton);
	nextButton=(TextView)findViewById(R.id.doneText);
	inputOptionsLayout=(ViewGroup)findViewById(R.id.inputOptionsLayout);
	listView=(ListView)findViewById(R.id.placesList);
	randomaddresstext=(EditText)findViewById(R.id.randomaddresstext);
	randomaddresstext.setTypeface(Utility.getDroidSans(getApplicationContext()));
	mapView = (MapView)findViewById(R.id.googleMapview);
	setLocation=(TextView)findViewById(R.id.setLocation);

	// The controller must be set before showUserAddressOnMap, which zooms through it.
	mc = mapView.getController();
	scraper=new TrafficTimeScraper();
	blueColor = getResources().getColor(R.color.blue);
	
	handleButtonPress();
	// Also fills mapOverlays, which moveTheMap needs, so no pin can be placed before onCreate has
	// finished.
	showUserAddressOnMap();
	
}


@Override
public void onResume()
{
	super.onResume();

		// Runs first so that Utility.pixelHeight holds the measured display height before the
		// small-screen check below.
		loadAllBitmaps();
		// Small screens get a shorter map below the description text
		if(Utility.pixelHeight <=320)
		{
			// Fixes the map height at 150 pixels on screens 320 pixels high or less.
			RelativeLayout.LayoutParams mapParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, 150);
			mapParams.addRule(RelativeLayout.BELOW, R.id.descriptionText);
			mapView.setLayoutParams(mapParams);
		}
       

	
}

private void loadIntentParams(Bundle extras) {
	if(extras != null) {
		if(extras.containsKey(REDIRECT_TO)) {
			mRedirectTo = extras.getString(REDIRECT_TO);
		}
	}
}

/**
 * Uses the shared LocationManager from Utility and asks only about the GPS provider.
 */
private void checkForGPS() {
	if(!Utility.mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
		displayPromptForEnablingGPS();
	}
}  

private void displayPromptForEnablingGPS() {
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setMessage("Commuter Hero needs GPS service to be turned on. Click OK to turn on gps.")
	     .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface d, int id) {
	        	 // Opens the system location settings so the user can turn GPS on.
	        	 Intent myIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivity(myIntent);
					d.dismiss();
	         }
	     })
	     .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface d, int id) {
	              d.cancel();
	         }
	     });
	AlertDialog alert = builder.create();
	alert.show();
}

private void loadAllBitmaps()
{
	// A zero in either value means the display has not been measured yet, so the size is cached in
	// Utility only once.
	if(Utility.pixelWidth==0 || Utility.pixelHeight==0)
	{
		Utility.pixelWidth=getWindowManager().getDefaultDisplay().getWidth();
		Utility.pixelHeight=getWindowManager().getDefaultDisplay().getHeight();
	}

	// Keeps the shared application reference, which later supplies the background drawable for the
	// layout.
	if(Utility.app==null)
	{
		Utility.app=(NorlaVioApplication)getApplication();
		
	}	
	
	layout = (RelativeLayout)findViewById(layoutid);


	Utility.app.setBackground(layout,bgid);

}

private void handleButtonPress() {
	Context mContext = getApplicationContext();
	setLocation.setTypeface(Utility.getMagistralFace(mContext));
	speakbutton.setTypeface(Utility.getDroidSans(mContext));
	

	speakbutton.setOnClickListener(new View.OnClickListener() {

		public void onClick(View v) {
				launchVoiceRecognizer();
		}
	});
	
	nextButton.setTypeface(Utility.getMagistralFace(getApplicationContext()));
	nextButton.setOnClickListener(new View.OnClickListener() {
		
		public void onClick(View v) {
			// An empty or short coordinate string counts as "no destination", so done shows the
			// pick-a-destination prompt instead of leaving.
			if(endPlaceCoordinates.length()>8)
			{
				launchCommuteDecisionActivity();
			}
			else
			{
				showPopupToSelectADestination();
			}
			
		}
	});

	final EditText typedText=(EditText)findViewById(R.id.randomaddresstext);	
	typedText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
	
	public boolean onEditorAction(TextView v, int actionId, KeyEvent key) {
		// Keyboard Done action. With a usable current position the typed text goes to the places
		// search; otherwise it is geocoded and pinned at once.
		if (actionId == EditorInfo.IME_ACTION_DONE)
		{
			String randomDestAddress=typedText.getText().toString();
			if(Utility.locationBean.getLatLonString().length()>8)
			{
				beginPlaceCoordinates=Utility.locationBean.getLatLonString();
				populateListOfPlaces(randomDestAddress);
			}
			else
			{
				currentPoint = getAddressGeoPoint(randomDestAddress);
				endPlaceCoordinates=GeoUtils.getLatLongCoordinatesFromGeoPoint(currentPoint);
				moveTheMap(currentPoint);
			}
			
			
		}
		else if(key != null && key.getAction() == KeyEvent.ACTION_DOWN)
        {
            // Hardware Enter key on key-down. It hides the keyboard and then follows the same
            // choice between the places search and geocoding as the Done action.
            if(key.getKeyCode() == KeyEvent.KEYCODE_ENTER)
            {
                InputMethodManager imm = (InputMethodManager)getSystemService(
            		      Context.INPUT_METHOD_SERVICE);
            		imm.hideSoftInputFromWindow(typedText.getWindowToken(), 0);
            		randomDestAddress=typedText.getText().toString();
            		if(Utility.locationBean.getLatLonString().length()>8)
            		{
            			populateListOfPlaces(randomDestAddress);
            		}
            		else
            		{
            		currentPoint = getAddressGeoPoint(randomDestAddress);
            		endPlaceCoordinates=GeoUtils.getLatLongCoordinatesFromGeoPoint(currentPoint);
            		moveTheMap(currentPoint);
            		}
            		// Returning false lets the default key handling continue.
            		return false;
            }
        }

		
		return false;
	}

	});
}

protected void launchVoiceRecognizer()
{
	Intent speakIntent = new Intent(getApplicationContext(),VoiceRecognitionActivity.class);
	speakIntent.putExtra("PlaceType","Random Place");
	startActivityForResult(speakIntent, RANDOM_ADDRESS_BY_VOICE);
	
}

/**
 * Passes both coordinate strings as extras to the voice traffic screen.
 */
protected void launchVoiceTrafficActivity()
{
	Intent trafficIntent=new Intent(getApplicationContext(),VoiceTrafficActivity.class);
	trafficIntent.putExtra("beginPlaceCoordinates", beginPlaceCoordinates);
	trafficIntent.putExtra("endPlaceCoordinates", endPlaceCoordinates);
	startActivity(trafficIntent);	
}

protected void launchCommuteDecisionActivity() {
	// With no redirect, the destination travels back to the caller in the result intent and this
	// screen closes.
	if (mRedirectTo == null) {
		Log.d(TAG, "Returning" + endPlaceCoordinates);
		Intent trafficIntent=new Intent();
		trafficIntent.putExtra("endPlaceCoordinates", endPlaceCoordinates);
		setResult(RESULT_OK, trafficIntent);
		this.finish();
	} else if (mRedirectTo.equals("CommuteDecisionActivity") && endPlaceCoordinates != null) {
		// The string is split into latitude (cos[0]) and longitude (cos[1]). If the split yields
		// null, nothing is launched and this screen stays open.
		String[] cos = GeoUtils.splitGPSCoordinates(endPlaceCoordinates);
		if (cos != null) {
			Intent intent = new Intent(getApplicationContext(), CommuteDecisionActivity.class);
			intent.putExtra("destType", Constants.ANY_DESTINATION_ADDRESS);
			intent.putExtra("destLat", cos[0]);
			intent.putExtra("destLng", cos[1]);
			startActivity(intent);
		}
	}
}

protected void moveTheMap(GeoPoint currentPoint) {
	
	Drawable drawable = this.getResources().getDrawable(R.drawable.map_pin);
	// Removes the previous pin overlay so that only one destination pin is on the map at a time.
	if(itemizedoverlay!=null)
	{
		mapOverlays.remove(itemizedoverlay);
		itemizedoverlay = null;
	}
	itemizedoverlay = new UserZonesOverlay(drawable, this);

	overlayitem = new OverlayItem(currentPoint, "", "");
	itemizedoverlay.addOverlay(overlayitem);
	mapOverlays.add(itemizedoverlay);
	
	mc.animateTo(currentPoint);
	// Zoom level 17 is used for every pin and for the starting position.
	mc.setZoom(17); 	
}

protected void zoomToCurrentLocation(GeoPoint currentPoint)
{

	mc.animateTo(currentPoint);
	mc.setZoom(17); 	
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) 
{
	switch(requestCode)
	{
		// Voice result. With a usable position the recognised address fills the places list;
		// otherwise it is geocoded to one point.
		case RANDOM_ADDRESS_BY_VOICE:
		if ( resultCode == RESULT_OK)
		{
			String addressRecognized = "";
			addressRecognized = addressRecognized + (data.getExtras()).getString(RECOGNIZED_ADDRESS);

            	this.randomDestAddress = addressRecognized;
            	if(Utility.locationBean.getLatLonString().length()>8)
            	{
            		beginPlaceCoordinates = Utility.locationBean.getLatLonString();
            		populateListOfPlaces(randomDestAddress);
            	}
            	else
            	{

            		currentPoint = getAddressGeoPoint(randomDestAddress);

            		beginPlaceCoordinates=Utility.locationBean.getLatLonString();
            		endPlaceCoordinates=GeoUtils.getLatLongCoordinatesFromGeoPoint(currentPoint); 

            		// A coordinate string of 9 characters or fewer is treated as a failed lookup
            		// and offers a retry, but the map is still moved to that point.
            		if(endPlaceCoordinates.length()<=9)
            		{
            			showPopupToTryAgain();
            		}
            		moveTheMap(currentPoint);
            	}
		}
		else
		{
			// Any result other than OK from the voice screen closes this activity.
			System.out.println("jordan.. result not ok");
			finish();
		}
		break;
	}

}

private void populateListOfPlaces(String randomDestAddress)
{
	JSONObject jo=FindCoordinates.getLocationInfoFromPlacesAPI(randomDestAddress);
	// The places search results are ordered by Place.RANK_ASC against the last known location and
	// stored in places, which the adapter reads directly.
	places=FindCoordinates.getPlaces(jo,Utility.locationBean.getLastKnownLocation().getLatitude(),Utility.locationBean.getLastKnownLocation().getLongitude(),Place.RANK_ASC);
	placesAdapter = new PlacesAdapter(this);
	// The list replaces the input controls only when there is at least one result; the click
	// listener is attached either way.
	if(placesAdapter.getCount()>0)
	{
		inputOptionsLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		listView.setAdapter(placesAdapter);
		listView.setTextFilterEnabled(true);
	}
listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	
	public void onItemClick(AdapterView<?> adapterView, View view, int position,long id) {
		
		clearSelection();
		// Remembers the tapped row so the next tap can clear its blue highlight.
		lastSelectedView=placesAdapter.getView(position, view, adapterView);
		view.setBackgroundColor(Color.BLUE);
		// A tap stores the place's coordinates, so done can then return or forward them.
		endPlaceCoordinates=GeoUtils.getLatLongCoordinatesFromGeoPoint(places.get(position).geoPt); 
		
		if(endPlaceCoordinates.length()<=9)
		{
			showPopupToTryAgain();
		}
		moveTheMap(places.get(position).geoPt);
		
	}
	
});
// Records a use of the search feature through the logger request.
LoggerRequestFactory.buildLoggerRequest(getApplicationContext(), "Feature:Search", true);
}

public void clearSelection()
{
	if(lastSelectedView!=null)
		lastSelectedView.setBackgroundColor(Color.TRANSPARENT);
}

@Override
protected boolean isRouteDisplayed() {
	return false;
}

/**
 * Adapter over the activity's places list, so it reflects whatever populateListOfPlaces stored
 * last. getItem returns the position, not a Place.
 */
private class PlacesAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	

	public PlacesAdapter(Context context) {
		// Cache the LayoutInflate to avoid asking for a new one each time.
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return places.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A ViewHolder keeps references to children views to avoid
		// unneccessary calls
		// to findViewById() on each row.
		ViewHolder holder;

		// When convertView is not null, we can reuse it directly, there is no
		// need
		// to re-inflate it. We only inflate a new View when the view supplied
		// by ListView is null.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.places_list_item, null);

			
			holder = new ViewHolder();	
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.vicinity = (TextView) convertView.findViewById(R.id.vicinity);
			holder.icon=(ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);
		} else {
			// Get the ViewHolder back to get fast access to the TextView
			// and the ImageView.
			holder = (ViewHolder) convertView.getTag();
		}

		// Recycled rows may still carry the blue selection color, so each row is reset to
		// transparent when it is bound.
		convertView.setBackgroundColor(Color.TRANSPARENT);
		holder.name.setText(places.get(position).name);
		holder.vicinity.setText(places.get(position).vicinity);
        // Each bind starts a new background download, and the icon is filled in when that download
        // completes.
        new DownloadImageTask(holder.icon)
	        .execute(places.get(position).iconUrl);

		
		

		return convertView;
	}

	class ViewHolder {
		
		TextView name;
		TextView vicinity;
		ImageView icon;
	}
}

private void showPopupToTryAgain() {
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setMessage("There was a problem finding the place. Do you want to try again?")
	     .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface d, int id) {
	        	 // Yes reopens voice input; No closes the whole activity.
	        	 launchVoiceRecognizer();
	        	 d.dismiss();
	         }
	     })
	     .setNegativeButton("No", new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface d, int id) {
	           
	        	 finish();
	        	 d.dismiss();
	         }
	     });
	AlertDialog alert = builder.create();
	alert.show();
}

private void showPopupToSelectADestination() {
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	String message = "Please choose a destination from the list";
	// Empty or missing results get the no-match message; otherwise the user is asked to pick a
	// row.
	if(places == null || places.size() < 1) {
		message = "Unable to find a match for your destination. This may be caused by not having Internet access or an accurate GPS location. Try again.";
	}
	builder.setMessage(message)
	     .setNeutralButton("OK", new DialogInterface.OnClickListener() {
	         public void onClick(DialogInterface d, int id) {
	           
	        	 d.dismiss();
	         }
	     });
	AlertDialog alert = builder.create();
	alert.show();
}

private class DownloadImageTask extends AsyncTask<String, Void, Bitmap> 
{
    ImageView bmImage;

    public DownloadImageTask(ImageView bmImage) {
        this.bmImage = bmImage;
    }

    protected Bitmap doInBackground(String... urls) {
        // Only the first URL is used.
        String urldisplay = urls[0];
        Bitmap mIcon = null;
        try {
            InputStream in = new URL(urldisplay).openStream();
            mIcon = BitmapFactory.decodeStream(in);
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mIcon;
    }

    protected void onPostExecute(Bitmap result) 
    {
        bmImage.setImageBitmap(result);
    }
}

private GeoPoint getAddressGeoPoint(String strAddress)
{
	// Geocodes the address and extracts one point from the JSON response.
	JSONObject jo=FindCoordinates.getLocationInfo(strAddress);
	return FindCoordinates.getLatLong(jo);
}

private void showUserAddressOnMap() 
{
	
	mapView.setBuiltInZoomControls(true);
	mapOverlays = mapView.getOverlays();
	double locLatitude=Utility.locationBean.getLatitude();
	double locLongitude=Utility.locationBean.getLongitude();
	// GeoPoint takes microdegrees, so degrees are scaled by 1E6 and truncated; for example 45.5017
	// becomes 45501700.
	currentPoint = new GeoPoint((int) (locLatitude* 1E6),(int) (locLongitude* 1E6));
	zoomToCurrentLocation(currentPoint);
}
}
