/*
 * Linear layout whose horizontal offset is set as a fraction of its own width. While the width is
 * still 0, the shift is deferred until just before the next draw.
 */
package com.wellatra.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

public class SlidingLinearlayout extends LinearLayout {
    public ViewTreeObserver.OnPreDrawListener preDrawListener;

    public SlidingLinearlayout(Context context) {
        super(context);
    }

    public SlidingLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingLinearlayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public float xFraction;

    public void setXFraction(final float fraction) {
        // A width of 0 means the view is not laid out yet. A one-shot pre-draw listener retries
        // with the same fraction and returns false to skip that frame. The field stays set
        // afterwards, so later calls made while the width is 0 add no new listener.
        if (this.getWidth() == 0) {
            if (preDrawListener == null) {
                preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        SlidingLinearlayout.this.getViewTreeObserver().removeOnPreDrawListener(this);
                        setXFraction(fraction);
                        return false;
                    }
                };
                this.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
            }
        } else {
            this.xFraction = fraction;
            // For example, a width of 300 and a fraction of 1 move the view one full width, 300
            // px, to the right.
            float translationX = this.getWidth() * fraction;
            this.setTranslationX(translationX);
        }
    }
}
