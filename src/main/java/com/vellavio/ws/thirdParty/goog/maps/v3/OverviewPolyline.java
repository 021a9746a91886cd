package com.vellavio.ws.thirdParty.goog.maps.v3;

/**
 * A route's whole line as an encoded polyline.
 */
public class OverviewPolyline {

	private String points;

	public String getPoints() {
		return points;
	}
}
