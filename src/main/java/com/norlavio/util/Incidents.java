package com.norlavio.util;

import com.google.android.maps.GeoPoint;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The incidents found for each destination: 0 home, 1 work, 2 any other place, 3 the city.
 */
public class Incidents {

	private static HashMap<Integer, ArrayList<IncidentItem>> incidents = new HashMap<Integer, ArrayList<IncidentItem>>();

	/** The live list for a destination, never null. */
	public static synchronized ArrayList<IncidentItem> getIncidentsList(int destination) {
		ArrayList<IncidentItem> list = incidents.get(destination);
		if (list == null) {
			list = new ArrayList<IncidentItem>();
			incidents.put(destination, list);
		}
		return list;
	}

	/**
	 * Stores an incident at "lat,lon" (or "" when it has no place), with its distance in miles
	 * from Utility.locationBean's fix, e.g. "2.4 mi"; "" when it has no place or there is no fix.
	 */
	public static void addIncident(int destination, String latLon, String type, String description) {
		GeoPoint point = null;
		String distance = "";
		String[] coords = GeoUtils.splitGPSCoordinates(latLon);
		if (coords.length == 2) {
			point = GeoUtils.convertStringLocsToGeoPoint(coords[0], coords[1]);
		}
		if (point != null && Utility.locationBean.getLastKnownLocation() != null) {
			distance = GeoUtils.calcDistanceToMilesFormatted(Utility.locationBean.getLatitude(),
					Utility.locationBean.getLongitude(), GeoUtils.convertLocParamStrToDbl(coords[0]),
					GeoUtils.convertLocParamStrToDbl(coords[1])) + " mi";
		}
		getIncidentsList(destination).add(new IncidentItem(type, description, point, distance));
	}

	public static void clearHomeIncidents() {
		getIncidentsList(Constants.MY_HOME).clear();
	}

	public static void clearWorkIncidents() {
		getIncidentsList(Constants.MY_WORK).clear();
	}

	public static void clearRandomDestIncidents() {
		getIncidentsList(Constants.RANDOM_DESTINATION).clear();
	}

	public static void clearCityIncidents() {
		getIncidentsList(3).clear();
	}
}
