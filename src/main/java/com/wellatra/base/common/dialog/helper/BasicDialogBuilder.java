/*
 * Base for fluent dialog builders, holding shared defaults: text size 15, text color 0xff191919,
 * style NONE (0) and bottom gravity. Each setter returns a builder so calls can be chained.
 */
package com.wellatra.base.common.dialog.helper;

import androidx.annotation.ColorInt;
import androidx.annotation.StyleRes;
import android.view.Gravity;

public abstract class BasicDialogBuilder {

    public static final int NONE = 0;

    /** 文本大小 */
    protected int textSize = 15;

    /** 文本颜色 */
    @ColorInt
    protected int textColor = 0xff191919;

    @StyleRes
    protected int dialogStyle = NONE;

    protected int gravity = Gravity.BOTTOM;

    public abstract BasicDialogBuilder textSize(int textSize);

    public abstract BasicDialogBuilder textColor(@ColorInt int textColor);

    public abstract BasicDialogBuilder dialogStyle(@StyleRes int dialogStyle);

    public abstract BasicDialogBuilder gravity(int gravity);
}
