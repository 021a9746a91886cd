/*
 * First screen of the setup flow. onCreate applies the shared background and tutorial picture
 * through the cached application object, wires the next button, installs custom typefaces in
 * Utility and then sets the fonts on the welcome and description text. The next button opens
 * ChangeHomeActivity and finishes this screen, so going back from the home-address screen does not
 * return here. The view lookups depend on the welcome layout being set first in onCreate.
 */
package com.norlavio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlavio.R;
import com.norlavio.drivemode.NorlaVioApplication;
import com.norlavio.util.Utility;

public class WelcomeScreenActivity extends Activity {

	private ImageView img;
	  
	  private RelativeLayout layout;
	  
	  private int imgLayoutId = R.id.welcomePicture;
	  private int imgDrawableId = R.drawable.tutorial1_picture;
	  
	  private int bgid  = R.drawable.common_background;
	  
	  private int layoutid = R.id.welcomeScreen;
	 
	  
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		loadAllBitmaps();
        handleButtonPress();
        Utility.setCustomTypeFaces(getApplicationContext());
        setFonts();
	}
	
	
    /**
   	 * Set backgrounds and images based on the positions.
   	 */
   	private void loadAllBitmaps(){
   		
   		// The first screen may run before any other has cached the application object, so it is
   		// stored here when it is still missing.
   		if(Utility.app == null)
   		   Utility.app = ((NorlaVioApplication) this.getApplication());
   		    
   	  
   	  layout = (RelativeLayout) findViewById(layoutid);
   	  Utility.app.setBackground(layout, bgid);
   	  
   	  img = (ImageView) findViewById(imgLayoutId);
   	  // The tutorial image goes through the application object, as the background does, rather
   	  // than being set directly on the view.
   	  Utility.app.setImage(img, imgDrawableId);
   	  
     }
   	
    /**
	 *  Set the custom fonts
	 */
	
	private void setFonts(){
		
		TextView welcomeText = (TextView)findViewById(R.id.welcomeText);
		welcomeText.setTypeface(Utility.getMagistralFace(getApplicationContext()));
		
		TextView descriptionText = (TextView)findViewById(R.id.descriptionText);
		// The title uses the Magistral face and the description uses DroidSans, both taken from
		// Utility after setCustomTypeFaces has run in onCreate.
		descriptionText.setTypeface(Utility.getDroidSans(getApplicationContext()));
	}
	
	
	private void handleButtonPress() {
		ImageButton nextButton = (ImageButton)findViewById(R.id.nextbutton);
		
		nextButton.setOnClickListener(new View.OnClickListener() { 
			
			/**
			 * Navigate the user to the home address screen
			 */
			@Override
			public void onClick(View v) {
				Intent specifyHomeIntent = new Intent(getApplicationContext(),
						ChangeHomeActivity.class);
				// Brings an existing ChangeHomeActivity forward if there is one, instead of
				// creating another.
				specifyHomeIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(specifyHomeIntent);
				// Removes the welcome screen from the back stack once the user moves on.
				finish();
			}
			});
		
	}

}
