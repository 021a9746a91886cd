package com.norlavio.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapView;
import com.google.android.maps.Overlay;

/**
 * One segment of a route, drawn as a line between two points in the given colour. Drive mode
 * draws a route as one such overlay per segment, with mode 2.
 */
public class MapRouteOverlay extends Overlay {

	private GeoPoint gp1;
	private GeoPoint gp2;
	private int color;

	public MapRouteOverlay(GeoPoint gp1, GeoPoint gp2, int mode, int color) {
		this.gp1 = gp1;
		this.gp2 = gp2;
		this.color = color;
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		if (shadow)
			return;
		Point from = mapView.getProjection().toPixels(gp1, null);
		Point to = mapView.getProjection().toPixels(gp2, null);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(color);
		paint.setStrokeWidth(5);
		canvas.drawLine(from.x, from.y, to.x, to.y, paint);
	}
}
