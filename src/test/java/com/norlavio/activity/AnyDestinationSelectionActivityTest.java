/*
 * Checks the free-text destination picker with the user's position fixed by DriveFixture. search()
 * types text and fires the keyboard action. place() reads a row of the results list. A chosen
 * place is returned to CommuteDecisionActivity, which opens VoiceTrafficActivity with its
 * coordinates. A search with no match leaves the list hidden and shows an alert on done.
 */
package com.norlavio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.norlavio.DriveFixture;
import com.norlavio.R;

@RunWith(RobolectricTestRunner.class)
public class AnyDestinationSelectionActivityTest {

	@Before
	public void setUp() throws Exception {
		DriveFixture.userAt(37.292897, -121.934204);
	}

	static void search(Activity any, String text) {
		EditText typed = (EditText) any.findViewById(R.id.randomaddresstext);
		typed.setText(text);
		// The search is started only by IME_ACTION_DONE. anotherKeyboardActionIsLeftAlone shows
		// that GO does nothing.
		typed.onEditorAction(EditorInfo.IME_ACTION_DONE);
	}

	/** The name on a row of the places found. */
	static String place(Activity any, int position) {
		ListView places = (ListView) any.findViewById(R.id.placesList);
		// Passing a null convertView makes the adapter inflate a fresh row.
		View row = places.getAdapter().getView(position, null, places);
		return ((TextView) row.findViewById(R.id.name)).getText().toString();
	}

	@Test
	public void aPlaceSearchedByTextAndChosenOpensItsQuickestRoute() throws Exception {
		CommuteDecisionActivity main = Robolectric.buildActivity(CommuteDecisionActivity.class).setup().get();
		main.findViewById(R.id.otherDestination).performClick();
		// The request intent is kept so the result can be delivered back against the same request.
		Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
		AnyDestinationSelectionActivity any = Robolectric.buildActivity(AnyDestinationSelectionActivity.class, pick).setup().get();
		search(any, "Santana Row");
		ListView places = (ListView) any.findViewById(R.id.placesList);
		assertEquals(View.VISIBLE, places.getVisibility());
		assertEquals("Santana Row", place(any, 0));

		// Row 0 must be selected before done is tapped, so that the result carries that place.
		places.performItemClick(places.getAdapter().getView(0, null, places), 0, 0);
		any.findViewById(R.id.doneText).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(any).getResultCode());
		// receiveResult calls main's onActivityResult with the request matched from this intent
		// and the result the picker set.
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(any).getResultIntent());
		Intent route = shadowOf(main).getNextStartedActivity();
		assertEquals(VoiceTrafficActivity.class.getName(), route.getComponent().getClassName());
		// The coordinates of the chosen place reach the route screen as endPlaceCoordinates.
		assertEquals("37.321,-121.9479", route.getStringExtra("endPlaceCoordinates"));
	}

	@Test
	public void aSearchThatFindsNothingSaysSoOnDone() {
		AnyDestinationSelectionActivity any = Robolectric.buildActivity(AnyDestinationSelectionActivity.class).setup().get();
		search(any, "Xyzzy Plugh");
		// No match leaves the results list GONE.
		assertEquals(View.GONE, any.findViewById(R.id.placesList).getVisibility());
		any.findViewById(R.id.doneText).performClick();
		assertEquals("Unable to find a match for your destination. This may be caused by not having Internet access or an accurate GPS location. Try again.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void anotherKeyboardActionIsLeftAlone() {
		AnyDestinationSelectionActivity any = Robolectric.buildActivity(AnyDestinationSelectionActivity.class).setup().get();
		((EditText) any.findViewById(R.id.randomaddresstext)).onEditorAction(EditorInfo.IME_ACTION_GO);
		assertEquals(View.GONE, any.findViewById(R.id.placesList).getVisibility());
	}
}
