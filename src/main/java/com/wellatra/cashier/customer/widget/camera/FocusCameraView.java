/*
 * A touch becomes a square of side 2 × HALF_SIDE around the point, which onDraw strokes in green.
 * The same square, scaled, becomes the camera's focus and metering area before autofocus starts,
 * and disDrawTouchFocusRect drops it. touchFocusRect and focusing are public state: a touch sets
 * focusing to true, and only the caller clears it, through setFoucuing or the field.
 */
package com.wellatra.cashier.customer.widget.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Overlay of the ID-card camera preview: on a touch it draws a square around the point and asks
 * the camera to focus (and meter) on that area; the caller clears it when focusing ends.
 */
public class FocusCameraView extends View {
    /** Half the side of the drawn square, in pixels. */
    public static final int HALF_SIDE = 60;

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public RectF touchFocusRect;
    public boolean focusing;

    public FocusCameraView(Context context) {
        this(context, null);
    }

    public FocusCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GREEN);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    public void setFoucuing(boolean focusing) {
        this.focusing = focusing;
    }

    /**
     * Draws the square at (x, y) of this view and focuses the camera on the same area, mapped to
     * the camera's -1000..1000 coordinates.
     */
    public void setTouchFoucusRect(Camera camera, Camera.AutoFocusCallback callback, float x, float y) {
        touchFocusRect = new RectF(x - HALF_SIDE, y - HALF_SIDE, x + HALF_SIDE, y + HALF_SIDE);
        focusing = true;
        invalidate();

        // Math.max keeps a view that has not been laid out, with zero width or height, from
        // causing a division by zero below.
        int width = Math.max(getWidth(), 1);
        int height = Math.max(getHeight(), 1);
        // Example on a view 1000 pixels wide: a touch at x = 500 gives left 440 → 880 − 1000 =
        // −120 and right 560 → 1120 − 1000 = 120. clamp pulls a square that reaches past an edge
        // back to ±1000.
        Rect area = new Rect(clamp((int) (touchFocusRect.left * 2000 / width) - 1000),
                clamp((int) (touchFocusRect.top * 2000 / height) - 1000),
                clamp((int) (touchFocusRect.right * 2000 / width) - 1000),
                clamp((int) (touchFocusRect.bottom * 2000 / height) - 1000));
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Area> areas = new ArrayList<>();
        // 1000 is the top of the Camera.Area weight range, and this one list serves both focus and
        // metering.
        areas.add(new Camera.Area(area, 1000));
        // Each kind of area is set only when the device reports that it supports at least one.
        if (parameters.getMaxNumFocusAreas() > 0) {
            parameters.setFocusAreas(areas);
        }
        if (parameters.getMaxNumMeteringAreas() > 0) {
            parameters.setMeteringAreas(areas);
        }
        // Any focus still running is cancelled first; then the new areas are applied, and a fresh
        // autoFocus reports to the callback.
        camera.cancelAutoFocus();
        camera.setParameters(parameters);
        camera.autoFocus(callback);
    }

    private static int clamp(int v) {
        return Math.max(-1000, Math.min(1000, v));
    }

    /** Removes the square. */
    public void disDrawTouchFocusRect() {
        touchFocusRect = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (touchFocusRect != null) {
            canvas.drawRect(touchFocusRect, paint);
        }
    }
}
