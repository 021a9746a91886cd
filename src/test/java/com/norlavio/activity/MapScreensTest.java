/*
 * Opens each map screen under Robolectric and checks which point it is given. The user's position
 * is fixed before every test so each screen starts from the same known place. Web-page maps are
 * read back through DriveFixture.ask on the JavaScript-side objects named in the calls. MapView
 * screens are read through their first overlay's item, or through the view's private centre and
 * zoom fields.
 */
package com.norlavio.activity;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import android.content.Intent;
import android.webkit.WebView;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;
import com.norlavio.DriveFixture;
import com.norlavio.R;
import com.norlavio.SettingsHelper;
import com.norlavio.incidents.HomeWorkMap;

@RunWith(RobolectricTestRunner.class)
public class MapScreensTest {

	@Before
	public void setUp() throws Exception {
		DriveFixture.userAt(37.292897, -121.934204);
	}

	@Test
	public void theHomeWorkMapGivesItsPageTheWorkPoint() throws Exception {
		// The test expects extra "place" set to 1 to give the work point, 37.3935,-122.079, which
		// the page reports back.
		HomeWorkMap map = Robolectric.buildActivity(HomeWorkMap.class,
				new Intent().putExtra("place", 1)).setup().get();
		WebView page = (WebView) map.findViewById(R.id.homeworkView);
		// A tolerance of 1e-9 means the doubles must reach the page unchanged, not rounded.
		assertEquals(37.3935, DriveFixture.ask(page, "userlocationmap", "getLatitude"), 1e-9);
		assertEquals(-122.079, DriveFixture.ask(page, "userlocationmap", "getLongitude"), 1e-9);
	}

	@Test
	public void theHomeWorkMapOpensWhenNoWorkPlaceIsSet() throws Exception {
		// With WORKADDRESSLATLON emptied, the screen must still open. The latitude it then shows,
		// 37.3365, is not the user's 37.292897 from setUp.
		new SettingsHelper().setPreference(RuntimeEnvironment.getApplication(), "WORKADDRESSLATLON", "");
		HomeWorkMap map = Robolectric.buildActivity(HomeWorkMap.class).setup().get();
		WebView page = (WebView) map.findViewById(R.id.homeworkView);
		assertEquals(37.3365, DriveFixture.ask(page, "userlocationmap", "getLatitude"), 1e-9);
	}

	@Test
	public void theUserZonesMapPinsHome() {
		UserZonesMap map = Robolectric.buildActivity(UserZonesMap.class).setup().get();
		MapView view = (MapView) map.findViewById(R.id.googleMapview);
		// The home pin is the first item of the first overlay. GeoPoint works in microdegrees, so
		// 37336500 is 37.3365 degrees.
		OverlayItem home = ((UserZonesOverlay) view.getOverlays().get(0)).createItem(0);
		assertEquals(37336500, home.getPoint().getLatitudeE6());
		assertEquals(-121890500, home.getPoint().getLongitudeE6());
	}

	@Test
	public void theIncidentMapKeepsItsPointWhenRotated() throws Exception {
		ActivityController<TrafficIncidentsMap> map = Robolectric.buildActivity(TrafficIncidentsMap.class,
				new Intent().putExtra(TrafficIncidentsMap.EXTRA_LAT, 37.2962).putExtra(TrafficIncidentsMap.EXTRA_LNG, -121.9418)).setup();
		// recreate destroys and rebuilds the activity as a rotation does, so the reads below prove
		// the point survives the rebuild.
		map.recreate();
		WebView page = (WebView) map.get().findViewById(R.id.incidentsView);
		assertEquals(37.2962, DriveFixture.ask(page, "nokiamaps", "getLatitude"), 1e-9);
		assertEquals(-121.9418, DriveFixture.ask(page, "nokiamaps", "getLongitude"), 1e-9);
	}

	@Test
	public void zoomToIncidentCentresOnItsPoint() {
		// These lat and lng extras are int microdegrees, unlike the double degrees the incidents
		// map takes.
		ZoomToIncidentActivity map = Robolectric.buildActivity(ZoomToIncidentActivity.class,
				new Intent().putExtra("lat", 37305000).putExtra("lng", -121933600)).setup().get();
		MapView view = (MapView) map.findViewById(R.id.googleMapview);
		// The centre and zoom are read from the view's private fields by reflection. 37305000 is
		// 37.305 degrees.
		GeoPoint centre = ReflectionHelpers.getField(view, "center");
		assertEquals(37305000, centre.getLatitudeE6());
		assertEquals(-121933600, centre.getLongitudeE6());
		// The screen is expected to zoom to level 18 on the incident.
		assertEquals(18, (int) ReflectionHelpers.getField(view, "zoom"));
	}
}
