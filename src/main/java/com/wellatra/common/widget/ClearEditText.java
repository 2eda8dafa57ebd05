/*
 * Text field with a drawn clear mark. A TextWatcher and focus changes both call updateMark, which
 * shows the mark only while the field has focus and text, and widens the right padding by the
 * mark's size so the text stops short of it. onDraw paints an X in that strip, and onTouchEvent
 * empties the field when a tap ends in the right padding.
 */
package com.wellatra.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText that shows a clear mark at its right end while it has focus and text; tapping the mark
 * empties the field.
 */
public class ClearEditText extends AppCompatEditText {

    private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int markSize;
    private boolean markVisible;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The mark strip is 18dp and its lines are 2dp thick; at a density of 2 that is a 36px
        // strip and a 4px stroke.
        markSize = (int) (18 * getResources().getDisplayMetrics().density);
        markPaint.setColor(0xFFA2A5B6);
        markPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateMark();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateMark();
    }

    private void updateMark() {
        boolean visible = hasFocus() && getText() != null && getText().length() > 0;
        // Padding changes only when the mark switches between shown and hidden, so repeated text
        // changes never add markSize twice, and hiding the mark gives back the padding the field
        // had before.
        if (visible != markVisible) {
            markVisible = visible;
            setPadding(getPaddingLeft(), getPaddingTop(),
                    getPaddingRight() + (visible ? markSize : -markSize), getPaddingBottom());
            invalidate();
        }
    }

    public boolean isClearMarkVisible() {
        return markVisible;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (markVisible && event.getAction() == MotionEvent.ACTION_UP
                && event.getX() >= getWidth() - getPaddingRight()) {
            // Emptying the text triggers the watcher, which hides the mark and removes its
            // padding.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (markVisible) {
            // Canvas coordinates move with the text scroll, so scrollX and scrollY keep the mark
            // fixed on the view; it is centred in the strip just right of the text area.
            float cx = getScrollX() + getWidth() - getPaddingRight() + markSize / 2f;
            float cy = getScrollY() + getHeight() / 2f;
            // Each arm spans half the mark size, e.g. 18px on a 36px strip.
            float half = markSize / 4f;
            canvas.drawLine(cx - half, cy - half, cx + half, cy + half, markPaint);
            canvas.drawLine(cx - half, cy + half, cx + half, cy - half, markPaint);
        }
    }
}
