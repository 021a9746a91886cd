package com.norlavio.activity;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import com.norlavio.beans.LocationBean;
import com.norlavio.util.Utility;

/**
 * Follows device location through the GPS and network providers and writes fixes into the shared
 * Utility.locationBean.
 */
public class FindCurrentLocation {

	protected String currentAddress = "";
	protected float accuracy = 1000;
	protected boolean gps_enabled = false;
	protected boolean network_enabled = false;
	protected Context mContext;

	LocationBean locationBean;

	@SuppressWarnings("unused")
	private static final String TAG = "FindCurrentLocation";

	LocationManager lm;
	LocationListener locationListener;

	public FindCurrentLocation(Context context) {
		mContext = context;
		registerListeners();
		updateLocationListeners();

		locationBean = Utility.locationBean;		// we'll store the last location in this!
	}

	protected void registerListeners() {
		lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
		locationListener = new LocationListener() {
			public void onLocationChanged(Location location) {
				locationBean.setLatitude(location.getLatitude());
				locationBean.setLongitude(location.getLongitude());
			}

			public void onProviderDisabled(String provider) {
			}

			public void onProviderEnabled(String provider) {
			}

			public void onStatusChanged(String provider, int status, Bundle extras) {
			}
		};
	};

	@SuppressWarnings("deprecation")
	protected void updateLocationListeners() {

		gps_enabled = false;
		network_enabled = false;

		if (lm == null) {
			registerListeners();
		}

		try {
			gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		try {
			network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (gps_enabled) {
			try {
				// Zero minimum time and distance ask for every fix the provider delivers.
				lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (network_enabled) {
			try {
				lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	protected void stopUsingGPS() {
		if (lm != null) {
			lm.removeUpdates(locationListener);
			// Clearing lm makes findCurrentAddress and updateLocationListeners register again on
			// their next use.
			lm = null;
		}
	}


	 /**
	  * With isSaving set, GPS is used when it is enabled; otherwise the network provider is used.
	  * Returns the lat/lon string of an accepted fix, or "" when there is no fix, the fix is
	  * rejected, or anything throws.
	  */
	 public String findCurrentAddress(boolean isSaving)
	 {
		
		Location location = null;
		
		// Check to see if LocationManager exists. If not, recreate it.
		if (lm == null)
		{
			registerListeners();
			updateLocationListeners();
		}		
		
		if(isSaving && gps_enabled)
			location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		else if (network_enabled)
			location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		
		String strAdd= "";
		if(location != null){
			try {
				// Age of the fix in seconds, measured from its own timestamp.
				long timediff = (System.currentTimeMillis() - location.getTime() )/ 1000;
				int count=0;		
				accuracy = location.getAccuracy();			
				// Poll for a fresher or more accurate fix, up to 30 times.
				while((timediff > 30 || accuracy > 1000) && count < 30) {
					try {
						Thread.sleep(300);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					if (lm == null) {
						registerListeners();
						updateLocationListeners();
					}
					if (isSaving && gps_enabled) {
						try {
							location = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);							
						} catch (Exception e) {
						}
					} else {
						try {								
							location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);									
						} catch (Exception e) {
						}
					}
					if (location != null) {
						timediff = (System.currentTimeMillis() - location.getTime()) / 1000;
						accuracy = location.getAccuracy();
					}				
					// Every try counts toward the 30-try limit, a null read too. Each try sleeps
					// 300 ms, so 30 tries take about 9 s on the calling thread.
					count++;
				}
				// The loop stops early only on a fix that passes this test.
				if (location != null && location.getAccuracy() <= 1000 && timediff <= 30) {
					locationBean.setLatitude(location.getLatitude());
					locationBean.setLongitude(location.getLongitude());
					locationBean.setAccuracy(location.getAccuracy());
					strAdd = locationBean.getLatLonString();
					locationBean.setLastKnownLocation(location);
					if(location != null) 
					locationBean.setLastLocationTimeStamp(location.getTime());									
				} else {
					strAdd = "";
				}			
			} catch (Exception e) {
			}
   	 	} else {
   	 		strAdd = "";
   	 	}		
		return strAdd;
	}	
}
