package com.norlavio.services;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.vellavio.mobile.android.model.outbound.actaux.LoggerRequest;
import com.norlavio.contentproviders.EventLogProvider;
import com.norlavio.shared.objects.ApiData;
import com.norlavio.shared.objects.EventLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.HashMap;

/**
 * <b>Custom intent service to create a record in the event log table of the alpine database.</b>
 * <br><br>
 * 
 * <b>Input parameters:</b><br>
 * 
 * CreateEventLogService.EXTRA_PARAM_EVENTTYPE: the event type<br>
 * CreateEventLogService.EXTRA_PARAM_APIDATA: this is a serialized ApiData payload<br>
 * CreateEventLogService.EXTRA_PARAM_PAYLOAD: this is a serialized LoggerRequest payload<br>
 *                                            OR this is the json representation of a serialized object.
 * 
 */
public class CreateEventLogService extends IntentService implements AlpineDatabaseIntentServiceImpl{

	/**
	 * This constant stores the URI of the content provider.
	 */
	private static final Uri BASEURI = EventLogProvider.CONTENT_URI;

	private static final String TAG = "CreateEventLogService";

	/**
	 * Intent name used to create the intent to start the msg service
	 */
	public final static String INTENT_NAME = "com.norlavio.services.CreateEventLogService";

	/**
	 * Intent extra paramater name used to define the type of data that has been
	 * created
	 */
	public final static String EXTRA_PARAM_EVENTTYPE = "eventType";
	public final static String EXTRA_PARAM_APIDATA = "apiData";
	public final static String EXTRA_PARAM_PAYLOAD = "payload";

	private EventLog mEventLog;

	/**
	 * Constructor
	 */
	public CreateEventLogService(){
		super("CreateEventLogService");
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.IntentService#onHandleIntent(android.content.Intent)
	 */
	@Override
	protected void onHandleIntent(Intent intent) {

		//load payload of request into the msg content
		HashMap<String, Object> queryParams = loadQueryStringParams(intent.getExtras());

		//load into db
		loadDatabase(queryParams);
	}

	/*
	 * (non-Javadoc)
	 * @see com.norlavio.services.AlpineDatabaseIntentServiceImpl#loadQueryStringParams(android.os.Bundle)
	 */
	@Override
	public HashMap<String, Object> loadQueryStringParams(Bundle extras) {

		HashMap<String, Object> queryParams = new HashMap<String, Object>();

		Gson gson = new GsonBuilder().create();

		// No record is kept from an earlier intent.
		mEventLog = null;
		if (extras != null){

			// A new record is only built when extras are present.
			mEventLog = new EventLog();

			//set the event type
			if(extras.containsKey(CreateEventLogService.EXTRA_PARAM_EVENTTYPE)){
				mEventLog.setEventType(extras.getString(CreateEventLogService.EXTRA_PARAM_EVENTTYPE));
			}

			ApiData apiData = null;
			String apiDataJson = null;

			//load the api data
			if(extras.containsKey(CreateEventLogService.EXTRA_PARAM_APIDATA)){
				try{
					// If the cast or the serialization throws, apiDataJson stays null and null is
					// stored as the api data.
					apiData = (ApiData) extras.getSerializable(CreateEventLogService.EXTRA_PARAM_APIDATA);
					apiDataJson = gson.toJson(apiData, ApiData.class);
				}catch(Exception e){}
				mEventLog.setApiData(apiDataJson);
			}

			//add data info
			if(extras.containsKey(CreateEventLogService.EXTRA_PARAM_PAYLOAD)){

				// Any event type other than "loggerrequest" carries a JSON string payload, and the
				// record is only completed when ApiData was supplied. Without ApiData the record
				// keeps just the type and the api data. A missing event type goes to the
				// LoggerRequest branch.
				if(mEventLog.getEventType() != null && !mEventLog.getEventType().equals("loggerrequest")){
					//payload is already json

					if(apiData != null){
						mEventLog.setAppId(apiData.getAppId());
						mEventLog.setDeviceId(apiData.getDeviceId());

						mEventLog.setApiData(apiDataJson);

						//add the json
						mEventLog.setEventdata(extras.getString(CreateEventLogService.EXTRA_PARAM_PAYLOAD));

						//set default vals
						mEventLog.setSent(0);
						// Create time and last modified come from separate clock reads and can
						// differ by a millisecond.
						mEventLog.setCreateTime(System.currentTimeMillis());			
						mEventLog.setLastModified(System.currentTimeMillis());						
					}

				}else{

					// Here the payload must be a serialized LoggerRequest, and the app and device
					// ids come from it instead of from ApiData.
					LoggerRequest lr = (LoggerRequest) extras.getSerializable(CreateEventLogService.EXTRA_PARAM_PAYLOAD);

					try {
						//we want to send the LoggerRequest
						String data = gson.toJson(lr, LoggerRequest.class);

						if(data != null){
							///start setting the payload (data) info from the request payload (data)
							mEventLog.setAppId(lr.getApp());
							mEventLog.setDeviceId(lr.getDev());

							//add the json 
							mEventLog.setEventdata(data);

							//set default vals
							mEventLog.setSent(0);
							mEventLog.setCreateTime(System.currentTimeMillis());			
							mEventLog.setLastModified(System.currentTimeMillis());	
						}
					}
					catch (Exception e) {}

				}
			}

		}

		// The map is always empty, and the built record is kept in mEventLog for loadDatabase.
		return queryParams;
	}

	/*
	 * (non-Javadoc)
	 * @see com.norlavio.services.AlpineDatabaseIntentServiceImpl#loadDatabase(java.util.HashMap)
	 */
	@Override
	public void loadDatabase(HashMap<String, Object> queryParams) {

		// Nothing is inserted unless this intent had extras and so built a record.
		if( mEventLog != null){
			//Insert in db
			getContentResolver().insert(BASEURI, mEventLog.createContentValues());
		}

	}

	/*
	 * (non-Javadoc)
	 * @see com.norlavio.services.AlpineIntentServiceImpl#sendBroadcastNotification(android.os.Bundle)
	 */
	@Override
	public void sendBroadcastNotification(Bundle extras){
		//no broadcast is sent
	}

	//getters and setters
	public EventLog getEventLog() {
		return mEventLog;
	}


	public void setEventLog(EventLog mEventLog) {
		this.mEventLog = mEventLog;
	}
}
