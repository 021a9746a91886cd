/*
 * Tests that a boot broadcast schedules the app's periodic work. The test sends BOOT_COMPLETED and
 * idles the main looper so the receiver runs. It then checks that exactly two repeating alarms on
 * elapsed realtime were scheduled and that, when fired, each starts the service named at the same
 * index. The test relies on the alarms being listed in the order the receiver scheduled them.
 */
package com.norlavio.receivers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.norlavio.services.CheckCommuteTimeService;
import com.norlavio.services.SendEventLogService;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class ScheduleServicesAlarmManagerReceiverTest {

	@Test
	public void atBootEachArrayEntryGetsARepeatingAlarmThatStartsItsService() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();

		List<ScheduledAlarm> alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		assertEquals(2, alarms.size());
		String[] actions = {SendEventLogService.INTENT_NAME, CheckCommuteTimeService.INTENT_NAME};
		// Repeat intervals in ms: 900000 is 15 minutes and 1800000 is 30 minutes.
		long[] repeats = {900000, 1800000};
		for (int i = 0; i < 2; i++) {
			ScheduledAlarm alarm = alarms.get(i);
			assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
			assertEquals(repeats[i], alarm.getIntervalMs());
			// Firing the alarm's PendingIntent starts its service at once, and the shadow
			// application records the start.
			alarm.operation.send();
			Intent started = shadowOf(app).getNextStartedService();
			assertEquals(actions[i], started.getAction());
		}
	}
}
