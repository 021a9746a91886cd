/*
 * Shows a map with traffic on and, if the launching intent has extras, animates to the coordinates
 * they carry and zooms in to level 18.
 */
package com.norlavio.activity;

import android.os.Bundle;

import com.norlavio.R;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;

public class ZoomToIncidentActivity extends MapActivity {
	private static final String TAG = "ZoomToIncidentActivity" ;
	UserZonesOverlay itemizedoverlay;
	List<Overlay> mapOverlays;
	MapController mc;
	MapView mapView ;
	GeoPoint zoomPoint ;

	OverlayItem overlayitem;

	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);

		setContentView(R.layout.simplegooglemap);

		mapView = (MapView) findViewById(R.id.googleMapview);
		mapView.setTraffic(true);

		mc = mapView.getController();

		mapOverlays = mapView.getOverlays(); 
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			// getInt yields 0 for a missing key, so absent "lat" or "lng" gives 0; GeoPoint takes
			// microdegrees, so 45.5 degrees arrives as 45500000.
			int lat = extras.getInt("lat");
			int lon = extras.getInt("lng");
			zoomPoint = new GeoPoint(lat,lon);
		}

		// Without extras zoomPoint stays null and the map keeps its default view.
		if(zoomPoint != null){
			mc.animateTo(zoomPoint);
			mc.setZoom(18);			
		}

	}


	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}


}
