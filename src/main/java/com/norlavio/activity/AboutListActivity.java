/*
 * Builds a three-row list whose first row, the version, is text only. A tap on row 1 or 2 opens
 * BrowserActivity with the page at LINKS[position - 1], so the order of rows must match LINKS.
 */
package com.norlavio.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlavio.R;
import com.norlavio.drivemode.NorlaVioApplication;
import com.norlavio.util.Constants;
import com.norlavio.util.Utility;

/**
 * Lists the app version, the terms of use and the privacy policy; the last two open in
 * BrowserActivity.
 */
public class AboutListActivity extends Activity {

	/** The pages of the rows after the version, in order. */
	private static final String[] LINKS = { Constants.TERMS_OF_USE_URL, Constants.PRIVACY_URL };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_list);
		// Fills the shared Utility.app when no screen has set it yet, so the setBackground call
		// below has an object to run on.
		if (Utility.app == null)
			Utility.app = (NorlaVioApplication) getApplication();
		Utility.app.setBackground((RelativeLayout) findViewById(R.id.aboutLayout), R.drawable.common_background);
		((TextView) findViewById(R.id.myAbout)).setTypeface(Utility.getMagistralFace(getApplicationContext()));

		// The version row joins R.string.version and R.string.app_version with a space, and the
		// other two rows line up with LINKS.
		String[] rows = { getString(R.string.version) + " " + getString(R.string.app_version),
				getString(R.string.terms_and_conditions), getString(R.string.privacy) };
		ListView aboutList = (ListView) findViewById(R.id.aboutList);
		aboutList.setAdapter(new ArrayAdapter<String>(this, R.layout.simplerow, rows));
		aboutList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is the version row and opens nothing; position 2, for example, opens
				// LINKS[1], the privacy page.
				if (position > 0)
					startActivity(new Intent(getApplicationContext(), BrowserActivity.class)
							.putExtra(Constants.LINK_STRING, LINKS[position - 1]));
			}
		});
	}
}
