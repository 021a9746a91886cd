package com.vellavio.ws.thirdParty.goog.maps.v3;

/**
 * One driving step, its instruction as HTML.
 */
public class Step {

	private String html_instructions;

	public String getHtmlInstructions() {
		return html_instructions;
	}
}
