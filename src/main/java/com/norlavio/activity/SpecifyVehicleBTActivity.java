package com.norlavio.activity;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlavio.R;
import com.norlavio.SettingsHelper;
import com.norlavio.drivemode.NorlaVioApplication;
import com.norlavio.util.Utility;

import java.util.Set;

/**
 * This Activity lists the paired car audio devices. When a device is chosen
 * by the user, its name and MAC address are sent back to the parent
 * Activity in the result Intent.
 */
public class SpecifyVehicleBTActivity extends Activity {

    /** Tag string for our debug logs */
    protected static final String TAG = "SpecifyVehicleBTActivity";

    

    // Return Intent extra
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    public static String EXTRA_DEVICE_NAME = "device_name";

    // Member fields
    private BluetoothAdapter mBtAdapter;
    private ArrayAdapter<String> mPairedDevicesArrayAdapter;
	private ArrayAdapter<String> mPairedDevicesWithMacAddress;
	private boolean empty;
	private String buyUrl = "http://shop.example/carfinder/buy";
	private String connectedcarBTAddress = "";
	private RelativeLayout layout;
	private int bgid = R.drawable.common_background; // background
	private int layoutid = R.id.deviceListLayout;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       
        // Setup the window
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.device_list);
        // Set result CANCELED in case the user backs out
        setResult(Activity.RESULT_CANCELED);
        // When opened from settings, the top progress image is swapped for the settings version.
        if(Utility.fromSettings){
			ImageView progressBarPicture = (ImageView) findViewById(R.id.progressBarPicture);
			progressBarPicture.setImageDrawable(getResources().getDrawable(R.drawable.top_menu_progress_bar));
		}
        handleSkipButtonPress();
       
    }
   
	private void loadAllBitmaps(){
		  
		  if(Utility.app == null)
	      {
	          Utility.app = (NorlaVioApplication) getApplication();
	      }

	      layout = (RelativeLayout) findViewById(layoutid);
	      
	      Utility.app.setBackground(layout, bgid);
	  }
	

    private void handleSkipButtonPress() {
    	ImageButton skipButton = (ImageButton) findViewById(R.id.skipbutton);
    	skipButton.setOnClickListener(new View.OnClickListener() {
    		public void onClick(View v) {
    		
    			// From the setup flow, skip moves on to CommuteDecisionActivity and leaves this
    			// screen on the stack. From settings, it clears the flag and just closes.
    			if (!Utility.fromSettings) {
    				Intent mainScreenActivity = new Intent(SpecifyVehicleBTActivity.this, CommuteDecisionActivity.class);
    			
    				startActivity(mainScreenActivity);
    			} else {
    				Utility.fromSettings = false;
    				SpecifyVehicleBTActivity.this.finish();
    			} 	
    		}
    	});	
    	
    }

    @Override
    public void onResume() {
    	
    	super.onResume();
    	
    	loadAllBitmaps();
    	Context mContext = this.getApplicationContext();
    	TextView setUpTitle = (TextView) findViewById(R.id.setUpTitle) ;
		setUpTitle.setTypeface(Utility.getMagistralFace(mContext));
		
		TextView descriptionText = (TextView) findViewById(R.id.descriptionText);
		descriptionText.setTypeface(Utility.getDroidSans(mContext));
	    
	    TextView newDevices = (TextView) findViewById(R.id.title_new_devices);
	    newDevices.setTypeface(Utility.getDroidSans(mContext));
	    newDevices.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the system Bluetooth settings so a new device can be paired. On return,
				// onResume rebuilds the list.
				Intent settingsIntent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
				startActivity(settingsIntent);
				
				
			}
		});
		
	    Button buyButton = (Button) findViewById(R.id.button_buyheadunit);
	    buyButton.setTypeface(Utility.getDroidSans(mContext));	    

        buyButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			    	Intent intent = new Intent(SpecifyVehicleBTActivity.this, BrowserActivity.class);
			        // The browser screen is kept out of the back stack once the user leaves it.
			        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
			        intent.putExtra("link", buyUrl);
			        startActivity(intent);
				
			}
        });
        
  


        // Initialize array adapters. One for the displayed device names and
        // one for the names with their MAC addresses
        
        mPairedDevicesArrayAdapter = new ArrayAdapter<String>(this, R.layout.device_name);
         
        // Parallel to mPairedDevicesArrayAdapter, holding "name\naddress". Both must get the same
        // insert or add at the same index, because a click position in the displayed list is used
        // to read this adapter.
        mPairedDevicesWithMacAddress = new ArrayAdapter<String>(this, R.layout.device_name);
        
        // Find and set up the ListView for paired devices
        ListView pairedListView = (ListView) findViewById(R.id.paired_devices);
        pairedListView.setAdapter(mPairedDevicesArrayAdapter);
        pairedListView.setOnItemClickListener(mDeviceClickListener);
           
        // Register for broadcasts when a device is discovered
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);

        this.registerReceiver(mReceiver, filter);

        // Register for broadcasts when discovery has finished
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);

        this.registerReceiver(mReceiver, filter);

        // Get the local Bluetooth adapter
        mBtAdapter = BluetoothAdapter.getDefaultAdapter();

        // Get a set of currently paired devices
        Set<BluetoothDevice> pairedDevices = mBtAdapter.getBondedDevices();
        // If there are paired devices, add each one to the ArrayAdapter
        BluetoothClass bClass;
        // Reset on every resume. It stays true unless a device with a matching class is listed,
        // and doDiscovery picks the picture from it.
        empty = true;
        SettingsHelper sHelper = new SettingsHelper();
        connectedcarBTAddress = sHelper.getPreference(getApplicationContext(), "CARMACADDRESS");
        if (pairedDevices.size() > 0) {
            for (BluetoothDevice device : pairedDevices) {
            	bClass = device.getBluetoothClass();
            	// Only bonded devices whose class equals one of these three values are listed. All
            	// others are skipped.
            	if((bClass.getDeviceClass()== BluetoothClass.Device.AUDIO_VIDEO_HANDSFREE) || (bClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_WEARABLE_HEADSET) || bClass.getDeviceClass() == BluetoothClass.Device.AUDIO_VIDEO_CAR_AUDIO){
            		// The previously saved car, matched case-insensitively, is moved to index 0 in
            		// both adapters so it is shown first.
            		if(connectedcarBTAddress.equalsIgnoreCase(device.getAddress())){
            			mPairedDevicesArrayAdapter.insert(device.getName(), 0);
            			mPairedDevicesWithMacAddress.insert(device.getName() + "\n" + device.getAddress(), 0);

            		}else{
            			mPairedDevicesArrayAdapter.add(device.getName());
            			mPairedDevicesWithMacAddress.add(device.getName() + "\n" + device.getAddress());
            		}
            		empty = false;
            	}
                
            }

        } 
        
        // Runs after the loop so that empty already reflects this resume's list.
        doDiscovery();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Make sure we're not doing discovery anymore
        if (mBtAdapter != null) {
            // Null when onResume never ran, since the adapter is fetched there.
            mBtAdapter.cancelDiscovery();
        }

        // Unregister broadcast listeners
        this.unregisterReceiver(mReceiver);
    }

    /**
     * Start device discover with the BluetoothAdapter
     */
    private void doDiscovery() {

        // Indicate scanning in the title
        setProgressBarIndeterminateVisibility(true);
        setTitle("Refreshing");

        // If we're already discovering, stop it
        if (mBtAdapter.isDiscovering()) {
            // A running scan is cancelled first so startDiscovery begins a fresh one.
            mBtAdapter.cancelDiscovery();
        }

        // Request discover from BluetoothAdapter
        mBtAdapter.startDiscovery();
        ImageView btSetupPic = (ImageView) findViewById(R.id.btSetupPicture);
        if(empty){
        
        	btSetupPic.setBackgroundResource(R.drawable.tutorial5_picture_nobluetooth);
        	
        }else{
        	btSetupPic.setBackgroundResource(R.drawable.tutorial5_picture);
         
        	
        } 
       
    }

    // The on-click listener for all devices in the ListViews
    private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
        // The scan is no longer needed once a device is picked.
        public void onItemClick(AdapterView<?> av, View v, int position, long id) {
            // Cancel discovery
            mBtAdapter.cancelDiscovery();

            String info = mPairedDevicesWithMacAddress.getItem(position);
            // A MAC address string is always 17 characters, e.g. "Car\n00:11:22:33:44:55" (length
            // 21) gives address from index 4.
            String address = info.substring(info.length() - 17);
            // Drops the 17-character address and the "\n" before it, 18 in all. In the example
            // above this gives substring(0, 3) = "Car".
            String name = info.substring(0, info.length() - 18);

            // Create the result Intent and include the MAC address and name
            Intent intent = new Intent();
            intent.putExtra(EXTRA_DEVICE_ADDRESS, address);
            intent.putExtra(EXTRA_DEVICE_NAME, name);

            // Set result and finish this Activity
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    };

    // The BroadcastReceiver that listens for discovered devices and
    // changes the title when discovery is finished
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // When discovery finds a device
            
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                
                    if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
                        device.getBluetoothClass().getDeviceClass();
                    }
                } 
              
            // When discovery is finished, change the Activity title
            else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
               
                // Any failure while hiding the spinner is ignored so the title still changes.
                try {
                    setProgressBarIndeterminateVisibility(false);
                } catch (Exception e) {
                }
                setTitle("Select Vehicle Bluetooth");
                
            }
        }
    };

   
}
