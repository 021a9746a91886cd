package com.norlavio.services;

import android.os.Bundle;

import com.norlavio.shared.objects.BackendResponse;

import java.util.HashMap;

/**
 * Contract for a service that reads Bundle extras into string parameters, authorizes them, calls
 * the backend and processes the BackendResponse.
 */
public interface AlpineIntentServiceImpl {
	
	/**
	 * Make the backend call
	 */
	public void makeBackendCall(final HashMap<String,String> allParams);
	/**
	 * load all the query string parameters
	 * @param extras
	 */
	public HashMap<String,String> loadQueryStringParams(Bundle extras);
	/**
	 * check for authentication
	 * @param allParams
	 */
	public HashMap<String, String> doAuthorization(HashMap<String,String> allParams);


	/**
	 * load the database
	 */
	public void loadDatabase();

	public void loadImagesAsThread();

	/**
	 * @param backendResponse
	 */
	public BackendResponse processErrorMessages(BackendResponse backendResponse);
	/**
	 * @param inBoundResponse
	 */
	public void processBackendResponse(BackendResponse inBoundResponse);

	public void handleCache(String eventId);
		
	/**
	 * send a broadcast notification
	 * @param bundle
	 */
	public void sendBroadcastNotification(Bundle bundle);
	
	
	public void cleanDB();

	/**
	 * 3rd party call
	 */
	public void handleThirdPartyCall(int callType);



}
