// Stand-in for the Google Maps v1 add-on (com.google.android.maps), which no registry serves.
// It fetches no tiles: it draws a plain background and the overlays on it.
package com.google.android.maps;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

/**
 * A map view for layouts. It keeps its centre, zoom level and overlays, and draws the overlays
 * over a plain background.
 */
public class MapView extends View {

	GeoPoint center = new GeoPoint(0, 0);
	int zoom = 1;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController(this);

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
		return new Projection(this);
	}

	/** No zoom buttons are drawn here. */
	public void setBuiltInZoomControls(boolean on) {
	}

	/** There are no tiles, so no traffic layer either. */
	public void setTraffic(boolean on) {
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xFFE8E4D8);
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this, false);
		}
	}
}
