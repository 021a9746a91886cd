/*
 * Lets the user enter a leaderboard nickname, prefilled from the stored "myNickName" preference.
 * Tapping the bottom bar saves a non-empty nickname, logs a Settings act carrying it, then opens
 * LeaderBoardActivity and finishes this screen. The click listener relies on sHelper and
 * typedText, both assigned in onCreate before setBottomBar attaches it.
 */
package com.norlavio.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellavio.mobile.android.model.outbound.actaux.CustomDataAuxiliary;
import com.norlavio.R;
import com.norlavio.SettingsHelper;
import com.norlavio.contentproviders.helpers.ActAuxiliaryHelper;
import com.norlavio.contentproviders.helpers.LoggerRequestFactory;
import com.norlavio.drivemode.NorlaVioApplication;
import com.norlavio.util.Utility;

import java.util.HashMap;

public class LeaderBoardNameSettingActivity extends Activity {
	
	SettingsHelper sHelper;
	Context mContext;
	EditText typedText;
	
	private int bgid = R.drawable.common_background;
	private int layoutid = R.id.leaderboardNameSettingLayout;
	private RelativeLayout layout;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaderboard_namesetting);
        loadAllBitmaps();
        mContext = getApplicationContext();
                
        TextView leaderboardTitle = (TextView)findViewById(R.id.leaderboardTitle);
        leaderboardTitle.setTypeface(Utility.getMagistralFace(mContext));
        TextView leaderboardDesc = (TextView)findViewById(R.id.leaderboardDesc);
        leaderboardDesc.setTypeface(Utility.getDroidSans(mContext));
        TextView leaderboardInstruction = (TextView)findViewById(R.id.leaderboardInstruction);
        leaderboardInstruction.setTypeface(Utility.getDroidSans(mContext));
        typedText = (EditText)findViewById(R.id.nickNameText);
        sHelper = new SettingsHelper();
        // Prefixing an empty string gives a non-null String for the length check, and an empty
        // value leaves the field blank.
        String nickname = ""+ sHelper.getPreference(getApplicationContext(), "myNickName");
        if( nickname.length() > 0) {
        	typedText.setText(nickname);
        }
        setBottomBar();        
    }
    
    private void loadAllBitmaps() {
		if( Utility.app == null ) {
			Utility.app = (NorlaVioApplication)getApplication();
		}
		layout = (RelativeLayout)findViewById(layoutid);
		Utility.app.setBackground(layout, bgid);        
	}
    
    private void setBottomBar() {
    	TextView bottomBar_action_text = (TextView)findViewById(R.id.bottomBar_action_text);
        bottomBar_action_text.setTypeface(Utility.getMagistralFace(mContext));
        bottomBar_action_text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String nickName = typedText.getText().toString();
				// An empty entry does nothing: nothing is saved or logged, and the screen stays
				// open.
				if( nickName.length() > 0) {
					sHelper.setPreference(getApplicationContext(), "myNickName", nickName);					
					
					// The helper's base map is extended with the nickname, and "act" is set
					// explicitly to "Settings" before the map is wrapped for the logger request.
					HashMap<String, Object> customAuxiliaryData = ActAuxiliaryHelper.buildActAuxiliaryMap("Settings", "", null, null, null);
					customAuxiliaryData.put("nickname", nickName);				
					customAuxiliaryData.put("act", "Settings");
					CustomDataAuxiliary lAuxiliary = new CustomDataAuxiliary(customAuxiliaryData);
			        LoggerRequestFactory.buildLoggerRequest(getApplicationContext(), lAuxiliary, customAuxiliaryData, true, true);					
					
					launchLeaderBoard();
				}
			}
		});
    }

	/**
	 * Finishing after the launch removes this screen from the back stack, so pressing back on the
	 * leaderboard does not return to the nickname editor.
	 */
	protected void launchLeaderBoard() {
		Intent leaderBoard = new Intent(getApplicationContext(), LeaderBoardActivity.class);
		startActivity(leaderBoard);
		finish();		
	}
	
}
