/*
 * Builds TestActivity, clicks each of its 16 buttons in layout order, and drains every service the
 * clicks started. Intents aimed at CreateEventLogService count as logged events, and their
 * LoggerRequest payloads are checked. Every other intent counts as an action start, checked for
 * package, resolved service and extras.
 */
package com.norlavio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;

import com.norlavio.services.CheckCommuteTimeService;
import com.norlavio.services.CreateEventLogService;
import com.norlavio.services.SendEventLogService;
import com.norlavio.util.Utility;
import com.vellavio.mobile.android.model.outbound.actaux.LoggerRequest;
import com.vellavio.mobile.android.model.outbound.actaux.NorlaVioActAuxiliary;

/** The developer test screen: every button's handler logs its event or starts its service. */
@RunWith(RobolectricTestRunner.class)
public class TestActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() {
		// Clears the static Utility.app so that no value from another test in the same JVM carries
		// over.
		Utility.app = null;
	}

	@Test
	public void eachButtonLogsOrStartsItsService() {
		Activity test = Robolectric.buildActivity(TestActivity.class).setup().get();
		// The buttons sit two levels below the content frame: its first child, then that view's
		// first child.
		ViewGroup buttons = (ViewGroup) ((ViewGroup) test.findViewById(android.R.id.content)).getChildAt(0);
		buttons = (ViewGroup) buttons.getChildAt(0);
		assertEquals(16, buttons.getChildCount());
		for (int i = 0; i < buttons.getChildCount(); i++)
			buttons.getChildAt(i).performClick();

		List<LoggerRequest> logged = new ArrayList<LoggerRequest>();
		List<Intent> byAction = new ArrayList<Intent>();
		Intent service;
		// getNextStartedService returns null once the queue is empty. The lists therefore keep the
		// click order.
		while ((service = shadowOf(app).getNextStartedService()) != null) {
			// An intent with no component is implicit, so it goes into byAction.
			if (service.getComponent() != null && service.getComponent().getClassName().equals(CreateEventLogService.class.getName()))
				logged.add((LoggerRequest) service.getSerializableExtra("payload"));
			else
				byAction.add(service);
		}
		assertEquals(9, logged.size());
		// Index 6 is the seventh logging button.
		LoggerRequest commuter = logged.get(6);
		assertEquals("InstallApp", commuter.getAct());
		assertEquals(Integer.valueOf(2), ((NorlaVioActAuxiliary) commuter.getActaux()).getCommuteType());
		assertEquals(Integer.valueOf(5), ((NorlaVioActAuxiliary) commuter.getActaux()).getSpeedGain());
		assertEquals(Integer.valueOf(2), ((NorlaVioActAuxiliary) logged.get(5).getActaux()).getAvgSpeedGain());

		// A null entry skips the resolve check. The third action intent is checked only for its
		// package and its testMode extra.
		Class<?>[] targets = { SendEventLogService.class, SendEventLogService.class, null, CheckCommuteTimeService.class, CheckCommuteTimeService.class };
		assertEquals(targets.length, byAction.size());
		for (int i = 0; i < targets.length; i++) {
			assertEquals(app.getPackageName(), byAction.get(i).getPackage());
			if (targets[i] != null)
				assertEquals(targets[i].getName(), app.getPackageManager().resolveService(byAction.get(i), 0).serviceInfo.name);
		}
		assertTrue(byAction.get(2).getBooleanExtra("testMode", false));
		assertEquals(1, byAction.get(3).getIntExtra("destinationType", -1));
		assertEquals(0, byAction.get(4).getIntExtra("destinationType", -1));
	}
}
