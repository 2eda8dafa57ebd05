/*
 * Segmented single-choice bar that creates one equal-width TextView per entry of textArray and
 * selects the first one. Text style, padding and the left, center and right backgrounds come from
 * XML attributes, so the two ends can look different from the middle. Clicking an unselected item
 * moves the selected state to it and reports its index through CheckedListener. setAdapter
 * rebuilds the items from a new array. setCheckedPosition selects an item by simulating a click.
 */
package com.wellatra.cashier.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellatra.cashier.R;

public class CashierRadioGroup extends LinearLayout {

    public CharSequence[] textArray;
    public ColorStateList textColor;
    public int textSize;
    public boolean textBold;
    public int paddingHorizontal;
    public int paddingVertical;
    public Drawable drawableLeft;
    public Drawable drawableCenter;
    public Drawable drawableRight;

    public View checkedView;

    public CheckedListener checkedListener;

    public CashierRadioGroup(Context context) {
        // The constructors delegate in turn from one argument to two to three, and the
        // three-argument one reads the attributes and builds the items.
        this(context, null);
    }

    public CashierRadioGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        init(attrs);
    }

    public CashierRadioGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
        refreshUI();
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CashierRadioGroup);
        if (typedArray == null) {
            return;
        }
        textArray = typedArray.getTextArray(R.styleable.CashierRadioGroup_cashier_textArray);
        textColor = typedArray.getColorStateList(R.styleable.CashierRadioGroup_cashier_textColor);
        // The defaults 13, 17 and 3 are taken as raw pixels, because getDimensionPixelSize returns
        // the default value unconverted.
        textSize = typedArray.getDimensionPixelSize(R.styleable.CashierRadioGroup_cashier_textSize, 13);
        textBold = typedArray.getBoolean(R.styleable.CashierRadioGroup_cashier_textBold, true);
        paddingHorizontal = typedArray.getDimensionPixelSize(R.styleable.CashierRadioGroup_cashier_paddingHorizontal, 17);
        paddingVertical = typedArray.getDimensionPixelSize(R.styleable.CashierRadioGroup_cashier_paddingVertical, 3);
        drawableLeft = typedArray.getDrawable(R.styleable.CashierRadioGroup_cashier_drawableLeft);
        drawableCenter = typedArray.getDrawable(R.styleable.CashierRadioGroup_cashier_drawableCenter);
        drawableRight = typedArray.getDrawable(R.styleable.CashierRadioGroup_cashier_drawableRight);

        // The TypedArray is returned to the framework once every attribute has been copied into
        // the fields.
        typedArray.recycle();
    }

    private void refreshUI() {
        // Old items are removed first, so setAdapter replaces them rather than appending. A null
        // or empty array leaves the group with no items.
        removeAllViews();
        if (textArray == null || textArray.length == 0) {
            return;
        }
        for (int i = 0; i < textArray.length; i++) {
            TextView textView = new TextView(getContext());
            textView.setClickable(true);
            textView.setGravity(Gravity.CENTER);
            if (textColor != null) {
                textView.setTextColor(textColor);
            }
            // textSize is already in pixels, so it is applied without scaling by sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            textView.setPaddingRelative(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            textView.setText(textArray[i]);
            textView.getPaint().setFakeBoldText(textBold);

            // For example, with three entries, index 0 gets the left background and starts
            // selected, index 2 gets the right one, and index 1 gets the center one. With a single
            // entry only this branch runs, so it gets the left background.
            if (i == 0) {
                checkedView = textView;
                textView.setSelected(true);
                textView.setBackground(drawableLeft);

            } else if (i == textArray.length - 1) {
                textView.setBackground(drawableRight);
            } else {
                // Each middle item gets its own copy from the constant state, since one Drawable
                // instance should not serve as the background of several views. The left and right
                // drawables are each used at most once.
                textView.setBackground(drawableCenter == null ? null : drawableCenter.getConstantState().newDrawable());
            }

            textView.setOnClickListener(v -> {
                // Clicking the already selected item does nothing and fires no callback.
                if (checkedView == v) {
                    return;
                }
                if (checkedView != null) {
                    // Toggling clears the old item, which is selected at this point.
                    checkedView.setSelected(!checkedView.isSelected());
                }
                checkedView = v;
                v.setSelected(!v.isSelected());
                if (checkedListener != null) {
                    // indexOfChild equals the item's index in textArray, because children are
                    // added in array order.
                    checkedListener.onItemChecked(v, indexOfChild(v));
                }
            });

            // A zero width with weight 1 gives every item an equal share of the width.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f);
            addView(textView, layoutParams);
        }
    }

    /**
     * Rebuilding makes the first item selected again, without calling the listener.
     */
    public void setAdapter(CharSequence[] textArray) {
        this.textArray = textArray;
        refreshUI();
    }


    public void setCheckedListener(CheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public void setCheckedPosition(int position) {
        // A position at or past the item count is ignored.
        if (position >= getChildCount()) {
            return;
        }
        View view = getChildAt(position);
        // Goes through the click handler, so the listener fires just as for a tap, except when
        // that item is already selected.
        view.performClick();

    }

    public interface CheckedListener {
        void onItemChecked(View view, int position);
    }
}
