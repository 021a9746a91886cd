/*
 * Holds the name, location text and icon URL of one point of interest.
 */
package com.norlavio.util;

public class POI {   
		 
	public String poiName;
	public String poiLocation;
	public String poiIconUrl;
}
