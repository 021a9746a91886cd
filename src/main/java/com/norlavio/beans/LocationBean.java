/*
 * Holds the latest location fix plus separate commute-track and point-of-interest locations.
 * setLastKnownLocation copies time, accuracy and coordinates out of each fix so freshness and
 * accuracy can be checked later.
 */
package com.norlavio.beans;

import android.location.Location;

public class LocationBean {
	private Location lastKnownLocation = null;
	private Location lastKnownCommuteTrackLocation = null ;
	private Location previousCommuteTrackScoreLocation = null ;
	private Location lastPoiLocation = null ;
	public static final float MIN_REQUIRED_ACCURACY = 250.0f;
	public static final float MIN_POI_REQUIRED_ACCURACY = 1000.0f;
	private float accuracy ;
	private double latitude ;
	private double longitude ;
	private long lastLocationTimeStamp ;
	public Location getLastKnownLocation() {
		return lastKnownLocation;
	}
	public Location getLastPoiLocation() {
		return lastPoiLocation;
	}
	public void setLastPoiLocation(Location lastPoiLocation) {
		this.lastPoiLocation = lastPoiLocation;
	}
	public Location getLastKnownCommuteTrackLocation() {
		return lastKnownCommuteTrackLocation;
	}
	public Location getPreviousCommuteTrackScoredLocation() {
		// Lazily falls back to the last commute-track location and keeps it, so later calls return
		// that same object until the setter replaces it, even after the track location moves on.
		if (previousCommuteTrackScoreLocation == null) {
			previousCommuteTrackScoreLocation = lastKnownCommuteTrackLocation ;
		}
		return previousCommuteTrackScoreLocation ;
	}
	
	public boolean isLastKnownLocationAcceptable() {
		// Passes when a fix exists, its age in whole seconds is at most 60, and its accuracy
		// radius is at most 250. Integer division means 60999 ms passes and 61000 ms fails.
		return ( getLastKnownLocation() != null && 
				(((System.currentTimeMillis() - getLastLocationTimeStamp())/1000) <= 60) &&
				(getAccuracy() <= MIN_REQUIRED_ACCURACY )) ;
	}
	public void setLastKnownLocation(Location lastKnownLocation) {
		this.lastKnownLocation = lastKnownLocation;
		// A null fix leaves the copied fields as they were, but isLastKnownLocationAcceptable
		// still fails because the fix itself is null.
		if (lastKnownLocation != null) {
			this.setLastLocationTimeStamp(lastKnownLocation.getTime()) ;
			this.setAccuracy(lastKnownLocation.getAccuracy()) ;
			this.setLatitude(lastKnownLocation.getLatitude()) ;
			this.setLongitude(lastKnownLocation.getLongitude()) ;		
		}
	}
	public void setLastKnownCommuteTrackLocation(Location lastKnownLocation) {
		this.lastKnownCommuteTrackLocation = lastKnownLocation;
	}
	public void setPreviousCommuteTrackScoredLocation(Location prevScoreLocation) {
		this.previousCommuteTrackScoreLocation = prevScoreLocation;
	}
	public long getLastLocationTimeStamp() {
		return lastLocationTimeStamp;
	}
	public void setLastLocationTimeStamp(long lastLocationTimeStamp) {
		this.lastLocationTimeStamp = lastLocationTimeStamp;
	}

	public float getAccuracy() {
		return this.accuracy ;
	}
	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy ;
	}
	public double getLatitude() {
		return latitude;
	}
	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	public double getLongitude() {
		return longitude;
	}
	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	
	public String getLatLonString() {
		// Gives, for example, "45.5,-73.6" from the copied coordinates, which are 0.0 until a
		// non-null fix is set.
		return new StringBuilder(Double.toString(latitude)).append(",")
				   .append(Double.toString(longitude)).toString() ;
	}

}
