package com.norlavio.services;

import android.content.Intent;
import android.os.Bundle;

import com.vellavio.mobile.android.model.outbound.actaux.LoggerRequest;
import com.norlavio.R;
import com.norlavio.contentproviders.EventLogProvider;
import com.norlavio.contentproviders.helpers.EventLogProviderHelper;
import com.norlavio.contentproviders.helpers.GoogleAnalyticsFactory;
import com.norlavio.shared.objects.ApiData;
import com.norlavio.shared.objects.ApiQueryParams;
import com.norlavio.shared.objects.BackendResponse;
import com.norlavio.shared.objects.EventLog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;

/**
 * Sends event logs, either the payload given in the intent or queued unsent database rows. Rows of
 * other event types are replayed one by one with their stored API details.
 */
public class SendEventLogService extends SuperIntentService implements AlpineIntentServiceImpl{
	
	public static final String EXTRA_PARAM_EVENTTYPE = "eventType";
	public static final String EXTRA_PARAM_APIDATA = "apiData";
	public static final String EXTRA_PARAM_APIDATASTR = "apiDataStr";
	private static final String EXTRA_PARAM_PAYLOAD = "payload";
	private static final String EXTRA_PARAM_METHODTYPE = "methodType";
	private static final String PAYLOAD_VAR_NAME = "data=";
	
	public static final String INTENT_NAME = "com.norlavio.services.SendEventLogService";
	
	private static final String TAG = "SendEventLogService";
	
	private static final boolean isDebug = false;
	
	private BackendResponse mBR;
	
	private ApiData mApiData;
	
	/**
	 * The data to send
	 */
	private LoggerRequest mLr;
	
	/**
	 * Log data to send
	 */
	private ArrayList<EventLog> mList;
	
	/**
	 * Log data of undeterminted types
	 */
	private ArrayList<EventLog> mNonEventLogs;
	
	
	/**
	 * The queue is read newest first, at most 30 rows per run.
	 */
	final String SORT_ORDER = "_id DESC LIMIT 30";
	
	
	public SendEventLogService(){
		super("SendEventLogService");
		
	}
	
	@Override
    public void onDestroy(){
    	super.onDestroy();
    }
	
	
	@Override
	protected void onHandleIntent(Intent intent) {
		
		// Reset on every intent so rows and API data from an earlier run are not resent or marked
		// again.
		mList = new ArrayList<EventLog>();
		mNonEventLogs = new ArrayList<EventLog>();
		mApiData = null;
		
		//************ (1) Prepare the request for the server
        //sends all queued event Logs to the server
        
		HashMap<String,String> queryParams = loadQueryStringParams(intent.getExtras());
		
		/* make a call to the backend */
		makeBackendCall(queryParams);
		
		/* Handle non EventLog requests */
		/* Convert the ApiData string back to an object to create 
		 * the queryparams */
		Gson gson = new GsonBuilder().create();
		
		// if non-eventLog requests exist, loop through them
		if(!mNonEventLogs.isEmpty()){
			
			for(EventLog log : mNonEventLogs){
				// The same map is reused, so clearing it drops the previous request's keys. Only
				// this row is marked sent if its call succeeds.
				queryParams.clear();
				mApiData = null;
				mList.clear();
				mList.add(log);
				
				/* See if we have the original api call details to send it back
				 * again*/
				if(log.getApiData() != null){
					mApiData = gson.fromJson(log.getApiData(), ApiData.class);
					
					/* Grab our old data */
					String dataStr = log.getEventdata();
					
					if(dataStr != null){
			        	queryParams = handleNonEventLogs(mApiData,dataStr,queryParams);
			        	
			        	/* make a call to the backend */
						makeBackendCall(queryParams);
			        }
				}
			}
		}
	}



    
	@Override
	public HashMap<String,String> loadQueryStringParams(Bundle extras){
		
		Gson gson = new GsonBuilder().create();
        String data = null;
        HashMap<String,String> queryParams = new HashMap<String, String>();
        String eventType = null;
        String dataStr=null;
        
        //Load up the parameters 
        if(extras!=null && extras.containsKey(EXTRA_PARAM_PAYLOAD)){
        	
        	if(extras.containsKey(EXTRA_PARAM_EVENTTYPE)){
        		eventType = extras.getString(EXTRA_PARAM_EVENTTYPE);
        	}
        	
        	if(extras.containsKey(EXTRA_PARAM_APIDATA)){
        		try{
        			mApiData = (ApiData)extras.getSerializable(EXTRA_PARAM_APIDATA);
        		}catch(Exception e){
        			
        		}
        	}else if(extras.containsKey(EXTRA_PARAM_APIDATASTR)){
        		String apiDataStr = extras.getString(EXTRA_PARAM_APIDATASTR);
        		mApiData = gson.fromJson(apiDataStr, ApiData.class);
        	}
        	
        	/* Special Handling of non logrequest events */
        	if(eventType!=null && mApiData != null){
        		dataStr = extras.getString(EXTRA_PARAM_PAYLOAD);
        		queryParams = handleNonEventLogs(mApiData,dataStr,queryParams);
        	}
        	else{    		
	        	try{
	        		mLr = (LoggerRequest)extras.getSerializable(EXTRA_PARAM_PAYLOAD);
	        		data = gson.toJson(mLr ,LoggerRequest.class);
	        	}catch(Exception e){}
        	}
        	
        }else{
        	
        	/* load the data from the database */
			mList = EventLogProviderHelper.retrieveUnsentEventLogs(getApplicationContext(), SORT_ORDER);
			
			if(mList!=null && mList.size()>0){
				
				for(EventLog el : mList){
					
					// Rows with a null event type are treated as logger requests.
					if(el.getEventType()!=null && !el.getEventType().equals("loggerrequest")){
						mNonEventLogs.add(el);
						continue;
					} else if(el.getApiData() == null){
						// Logger requests that carry API data are left out of the payload but stay
						// in mList, so they are still marked sent on success.
						data+=","+el.getEventdata();
					}
				}
				// The other-type rows are marked sent only by their own replay.
				mList.removeAll(mNonEventLogs);
				// data started as null, so drop the leading "null,"
				if(data!=null && data.length()>5){
					// "null," is 5 characters, so "null,{a},{b}" becomes "[{a},{b}]".
					data = data.substring(5);
					data = "["+data+"]";
				}
			}
        }
        
        if(data!=null){
        	// The payload goes out with the "data=" prefix.
        	data = PAYLOAD_VAR_NAME+data;
        	queryParams.put(EXTRA_PARAM_PAYLOAD,data);
        }
        
        return queryParams;
	}
	
	
    private HashMap<String,String> handleNonEventLogs(ApiData apiData, String dataStr, HashMap<String,String> queryParams){
    	
		// This reads the field mApiData, not the apiData parameter, so callers assign mApiData
		// first.
		String method = mApiData.getMethod();
		
		queryParams.put(EXTRA_PARAM_PAYLOAD, dataStr);
		queryParams.put(EXTRA_PARAM_METHODTYPE, method);
		
		// Query-string entries whose keys match payload or methodType overwrite those values.
		for(ApiQueryParams param : mApiData.getQueryString()){
			queryParams.put(param.getKey(), param.getValue());
		}
		
		return queryParams;
    }
    
    
    // 1 = GET, 2 = POST
    private Integer convertMethodTypeToHttpType(String method){
    	// Anything but "get", ignoring case and including null, maps to POST.
    	Integer methodType = 2;
		if(method!=null && method.equalsIgnoreCase("get"))
			methodType = 1;
		
		return methodType;
    }


	@Override
	public void makeBackendCall(HashMap<String, String> queryParams) {
    	
    	mBR = new BackendResponse();
    	
    	// Notify our broadcast receiver we are starting the api transaction
        startApiTransaction();
		
		Integer methodType = 2;
			
		if(queryParams.containsKey(EXTRA_PARAM_METHODTYPE)){
			String methodTypeStr = queryParams.get(EXTRA_PARAM_METHODTYPE);			
			methodType = this.convertMethodTypeToHttpType(methodTypeStr);
		}
		
		// Without a payload no request is made, but endApiTransaction still runs with the message.
		if(queryParams.containsKey(EXTRA_PARAM_PAYLOAD)){
			try {
				mBR = sendBackendData(getResources().getString(R.string.urlLogAPI),queryParams,methodType);
				
				// Only a call that raised no exception reaches response processing.
				processBackendResponse(mBR);
					
			} catch (ClientProtocolException e) {
				mBR = new BackendResponse();
				mBR.setErrorCode(getResources().getString(R.string.unknownDataErrorCode));
				mBR.setErrorMessage(getResources().getString(R.string.unknownDataError));
				
			} catch (IOException e) {
				mBR = new BackendResponse();
				mBR.setErrorCode(getResources().getString(R.string.unknownDataErrorCode));
				mBR.setErrorMessage(getResources().getString(R.string.unknownDataError));
			}
		}else{
			mBR.setErrorMessage("No data to send");
		}
		
		// notify the broadcast receiver we are done with the Api transaction
        endApiTransaction(mBR);
        
	}

	@Override
	public void loadDatabase() {
		
		// Cleanup runs before marking, so rows marked sent now are deleted on the next successful
		// send.
		cleanDB();
		
        //also load up eventlogs only if there are any
        if(mList!=null && mList.size()>0)
        	EventLogProviderHelper.updateEventLogsToSent(getApplicationContext(), mList);
	}

	@Override
	public void processBackendResponse(BackendResponse resp) {
		// Only errorCode "0" marks rows as sent and purges old ones.
		if(resp.getErrorCode().equals("0"))
			loadDatabase();
	}

	@Override
	public void sendBroadcastNotification(Bundle extras) {
		
	}


	public BackendResponse getBackendResponse() {
		return mBR;
	}


	public void setBackendResponse(BackendResponse mBR) {
		this.mBR = mBR;
	}

	
	@Override
	public void handleThirdPartyCall(int callType){
		//send the commute contribution logs. Need to convert to java beans and send to the third party libraries
		Gson gson = new GsonBuilder().create();
		
		// mList holds database rows only; it is empty when the intent carried a payload.
		for (EventLog el : mList) {
			
			try{
				LoggerRequest data = gson.fromJson(el.getEventdata(), LoggerRequest.class);
				GoogleAnalyticsFactory.sendLoggerRequest(getApplicationContext(), data);
			}catch(Exception e){}
			
		}
	}
	
	
	@Override
	public void cleanDB(){
		//clean up old database entries
        String where = "sent=?";
		
		String[] whereArgs = {"1"};
		getContentResolver().delete(EventLogProvider.CONTENT_URI, where, whereArgs);
	}
	
}
