package com.wellatra.cashier.widget.keyboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.wellatra.common.utils.DisplayUtils;

/**
 * Description:小数点数字键盘
 */
public class CashierDecimalKeyboardView extends CashierKeyboardView {

    /**
     * constructor
     *
     * @param context context
     */
    public CashierDecimalKeyboardView(Context context) {
        super(context);
    }

    /**
     * constructor
     *
     * @param context context
     * @param attrs   attrs
     */
    public CashierDecimalKeyboardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * constructor
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle defStyle
     */
    public CashierDecimalKeyboardView(Context context, @Nullable AttributeSet attrs, int defStyle) {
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
    public CashierDecimalKeyboardView(Context context, @Nullable AttributeSet attrs, int defStyle, int landDef) {
        super(context, attrs, defStyle, landDef);
    }

    /**
     * Tells callers this is a subclass, not the base keyboard.
     */
    @Override
    public boolean isBaseKeyboardViewInstance() {
        return false;
    }

    @Override
    public void initProperty(AttributeSet attrs) {
        super.initProperty(attrs);

        // Assigned after super.initProperty, so this key set, line count and operation-area height
        // replace the base values. The "." key in the tenth slot makes this the decimal keyboard;
        // the integer keyboard puts "00" there instead.
        mNumbers = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", ".", "0"};
        this.mLineCount = 6;
        // Height given as 60 dp and converted to pixels for the screen density.
        mOperationTextAreaHeight = DisplayUtils.dp2px(mContext, 60);
    }
}
