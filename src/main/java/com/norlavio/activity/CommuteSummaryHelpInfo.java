/*
 * Shows a closable list of score attributes, each row pairing a title from one string array with
 * the description at the same index in another. The close button and the back key both just finish
 * the screen. The inner adapter draws every row from those arrays.
 */
package com.norlavio.activity;

import android.app.ListActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlavio.R;
import com.norlavio.drivemode.NorlaVioApplication;
import com.norlavio.util.Utility;

public class CommuteSummaryHelpInfo extends ListActivity {
	
	private RelativeLayout layout;
	private int bgid = R.drawable.common_background;
	private int layoutid = R.id.incidents_layout;
	int MY_LEVEL = 1;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.status_level_list);
		loadAllBitmaps();
		
		ImageButton closeButton = (ImageButton) findViewById(R.id.closeButton);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		showStatusInfoOnList();
	}

	private void loadAllBitmaps() {
		if (Utility.app == null)
			Utility.app = (NorlaVioApplication) getApplication();
		// Applies the shared background drawable to the root layout through the application
		// object, fetching that object first if Utility does not hold it yet.
		layout = (RelativeLayout) findViewById(layoutid);
		 Utility.app.setBackground(layout, bgid);
	}
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	
	private void showStatusInfoOnList() {
		TextView screenTitle = (TextView) findViewById(R.id.statusTitle);
		screenTitle.setText("SCORE ATTRIBUTES");
		screenTitle.setTypeface(Utility.getMagistralFace(getApplicationContext()));
		// The adapter gets only the row layout id; its rows come from resource arrays rather than
		// items added to the adapter.
		setListAdapter(new CommuteSummaryHelpAdapter(R.layout.commutesummary_help_row));
	}
	
	class CommuteSummaryHelpAdapter extends ArrayAdapter<String> {
				
		/**
		 * Both arrays are read when the adapter is built; the description array needs at least as
		 * many entries as the title array, since rows index both with the same position.
		 */
		private String[] attributeTitles = getResources().getStringArray(R.array.commuteSummaryHelpInfoAttributeTitle);
		private String[] attributeDesc = getResources().getStringArray(R.array.commuteSummaryHelpInfoAttributeDesc);

		private LayoutInflater mInflater = (LayoutInflater) getApplicationContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		private int mViewResourceId;

		public CommuteSummaryHelpAdapter(int viewResourceId) {
			super(getApplicationContext(), viewResourceId);
			mViewResourceId = viewResourceId;
		}

		@Override
		public int getCount() {
			// Row count comes from the title array, overriding the empty backing list of the
			// ArrayAdapter.
			return attributeTitles.length;
		}

		@Override
		public String getItem(int position) {
			// The item at a position is its description text, not its title.
			return attributeDesc[position];
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row is inflated for every call; convertView is not reused.
			View view = mInflater.inflate(mViewResourceId, null);
			Context mContext = getApplicationContext();
			
			TextView levelTitle = (TextView) view.findViewById(R.id.attribute_title_text);
			levelTitle.setText(attributeTitles[position]);
			levelTitle.setTypeface(Utility.getMagistralFace(mContext));
			
			TextView levelDescText = (TextView) view.findViewById(R.id.attribute_description_text);
			levelDescText.setText(attributeDesc[position]);
			levelDescText.setTypeface(Utility.getDroidSans(mContext));
			
			return view;
		}
	}
}
