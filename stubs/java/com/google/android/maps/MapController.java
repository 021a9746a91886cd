// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves.
package com.google.android.maps;

/**
 * Moves and zooms its MapView. There is no animation: the map jumps to the point.
 */
public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void animateTo(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	public void setZoom(int zoomLevel) {
		mapView.zoom = zoomLevel;
		mapView.invalidate();
	}
}
