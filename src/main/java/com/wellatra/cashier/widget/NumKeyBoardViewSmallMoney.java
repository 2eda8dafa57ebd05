/*
 * A money keypad that adds a decimal point key and a five-row grid. Its onClick filters keys
 * before the parent's text handling, so at most one point and two decimal digits are typed.
 */
package com.wellatra.cashier.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.wellatra.cashier.R;

public class NumKeyBoardViewSmallMoney extends NumKeyBoardViewSmall {

    public TextView mPoint;

    public NumKeyBoardViewSmallMoney(Context context) {
        super(context);
    }

    public NumKeyBoardViewSmallMoney(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NumKeyBoardViewSmallMoney(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    public int getLayoutId() {
        return R.layout.cashier_num_key_board_small_moeny;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        defRow = ROW_MONEY_KEYBOARD;
        // mPoint has no field initializer, so this value, set while the parent constructor runs,
        // is kept.
        mPoint = findViewById(R.id.point);
        mPoint.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.point) {
            if (mTvInput != null) {
                if (mTvInput.getText().toString().trim().contains(".")) {
                    return;
                }
                // A point pressed as the first key seeds "0" and clears the flag, so the parent
                // then appends to it and the input becomes "0.".
                if (isFirstLoading) {
                    isFirstLoading = false;
                    mTvInput.setText("0");
                }
            }
        }

        if (v.getId() != R.id.sure && v.getId() != R.id.delete
                && !isFirstLoading) {
            if (mTvInput.getText().toString().contains(".")) {
                int index = mTvInput.getText().toString().indexOf(".");
                String last = mTvInput.getText().toString().substring(index + 1);
                // With "12.34" and a digit pressed, the text is cut to index plus three, staying
                // "12.34". The key is swallowed without reaching the item listener.
                if (last.length() >= 2) {
                    mTvInput.setText(mTvInput
                            .getText().toString()
                            .substring(
                                    0, index + 3));
                    return;
                }
            }
        }
        super.onClick(v);
    }
}
