/*
 * Keeps three matrices: baseMatrix fits the picture into the view, suppMatrix holds the user's
 * zoom and pan, and drawMatrix combines them and is what the ImageView draws with. Every touch
 * goes to a scale detector and a gesture detector. Their handlers change only suppMatrix and then
 * call apply, while update resets both base and supp. The constructor switches the view to the
 * matrix scale type and installs itself as the view's touch listener, replacing any touch listener
 * that was there.
 */
package com.wellatra.base.widget.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Zoom and pan for an ImageView: the picture is fitted to the view, pinched or double-tapped to
 * zoom (1x to 3x) and dragged while zoomed; a single tap reports to the OnViewTapListener and a
 * long press to the view's long-click listener.
 */
public class PhotoViewAttacher implements View.OnTouchListener {

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /**
     * Upper bound on suppMatrix's scale, the zoom relative to the fitted picture; onScale holds
     * the lower bound at 1.
     */
    private static final float MAX_SCALE = 3f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnViewTapListener viewTapListener;

    public PhotoViewAttacher(final ImageView imageView) {
        this.imageView = imageView;
        // ImageView applies setImageMatrix only under ScaleType.MATRIX, so without this no zoom or
        // pan would show.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        imageView.setOnTouchListener(this);
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The listener is optional; the tap is consumed either way.
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(imageView, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // A scale above 1.01 counts as zoomed. When zoomed, a double tap returns to the
                // fitted view; otherwise it doubles the scale around the tapped point. Example: at
                // 1x, a double tap at (100, 200) gives 2x with that point kept in place.
                if (getScale() > 1.01f) {
                    suppMatrix.reset();
                } else {
                    suppMatrix.postScale(2f, 2f, e.getX(), e.getY());
                }
                apply();
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Touches are consumed here, so the long press is forwarded to let the view's own
                // OnLongClickListener fire.
                imageView.performLongClick();
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                // Panning works only while zoomed. The distances are the previous position minus
                // the current one, so translating by their negation moves the picture with the
                // finger. Example: a finger moving 10 px right gives dx = -10 and a shift of +10.
                if (getScale() > 1.01f) {
                    suppMatrix.postTranslate(-dx, -dy);
                    apply();
                }
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float factor = detector.getScaleFactor();
                float target = getScale() * factor;
                // The factor is changed so the result lands exactly on a bound. Example: at scale
                // 2.5 with factor 1.4 the target 3.5 exceeds 3, so the factor becomes 3/2.5 = 1.2;
                // at scale 1.2 with factor 0.5 the target 0.6 is below 1, so the factor becomes
                // 1/1.2.
                if (target < 1f) {
                    factor = 1f / getScale();
                } else if (target > MAX_SCALE) {
                    factor = MAX_SCALE / getScale();
                }
                // Scaling around the pinch focus keeps the point between the fingers fixed on
                // screen.
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        this.viewTapListener = listener;
    }

    /**
     * Reads only suppMatrix, so 1 means fitted, not the pixel scale. The x scale stands for both
     * axes because every postScale call here uses equal x and y factors.
     */
    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Fits the picture into the view (centred) and drops any zoom.
     */
    public void update() {
        Drawable drawable = imageView.getDrawable();
        baseMatrix.reset();
        suppMatrix.reset();
        // Padding is taken off so the picture fits the content area.
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        // With no drawable, a zero intrinsic size, or a view not yet laid out, baseMatrix stays
        // the identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // CENTER keeps the aspect ratio and centres the picture. Example: a 1000x500 picture
            // in a 500x500 area is scaled by 0.5 to 500x250 and moved down by 125. The target
            // starts at 0,0 because ImageView already offsets its drawing by the padding.
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    private void apply() {
        // Base comes first and supp is applied after it, so zoom and pan act in view coordinates;
        // that is why touch positions can serve directly as focus points.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The second call is a separate statement rather than a short-circuit, so both detectors
        // see every event.
        boolean handled = scaleDetector.onTouchEvent(event);
        handled |= gestureDetector.onTouchEvent(event);
        return handled;
    }
}
