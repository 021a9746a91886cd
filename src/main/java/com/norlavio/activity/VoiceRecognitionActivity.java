package com.norlavio.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlavio.R;
import com.norlavio.drivemode.NorlaVioApplication;
import com.norlavio.util.Constants;
import com.norlavio.util.Utility;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user speak an address and pick one of the recognized results,
 * which is returned to the calling activity.
 */
public class VoiceRecognitionActivity extends Activity implements View.OnClickListener {

	private ArrayAdapter<String> mListAddressAdapter;

	private Button speakButton;

	private ListView mList;
	
	private RelativeLayout layout;
	private int bgid = R.drawable.common_background;
	
	private int layoutid = R.id.voiceRecognitionLayout;
	
	String placeName="";
	/**
	 * Called with the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.voice_recognition);
		loadAllBitmaps();
		Bundle extras = getIntent().getExtras();

		if (extras != null && extras.getString("PlaceType") != null){
			placeName = extras.getString("PlaceType");
		}
		
		TextView myplace = (TextView) findViewById(R.id.myPlaceText);
		
		// With no place type, placeName stays "". A name containing "Random" keeps the layout's
		// default text.
		if(!placeName.contains("Random")){
			myplace.setText(placeName);
		}
		
		// Get display items for later interaction
		
		speakButton = (Button) findViewById(R.id.btn_speak);

		mList = (ListView) findViewById(R.id.list);
		
		mList.setOnItemClickListener(mListItemClickListener);

		// Check to see if a recognition activity is present
		PackageManager pm = getPackageManager();
		// Looks for any activity that handles speech recognition. If there is none, the button is
		// disabled and recognition never starts.
		List<ResolveInfo> activities = pm.queryIntentActivities(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), 0);

		if (activities.size() != 0) {
			speakButton.setOnClickListener(this);
			// Recognition starts as soon as the screen opens, so the user does not have to tap
			// first.
			startVoiceRecognitionActivity();
		} else {
			speakButton.setEnabled(false);
			speakButton.setVisibility(View.VISIBLE);
			speakButton.setText("Recognizer not present");
		}
	}

	
	
	private void loadAllBitmaps(){
		// Utility.app is set from this Application only if no earlier screen has set it.
		if(Utility.app == null)
			   Utility.app = ((NorlaVioApplication) this.getApplication());
			    
		  
		  layout = (RelativeLayout) findViewById(layoutid);
		  
		  Utility.app.setBackground(layout, bgid);
		  
	}
	
	
	/**
	 * Handle a click on the speech icon.
	 */
	public void onClick(View v) {
		if (v.getId() == R.id.btn_speak)
			startVoiceRecognitionActivity();
	}

	/**
	 * Fire an intent to start the voice recognition activity.
	 */
	private void startVoiceRecognitionActivity() {

		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		
		
		// The prompt depends on a substring of placeName. "Home" is checked before "Work".
		if(placeName.contains("Home"))
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say Home address");
		else if(placeName.contains("Work"))
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say Work address");
		else
			intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "Say an address");

			
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		
		// Up to 5 candidate phrases come back for the user to choose from.
		intent.putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5);
		// Request code 1234 must match the check in onActivityResult.
		startActivityForResult(intent, Constants.VOICE_RECOGNITION_REQUEST_CODE);
	}

	/**
	 * Handle the results from the voice recognition activity.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed recognition leaves the list as it was.
		if (requestCode == Constants.VOICE_RECOGNITION_REQUEST_CODE && resultCode == RESULT_OK) {
			// Fill the list view with the strings the recognizer thought it could have heard
			ArrayList<String> matches = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
			mListAddressAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, matches);
			mList.setAdapter(mListAddressAdapter);
		
		speakButton.setVisibility(View.VISIBLE);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	/**
	 * mListAddressAdapter is only created in onActivityResult, so the list has rows to click only
	 * after a result arrives.
	 */
	private AdapterView.OnItemClickListener mListItemClickListener = new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
			String address = mListAddressAdapter.getItem(position);
			Intent intent = new Intent();
			// The caller reads the chosen phrase under the key "recognized_address".
			intent.putExtra("recognized_address", address);
			setResult(RESULT_OK, intent);
			finish();
		}
	};
}
