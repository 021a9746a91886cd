package com.norlavio.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import com.google.android.maps.GeoPoint;

import java.io.IOException;
import java.util.List;

public class GeoUtils {
		
	 public final static float DESTINATION_TOO_CLOSE_DIST = 1000; // in meters.
	 private final static String TAG = "GeoUtils";
	
	 /**
	    * Takes latitude and longitude and resolves it to a real world address.
	    */
	 public static String resolveAddress(Context ctx, Location loc) {
		 String address = ""; 

	        Geocoder geocoder = new Geocoder(ctx);
	            List<Address> addresses = null;
	            try {
	                // Only one result is requested. The loop takes the first one, and an empty
	                // or null list or an IOException leaves the empty string. Null parts are
	                // concatenated as the text "null".
	                addresses = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
	                if (addresses == null) return address;
	                
	                for (Address address2 : addresses) {
	                	address = address2.getAddressLine(0) + " " 
	                				+ address2.getLocality() + ". "
	                				+ address2.getAdminArea() + " "
	                				+ address2.getPostalCode();
	                	break;
	                }
	            } catch (IOException e) {
	            }
	            return address;
	    }

	// BEGIN: MapActivity/AddressManageActivity/EditProfileActivity

	public static boolean isBeginAndEndTooClose(String strEnd, float distanceMinimum) {
		int commaPos;
		// Zero selects the 1000 m default.
		if (distanceMinimum == 0) {
			distanceMinimum = DESTINATION_TOO_CLOSE_DIST;
		}

		double endlatitude = 0;
		double endlongitude = 0;

		// A null or empty end leaves the end at 0,0, so the distance is measured to that point. A
		// string without a comma throws StringIndexOutOfBoundsException.
		if ((strEnd != null) && (strEnd.length() > 0)) {
			commaPos = strEnd.indexOf(',');
			endlatitude = Double.parseDouble(strEnd.substring(0, commaPos));
			endlongitude = Double.parseDouble(strEnd.substring(commaPos + 1, strEnd.length()));
		}

		float results[] = new float[4];

		// The start point is Utility.locationBean, and results[0] receives the distance in meters.
		Location.distanceBetween(Utility.locationBean.getLatitude(), Utility.locationBean.getLongitude(),
				endlatitude, endlongitude, results);

		// Strict comparison: a distance exactly equal to the minimum is not too close.
		if (results[0] < distanceMinimum)
			return true;

		return false;

	}
	
	/**
	 * Gets latlong coordinates from into a string format of lat,lng. If we are unable to get the coordinates or
	 * if any step in the process triggers an exception, we will return a blank string.
	 * 
	 * @param lat
	 * @param lng
	 * @return
	 */
	public static String getLatLongCoordinatesFromStrings(String lat, String lng) {
		String latLonStr = "";
		try {
			// No parsing or validation is done, and either argument being null gives the empty
			// string.
			if ((lat != null) && (lng != null)) {
				latLonStr += lat;
				latLonStr += ',';
				latLonStr += lng;
			}
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return latLonStr;
	}
	
	/**
	 * Gets latlong coordinates from the geopoint into a string format of lat,lng. If we are unable to get the coordinates or
	 * if any step in the process triggers an exception, we will return a blank string.
	 * 
	 * @param p
	 * @return
	 */
	public static String getLatLongCoordinatesFromGeoPoint(GeoPoint p) {
		
		String latLonStr = "";
		try {
			if ((p != null)) {
				// E6 values are micro-degrees, e.g. 37422000 becomes 37.422.
				latLonStr += p.getLatitudeE6() / 1E6;
				latLonStr += ',';
				latLonStr += p.getLongitudeE6() / 1E6;
			} 
		} catch(Exception ex) {
			ex.printStackTrace();
		}
		return latLonStr;
	}
	
	
	// END: MapActivity/AddressManageActivity/EditProfileActivity
	public static float calcDistanceToMeters(double latitude1, double longitude1, double latitude2,
			double longitude2) {

		Location startLoc = new Location("");
		startLoc.setLatitude(latitude1);
		startLoc.setLongitude(longitude1);

		Location endLoc = new Location("");
		endLoc.setLatitude(latitude2);
		endLoc.setLongitude(longitude2);
		
		return startLoc.distanceTo(endLoc);
	}
	
	public static float calcDistanceToMiles(double latitude1, double longitude1, double latitude2,
			double longitude2) {

		Location startLoc = new Location("");
		startLoc.setLatitude(latitude1);
		startLoc.setLongitude(longitude1);

		Location endLoc = new Location("");
		endLoc.setLatitude(latitude2);
		endLoc.setLongitude(longitude2);
		
		// Converts meters to statute miles, so 1609.344 m gives about 1.0.
		return startLoc.distanceTo(endLoc) * 0.0006213712F;
	}
	
	public static String calcDistanceToMetersFormatted(double latitude1, double longitude1, double latitude2,
			double longitude2) {
		float haversineDistance = calcDistanceToMeters(latitude1, longitude1, latitude2, longitude2);
		
		String formattedDistance = Utils.formatDecimal(haversineDistance, "#.#");
		
		return formattedDistance;
	}
	
	public static String calcDistanceToMilesFormatted(double latitude1, double longitude1, double latitude2,
			double longitude2) {
		float haversineDistance = calcDistanceToMiles(latitude1, longitude1, latitude2, longitude2);
		
		String formattedDistance = Utils.formatDecimal(haversineDistance, "#.#");
		
		return formattedDistance;
	}
	
	public static double convertGeoPointMicroDegreesToDouble(int valMicroDegrees) {
		double retVal = valMicroDegrees / 1E6;
		return retVal;		
	}

	/**
	 * Converts a latitude or location param from a string into a double. If
	 * there is an exception converting, we will return 0.
	 * 
	 * @param locParamStr
	 * @return
	 */
	public static double convertLocParamStrToDbl(String locParamStr) {
		double retVal = 0.0d;

		try {
			if (locParamStr != null) {
				// Null or unparseable input returns 0.0, which cannot be told apart from a real
				// zero coordinate.
				retVal = Double.parseDouble(locParamStr);
			}
		} catch (Exception e) {
			// eat
		}

		return retVal;
	}
	
	public static boolean isValidGeoPoint(GeoPoint destGeoPoint) {
		// Only null is rejected and coordinate ranges are not checked, so
		// convertFloatLocsToGeoPoint never returns null.
		boolean isValid = false;
		if (destGeoPoint != null) {
			isValid = true;
		}
		return isValid;
	}
	
	public static GeoPoint convertStringLocsToGeoPoint(String latStr, String lngStr) {
		
		GeoPoint newGeoPoint = null;
		try {
			if ((latStr != null) && (lngStr != null)) {
				// Parsing to float keeps about seven significant digits, so near 122 degrees the
				// micro-degree value can be off by several units.
				float latFloat = Float.parseFloat(latStr);
				float lngFloat = Float.parseFloat(lngStr);
				newGeoPoint = convertFloatLocsToGeoPoint(latFloat, lngFloat);
				if(!isValidGeoPoint(newGeoPoint)) {
					newGeoPoint = null;
				}
			}
		} catch(Exception ex) {
			//eat exception
		}
		return newGeoPoint;
	}
	
	public static GeoPoint convertFloatLocsToGeoPoint(float latitude, float longitude) {
		// The int cast truncates toward zero rather than rounding.
		GeoPoint newPoint = new GeoPoint((int) (latitude * 1E6), (int) (longitude * 1E6));		
		if (!isValidGeoPoint(newPoint)) {
			newPoint = null;
		}
		return newPoint;
	}
	
		
	/**
	 * Splits up the coordinates string representing latitude/longitude into an array of size 2
	 * containing the latitude and longitude.
	 * 
	 * @param coords
	 * @return
	 */
	public static String[] splitGPSCoordinates(String coords) {
		if (coords != null) {
			// Only spaces are removed. "37.4, -122.1" gives {"37.4","-122.1"}, but input without a
			// comma gives a one-element array, so a length of 2 is not guaranteed.
			coords = coords.replaceAll(" ", "");
			return coords.split(",");
		} else {
			return null;
		}
	}

}
