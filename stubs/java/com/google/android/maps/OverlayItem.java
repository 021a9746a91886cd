// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves.
package com.google.android.maps;

/**
 * A marked point, shown by an ItemizedOverlay.
 */
public class OverlayItem {

	private final GeoPoint point;

	/** The title and snippet are not shown here. */
	public OverlayItem(GeoPoint point, String title, String snippet) {
		this.point = point;
	}

	public GeoPoint getPoint() {
		return point;
	}
}
