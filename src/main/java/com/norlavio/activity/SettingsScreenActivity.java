/*
 * Presents a settings menu whose rows each open a separate screen. The gpsCanStop flag links the
 * row handlers to the lifecycle: onResume resets it to true and starts the GPS location update
 * service if needed. Every row click sets it to false before launching another screen. onStop then
 * stops the service only when the screen is left some other way, such as back or home, and not
 * when moving into a settings sub-screen.
 */
package com.norlavio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlavio.R;
import com.norlavio.drivemode.NorlaVioApplication;
import com.norlavio.services.GPSLocationUpdateService;
import com.norlavio.util.Utility;

public class SettingsScreenActivity extends Activity {
	
	private ImageView img;
	private int imgLayoutId = R.id.settings_car;
	private int imgDrawableId = R.drawable.settings_car_picture;
	
	private int bgid = R.drawable.common_background;
	private int layoutid = R.id.settingsLayout;
	private RelativeLayout layout;
	/**
	 * Reset to true on every resume and cleared by each row click, so its value in onStop tells
	 * whether the screen is stopping because a sub-screen was opened.
	 */
	boolean gpsCanStop = true;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.settings);        
        setFonts();
        handleButtonPress();    
    }

	@Override
	public void onResume() {
		super.onResume();
		// Applied in onResume rather than onCreate, so the background and car image are set again
		// each time the screen returns to the foreground.
		loadAllBitmaps();
		gpsCanStop = true;
		if( !Utility.isGPSLocationUpdateServiceRunning() ) {
			startGPSLocationUpdateService();
		}
	}
	
    @Override
	public void onStop() {
		super.onStop();
		// Example: the user opens the Bluetooth row, so the flag is false and the service keeps
		// running; after returning, onResume sets it to true, and pressing back then stops the
		// service.
		if( gpsCanStop && Utility.isGPSLocationUpdateServiceRunning() ) {
			stopGPSLocationUpdateService();
		}	
	}
	
	private void startGPSLocationUpdateService() {
		Intent gpsService = new Intent(getApplicationContext(), GPSLocationUpdateService.class);
		startService(gpsService);
	}

	private void stopGPSLocationUpdateService() {
		Intent gpsService = new Intent(getApplicationContext(), GPSLocationUpdateService.class);
		stopService(gpsService);
	}
	
	private void loadAllBitmaps() {
		if( Utility.app == null ) {
			Utility.app = (NorlaVioApplication)getApplication();
		}
		layout = (RelativeLayout)findViewById(layoutid);
		Utility.app.setBackground(layout, bgid);
		img = (ImageView)findViewById(imgLayoutId);
        Utility.app.setImage(img, imgDrawableId);        
	}
    
    private void handleButtonPress() {		
		
    	//bluetooth settings
		RelativeLayout btSettings = (RelativeLayout)findViewById(R.id.btsettings);
		btSettings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
    			// Only the Bluetooth, home and work rows set Utility.fromSettings; the nickname,
    			// sharing and about rows leave it unchanged.
    			Utility.fromSettings = true;
    			//don't stop gps service when running in background
    			gpsCanStop = false;
				Intent btIntent = new Intent(getApplicationContext(), BluetoothScreenActivity.class);
	        	startActivity(btIntent);
			}
		});
		
		//home settings
		RelativeLayout myHome = (RelativeLayout)findViewById(R.id.myhomeSettings);
		myHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Utility.fromSettings = true;
				//don't stop gps service when running in background
				gpsCanStop = false;
				Intent changeHomeIntent = new Intent(getApplicationContext(), ChangeHomeActivity.class);
	        	startActivity(changeHomeIntent);
			}
		});	
		
		//work settings
		RelativeLayout myWork = (RelativeLayout)findViewById(R.id.myworkSettings);
		myWork.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Utility.fromSettings = true;
				//don't stop gps service when running in background
				gpsCanStop = false;				
				Intent changeWorkIntent = new Intent(getApplicationContext(), ChangeWorkActivity.class);
	        	startActivity(changeWorkIntent);
			}
		});
		
		//nickname settings
		RelativeLayout myNickname = (RelativeLayout)findViewById(R.id.mynicknameSettings);
		myNickname.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//don't stop gps service when running in background
				gpsCanStop = false;
				Intent nicknameIntent = new Intent(getApplicationContext(), LeaderBoardNameSettingActivity.class);
				// With NO_HISTORY, the nickname screen is dropped from the back stack as soon as
				// the user leaves it; the Bluetooth, home and work screens are launched without
				// this flag.
				nicknameIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
	        	startActivity(nicknameIntent);
			}
		});
		
		//sharing preference
		RelativeLayout sharingSettings = (RelativeLayout)findViewById(R.id.sharingSettings);
		sharingSettings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//don't stop gps service when running in background
				gpsCanStop = false;
				Intent fbShareIntent = new Intent(getApplicationContext(), FacebookPreferenceActivity.class);
				fbShareIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
	        	startActivity(fbShareIntent);
			}
		});
		
		//about settings
		RelativeLayout aboutSettings = (RelativeLayout)findViewById(R.id.aboutsettings);
		aboutSettings.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				//don't stop gps service when running in background
				gpsCanStop = false;
				Intent aboutIntent = new Intent(getApplicationContext(), AboutListActivity.class);
				aboutIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
	        	startActivity(aboutIntent);
			}
		});
	}
    
    @Override
	public void onDestroy() {
		super.onDestroy();
	}    

    @Override
    public void onBackPressed() {
    	// Finishing leaves gpsCanStop true (no row was clicked since resume), so the following
    	// onStop stops the GPS service if it is running.
    	finish();
    }
	
    private void setFonts() {
    	Context mContext = getApplicationContext();
    	
    	TextView mySettings = (TextView) findViewById(R.id.mySettings);       
        TextView btsettingtext = (TextView) findViewById(R.id.btsettingtext);        
        TextView myhometext  =  (TextView) findViewById(R.id.myhometext);   
        TextView myworktext = (TextView) findViewById(R.id.myworktext);
        TextView sharingsettingtext = (TextView) findViewById(R.id.sharingsettingtext);
        TextView aboutsettingtext = (TextView) findViewById(R.id.aboutsettingtext);
        
        mySettings.setTypeface(Utility.getMagistralFace(mContext));		
       btsettingtext.setTypeface(Utility.getDroidSans(mContext));		
       myhometext.setTypeface(Utility.getDroidSans(mContext));		
       myworktext.setTypeface(Utility.getDroidSans(mContext));
       sharingsettingtext.setTypeface(Utility.getDroidSans(mContext));
       aboutsettingtext.setTypeface(Utility.getDroidSans(mContext));
      	 
    }
	
}
