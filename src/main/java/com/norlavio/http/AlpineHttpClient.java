package com.norlavio.http;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.util.Log;

import com.norlavio.R;
import com.norlavio.shared.objects.BackendResponse;
import com.norlavio.util.Utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.HashMap;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;

/**
 * a utility class to make HTTP requests to the backend.
 * 
 */
public class AlpineHttpClient
{
	/**
	 * Appended to the Downloads type name, so files land in a "norlavio" folder under the
	 * public Downloads directory.
	 */
	private static final	String		FILE_WRITE_DIRECTORY					= "/norlavio/";
	/**
	 * Reserved key in the parameter map: its value becomes the POST or PUT body and is never sent
	 * as a URL parameter.
	 */
	private static final 	String		HTTP_POST_PAYLOAD						= "payload";
	private static final	String		TAG										= "AlpineHttpClient";
	/**
	 * Indicates if the network is connected or not.
	 */
	public static boolean isNetworkConnectionAvailable (Context ctx)
	{
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE); 

		// test for connection
		boolean connected = false;
		NetworkInfo info = cm.getActiveNetworkInfo(); 

		if (info != null) 
		{ 
			NetworkInfo.State network = info.getState();
			// CONNECTING counts as available, so a request may start before the link is fully up;
			// a failure then is reported through the catch block.
			if ( network == NetworkInfo.State.CONNECTED || network == NetworkInfo.State.CONNECTING)
			{
				connected = true;
			}
		}
		return connected;
	}

	public AlpineHttpClient(){}

	/**
	 * This method does a generic HTTP GET to the given url with the given URL parameters.
	 * 
	 * @param url				- The end point url (includes the protocol, domain, port, path only)
	 *                            the folder and the file name.</p>
	 * @param urlParams 		- URL parameters to be attached after the url as part of the generic GET.<br> 
	 *                            <p>HINT: To avoid hard-coding the url parameter names like "location_id", create the HashMap
	 *                            for the url parameters usually like:<br>
	 *                            HashMap<String, String> paramMap = new HashMap<String, String>();<br>
	 *                            paramMap.put(<constantNamespace_1>.URL_PARAM_LOCATION, <value_1>);<br>
	 *                            paramMap.put(<constantNamespace_2>.URL_PARAM_DEVICE_ID, <value_2>);…<br>
	 *                            etc., where *_1, *_2, etc., are the keys used for the urls to get data.
	 *                            Example:<br>
	 *                            paramMap.put(CardDealActivity.URL_PARAM_LOCATION, “Dublin”);
	 *                            </p>
	 * @param c                 - The Context (passed from the caller) that is used primarily for error 
	 *                            messages of BackendResponse.
	 * @return 					- Returns a BackendResponse instance that corresponds to the server (end point) response.
	 * @throws ClientProtocolException
	 * @throws IOException
	 */
	public BackendResponse doGet (String url, HashMap<String, String> urlParams, Context c) throws ClientProtocolException, IOException
	{

		BackendResponse		br					=	new BackendResponse();
		String				tmpUrl;
		String				replaceUrl;

		// With no network, no request is made, the data stays unset and only the error fields are
		// filled.
		if (isNetworkConnectionAvailable(c) == false)
		{
			br.setErrorCode( c.getResources().getString(R.string.noNetworkErrorCode) );
			br.setErrorMessage( c.getResources().getString(R.string.noNetworkError) );
		}
		else
		{
			try
			{
				tmpUrl = url + Utils.buildURLParams(urlParams);
				//Removing "?" from the URL if it is at the end of the URL
				if (tmpUrl != null && tmpUrl.endsWith("?")) {
					replaceUrl = tmpUrl.substring(0, tmpUrl.length() - 1);
				} else {
					replaceUrl = tmpUrl;
				}
				//Fetching custom http client instance
				HttpClient			client 				= 	CustomHttpClient.getHttpClient(c);
				HttpGet 			httpGet 			= 	new HttpGet(replaceUrl);
				String				serverResponse;

				//adding header for content type
				httpGet.setHeader("Content-type", "application/json");

				HttpResponse 		res 				=	client.execute(httpGet);
				StatusLine 			status				= 	res.getStatusLine();
				int 				serverResponseCode 	=   status.getStatusCode();
				String 				serverResponseMessage = status.getReasonPhrase();

				br.setHttpResponseCode(serverResponseCode);
				br.setHttpResponseMessage(serverResponseMessage);

				// Only 200 counts as success here; any other status, including other 2xx codes, is
				// reported with the status number as error code, e.g. "404".
				if (serverResponseCode != HttpStatus.SC_OK)
				{
					br.setErrorCode( (Integer.valueOf(serverResponseCode)).toString() );
					br.setErrorMessage(serverResponseMessage);
				}
				else
				{
					serverResponse = Utils.inputStreamToString(res.getEntity().getContent());
					br.setData(serverResponse);
					// "0" is the success error code that callers test against.
					br.setErrorCode("0");
					br.setErrorMessage("");
					
				}
			}
			catch(Exception e)
			{
				// Any failure while building, sending or reading is turned into the generic
				// unknown-data error instead of being thrown, and any earlier data is cleared.
				br.setData(null);
				br.setErrorCode( c.getResources().getString(R.string.unknownDataErrorCode) );
				br.setErrorMessage( c.getResources().getString(R.string.unknownDataError) );
			}
		}
		return br;
	}

	public BackendResponse doPost (String url, HashMap<String, String> urlParams, Context c) throws ClientProtocolException, IOException

	{

		BackendResponse		br					=	new BackendResponse();
		String				tmpUrl;

		if (isNetworkConnectionAvailable(c) == false)
		{
			br.setErrorCode( c.getResources().getString(R.string.noNetworkErrorCode) );
			br.setErrorMessage( c.getResources().getString(R.string.noNetworkError) );
		}
		else
		{
			try
			{
				// Without a "payload" entry no request is sent, and the BackendResponse is
				// returned with nothing set.
				if (urlParams != null && urlParams.containsKey(HTTP_POST_PAYLOAD))
				{
					String			payload				=	urlParams.get(HTTP_POST_PAYLOAD);
					// This removes the entry from the caller's map, so passing the same map again
					// sends nothing.
					urlParams.remove(HTTP_POST_PAYLOAD);
					
					tmpUrl = url + Utils.buildURLParams(urlParams);
					//Fetching custom http client instance
					HttpClient			client 				= 	CustomHttpClient.getHttpClient(c);
					HttpPost 			httpPost 			= 	new HttpPost(tmpUrl);
					String				serverResponse;
					StringEntity		entity				=   new StringEntity(payload);

					//adding header for content type
					httpPost.setHeader("Content-type", "application/json");
					
					// pass in the payload
					httpPost.setEntity(entity);

					HttpResponse 		res 				=	client.execute(httpPost);
					StatusLine 			status				= 	res.getStatusLine();
					int 				serverResponseCode 	=   status.getStatusCode();
					String 				serverResponseMessage = status.getReasonPhrase();

					br.setHttpResponseCode(serverResponseCode);
					br.setHttpResponseMessage(serverResponseMessage);
					if (serverResponseCode != HttpStatus.SC_OK)
					{
						br.setErrorCode( (Integer.valueOf(serverResponseCode)).toString() );
						br.setErrorMessage(serverResponseMessage);
					}
					else
					{
						serverResponse = Utils.inputStreamToString(res.getEntity().getContent());
						br.setData(serverResponse);
						br.setErrorCode("0");
						br.setErrorMessage("");
					}
				}
			}
			catch(Exception e)
			{
				br.setData(null);
				br.setErrorCode( c.getResources().getString(R.string.unknownDataErrorCode) );
				br.setErrorMessage( c.getResources().getString(R.string.unknownDataError) );
			}
		}
		return br;
	}

	public BackendResponse doPut (String url, HashMap<String, String> urlParams, Context c) throws ClientProtocolException, IOException
	{
		BackendResponse		br				= 	new BackendResponse();
		String				tmpUrl;

		if (isNetworkConnectionAvailable(c) == false) {
			// PUT reads its error texts from the ec_/em_ resource names, not the ones used by GET
			// and POST.
			br.setErrorCode(c.getResources().getString(R.string.ec_noNetwork));
			br.setErrorMessage(c.getResources().getString(R.string.em_noNetwork));
		} else {
			try {
				if (urlParams != null && urlParams.containsKey(HTTP_POST_PAYLOAD)) {
					//extracting payload parameter
					String payload = urlParams.get(HTTP_POST_PAYLOAD);
					//removing payload parameter from urlParam map
					urlParams.remove(HTTP_POST_PAYLOAD);

					//Adding the Multiple params in the URL
					tmpUrl = url + Utils.buildURLParams(urlParams);
					//Fetching custom http client instance
					HttpClient client = CustomHttpClient.getHttpClient(c);
					//instantiating HttpPut object with URL
					HttpPut httpPut = new HttpPut(tmpUrl);
					String serverResponse;
					//Instantiating string entity and passing payload as a parameter
					StringEntity entity = new StringEntity(payload);

					//setting the string entity in the HttpPut object
					httpPut.setEntity(entity);

					// No Content-type header is set on PUT, unlike GET and POST.
					HttpResponse res = client.execute(httpPut);
					StatusLine status = res.getStatusLine();
					int serverResponseCode = status.getStatusCode();
					String serverResponseMessage = status.getReasonPhrase();

					br.setHttpResponseCode(serverResponseCode);
					br.setHttpResponseMessage(serverResponseMessage);
					/*
					 * Condition checks of HTTPPUT request to work for any 2xx response status.
					 */
					if (serverResponseCode > 299 || serverResponseCode < 200) {
						br.setErrorCode((Integer.valueOf(serverResponseCode)).toString());
						br.setErrorMessage(serverResponseMessage);
					} else {
						serverResponse = Utils.inputStreamToString(res.getEntity()
								.getContent());
						br.setData(serverResponse);
						br.setErrorCode("0");
						br.setErrorMessage("");
					}

				}
			} catch (Exception e) {
				br.setData(null);
				br.setErrorCode(c.getResources().getString(
						R.string.ec_unknownDataError));
				br.setErrorMessage(c.getResources().getString(
						R.string.em_unknownDataError));
			}

		}
		return br;
	}
	
	/**
	 * Writes the text to Downloads/norlavio/<fileName>, replacing any file of that name. An
	 * IOException is only logged, so callers get no sign of failure.
	 */
	protected void createExternalStoragePublicItem(String json, String fileName) {

		// Get the app folder inside the public downloads directory and create it if it 
		// doesn't exist
		
		File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS + FILE_WRITE_DIRECTORY);
		
		// Now get the File Reference.
		File file = new File(path, fileName );
		
		try {
			// The result of mkdirs is not checked; if the folder cannot be made, opening the
			// writer fails and lands in the catch.
			path.mkdirs();
			BufferedWriter out = new BufferedWriter(new FileWriter(file.getCanonicalFile()));
			try {
				out.write(json);
			} finally {
				out.close();
			}

		} catch (IOException e) {
			Log.d("ExternalStorage", "Error writing " + file);
		}
    }
}
