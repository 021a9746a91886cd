package com.norlavio.util;

import com.google.android.maps.GeoPoint;

/**
 * One traffic incident: its type and description as the feed gives them, its place (null when
 * the feed gave none) and its distance from the position at the time it was stored.
 */
public class IncidentItem {

	public String incidentType;
	public String incidentDescription;
	public GeoPoint incidentGeoLocation;
	public String incidentDistance;

	public IncidentItem(String incidentType, String incidentDescription, GeoPoint incidentGeoLocation,
			String incidentDistance) {
		this.incidentType = incidentType;
		this.incidentDescription = incidentDescription;
		this.incidentGeoLocation = incidentGeoLocation;
		this.incidentDistance = incidentDistance;
	}
}
