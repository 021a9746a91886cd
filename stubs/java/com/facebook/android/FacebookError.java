// Stand-in for the legacy Facebook Android SDK (com.facebook.android), a sign-in service.
package com.facebook.android;

/**
 * An error answered by the Graph API. It is unchecked.
 */
public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
