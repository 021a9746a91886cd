package com.norlavio.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlavio.R;
import com.norlavio.SettingsHelper;
import com.norlavio.drivemode.NorlaVioApplication;
import com.norlavio.util.Constants;
import com.norlavio.util.Utility;
import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Facebook settings screen. Toggling "fbwall" logs in or out; the other keys are matched, but
 * nothing acts on them.
 */
public class FacebookPreferenceActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	
	 private static final String TAG = "FacebookPreferenceActivity";

	private Facebook facebook; 
     SettingsHelper sHelper;
     SharedPreferences prefs;
     private int bgid = R.drawable.common_background;
 	private int layoutid = R.id.advancedLayout;
 	private RelativeLayout layout;

	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.facebook);
		setContentView(R.layout.advanced);
		loadAllBitmaps();
		this.facebook = Constants.facebook;
		TextView myAdvanced = (TextView) findViewById(R.id.myAdvanced);
		myAdvanced.setTypeface(Utility.getMagistralFace(getApplicationContext()));
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// The listener is registered on the default preferences, so a change made anywhere to them
		// reaches onSharedPreferenceChanged until onDestroy unregisters it.
		prefs.registerOnSharedPreferenceChangeListener(this);
		sHelper = new SettingsHelper();
	}

	@Override
	protected void onDestroy() {
		prefs.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}
	
	private void loadAllBitmaps() {

		if (Utility.app == null) {
			Utility.app = (NorlaVioApplication) this.getApplication();
		}
		layout = (RelativeLayout) findViewById(layoutid);
		Utility.app.setBackground(layout, bgid);
		
	
	}

 	

	AsyncFacebookRunner mAsyncRunner;
 	public void getProfileInformation() {
 		// A new runner is built on each call, so every call sends its own request.
 		mAsyncRunner = new AsyncFacebookRunner(facebook);
 	    mAsyncRunner.request("me", new AsyncFacebookRunner.RequestListener() {
 	        @Override
 	        public void onComplete(String response, Object state) {
 	        	JSONObject jsonObject;
 	        	String firstName;
				try {
 	        		    jsonObject = new JSONObject(response);
 	        		    firstName = jsonObject.getString("first_name");
 	        			String fbUsername = "" + sHelper.getPreference(getApplicationContext(), "fbFirstname");
 	        			if(fbUsername.length() == 0) {
 	        				sHelper.setPreference(getApplicationContext(), "fbFirstname", firstName );
 	        			}	 	        			
				} catch (JSONException e) {
					e.printStackTrace();
				}
 	        }	 	        
 	        @Override
 	        public void onIOException(IOException e, Object state) {
 	        }	 	        
 	        @Override
 	        public void onFileNotFoundException(FileNotFoundException e, Object state) {
 	        }	 	        
 	        @Override
 	        public void onMalformedURLException(MalformedURLException e, Object state) {
 	        }	 	        
 	        @Override
 	        public void onFacebookError(FacebookError e, Object state) {
 	        }
		});
 	}
 	
 		
 	/**
 	 * Restores the saved token, logs in if the session is not valid, and posts only non-empty
 	 * messages. An empty message, as passed by the checkbox, just logs in and saves the token.
 	 */
 	protected void postToFacebook(final String msg) {
 		
 		String access_token = sHelper.getPreference(this.getApplicationContext(), "access_token");
 		if (access_token != null && access_token.length()>0)
 		{
			facebook.setAccessToken(access_token);
		}

 		if (!facebook.isSessionValid()) {
 			facebook.authorize(FacebookPreferenceActivity.this, new String[] {"publish_stream"}, new Facebook.DialogListener() {
 		            	
 		        @Override
 		        public void onComplete(Bundle values) {
 		        	// setting access token to preference
 		        	sHelper.setPreference(getApplicationContext(), "access_token", facebook.getAccessToken() );
 		        	if(msg.length() > 0){
 		        		postTheStatus(msg);
 		        	}	
 		        	// The first name can be asked for only once the login has given a token.
 		        	getProfileInformation();
 		        }
		            	
 		        @Override
 		        public void onFacebookError(FacebookError error) {}
		            	 		            	
 		        @Override
 		        public void onError(DialogError e) {}
		            	 		            	
 		        @Override
 		        public void onCancel() {}
 			});
 		}
 		else {
	            	
 			if(msg.length() > 0){
 				postTheStatus(msg);
 			}	
		
			// With a valid session the name is asked for at once; a login asks for it when it completes.
			String fbUsername = "" + sHelper.getPreference(getApplicationContext(), "fbFirstname");
			if(fbUsername.length() == 0 ) {
				// For the first time, the preference won't be set.
				getProfileInformation();		
			}
 		}	        
	}	
 	

 	
 		
 	protected void postTheStatus(String msg) {
 		Bundle parameters = new Bundle();
 		parameters.putString("message", msg);
 		try {
			// The request is synchronous on the calling thread. Network and URL errors are
			// swallowed, so a failed post leaves no trace.
			facebook.request("me/feed", parameters,"POST");
		} catch (MalformedURLException e) {
		} catch (IOException e) {
		}	 
 		
 	}
 		
	/*
	 * Callback for fb login
	 */ 	 		
 	 @Override
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// This is needed so a login started from this screen can complete and reach its
			// DialogListener.
			facebook.authorizeCallback(requestCode, resultCode, data);
		}	 

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {

			Utility util = new Utility();
			// Keys are compared case-insensitively. Checking fbwall logs in without posting;
			// unchecking it forgets the saved token and logs out, ignoring any errors.
			if (key.equalsIgnoreCase("fbwall")) {
				if (util.isFacebookCheckboxChecked(getApplicationContext())) {
					postToFacebook("");
				} else {
					sHelper.setPreference(getApplicationContext(), "access_token", "");
					try {
						facebook.logout(getApplicationContext());
					}
					catch (MalformedURLException e) {}
					 catch (IOException e) {}
				}
			} else if (key.equalsIgnoreCase("tts")) {
				if (util.isTtsEnabled(getApplicationContext())) {
					
				}
			} else if (key.equalsIgnoreCase("geofencing")) {
				if (Utility.isGeoFencingEnabled(getApplicationContext())) {
					
				} 
			} 
		
	}	 
}
