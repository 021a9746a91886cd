/*
 * Follows a spoken destination from the destination picker through VoiceRecognitionActivity and
 * back. Robolectric has no speech recognizer, so the test registers one for
 * ACTION_RECOGNIZE_SPEECH. It plays the recognizer by feeding a list of heard phrases in through
 * receiveResult. The picked phrase returns to the picker as the voice screen's result intent, and
 * AnyDestinationSelectionActivityTest.place reads the first place listed.
 */
package com.norlavio.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.speech.RecognizerIntent;
import android.widget.ListView;
import android.widget.TextView;

import com.norlavio.DriveFixture;
import com.norlavio.R;

@RunWith(RobolectricTestRunner.class)
public class VoiceRecognitionActivityTest {

	@Test
	public void aSpokenAddressPickedFromTheHeardOnesIsSearched() throws Exception {
		DriveFixture.userAt(37.292897, -121.934204);
		AnyDestinationSelectionActivity any = Robolectric.buildActivity(AnyDestinationSelectionActivity.class).setup().get();
		// Android's part: a speech recognizer is installed.
		ResolveInfo recognizer = new ResolveInfo();
		recognizer.activityInfo = new ActivityInfo();
		recognizer.activityInfo.packageName = "com.example.recognizer";
		recognizer.activityInfo.name = "com.example.recognizer.Listen";
		// Registered before the speak button is pressed, so the recognizer is present when the
		// voice screen asks for one.
		shadowOf(any.getPackageManager()).addResolveInfoForIntent(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH), recognizer);

		any.findViewById(R.id.speakbutton).performClick();
		Intent speak = shadowOf(any).getNextStartedActivityForResult().intent;
		VoiceRecognitionActivity voice = Robolectric.buildActivity(VoiceRecognitionActivity.class, speak).setup().get();
		ShadowActivity.IntentForResult listen = shadowOf(voice).getNextStartedActivityForResult();
		// The voice screen must ask the recognizer with the prompt "Say an address".
		assertEquals("Say an address", listen.intent.getStringExtra(RecognizerIntent.EXTRA_PROMPT));
		// The recognizer's part: what it heard.
		shadowOf(voice).receiveResult(listen.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
				RecognizerIntent.EXTRA_RESULTS, new ArrayList<String>(Arrays.asList("santa na rose", "santana row"))));
		ListView heard = (ListView) voice.findViewById(R.id.list);
		// Both heard phrases are listed.
		assertEquals(2, heard.getCount());

		// Position 1 picks the second phrase, which must come back under "recognized_address".
		heard.performItemClick(null, 1, 1);
		assertEquals("santana row", shadowOf(voice).getResultIntent().getStringExtra("recognized_address"));
		shadowOf(any).receiveResult(speak, shadowOf(voice).getResultCode(), shadowOf(voice).getResultIntent());
		// The picker must list the searched place for the picked phrase, in its own
		// capitalization.
		assertEquals("Santana Row", AnyDestinationSelectionActivityTest.place(any, 0));
	}

	@Test
	public void opensWithExtrasThatNameNoPlaceType() {
		// A DESTINATION extra of 2 with no place-type extra must leave myPlaceText empty.
		VoiceRecognitionActivity voice = Robolectric.buildActivity(VoiceRecognitionActivity.class,
				new Intent().putExtra("DESTINATION", 2)).setup().get();
		assertEquals("", ((TextView) voice.findViewById(R.id.myPlaceText)).getText().toString());
	}
}
