package com.norlavio.services;

import android.os.Bundle;

import java.util.HashMap;

/**
 * Contract for a service that loads its database from parameters read out of a Bundle's extras.
 */
public interface AlpineDatabaseIntentServiceImpl {
	
	/**
	 * load the database
	 * @param allParams
	 */
	public void loadDatabase(HashMap<String,Object> allParams);
	/**
	 * send a broadcast notification
	 * @param bundle
	 */
	public void sendBroadcastNotification(Bundle bundle);
	/**
	 * load all the query string parameters
	 * @param extras
	 */
	public HashMap<String,Object> loadQueryStringParams(Bundle extras);

	

}
