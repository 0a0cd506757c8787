/*
 * STAND-IN for Google Maps (com.google.android.gms:play-services-maps), class GoogleMap.
 * Why: the registry does not serve play-services-maps, and its tiles come from Google's service.
 * What it does: keeps the camera (centre and zoom) of the map shown by SupportMapFragment. moveCamera
 * and animateCamera set it at once (no animation) and, like the end of a real camera move, call the
 * camera-idle listener; a drag on the map view moves the centre by the dragged distance in Web
 * Mercator pixels (256 per tile, 2^zoom tiles around the world) and calls the listener when the
 * finger lifts. There are no tiles: the view draws a grid and a cross at the centre.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class GoogleMap {

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private static final double TILE_SIZE = 256.0;

    private final UiSettings uiSettings = new UiSettings();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0.0, 0.0), 2f);
    private OnCameraIdleListener onCameraIdleListener;
    private final Runnable redraw;

    GoogleMap(Runnable redraw) {
        this.redraw = redraw;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = new CameraPosition(update.target, update.zoom);
        redraw.run();
        cameraIdle();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    boolean gesturesEnabled() {
        return uiSettings.areGesturesEnabled();
    }

    void cameraIdle() {
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    }

    /** Moves the centre opposite to a drag of (dx, dy) pixels, as a dragged map does. */
    void panBy(float dx, float dy) {
        double worldSize = TILE_SIZE * Math.pow(2.0, cameraPosition.zoom);
        LatLng target = cameraPosition.target;
        double x = (target.longitude + 180.0) / 360.0 * worldSize - dx;
        double sin = Math.sin(Math.toRadians(target.latitude));
        sin = Math.max(-0.9999, Math.min(0.9999, sin));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize - dy;
        y = Math.max(0.0, Math.min(worldSize, y));
        double longitude = x / worldSize * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / worldSize;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
        cameraPosition = new CameraPosition(new LatLng(latitude, longitude), cameraPosition.zoom);
        redraw.run();
    }
}
