// Stand-in for Play services maps' Projection: a linear map between degrees and screen pixels, 256 * 2^zoom pixels per 360 degrees, centred on the camera.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final LatLng center;
    private final int width;
    private final int height;
    private final double pixelsPerDegree;

    Projection(CameraPosition camera, int width, int height) {
        center = camera.target;
        this.width = width;
        this.height = height;
        // Latitude uses the same linear pixels per degree as longitude here, while the Maps SDK's
        // Mercator projection stretches latitudes away from the equator.
        pixelsPerDegree = 256 * Math.pow(2, camera.zoom) / 360;
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(width / 2.0 + (location.longitude - center.longitude) * pixelsPerDegree),
                (int) Math.round(height / 2.0 - (location.latitude - center.latitude) * pixelsPerDegree));
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(center.latitude - (point.y - height / 2.0) / pixelsPerDegree,
                center.longitude + (point.x - width / 2.0) / pixelsPerDegree);
    }

    public VisibleRegion getVisibleRegion() {
        double halfLat = height / 2.0 / pixelsPerDegree;
        double halfLng = width / 2.0 / pixelsPerDegree;
        boolean wholeWidth = halfLng >= 180;
        LatLng southwest = new LatLng(center.latitude - halfLat, wholeWidth ? -180 : center.longitude - halfLng);
        LatLng northeast = new LatLng(center.latitude + halfLat, wholeWidth ? Math.nextDown(180.0) : center.longitude + halfLng);
        return new VisibleRegion(new LatLngBounds(southwest, northeast));
    }
}
