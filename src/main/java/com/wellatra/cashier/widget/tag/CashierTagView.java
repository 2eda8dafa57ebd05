/*
 * Draws a text label on a rounded, filled rectangle. The chaining setters convert dp and sp inputs
 * to pixels by display density. measureText sizes the view's layout params from the current text,
 * text size and padding, and onDraw fills the measured area and centers the text. Call measureText
 * after the text, size and padding setters, since it reads the values they store.
 */
package com.wellatra.cashier.widget.tag;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public class CashierTagView extends View {
    /**
     * The field defaults are used as raw pixels; only the setters scale by density.
     */
    public int backgroundColor = 0xffffb025;
    public int corners = 10;
    public int textSize = 24;
    public int textColor = 0xffffffff;
    public String text = "tag标签";

    //内间距
    public float horizontalPadding = 0;
    public float verticalPadding = 0;

    public CashierTagView(Context context) {
        super(context);
    }

    public CashierTagView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CashierTagView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When both paddings are non-zero, each is added on both sides; if either one is zero, a fixed
     * 10 px is added to the width and 8 px to the height instead. Example: text 40 by 20 px with
     * paddings 4 and 2 px gives 48 by 24, while padding 4 with vertical 0 gives 50 by 28.
     */
    public CashierTagView measureText() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        int textWidth = (int) paint.measureText(text);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int textHeight = (int) (fontMetrics.descent - fontMetrics.ascent);
        /**
         * 设置默认padding值
         */
        if (horizontalPadding != 0 && verticalPadding != 0) {
            textWidth += horizontalPadding * 2;
            textHeight += verticalPadding * 2;
        } else {
            textWidth += 10;
            textHeight += 8;
        }
        // Existing params are edited in place, which keeps the parent's own params type;
        // setLayoutParams then asks for a new layout.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(textWidth, textHeight);
        } else {
            lp.width = textWidth;
            lp.height = textHeight;
        }
        setLayoutParams(lp);
        return this;
    }

    @Override
    public void onDraw(Canvas canvas) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        //画背景
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(backgroundColor);
        // corners acts as a diameter: setCorners(10) at density 2 stores 20 px and draws a radius
        // of 10 px.
        canvas.drawRoundRect(new RectF(0, 0, width, height), corners / 2, corners / 2, paint);
        //画文字
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        //测量文字大小

        int textWidth = (int) paint.measureText(text);
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int textHeight = (int) (fontMetrics.descent - fontMetrics.ascent);
        // The x position centers the text width. The baseline is the top of the vertically
        // centered text box plus the box height minus descent, which equals that top plus the
        // ascent depth.
        canvas.drawText(text, (width - textWidth) / 2, (height - textHeight) / 2 + (textHeight - fontMetrics.descent), paint);
    }

    public CashierTagView setBgColor(@ColorInt int color) {
        backgroundColor = color;
        return this;
    }

    public CashierTagView setBgColor(String color) {
        backgroundColor = Color.parseColor(color);
        return this;
    }

    /**
     * @param corners dp值
     */
    public CashierTagView setCorners(int corners) {
        this.corners = (int) (corners * getContext().getResources().getDisplayMetrics().density);
        return this;
    }

    public CashierTagView setHorizontalPadding(float horizontalPadding) {
        this.horizontalPadding = horizontalPadding * getContext().getResources().getDisplayMetrics().density;
        return this;
    }

    public CashierTagView setText(String text) {
        this.text = text;
        return this;
    }

    public CashierTagView setTextColor(@ColorInt int color) {
        this.textColor = color;
        return this;
    }

    public CashierTagView setTextSize(int textSize) {
        this.textSize = (int) (textSize * getContext().getResources().getDisplayMetrics().scaledDensity);
        return this;
    }

    public CashierTagView setVerticalPadding(float verticalPadding) {
        this.verticalPadding = verticalPadding * getContext().getResources().getDisplayMetrics().density;
        return this;
    }
}
