/*
 * Tests the image download service in one run. Two icon URLs are joined by the service's delimiter
 * into the payload extra and handled directly through onHandleIntent. Each downloaded bitmap
 * should land in the shared Cache's hard image map under its URL, and a result broadcast should
 * echo the message id it was given.
 */
package com.norlavio.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import com.norlavio.StubServerHelper;
import com.norlavio.shared.objects.Cache;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;



@RunWith(RobolectricTestRunner.class)
public class DownloadImagesServiceTest {

	@Test
	public void theImagesAreDownloadedIntoTheCacheAndTheResultBroadcast() throws Exception {
		StubServerHelper.ensureRunning();
		Application app = RuntimeEnvironment.getApplication();
		// Clears the Cache singleton so the image map starts empty and the size check counts only
		// this download.
		Cache.setOurInstance(null);
		String cafe = "https://maps.gstatic.com/mapfiles/place_api/icons/cafe-71.png";
		String bar = "https://maps.gstatic.com/mapfiles/place_api/icons/bar-71.png";
		Intent intent = new Intent(DownloadImagesService.INTENT_NAME)
				.putExtra(DownloadImagesService.EXTRA_PARAM_PAYLOAD, cafe + DownloadImagesService.DELIMINATOR + bar)
				.putExtra(DownloadImagesService.EXTRA_INTENT_MSG_ID, "icons-1");
		Robolectric.buildService(DownloadImagesService.class, intent).create().get().onHandleIntent(intent);

		// The cache is looked up through the app's cache directory path.
		HashMap<String, Bitmap> cached = Cache.getInstance(app.getCacheDir().getPath()).getHardImgMap();
		assertEquals(2, cached.size());
		// The cafe image decoded to a real bitmap, and the bar image has an entry too.
		assertTrue(cached.get(cafe).getWidth() > 0 && cached.containsKey(bar));
		Intent result = shadowOf(app).getBroadcastIntents().get(0);
		assertEquals(DownloadImagesService.BROADCAST_MESSAGE_NAME, result.getAction());
		// The message id from the request comes back unchanged, so a caller can match the
		// broadcast to its request.
		assertEquals("icons-1", result.getStringExtra(DownloadImagesService.EXTRA_INTENT_MSG_ID));
	}
}
