package com.norlavio.model;

import android.location.Location;

/**
 * One trip as TripDb stores it: title, start time in seconds, distance so far in km and the
 * latest position (null before the first fix).
 */
public class TripInfo {

	private String title;
	private long starttime;
	private double distance;
	private Location currentLocation;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public long getStarttime() {
		return starttime;
	}

	public void setStarttime(long starttime) {
		this.starttime = starttime;
	}

	public double getDistance() {
		return distance;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public Location getCurrentLocation() {
		return currentLocation;
	}

	public void setCurrentLocation(Location currentLocation) {
		this.currentLocation = currentLocation;
	}
}
