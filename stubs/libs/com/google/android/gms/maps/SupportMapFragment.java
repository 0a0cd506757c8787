/*
 * STAND-IN for Google Maps (com.google.android.gms:play-services-maps), class SupportMapFragment.
 * Why: the registry does not serve play-services-maps, and map tiles need Google's service.
 * What it does: a Fragment (usable from a <fragment> tag) showing the GoogleMap stand-in: a grid
 * that follows drags, with a cross marking the camera centre. getMapAsync hands the map to the
 * callback on the main thread once the fragment's view exists.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.Fragment;
import java.util.ArrayList;
import java.util.List;

/**
 * Each onCreateView builds a fresh MapCanvas and GoogleMap, then delivers the callbacks that
 * getMapAsync queued by posting them to that view. onDestroyView drops both.
 */
public class SupportMapFragment extends Fragment {

    private MapCanvas canvas;
    private GoogleMap map;
    private final List<OnMapReadyCallback> pending = new ArrayList<>();

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        canvas = new MapCanvas(inflater.getContext());
        map = new GoogleMap(canvas::invalidate);
        canvas.map = map;
        for (OnMapReadyCallback callback : pending) {
            deliver(callback);
        }
        pending.clear();
        return canvas;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        canvas = null;
        map = null;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            pending.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(final OnMapReadyCallback callback) {
        final GoogleMap ready = map;
        canvas.post(() -> callback.onMapReady(ready));
    }

    /** The map view: a grid that moves with drags and a cross at the centre. */
    private static final class MapCanvas extends View {
        GoogleMap map;
        private final Paint grid = new Paint();
        private final Paint cross = new Paint();
        private final float density;
        private float offsetX;
        private float offsetY;
        private float lastX;
        private float lastY;

        MapCanvas(Context context) {
            super(context);
            density = context.getResources().getDisplayMetrics().density;
            setBackgroundColor(Color.rgb(0xE8, 0xEF, 0xE4));
            setMinimumHeight((int) (240 * density));
            grid.setColor(Color.rgb(0xC8, 0xD2, 0xC2));
            grid.setStrokeWidth(density);
            cross.setColor(Color.rgb(0xD3, 0x2F, 0x2F));
            cross.setStrokeWidth(2 * density);
            cross.setAntiAlias(true);
        }

        /**
         * Unlike the real map, only one-finger drags move the camera here. Pinch and double-tap
         * zoom, rotation and tilt are ignored, so the zoom changes only through moveCamera or
         * animateCamera.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (map == null || !map.gesturesEnabled()) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    lastX = event.getX();
                    lastY = event.getY();
                    offsetX += dx;
                    offsetY += dy;
                    // Web Mercator pixels are density-independent: one map pixel per dp.
                    map.panBy(dx / density, dy / density);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    map.cameraIdle();
                    return true;
                default:
                    return true;
            }
        }

        @Override
        protected void onDraw(Canvas c) {
            super.onDraw(c);
            float step = 48 * density;
            float startX = ((offsetX % step) + step) % step;
            float startY = ((offsetY % step) + step) % step;
            for (float x = startX; x < getWidth(); x += step) {
                c.drawLine(x, 0, x, getHeight(), grid);
            }
            for (float y = startY; y < getHeight(); y += step) {
                c.drawLine(0, y, getWidth(), y, grid);
            }
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float arm = 12 * density;
            c.drawLine(cx - arm, cy, cx + arm, cy, cross);
            c.drawLine(cx, cy - arm, cx, cy + arm, cross);
        }
    }
}
