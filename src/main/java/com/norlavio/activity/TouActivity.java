/*
 * Shows the terms of use from a bundled HTML asset and asks the user to accept or decline.
 * Accepting opens the welcome screen and closes this one. Declining or pressing back stops the GPS
 * location update service and then closes this screen.
 */
package com.norlavio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.norlavio.R;
import com.norlavio.drivemode.NorlaVioApplication;
import com.norlavio.services.GPSLocationUpdateService;
import com.norlavio.util.Utility;

public class TouActivity extends Activity {

	private RelativeLayout layout;
	private int bgid = R.drawable.common_background; // background
	private int layoutid = R.id.touLayout;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tou);
        
        // The layout must be set first, because this finds touLayout in the inflated view.
        loadAllBitmaps();
        
        WebView webView = (WebView)findViewById(R.id.touPrivacy);
        webView.getSettings().setJavaScriptEnabled(true);
        
        webView.loadUrl("file:///android_asset/TOU.html");
        
        // keeps background transparent
        webView.setBackgroundColor(0x00000000);
        
        Button acceptButton = (Button)findViewById(R.id.acceptButton);
        
        acceptButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent welcome = new Intent(getApplicationContext(), WelcomeScreenActivity.class);
				// NO_HISTORY keeps the welcome screen out of the back stack once the user leaves
				// it.
				welcome.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
				TouActivity.this.startActivity(welcome);
				// Finishing here removes the terms screen, so going back from the welcome screen
				// does not return to it.
				TouActivity.this.finish();
			}
		});
        
        Button declineButton = (Button)findViewById(R.id.declineButton);
        
        declineButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				stopGPSLocationUpdateService();
				
				TouActivity.this.finish();
			}
		});
        
	}
	
	private void loadAllBitmaps(){
		  
		if(Utility.app == null)
		{
		      Utility.app = (NorlaVioApplication) getApplication();
		}
		
		layout = (RelativeLayout) findViewById(layoutid);
		
		Utility.app.setBackground(layout, bgid);
		  
	  }
	
	 /**
	  * Back counts as declining: the GPS service is stopped before finishing.
	  */
	 @Override
	    public void onBackPressed() {
		 stopGPSLocationUpdateService();
	    	finish();
	 }
	
	/**
	 * This method stops GPS Location Update Service
	 */
	private void stopGPSLocationUpdateService() {

		Intent gpsService = new Intent(getApplicationContext(),
				GPSLocationUpdateService.class);
		stopService(gpsService);
	}	
	
}
