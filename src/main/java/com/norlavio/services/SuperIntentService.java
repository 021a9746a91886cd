package com.norlavio.services;

import android.app.IntentService;
import android.content.ContentValues;
import android.net.Uri;

import com.norlavio.R;
import com.norlavio.contentproviders.ApiTransProvider;
import com.norlavio.contentproviders.constants.DatabaseConstants;
import com.norlavio.http.AlpineHttpClient;
import com.norlavio.shared.objects.BackendResponse;

import java.io.IOException;
import java.util.HashMap;

import org.apache.http.client.ClientProtocolException;

/**
 * Base of the services that call the backend. Each call goes through AlpineHttpClient and is
 * recorded as an apitrans row: its start time, then the url, end time, error code and message.
 */
public abstract class SuperIntentService extends IntentService implements AlpineIntentServiceImpl {

	protected String mIntentMsgId;

	private Uri mApiTransUri;
	private String mUrlCalled;

	public SuperIntentService(String name) {
		super(name);
	}

	/**
	 * Calls the url with the params: methodType 1 is GET, 2 is POST (the "payload" param is the
	 * body).
	 */
	public BackendResponse sendBackendData(String url, HashMap<String, String> params, int methodType)
			throws ClientProtocolException, IOException {
		BackendResponse br = new BackendResponse();
		AlpineHttpClient client = new AlpineHttpClient();
		mUrlCalled = url;

		switch (methodType) {
		case 1:
			br = client.doGet(url, params, this);
			break;
		case 2:
			br = client.doPost(url, params, this);
			break;
		}

		return processErrorMessages(br);
	}

	/**
	 * Opens the apitrans row of a call with its start time.
	 */
	public void startApiTransaction() {
		mUrlCalled = null;
		ContentValues values = new ContentValues();
		values.put(DatabaseConstants.F_CREATETIME, System.currentTimeMillis());
		mApiTransUri = getContentResolver().insert(ApiTransProvider.CONTENT_URI, values);
	}

	/**
	 * Completes the call's apitrans row with the url, end time and the response's error code and
	 * message.
	 */
	public void endApiTransaction(BackendResponse br) {
		ContentValues values = new ContentValues();
		values.put(DatabaseConstants.F_URLCALLED, mUrlCalled);
		values.put(DatabaseConstants.F_ENDTIME, System.currentTimeMillis());
		values.put(DatabaseConstants.F_ERRORCODE, br.getErrorCode());
		values.put(DatabaseConstants.F_ERRORMESSAGE, br.getErrorMessage());
		getContentResolver().update(mApiTransUri, values, null, null);
	}

	@Override
	public HashMap<String, String> doAuthorization(HashMap<String, String> allParams) {
		return allParams;
	}

	@Override
	public void loadImagesAsThread() {
	}

	/**
	 * A reply other than HTTP 200 gets the "unable to connect" message, unless there was no
	 * network at all.
	 */
	@Override
	public BackendResponse processErrorMessages(BackendResponse br) {
		if (!getString(R.string.noNetworkErrorCode).equals(br.getErrorCode()) && br.getHttpResponseCode() != 200) {
			br.setErrorMessage(getString(R.string.unableToConnectToServer));
		}
		return br;
	}

	@Override
	public void handleCache(String eventId) {
	}
}
