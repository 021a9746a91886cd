package com.vellavio.ws.thirdParty.goog.maps.v3;

/**
 * Google Directions JSON answer, read with Gson; field names are the JSON keys.
 */
public class GoogleDirectionResponse {

	private Route[] routes;

	public Route[] getRoutes() {
		return routes;
	}
}
