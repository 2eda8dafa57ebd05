/*
 * Custom wheel picker. clamp keeps value inside minValue..maxValue, and onDraw paints the picked
 * value in a larger dark paint with up to two neighbours above and below it. onTouchEvent turns
 * the vertical drag since ACTION_DOWN into whole rows and reports each change to
 * OnValueChangeListener. Texts come from displayedValues at index value - minValue, falling back
 * to the number itself. The range setters clamp the current value at once, so the order of
 * setMinValue and setMaxValue matters.
 */
package com.wellatra.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Wheel picker: shows the picked value between its neighbours; dragging up or down moves the
 * value one row at a time. Values run from minValue to maxValue; with displayed texts set by
 * updateContentAndIndex, value minValue + i shows text i. The hint text is drawn right of the
 * picked value (e.g. "时").
 */
public class NumberPickerView extends View {

    public interface OnValueChangeListener {
        void onValueChanged(NumberPickerView picker, int oldVal, int newVal);
    }

    private String[] displayedValues;
    private int minValue;
    private int maxValue;
    private int value;
    private String hintText;
    private OnValueChangeListener listener;

    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Height of one row; by default the view is five rows high.
     */
    private final int rowHeight;
    /**
     * Finger position and value at ACTION_DOWN. Each move is measured from these rather than from
     * the previous move, so rounding errors do not add up.
     */
    private float downY;
    private int downValue;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        rowHeight = (int) (40 * density);
        selectedPaint.setColor(0xFF191919);
        selectedPaint.setTextSize(18 * density);
        selectedPaint.setTextAlign(Paint.Align.CENTER);
        normalPaint.setColor(0xFFA2A5B6);
        normalPaint.setTextSize(15 * density);
        normalPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Replaces the texts shown for the values; the value range must then be set to match.
     */
    public void updateContentAndIndex(String[] newDisplayedValues) {
        displayedValues = newDisplayedValues;
        invalidate();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        // E.g. from min 0, max 0, value 0: setMinValue(1) leaves value at 0 because max is still
        // below min, and setMaxValue(23) then clamps it up to 1.
        value = clamp(value);
        invalidate();
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        value = clamp(value);
        invalidate();
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setValue(int value) {
        this.value = clamp(value);
        invalidate();
    }

    public int getValue() {
        return value;
    }

    /**
     * Index of the picked value in the displayed texts.
     */
    public int getPickedIndexRelativeToRaw() {
        // The same index textOf uses, e.g. minValue 1 and value 5 give index 4.
        return value - minValue;
    }

    public String getValueText() {
        return textOf(value);
    }

    public void setHintText(String hintText) {
        this.hintText = hintText;
        invalidate();
    }

    public void setOnValueChangedListener(OnValueChangeListener listener) {
        this.listener = listener;
    }

    private int clamp(int v) {
        // While the range is inverted, as it can be between setting min and max, the value is left
        // as it is.
        if (maxValue >= minValue) {
            return Math.max(minValue, Math.min(maxValue, v));
        }
        return v;
    }

    private String textOf(int v) {
        int index = v - minValue;
        // A value with no text at its index shows as its number, e.g. value 7 without texts shows
        // "7".
        if (displayedValues != null && index >= 0 && index < displayedValues.length) {
            return displayedValues[index];
        }
        return String.valueOf(v);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // About four characters of the selected text size wide and five rows high, unless the
        // parent fixes the size.
        int width = resolveSize((int) (selectedPaint.getTextSize() * 4), widthMeasureSpec);
        int height = resolveSize(rowHeight * 5, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        for (int offset = -2; offset <= 2; offset++) {
            int v = value + offset;
            // Rows outside the range stay blank, so the first value has empty space above it.
            if (v < minValue || v > maxValue) {
                continue;
            }
            Paint paint = offset == 0 ? selectedPaint : normalPaint;
            // ascent is negative, so subtracting half of descent plus ascent centres the glyphs on
            // the row's middle.
            float baseline = cy + offset * rowHeight - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(textOf(v), cx, baseline, paint);
        }
        if (hintText != null && hintText.length() > 0) {
            // The hint starts 4px right of the picked text's right edge; alignment is switched to
            // LEFT for it and then restored, so the value rows stay centred.
            float textWidth = selectedPaint.measureText(getValueText());
            Paint.Align align = selectedPaint.getTextAlign();
            selectedPaint.setTextAlign(Paint.Align.LEFT);
            canvas.drawText(hintText, cx + textWidth / 2 + 4,
                    cy - (selectedPaint.descent() + selectedPaint.ascent()) / 2, selectedPaint);
            selectedPaint.setTextAlign(align);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downValue = value;
                // Stops parents such as scroll views from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // dragging up shows the next values
                int rows = Math.round((downY - event.getY()) / rowHeight);
                // E.g. with rowHeight 80px and a drag up of 130px, 130/80 rounds to 2, so the
                // value becomes downValue + 2, clamped to the range. The listener fires on every
                // move that changes the value, with the value shown before that move as oldVal.
                int newValue = clamp(downValue + rows);
                if (newValue != value) {
                    int old = value;
                    value = newValue;
                    invalidate();
                    if (listener != null) {
                        listener.onValueChanged(this, old, newValue);
                    }
                }
                return true;
            // Other actions, including ACTION_CANCEL, go to View, so a cancelled drag keeps the
            // last value it reached.
            default:
                return super.onTouchEvent(event);
        }
    }
}
