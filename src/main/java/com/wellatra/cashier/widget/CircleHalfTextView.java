/*
 * A text view whose background is a filled pill shape: two half-circles joined by straight top and
 * bottom edges. It is painted in a border color that a layout attribute can override. The shape is
 * rebuilt in the shared path on each draw and painted before the text, so the text sits on top.
 */
package com.wellatra.cashier.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.wellatra.cashier.R;

public class CircleHalfTextView extends TextView {

    public int borderSize = 2;
    /**
     * Field initializers run after the TextView constructor, so resources are available here;
     * initAttr may then replace this default.
     */
    public int colorBorder = getResources().getColor(R.color.cashier_font_red);

    public Paint paint;
    public Path path;

    public CircleHalfTextView(Context context) {
        super(context, null);
        initAttr(null);
    }

    public CircleHalfTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttr(attrs);
    }

    private void drawBgRound(Canvas canvas) {
        path.reset();
        // For a 100x40 view: the left arc in box 0..39 runs from top to bottom, a line goes to
        // x=80 on the bottom edge, the right arc in box 60..99 returns to the top, and a line
        // closes back at x=19.
        path.arcTo(new RectF(0, 0, getHeight() - 1, getHeight() - 1), -90, -180);
        path.lineTo(getWidth() - getHeight() / 2, getHeight() - 1);
        path.arcTo(new RectF(getWidth() - getHeight(), 0, getWidth() - 1, getHeight() - 1), 90, -180);
        path.lineTo(getHeight() / 2 - 1, 0);
        path.close();
        canvas.drawPath(path, paint);

    }

    private void initAttr(AttributeSet attrs) {
        if (null != attrs) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.cashier_circle_view);
            colorBorder = typedArray.getColor(R.styleable.cashier_circle_view_cashier_border_color, colorBorder);
        }
        if (null == paint) {
            paint = new Paint();
            paint.setColor(colorBorder);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(borderSize);
        }
        if (null == path) {
            path = new Path();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawBgRound(canvas);
        super.onDraw(canvas);
    }

}
