/*
 * Walks the app's screens in launch order and records each one. StubServerHelper first brings up
 * the local server, and launcher() finds the starting class in the manifest. Each loop pass builds
 * one activity with Robolectric and lets idle() drain the main looper. It then prints the visible
 * texts through printTexts and saves a PNG through screenshot. The next pass takes the next
 * activity intent recorded as started on the application.
 */
package com.norlavio;

import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The app's start under Robolectric, its host here: starts the manifest's launcher, runs the
 * main looper, and follows each activity the app itself starts until none is new, printing each
 * screen's class and visible texts and saving a screenshot of it under target/screens/.
 * Run with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		// The server must be listening before the first screen is built, since screens may fetch
		// data while they start.
		StubServerHelper.ensureRunning();
		Intent next = new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), launcher());
		// FileOutputStream in screenshot fails if this directory does not exist.
		new File("target/screens").mkdirs();
		List<String> seen = new ArrayList<String>();
		// The loop stops on the first screen that starts nothing, on an intent with no explicit
		// component, or after 20 screens. The cap stops two screens that start each other from
		// looping forever.
		while (next != null && next.getComponent() != null && seen.size() < 20) {
			// asSubclass throws ClassCastException if the named class is not an Activity.
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(cls, next).setup().get();
			idle();
			// After the add, seen.size() is the 1-based screen number. The first screen is saved
			// as "1-<SimpleName>.png".
			seen.add(cls.getSimpleName());
			System.out.println("== " + cls.getName());
			printTexts(activity.getWindow().getDecorView());
			screenshot(activity, "target/screens/" + seen.size() + "-" + cls.getSimpleName() + ".png");
			// Only one intent is taken per screen. Any other started activities stay queued for
			// later passes.
			next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		}
	}

	/** The MAIN/LAUNCHER activity named by the manifest. */
	private static String launcher() throws Exception {
		// The path is relative to the working directory, and the activities come back in document
		// order.
		NodeList activities = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File("src/main/AndroidManifest.xml")).getElementsByTagName("activity");
		for (int i = 0; i < activities.getLength(); i++) {
			Element a = (Element) activities.item(i);
			// Only the first category element of each activity is compared with LAUNCHER.
			if (a.getElementsByTagName("category").getLength() > 0
					&& "android.intent.category.LAUNCHER".equals(((Element) a.getElementsByTagName("category").item(0)).getAttribute("android:name"))) {
				String name = a.getAttribute("android:name");
				// A relative name gets the package prefix, so ".SplashScreen" becomes
				// "com.norlavio.SplashScreen".
				return name.startsWith(".") ? "com.norlavio" + name : name;
			}
		}
		throw new IllegalStateException("no launcher in the manifest");
	}

	/** Runs what the app posted, and what its background tasks post back, for a while. */
	private static void idle() throws InterruptedException {
		// Ten rounds advance the looper clock by 10 s in total and take about 2 s of real time.
		// The real sleeps give background threads time to post their results.
		for (int i = 0; i < 10; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			Thread.sleep(200);
		}
	}

	private static void printTexts(View view) {
		// A view that is INVISIBLE or GONE is skipped along with its whole subtree.
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("   " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
		}
	}

	private static void screenshot(Activity activity, String path) throws Exception {
		View root = activity.getWindow().getDecorView();
		// When the decor view has not been laid out, its size is 0, so the screenshot uses 320x480
		// instead.
		int w = root.getWidth() > 0 ? root.getWidth() : 320, h = root.getHeight() > 0 ? root.getHeight() : 480;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		// NATIVE graphics mode makes this draw produce real pixels.
		root.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream(path);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
