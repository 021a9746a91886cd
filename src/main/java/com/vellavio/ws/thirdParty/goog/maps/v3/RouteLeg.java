package com.vellavio.ws.thirdParty.goog.maps.v3;

/**
 * One leg of a route: its steps and its duration.
 */
public class RouteLeg {

	private Step[] steps;
	private LabeledLongValue duration;

	public Step[] getSteps() {
		return steps;
	}

	public LabeledLongValue getDuration() {
		return duration;
	}
}
