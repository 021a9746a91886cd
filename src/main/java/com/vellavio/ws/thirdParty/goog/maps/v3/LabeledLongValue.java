package com.vellavio.ws.thirdParty.goog.maps.v3;

/**
 * A value with its display text, e.g. a duration of "25 mins".
 */
public class LabeledLongValue {

	private String text;

	public String getText() {
		return text;
	}
}
