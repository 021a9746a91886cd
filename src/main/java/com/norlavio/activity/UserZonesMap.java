/*
 * Shows the saved home position as a single pin on a Google map. onCreate reads an optional
 * "GALLERYPOSITION" extra and then calls showUserAddressOnMap. That method reads the
 * "HOMEADDRESSLATLON" preference as a "lat,lon" string, pins it with the home icon and centres the
 * camera on it at zoom 12, with built-in zoom controls and the traffic layer turned on. When the
 * preference is empty, both the pin and the camera go to latitude 0, longitude 0.
 */
package com.norlavio.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.norlavio.R;
import com.norlavio.SettingsHelper;
import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.util.List;

public class UserZonesMap extends MapActivity {
	
	/**
	 * Stays 0 when the activity starts without extras or without the "GALLERYPOSITION" key.
	 */
	int DESTINATION = 0;
	SettingsHelper sHelper;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState);
	     setContentView(R.layout.simplegooglemap);
	     
	     Bundle extras = getIntent().getExtras(); 
	     
	     if(extras !=null) {  		    	 
	    	 DESTINATION = extras.getInt("GALLERYPOSITION", 0);
	     }	    	     
	     showUserAddressOnMap();
	 } 
	
      private void showUserAddressOnMap() {
		 MapView mapView = (MapView) findViewById(R.id.googleMapview);
	     mapView.setBuiltInZoomControls(true);
	     mapView.setTraffic(true);
	     
	     List<Overlay> mapOverlays = mapView.getOverlays();
	     Drawable drawable = this.getResources().getDrawable(R.drawable.home_icon);
	     
	     UserZonesOverlay itemizedoverlay = new UserZonesOverlay(drawable,  this);
	     GeoPoint point;
	     
	     ////////////////Set the position of Home destination//////////////////
	     double locLatitude = 0.0;
		 double locLongitude = 0.0; 
	       sHelper = new SettingsHelper();
	       String geoLocStr = sHelper.getPreference(getApplicationContext(), "HOMEADDRESSLATLON");
	      
	  	  
	       // The preference is split at its first comma. For example, "40.7,-74.0" gives latitude
	       // 40.7 and longitude -74.0. An empty string leaves both values at 0.0.
	       if(geoLocStr.length() > 0) {
	    	   int currentComma = geoLocStr.indexOf(',');
	    	   locLatitude = Double.parseDouble(geoLocStr.substring(0, currentComma));
	    	   locLongitude = Double.parseDouble(geoLocStr.substring(currentComma + 1, geoLocStr.length()));
	       }	 
	 
			// GeoPoint takes integer microdegrees, and the int cast truncates toward zero. For
			// example, 40.7123456 becomes 40712345.
			point = new GeoPoint((int)(locLatitude*1000000), (int)(locLongitude*1000000));
			OverlayItem overlayitem = new OverlayItem(point, "Home", "My Home");
			itemizedoverlay.addOverlay(overlayitem);
			mapOverlays.add(itemizedoverlay);		
		
			MapController mc = mapView.getController();
			// The camera follows the same point as the pin, so an empty preference centres the map
			// on 0,0.
			mc.animateTo(point);
			mc.setZoom(12);
	      }
	  


@Override
protected boolean isRouteDisplayed() {
	// MapActivity requires this method; it returns false because no route is drawn.
	return false;
}

}
