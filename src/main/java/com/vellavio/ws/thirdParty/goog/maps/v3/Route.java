/*
 * The fields carry the JSON key names, so overview_polyline keeps its underscore. A key missing
 * from the answer leaves its getter returning null.
 */
package com.vellavio.ws.thirdParty.goog.maps.v3;

/**
 * One route of a Directions answer.
 */
public class Route {

	private String summary;
	private RouteLeg[] legs;
	private OverviewPolyline overview_polyline;

	public String getSummary() {
		return summary;
	}

	public RouteLeg[] getLegs() {
		return legs;
	}

	public OverviewPolyline getOverviewPolyline() {
		return overview_polyline;
	}
}
