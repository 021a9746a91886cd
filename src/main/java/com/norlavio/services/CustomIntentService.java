package com.norlavio.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;

/**
 * <b>Parent intent service of a custom/third party intent service.</b>
 * 
 * Provides a helper to fetch a json response from a url and hooks
 * for error handling and broadcasting.
 * 
 */

public class CustomIntentService extends IntentService implements CustomIntentServiceImpl {

	private static final String TAG = "CustomIntentService";

	/**
	 * Key stored in the notification bundle object to store error code value. <br>
	 * Example: 0
	 * Example: 1010
	 */
	public static final String ERROR_CODE  = "errorCode";

	/**
	 * Key stored in the notification bundle object to store error message value. <br>
	 */
	public static final String ERROR_MESSAGE  = "errorMessage";

	public CustomIntentService(String name) {
		super("CustomIntentService");
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.IntentService#onHandleIntent(android.content.Intent)
	 */
	@Override
	protected void onHandleIntent(Intent intent) {
		//overridden by subclasses
	}

	/**
	 * Returns an empty string rather than null when the request fails. Every "while(1);" is
	 * removed so the rest can be parsed as JSON.
	 */
	protected String getJsonResponse(String url){

		String response = "";
		try {
			response = get(url);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		response = response.replace("while(1);", "");
		return response;
	}

	/**
	 * Reads 4096-byte chunks until read returns -1 at the end of the stream. The bytes are decoded
	 * once, with the platform default charset, so no character is split between chunks.
	 */
	private String slurp(final InputStream is)throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = is.read(b)) != -1;) {
			out.write(b, 0, n);
		}
		return out.toString();
	}

	private String get(final String url) throws ClientProtocolException, IOException{

		// Only spaces are encoded, and other characters reach URL as given.
		String tempUrl = url.replaceAll(" ", "%20");

		URL urlobj = new URL(tempUrl);
		HttpURLConnection conn = (HttpURLConnection) urlobj.openConnection();
		conn.getRequestProperty("GET");
		conn.setRequestProperty("connection", "close");
		conn.setReadTimeout(5000); //5000 milli seconds
		// getInputStream throws IOException for an HTTP error status, which getJsonResponse turns
		// into an empty string.
		InputStream inpStream = conn.getInputStream();
		String contentAsString;
		try {
			contentAsString = slurp(inpStream);
		} finally {
			inpStream.close();
			conn.disconnect();
		}
		return contentAsString;
	}

	/**
	 * Send broadcast message based on the metadata and error returned from API
	 * call.
	 * 
	 * @param extras the broadcast data.
	 */
	@Override
	public void sendBroadcast(Bundle extras) {
	}

	@Override
	public void handleError(Bundle extras) {

		if(extras != null){

			//error code
			if(extras.containsKey(ERROR_CODE)){
			}

			//error message
			if(extras.containsKey(ERROR_MESSAGE)){
			}			
		}
	}

}
