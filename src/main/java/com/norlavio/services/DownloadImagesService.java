package com.norlavio.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import com.norlavio.util.ImageDownloader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 *  <b>Download images from a list of server urls.</b>
 * <br><br>
 * 
 * <b>Input parameters:</b> <br>
 * <br>
 * 		Option 1: <br>
 * 		Send in the url of the image via DownloadImagesService.EXTRA_PARAM_PAYLOAD args as serialized string. <br>
 * 		Default.<br>
 * 
 * 		Option 2: <br>
 * 		Send in multiple urls of the image via DownloadImagesService.EXTRA_PARAM_PAYLOAD args as serialized string.<br>
 *		String needs to split along this character sequence: DownloadImagesService.DELIMINATOR<br>
 * 
 */
public class DownloadImagesService extends IntentService {

	/**
	 * Defines the action name for the intent. This is used by activities to 
	 * uniquely identify this intents messages.
	 */
	public static final String BROADCAST_MESSAGE_NAME = "com.norlavio.services.DownloadImagesService";	
	
	/**
	 * Constant to help tag log messages
	 */
	private static final String TAG = "DownloadImagesService";

	/**
	 * Intent to start this service name
	 */
	public final static String INTENT_NAME = "com.norlavio.services.DownloadImagesService";
	
	/**
	 * Extra parameter: used to define whether an error exists or not
	 */
	public static final String EXTRA_ERROR_EXISTS  = "EXTRA_ERROR_EXIST";
	
	/**
	 * Extra parameter: used to define error code for backend requests
	 */
	public static final String EXTRA_ERROR_CODE  = "EXTRA_ERROR_CODE";
	
	/**
	 * Extra parameter: used to define error message for backend requests
	 */
	public static final String EXTRA_ERROR_MESSAGE  = "EXTRA_ERROR_MESSAGE";	

	/**
	 * Extra parameter: used to define the list of urls to download.
	 */
	public static final String EXTRA_PARAM_PAYLOAD  = "payload";
	
	/**
	 * Allow the receiver to know which intent of this type it handled.
	 */
	public static final String EXTRA_INTENT_MSG_ID = "EXTRA_INTENT_MSG_ID";
	
	/**
	 * Define the delimintor
	 */
	public static final String DELIMINATOR = "#@@#";
	
	//Message uid
	private String mIntentMsgId;
	
	//Url for download
	private ArrayList<String> mUrlList;
	
	//error
	private String mErrorCode;
	private String mErrorMessage;
	
	
	/**
	 * Constructor
	 */
	public DownloadImagesService() {
		super("DownloadImagesService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		// The list and the message id are reset for each intent before parsing, because one
		// service instance can handle many intents in turn.
		mUrlList = new ArrayList<String>();
		mIntentMsgId = null;
		loadQueryStringParams(intent.getExtras());
		loadImages();
		// The broadcast is sent only after every download call has returned, and the receiver can
		// match it by EXTRA_INTENT_MSG_ID.
		sendBroadcastNotification(null);
	}

	public void loadImages() {

		ImageDownloader imageDownloader = new ImageDownloader(getApplicationContext());
		
		for(String url : mUrlList){
			if(url != null){
				imageDownloader.download(url);
			}
		}
	}

	/**
	 * Extras must not be null, because containsKey is called on them directly. The returned map is
	 * always empty, and the urls go into mUrlList.
	 */
	public  HashMap<String, String> loadQueryStringParams(Bundle extras){
		String data;
		HashMap<String, String> queryParams = new HashMap<String, String>();
		
		//Get the unique message ID of this work
		if(extras.containsKey(EXTRA_INTENT_MSG_ID)){
			mIntentMsgId = extras.getString(EXTRA_INTENT_MSG_ID);
		}
		
		if(extras.containsKey(EXTRA_PARAM_PAYLOAD)){
			data = extras.getString(EXTRA_PARAM_PAYLOAD);
			if(data != null){
				if(data.contains(DELIMINATOR)){
					// split takes a regular expression, but the delimiter has no special
					// characters, so it splits literally. Example: "a#@@#b" gives "a" and "b", and
					// trailing empty pieces are dropped.
					String[] list = data.split(DELIMINATOR);
					for(int i = 0; i < list.length; i++){
						mUrlList.add(list[i]);
					}
				}else{
					mUrlList.add(data);
				}
			}
		}
		
		return queryParams;
	}

	/**
	 * Send brodcast messages of work done
	 * @param extras
	 */
	public void sendBroadcastNotification(Bundle extras){
		// Create the return intent for broadcast. 
		Intent intentBroadcast = new Intent(DownloadImagesService.BROADCAST_MESSAGE_NAME);

		//If there was an error it will set it here
		intentBroadcast.putExtra(DownloadImagesService.EXTRA_ERROR_CODE, mErrorCode);
		intentBroadcast.putExtra(DownloadImagesService.EXTRA_ERROR_MESSAGE, mErrorMessage);

		//return the uid
		intentBroadcast.putExtra(DownloadImagesService.EXTRA_INTENT_MSG_ID, mIntentMsgId);	

		// Broadcast to activity for update.
		sendBroadcast(intentBroadcast);
	}
}
