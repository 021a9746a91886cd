// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves.
package com.google.android.maps;

import android.app.Activity;

/**
 * An Activity that shows a MapView. Subclasses tell whether they show a route.
 */
public abstract class MapActivity extends Activity {

	protected abstract boolean isRouteDisplayed();
}
