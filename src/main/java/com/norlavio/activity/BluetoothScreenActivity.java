/*
 * Walks the user through Bluetooth setup. The next button asks the system to enable Bluetooth, and
 * on success SpecifyVehicleBTActivity picks a device whose name (spaces removed) and address are
 * saved as preferences. Utility.fromSettings decides whether the flow continues to
 * CommuteDecisionActivity or just finishes and clears the flag. Declining Bluetooth shows a toast,
 * moves on to the commute screen and turns geofencing on.
 */
package com.norlavio.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.norlavio.R;
import com.norlavio.SettingsHelper;
import com.norlavio.drivemode.NorlaVioApplication;
import com.norlavio.util.Constants;
import com.norlavio.util.Utility;

/**
 * This class represents the on screen view to setup the bluetooth in the Commuter Hero App
 * */

public class BluetoothScreenActivity extends Activity{
	private static final String TAG="BluetoothScreenActivity";
	private ImageView img;
	private RelativeLayout layout; 
	private int imgLayoutId = R.id.btSetupPicture;

	private int imgDrawableId = R.drawable.tutorial4_picture;
	private int bgid=R.drawable.common_background;
	private int layoutid=R.id.btSetupLayout;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//Set the content view for the screen
		setContentView(R.layout.btsetupscreen);

		// Bitmaps are loaded in this function
	
		loadAllBitmaps();
		Context mContext=this.getApplicationContext();
		TextView myBTTitle = (TextView) findViewById(R.id.setUpTitle);
		// When opened from settings, the progress bar image is swapped for the settings variant.
		if(Utility.fromSettings)
		{
			ImageView progressBarPicture=(ImageView)findViewById(R.id.progressBarPicture);
			progressBarPicture.setImageDrawable(getResources().getDrawable(R.drawable.top_menu_progress_bar));
		}
		myBTTitle.setTypeface(Utility.getMagistralFace(mContext));
	
		
		handleButtonPress();
	}
	
	
	private void loadAllBitmaps()
	{
		if(Utility.app==null)
		{
			Utility.app=(NorlaVioApplication)getApplication();
			
		}	

		// The background and picture come from the shared application object, which is created
		// here if Utility has none yet.
		layout = (RelativeLayout)findViewById(layoutid);
		
		Utility.app.setBackground(layout,bgid);
	

		img = (ImageView)findViewById(imgLayoutId);

		Utility.app.setImage(img,imgDrawableId);
	}	


	private void handleButtonPress() {

			//Called when user clicks on the next button on screen
			ImageButton nextButton = (ImageButton) findViewById(R.id.nextbutton);
			nextButton.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					//Send a request to enable bluetooth
					Intent enableIntent = new Intent(
							BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(enableIntent, Constants.REQUEST_ENABLE_BT);
					
				}
			});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case Constants.REQUEST_ENABLE_BT:
			// Bluetooth on: go on to choosing the device.
			if (resultCode == RESULT_OK) {
				findHeadSet();
			} else {
				Toast.makeText(this,
						getResources().getString(R.string.btsNotEnabled), Toast.LENGTH_LONG)
						.show();
				launchCommuteActivity();
				// Turns geofencing on after Bluetooth is declined.
				Utility.setGeoFencingEnabled(getApplicationContext(),true);
			}
			break;
		case Constants.REQUEST_CONNECT_DEVICE:
		// Request code 2 is handled exactly like REQUEST_CONNECT_DEVICE.
		case 2:
			if (resultCode == RESULT_OK) {
				String address = (data.getExtras())
						.getString(SpecifyVehicleBTActivity.EXTRA_DEVICE_ADDRESS);
				String name="";
				name=name+ (data.getExtras())
						.getString(SpecifyVehicleBTActivity.EXTRA_DEVICE_NAME);
				// Spaces are removed before saving, so a device named "My Car" is stored as
				// "MyCar".
				String trimName=name.replace(" ", "");
				SettingsHelper sHelper = new SettingsHelper();
				sHelper.setPreference(getApplicationContext(), "CARBTNAME", trimName);
				
				sHelper.setPreference(getApplicationContext(), "CARMACADDRESS", address);
				// Outside settings the setup flow continues to the commute screen; from settings
				// the flag is cleared and this screen simply closes.
				if (Utility.fromSettings == false)	 
				{
					launchCommuteActivity();
				}
				else
				{
					Utility.fromSettings=false;
					finish();
				}
			} else if(Utility.fromSettings == false)
			{
				launchCommuteActivity();
			}
			else
			{
				Utility.fromSettings=false;
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	private void launchCommuteActivity(){
		Intent commuteIntent=new Intent(getApplicationContext(),CommuteDecisionActivity.class);
		// Brings an existing CommuteDecisionActivity to the front instead of stacking a new one.
		commuteIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(commuteIntent);
		finish();
		
	}

	private void findHeadSet() {

	
		Intent intent = new Intent(this,
				SpecifyVehicleBTActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// The chosen device comes back through onActivityResult under REQUEST_CONNECT_DEVICE.
		startActivityForResult(intent, Constants.REQUEST_CONNECT_DEVICE);
	}
}
