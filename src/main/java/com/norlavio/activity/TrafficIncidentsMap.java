/*
 * Shows a bundled HTML map of traffic incidents in a WebView and hands it a coordinate through a
 * JavaScript bridge. onCreate resolves latitude and longitude in this order: saved state first,
 * then Intent extras, then, in loadObjects, the current location in Utility.locationBean. Only
 * after both values are set does initViews load the page, whose script reads them through the
 * bridge.
 */
package com.norlavio.activity;

import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.norlavio.R;
import com.norlavio.util.Utility;

public class TrafficIncidentsMap extends SuperActivity implements AlpineCustomActivityImpl {
    
    public static final String EXTRA_LAT = "lng";
    public static final String EXTRA_LNG = "lat";
    private final static String NOKIAMAPS = "nokiamaps";
    private WebView webView;
    private Double mLat,mLng;
    private String url = "file:///android_asset/TraficIncidentOverlay.html";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
       
        // This must run before loadObjects, which only fills whichever value is still null here.
        loadBundleParams(savedInstanceState);
       
        // Set up the window layout
        setContentView(R.layout.trafficconditions);
        
        loadObjects();
        
        initViews();
        
        
    }
  
   
    @Override
	public void onDestroy() {
		super.onDestroy();
		
	}
    public void loadBundleParams(Bundle savedInstanceState){
    	// Bundle.getDouble returns 0.0 for a missing key, not null, so a saved state counts only
    	// when it holds the key. Otherwise the fallbacks below apply.
    	mLat = savedInstanceState!=null && savedInstanceState.containsKey(EXTRA_LAT)?savedInstanceState.getDouble(EXTRA_LAT):null;
    	if(mLat == null && getIntent()!=null){
    		// When the Intent has extras, a missing key yields 0.0. Only an Intent with no extras
    		// at all leaves the field null for loadObjects to fill.
    		mLat = getIntent().getExtras()!=null?getIntent().getExtras().getDouble(EXTRA_LAT):null;
    	}

    	mLng = savedInstanceState!=null && savedInstanceState.containsKey(EXTRA_LNG)?savedInstanceState.getDouble(EXTRA_LNG):null;
    	if(mLng == null && getIntent()!=null){
    		mLng = getIntent().getExtras()!=null?getIntent().getExtras().getDouble(EXTRA_LNG):null;
    	}    	

	}
	@Override
	public void initViews() {
    	
		webView = (WebView)findViewById(R.id.incidentsView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new MyWebChromeClient());
		// Script on the page reaches the bridge object below under the name held in the constant
		// and calls its two getters.
		webView.addJavascriptInterface(new NokiaMapsJavaScriptInterface(), NOKIAMAPS);
		webView.loadUrl(url);
		
	}

	@Override
	public void loadObjects() {
		
		mLat = mLat == null?Utility.locationBean.getLatitude():mLat;
		mLng = mLng == null?Utility.locationBean.getLongitude():mLng;
		
	}
	
	final class MyWebChromeClient extends WebChromeClient {
	   @Override
	   public boolean onJsAlert(WebView view, String url, String message, final 
	         JsResult result)
	   {
	   // Each alert is confirmed at once, and returning true means no dialog is shown, so the
	   // page's script carries on.
	   result.confirm();
	   return true;
	   }
	  }
	
	final class NokiaMapsJavaScriptInterface {
		   
		/**
		 * Returns the coordinate resolved in onCreate; both fields are set before the page is
		 * loaded.
		 */
		public double getLatitude() {
			return mLat;
		   }
		
		   public double getLongitude() {
		   	return mLng;
		   }
	}

	
	  
}
