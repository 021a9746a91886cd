package com.norlavio.contentproviders.helpers;

import com.norlavio.util.GeoUtils;

import java.util.HashMap;

public class ActAuxiliaryHelper {

	/**
	 * Only appStatus goes into the map, and it defaults to "foreground" when appStatus is null. The
	 * other arguments never reach the map.
	 */
	public static HashMap<String, Object> buildActAuxiliaryMap(String userAction, String email, String appStatus, Double lat, Double lng, String address) {

		HashMap<String,Object> defaultFields = new HashMap<String,Object>();

		if (appStatus == null) {
			defaultFields.put("appStatus", "foreground");
		} else {
			defaultFields.put("appStatus", appStatus);
		}

		return defaultFields;

	}

	/**
	 * Splits a GPS string into latitude and longitude. A null string, or a part that is missing or
	 * does not parse, leaves that coordinate at 0.
	 */
	public static HashMap<String, Object> buildActAuxiliaryMap(String userAction, String email, String appStatus, String geoLoc, String address) {

		Double lat = 0.0;
		Double lng = 0.0;
		
		if (geoLoc != null) {
			String[] loc = GeoUtils.splitGPSCoordinates(geoLoc);
			try {
				lat = Double.valueOf(loc[0]);
			} catch (Exception e) {}
			try {
				lng = Double.valueOf(loc[1]);
			} catch (Exception e) {}
		}

		return buildActAuxiliaryMap(userAction, email, appStatus, lat, lng, address);
	}
}
