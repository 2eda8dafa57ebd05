/*
 * An inline text span that draws a tag as a bitmap. A TextView with the tag text, padding and a
 * rounded, bordered background is measured, laid out, captured from its drawing cache and wrapped
 * in a BitmapDrawable. Instances come only from Builder. getDrawable builds that drawable once,
 * scales it to the text size and records a vertical offset, and draw places it in the line through
 * getCachedDrawable. The builder must be given a context, because the TextView and every pixel
 * conversion need it.
 */
package com.wellatra.cashier.widget.tag;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class TagSpan extends DynamicDrawableSpan {
    public Context context;

    public String text;
    public String textColor;
    public int textSize;
    /**
     * getDrawable overwrites the height and width passed in here.
     */
    public int height;
    public int width;
    public int verticalOffset;
    public Drawable drawable;
    /**
     * Weak handle used by draw; the drawable field keeps the same instance strongly reachable.
     */
    public WeakReference<Drawable> cachedDrawable;
    public String borderColor;
    public int backgroundColor;

    private TagSpan(Context mContext, String text, int textSize, int height, int verticalAlignment, String borderColor, String textColor, int backgroundColor) {
        super(verticalAlignment);
        this.context = mContext;
        this.height = height;
        this.width = height;
        this.text = text;
        this.textColor = textColor;
        this.textSize = textSize;
        this.borderColor = borderColor;
        this.backgroundColor = backgroundColor;

    }

    @Override
    public Drawable getDrawable() {
        if (drawable == null) {
            try {
                drawable = createTagDrawable();
                // Scales the bitmap to textSize plus 6 px tall, keeping its aspect ratio. Example:
                // textSize 12 and a 120 by 40 bitmap give height 18, width 54, offset -3 and
                // bounds 0,-3 to 54,15. Any exception is printed and the drawable field is
                // returned as it stands, which is null if creation failed.
                height = textSize + 6;
                width = height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
                //设置偏移
                verticalOffset = (textSize - height) / 2;
                drawable.setBounds(0, verticalOffset, width, height + verticalOffset);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return drawable;
    }

    /**
     * Both converters scale by the context's display metrics and truncate toward zero.
     */
    public final int dpToPx(float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    public final int spToPx(float spValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics());
    }

    public static class Builder {
        public String text;
        public String textColor;
        public Context context;
        public String borderColor;
        public int backgroundColor;
        public int height;
        public int textSize;
        public int verticalAlignment;

        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setVerticalAlignment(int verticalAlignment) {
            this.verticalAlignment = verticalAlignment;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder setBorderColor(String borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setTextColor(String textColor) {
            this.textColor = textColor;
            return this;
        }

        /**
         * Unset fields keep Java defaults: null strings, zero sizes, alignment 0 (ALIGN_BOTTOM),
         * and background 0, which is fully transparent.
         */
        public TagSpan build() {
            return new TagSpan(context, text, textSize, height, verticalAlignment, borderColor, textColor, backgroundColor);
        }
    }

    public final Drawable createTagDrawable() {
        // Empty text leaves the TextView blank. Empty textColor falls back to black; otherwise the
        // string goes through Color.parseColor, which throws on malformed input, and getDrawable
        // catches that.
        TextView textView = new TextView(context);

        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        }
        if (TextUtils.isEmpty(textColor)) {
            textView.setTextColor(Color.BLACK);
        } else {
            textView.setTextColor(Color.parseColor(textColor));
        }
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            textView.setBackground(createBorderBackground(borderColor));
        } else {
            textView.setBackgroundDrawable(createBorderBackground(borderColor));

        }
        // 20 dp of side padding and 1 px above and below set the bitmap's size around the text.
        textView.setPadding(dpToPx(20), 1, dpToPx(20), 1);
        textView.setTextSize( spToPx(textSize));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        Bitmap assetsBitmap = measureView(textView);
        Drawable drawable = new BitmapDrawable(context.getResources(), assetsBitmap);
        return drawable;
    }


    /**
     * The fill is the span's backgroundColor, with 10 dp corners and a 2.5 dp stroke in the given
     * hex color, or black when it is empty.
     */
    public final GradientDrawable createBorderBackground(String colorHex) {
        GradientDrawable shapeDrawable = new GradientDrawable();
        shapeDrawable.setShape(GradientDrawable.RECTANGLE);
        shapeDrawable.setColor(backgroundColor);
        float dpCorners = 10;
        shapeDrawable.setCornerRadius(dpToPx(dpCorners));
        if (TextUtils.isEmpty(colorHex)) {
            shapeDrawable.setStroke(dpToPx(2.5f), Color.BLACK);
        } else {
            shapeDrawable.setStroke(dpToPx(2.5f), Color.parseColor(colorHex));
        }
        return shapeDrawable;
    }

    public final Bitmap measureView(View view) {
        // Unspecified specs let the view take its natural size; layout must follow before the
        // drawing cache can capture a bitmap of that size.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable b = getCachedDrawable();
        canvas.save();
        // By default the drawable's bounds bottom sits on the line bottom. For ALIGN_BASELINE, the
        // bounds height is centered in the line and verticalOffset is subtracted. Example: top 0,
        // bottom 40 and bounds -3 to 15 give 0+20-9+3 = 14.
        int transY = bottom - b.getBounds().bottom;
        // baseline alignment draws the tag vertically centered in the line
        if (mVerticalAlignment == ALIGN_BASELINE) {
            transY = top + (bottom - top) / 2 - (b.getBounds().bottom - b.getBounds().top) / 2 - verticalOffset;
        }
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }

    public final Drawable getCachedDrawable() {
        // If the weak reference was never set or has been cleared, getDrawable supplies the
        // drawable again and a fresh reference is stored.
        WeakReference<Drawable> wr = cachedDrawable;
        Drawable d = null;

        if (wr != null)
            d = wr.get();

        if (d == null) {
            d = getDrawable();
            cachedDrawable = new WeakReference<Drawable>(d);
        }

        return d;
    }
}
