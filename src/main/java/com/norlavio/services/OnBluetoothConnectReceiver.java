/*
 * Starts BTConnectService or BTDisconnectService when the connecting or disconnecting Bluetooth
 * device has the address stored under the CARMACADDRESS preference, compared case-insensitively.
 * Any other device or action is ignored.
 */
package com.norlavio.services;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norlavio.SettingsHelper;

public class OnBluetoothConnectReceiver extends BroadcastReceiver 
{
    private static final String TAG = "OnBluetoothConnectReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        
        // get the connected car mac address
        SettingsHelper sh = new SettingsHelper();
        String connectedcarBTAddress = sh.getPreference(context, "CARMACADDRESS");
        
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
        
        
        // The preference is read on every broadcast, so a changed car address takes effect at
        // once.
        if (intent.getAction().equalsIgnoreCase(BluetoothDevice.ACTION_ACL_DISCONNECTED)) {
        	
        	// start service
        	if(device.getAddress().equalsIgnoreCase(connectedcarBTAddress)){
                Intent i = new Intent(context, BTDisconnectService.class);
                context.startService(i);
        	}
        	
        }
        else if (intent.getAction().equalsIgnoreCase(BluetoothDevice.ACTION_ACL_CONNECTED)) {
        	
        	// start service
        	
        	if(device.getAddress().equalsIgnoreCase(connectedcarBTAddress)){
	        	Intent i = new Intent(context, BTConnectService.class);
	            context.startService(i);	
        	}
        }
    }
}
