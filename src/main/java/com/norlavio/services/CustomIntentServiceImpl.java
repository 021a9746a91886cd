package com.norlavio.services;

import android.os.Bundle;

/**
 * Hooks that custom and third-party intent services implement for server errors and for result
 * broadcasts.
 */
public interface CustomIntentServiceImpl {

	
	/**
	 * Mechanism to intelligently handle error data returned from the server.
	 * 
	 * @param bundle
	 */
	void handleError(Bundle bundle);

	/**
	 * Send broadcast message based on the metadata and error 
	 * returned from API call.
	 * 
	 * @param bundle the broadcast data.
	 */
	void sendBroadcast(Bundle bundle);	
	
	
}
