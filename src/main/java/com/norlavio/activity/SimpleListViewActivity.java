/*
 * Lists route text for a destination type passed in the intent extras "DESTINATION" and "CLOSEBY".
 * The title is chosen from the destination constant. The rows come from one of the shared
 * Intermediate route lists, or are a single "close by" message when the user is close by or no
 * list applies. The close button and the back key both just finish the screen.
 */
package com.norlavio.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlavio.R;
import com.norlavio.drivemode.NorlaVioApplication;
import com.norlavio.util.Constants;
import com.norlavio.util.Intermediate;
import com.norlavio.util.Utility;

import java.util.ArrayList;

public class SimpleListViewActivity extends Activity {
      
    private ListView mainListView;  
    private ArrayAdapter<String> listAdapter;  
    
    /**
     * Stays 0 when the intent has no extras, because it is only assigned inside the extras check.
     */
    private int DESTINATION;
    
    private int bgid = R.drawable.common_background;
	private int layoutid = R.id.detailedRouteLayout;
	private RelativeLayout layout;
    
    @Override  
    public void onCreate(Bundle savedInstanceState) {  
        super.onCreate(savedInstanceState);  
          
        setContentView(R.layout.routelist);  
        loadAllBitmaps();
        TextView destinationTitle = (TextView)findViewById(R.id.destinationTitle);
        destinationTitle.setTypeface(Utility.getMagistralFace(getApplicationContext()));
        
        boolean isCloseByDestination = false;
        
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
        	// A missing CLOSEBY key reads as false, and a missing DESTINATION key reads as 0.
        	isCloseByDestination = extras.getBoolean("CLOSEBY");
        	DESTINATION = extras.getInt("DESTINATION");
        }
        
        // Any value not matching one of the three constants gets an empty title.
        if( DESTINATION == Constants.RANDOM_DESTINATION) {
        	destinationTitle.setText("To Your Destination");
        } else if (DESTINATION == Constants.MY_HOME) {
        	destinationTitle.setText("To Home");
        } else if (DESTINATION == Constants.MY_WORK) {
        	destinationTitle.setText("To Work");
        }else {
        	destinationTitle.setText("");
        }
        
        ImageButton closeButton = (ImageButton)findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
                    
        // Find the ListView resource.    
        mainListView = (ListView) findViewById( R.id.mainListView );  
          
        ArrayList<String> routeList = new ArrayList<String>();
        if( !isCloseByDestination) {
        	 // The random destination list is used without a null check, while the home and work
        	 // lists fall back to the close-by message when they are null.
        	 if( DESTINATION == Constants.RANDOM_DESTINATION ) {
        		 routeList = Intermediate.RANDOM_DESTINATION_ROUTE_LIST;
             } else if (DESTINATION == Constants.MY_HOME && Intermediate.ROUTE_LIST_HOME != null) {
        		  routeList = Intermediate.ROUTE_LIST_HOME;
              } else if (DESTINATION == Constants.MY_WORK && Intermediate.ROUTE_LIST_WORK != null) {
            		  routeList = Intermediate.ROUTE_LIST_WORK;
              }else {
            	  // Reached for an unrecognised destination or a null home or work list, so the
            	  // screen always shows at least one row in those cases.
            	  routeList.add(getResources().getString(R.string.youAreCloseBy));
              }
        } else {
        	routeList.add(getResources().getString(R.string.youAreCloseBy));
        }        	    	
              
          
        // ArrayAdapter keeps a reference to the list it is given rather than a copy, so the rows
        // shown are the shared Intermediate list itself when one was chosen above.
        listAdapter = new ArrayAdapter<String>(this, R.layout.simplerow, routeList);  
        	        	
        if(listAdapter != null) {
        	mainListView.setAdapter( listAdapter );
        }        
    }  
    
    private void loadAllBitmaps() {
		if( Utility.app == null ) {
			Utility.app = (NorlaVioApplication)getApplication();
		}
		layout = (RelativeLayout)findViewById(layoutid);
		Utility.app.setBackground(layout, bgid);
	}
    
    @Override  
	public void onDestroy() {  
		super.onDestroy();   			
	}
    
    @Override
    public void onBackPressed() {
    	finish();
    }
	
}
