/*
 * Quantity stepper showing a number between a minus icon and a plus icon. A click changes
 * currentNum by one unless the listener returns true, in which case the count stays as it was.
 * Every constructor calls init, which inflates the binding and attaches this view as the click
 * handler. No lower or upper bound is enforced here, so the count can go below zero.
 */
package com.wellatra.cashier.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.wellatra.cashier.R;
import com.wellatra.cashier.databinding.CashierBillAddAndSubBinding;
import com.wellatra.common.utils.ObjectUtils;

public class AddAndSubLayout extends LinearLayout implements View.OnClickListener {
    public CashierBillAddAndSubBinding mVB;
    public int currentNum;
    public OnIconClickListener onIconClickListener;

    public AddAndSubLayout(Context context) {
        super(context);
        init();
    }


    public int getCurrentNum() {
        return currentNum;
    }

    public void init() {
        mVB = CashierBillAddAndSubBinding.inflate(LayoutInflater.from(getContext()), this, true);
        mVB.addIcon.setOnClickListener(this);
        mVB.subIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivSub) {
            // The listener receives the count before the change, and returning true cancels the
            // step. For example, with a count of 1 and the listener returning false, the count
            // becomes 0.
            if (this.onIconClickListener == null || !onIconClickListener.onSubClick(currentNum)) {
                currentNum--;
                setCurrentNum(currentNum);
            }
        } else if (view.getId() == R.id.ivAdd) {
            if (this.onIconClickListener == null || !onIconClickListener.onAddClick(currentNum)) {
                currentNum++;
                setCurrentNum(currentNum);
            }
        }
    }

    /**
     * Changes the count without calling the listener. If the text view is missing, currentNum is
     * left unchanged too.
     */
    public void setCurrentNum(int currentNum) {
        if (ObjectUtils.isNull(mVB.currentNumText)) {
            return;
        }
        this.currentNum = currentNum;
        mVB.currentNumText.setText(String.valueOf(currentNum));
    }

    public AddAndSubLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AddAndSubLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setOnIconClickListener(OnIconClickListener onIconClickListener) {
        this.onIconClickListener = onIconClickListener;
    }

    public interface OnIconClickListener {
        boolean onSubClick(int subNum);

        boolean onAddClick(int addNum);
    }
}
