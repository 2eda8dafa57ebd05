package com.wellatra.cashier.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.wellatra.common.utils.DisplayUtils;

/**
 * Description:整数数字键盘
 */
public class CashierNumberKeyboardView extends CashierKeyboardView {

    /**
     * constructor
     *
     * @param context context
     */
    public CashierNumberKeyboardView(Context context) {
        super(context);
    }

    /**
     * constructor
     *
     * @param context context
     * @param attrs   attrs
     */
    public CashierNumberKeyboardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * constructor
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public CashierNumberKeyboardView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * constructor
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     * @param landDef  landDef
     */
    public CashierNumberKeyboardView(Context context, @Nullable AttributeSet attrs, int defStyle, int landDef) {
        super(context, attrs, defStyle, landDef);
    }

    @Override
    public void initProperty(AttributeSet attrs) {
        super.initProperty(attrs);

        // Assigned after super.initProperty, so these values replace the base values. "00" takes
        // the slot the decimal keyboard gives to ".", so no fractional input is offered.
        mNumbers = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "00", "0"};
        this.mLineCount = 6;
        // Same 60 dp operation area as the decimal keyboard, converted to pixels.
        mOperationTextAreaHeight = DisplayUtils.dp2px(mContext, 60);
    }

    @Override
    public boolean isBaseKeyboardViewInstance() {
        return false;
    }
}
