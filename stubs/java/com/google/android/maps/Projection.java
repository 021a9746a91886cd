// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves.
package com.google.android.maps;

import android.graphics.Point;

/**
 * Turns points into pixels of a MapView, linearly: 256 pixels span the whole world
 * at zoom 0, twice as many at each further level, and the map's centre sits in the middle.
 */
public class Projection {

	private final MapView mapView;

	Projection(MapView mapView) {
		this.mapView = mapView;
	}

	private double pixelsPerMicrodegree() {
		return 256.0 * Math.pow(2, mapView.zoom) / 360e6;
	}

	public Point toPixels(GeoPoint in, Point out) {
		if (out == null) {
			out = new Point();
		}
		double scale = pixelsPerMicrodegree();
		out.x = (int) Math.round(mapView.getWidth() / 2.0
				+ (in.getLongitudeE6() - mapView.center.getLongitudeE6()) * scale);
		out.y = (int) Math.round(mapView.getHeight() / 2.0
				- (in.getLatitudeE6() - mapView.center.getLatitudeE6()) * scale);
		return out;
	}
}
