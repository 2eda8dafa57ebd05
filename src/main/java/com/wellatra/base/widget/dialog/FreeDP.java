/*
 * Holds an immutable dialog configuration and acts as a factory for the widget that displays it.
 * Callers fill a Builder, build() copies every builder value into final fields, and the
 * constructor picks a delegate from dialogType. show() hands this object to the delegate through
 * setup and then shows it, so the dialog classes read their text, colors, listeners and layout
 * options from these fields. Types without a built-in widget fall back to a delegate supplied on
 * the builder.
 */
package com.wellatra.base.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.StringRes;

import com.wellatra.base.R;
import com.wellatra.base.widget.dialog.base.AbsDP;
import com.wellatra.base.widget.dialog.base.OnCancelListener;
import com.wellatra.base.widget.dialog.base.OnItemClickListener;
import com.wellatra.base.widget.dialog.base.OnItemVoClickListener;
import com.wellatra.base.widget.dialog.base.OnSureCancelClickListener;
import com.wellatra.base.widget.dialog.base.OnSureClickListener;
import com.wellatra.base.widget.dialog.vo.CustomItemVO;

import java.util.List;

public class FreeDP {

    public final Context context;

    public final View customView;
    public final List<CustomItemVO> customItems;

    public final String title;
    /**
     * Colors and sizes use 0 as unset; the dialogs shown here apply them only when non-zero, so a
     * color value of 0 cannot be chosen through these fields.
     */
    public final int titleColor;
    public final int titleSize;

    /**
     * In AlterDialog an empty title or empty button text hides that element; PadAlterDialog hides
     * the title when empty and hides cancel only when sure text is set.
     */
    public final String content;
    public final int contentColor;
    public final int contentSize;

    public final String sureText;
    public final int sureTextColor;
    public final int sureTextSize;

    public final String cancelText;
    public final int cancelTextColor;
    public final int cancelTextSize;

    /**
     * items are the rows of the select dialogs; selectedIndex is the highlighted row, and -1 (the
     * builder default) highlights none.
     */
    public final String[] items;
    public final int selectedIndex;

    public final List<PadSelectMultiDialog.MultiSelectTxtBO> multiSelectList;
    public final int maxSelect;

    /**
     * The builder default is BOTTOM; setDialogType switches types 1, 5, 6 and 8 to CENTER.
     */
    public final int gravity;
    // 窗体动画
    public final int animationRes;
    // 是否点击取消
    public final boolean cancelable;
    // 是否点击外部可取消
    public final boolean canceledOnTouchOutside;

    /**
     * Read by BottomSelectTextDialog.addItemViews to append a cancel row; the icon variant
     * overrides that method and never adds the row.
     */
    public final boolean showCancelItem;
    public final int dialogType;
    public final boolean animated;

    /**
     * In AlterDialog and PadAlterDialog a sure click calls sureCancelListener and then
     * sureListener, while a cancel click calls only sureCancelListener.
     */
    public final OnSureCancelClickListener sureCancelListener;
    public final OnSureClickListener sureListener;
    public final OnItemVoClickListener itemVoClickListener; // item点击监听
    public final OnItemClickListener itemClickListener;
    public final OnCancelListener cancelListener;
    public final int width;
    public final int height;
    public final int minHeight;

    /**
     * Chosen from dialogType, or taken from the builder for other types; it may be null, in which
     * case show() does nothing.
     */
    public final AbsDP delegate;
    // PopupWindow focus; soft-input mode of the dialog window (0 leaves the default)
    public final boolean focusable;
    public final int inputMode;

    /**
     * Copies builder state once, so later builder changes do not affect this object; arrays,
     * lists, views and listeners are assigned by reference, not copied.
     */
    public FreeDP(Builder builder) {
        context = Builder.getContext(builder);
        selectedIndex = Builder.getSelectedIndex(builder);
        items = Builder.getItems(builder);
        showCancelItem = Builder.isShowCancelItem(builder);
        multiSelectList = Builder.getMultiSelectList(builder);
        maxSelect = Builder.getMaxSelect(builder);

        title = Builder.getTitle(builder);
        titleSize = Builder.getTitleSize(builder);
        titleColor = Builder.getTitleColor(builder);

        content = Builder.getContent(builder);
        contentSize = Builder.getContentSize(builder);
        contentColor = Builder.getContentColor(builder);

        sureText = Builder.getSureText(builder);
        sureTextSize = Builder.getSureTextSize(builder);
        sureTextColor = Builder.getSureTextColor(builder);

        cancelText = Builder.getCancelText(builder);
        cancelTextSize = Builder.getCancelTextSize(builder);
        cancelTextColor = Builder.getCancelTextColor(builder);

        cancelable = Builder.isCancelable(builder);
        animated = Builder.isAnimated(builder);
        canceledOnTouchOutside = Builder.isCanceledOnTouchOutside(builder);

        animationRes = Builder.getAnimationRes(builder);
        customView = Builder.getCustomView(builder);
        dialogType = Builder.getDialogType(builder);
        gravity = Builder.getGravity(builder);

        sureCancelListener = Builder.getSureCancelListener(builder);
        sureListener = Builder.getSureListener(builder);
        itemVoClickListener = Builder.getItemVoClickListener(builder);
        itemClickListener = Builder.getItemClickListener(builder);
        cancelListener = Builder.getCancelListener(builder);

        width = Builder.getWidth(builder);
        height = Builder.getHeight(builder);
        minHeight = Builder.getMinHeight(builder);

        customItems = Builder.getCustomItems(builder);
        focusable = builder.focusable;
        inputMode = builder.inputMode;

        // Types 1, 2, 3, 4, 5, 6, 8 and 9 always get a new built-in delegate and ignore any
        // setDelegate value. Type 0 (the default), 7 and any other value use the builder's
        // delegate, which is null unless set.
        switch (dialogType) {
            case 1:
                this.delegate = new AlterDialog();
                break;
            case 2:
                this.delegate = new BottomSelectTextDialog();
                break;
            case 4:
                this.delegate = new BottomSelectIconDialog();
                break;
            case 3:
                this.delegate = new TopSelectIconPopupWindow();
                break;
            case 9:
                this.delegate = new TopSelectIconTextPopupWindow();
                break;
            case 5:
                this.delegate = new PadAlterDialog();
                break;
            case 6:
                this.delegate = new PadSelectTextDialog();
                break;
            case 8:
                this.delegate = new PadSelectMultiDialog();
                break;
            default:
                this.delegate = Builder.getDelegate(builder);
                break;
        }
    }


    /**
     * Collects options in mutable, public fields, so values can be assigned directly or through
     * setters that return this for chaining.
     */
    public static final class Builder {
        public boolean cancelable;
        public boolean canceledOnTouchOutside;
        public String[] items;
        public boolean showCancelItem;
        public List<PadSelectMultiDialog.MultiSelectTxtBO> multiSelectList;
        public int maxSelect;

        public String title;
        public int titleColor;
        public int titleSize;

        public String content;
        public int contentColor;
        public int contentSize;

        public String cancelText;
        public int cancelTextColor;
        public int cancelTextSize;

        public String sureText;
        public int sureTextColor;
        public int sureTextSize;

        public int selectedIndex;

        public int animationRes;
        public boolean animated;
        public View customView;
        public int gravity;

        public Context context;
        public int dialogType;

        public OnSureCancelClickListener sureCancelListener;
        public OnSureClickListener sureListener;
        public OnItemVoClickListener itemVoClickListener;
        public OnItemClickListener itemClickListener;
        public OnCancelListener cancelListener;

        public int width;
        public int height;
        public int minHeight;

        public List<CustomItemVO> customItems;
        public boolean focusable = true;
        public int inputMode;

        /**
         * The defaults are: both cancel flags on, gravity BOTTOM, no selected row, minHeight -1,
         * WRAP_CONTENT width by MATCH_PARENT height, and animation on; focusable starts true from
         * its own initializer.
         */
        public Builder(Context context) {
            this.cancelable = true;
            this.canceledOnTouchOutside = true;
            this.context = context;
            this.gravity = Gravity.BOTTOM;
            this.selectedIndex = -1;
            this.minHeight = -1;
            this.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            this.height = ViewGroup.LayoutParams.MATCH_PARENT;
            this.animated = true;
        }

        public Builder setCustomView(View val) {
            customView = val;
            return this;
        }

        /**
         * With a null context the resource is not resolved and the previous cancelText stays
         * unchanged; the resource overloads of setContent and setSureText behave the same way.
         */
        public Builder setCancelText(@StringRes int val) {
            if (context == null) {
                return this;
            }
            this.cancelText = context.getResources().getString(val);
            return this;
        }

        public Builder setCancelText(String val) {
            this.cancelText = val;
            return this;
        }

        public Builder setCancelable(boolean val) {
            cancelable = val;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean val) {
            canceledOnTouchOutside = val;
            return this;
        }

        public Builder setSelectedIndex(int val) {
            selectedIndex = val;
            return this;
        }

        public Builder setCustomItems(List<CustomItemVO> val) {
            customItems = val;
            return this;
        }

        /**
         * Takes effect only when dialogType is not one of the built-in types listed in the FreeDP
         * constructor switch.
         */
        public Builder setDelegate(AbsDP val) {
            delegate = val;
            return this;
        }

        public AbsDP delegate;

        /**
         * setDialog, setDialogContent, setContentDialog and setDialogView all forward to
         * setDelegate.
         */
        public Builder setDialog(AbsDP val) {
            return setDelegate(val);
        }

        public Builder setDialogContent(AbsDP val) {
            return setDelegate(val);
        }

        public Builder setContentDialog(AbsDP val) {
            return setDelegate(val);
        }

        public Builder setDialogView(AbsDP val) {
            return setDelegate(val);
        }

        /**
         * Goes through setDialogType, so it also applies that method's gravity and animation
         * changes.
         */
        public Builder setType(int val) {
            return setDialogType(val);
        }

        /**
         * setMessage and setButtonText forward to the String overloads of setContent and
         * setSureText.
         */
        public Builder setMessage(String val) {
            return setContent(val);
        }

        public Builder setButtonText(String val) {
            return setSureText(val);
        }

        public Builder setOnSureClickListener(OnSureClickListener val) {
            return setSureListener(val);
        }

        public Builder setOnSureCancelClickListener(OnSureCancelClickListener val) {
            return setSureCancelListener(val);
        }

        /**
         * Soft-input mode of the dialog window (WindowManager.LayoutParams.SOFT_INPUT_*).
         */
        public Builder setInputMode(int val) {
            inputMode = val;
            return this;
        }

        /**
         * Its side effects overwrite earlier gravity and animation values: types 2 and 4 get the
         * bottom animation, and types 1, 5, 6 and 8 get CENTER gravity. For example,
         * setGravity(TOP) followed by setDialogType(1) leaves CENTER, while the reverse order
         * keeps TOP. Other types leave both untouched, and nothing resets them if the type is
         * changed again.
         */
        public Builder setDialogType(int val) {
            dialogType = val;
            // 底部面板动画
            if (dialogType == 2 || dialogType == 4) {
                animationRes = R.style.dialog_bottom_animation;
            }
            if (dialogType == 1 || dialogType == 5 ||
                    dialogType == 6 || dialogType == 8) {
                gravity = Gravity.CENTER;
            }
            return this;
        }

        public Builder setHeight(int val) {
            height = val;
            return this;
        }

        public Builder setGravity(int val) {
            gravity = val;
            return this;
        }

        public Builder setItems(String[] val) {
            items = val;
            return this;
        }

        public Builder setMultiSelectList(List val) {
            multiSelectList = val;
            return this;
        }

        public Builder setMaxSelect(int val) {
            maxSelect = val;
            return this;
        }

        public Builder setContent(@StringRes int val) {
            if (context == null) {
                return this;
            }
            this.content = context.getResources().getString(val);
            return this;
        }

        public Builder setContent(String val) {
            this.content = val;
            return this;
        }

        public Builder setCancelListener(OnCancelListener val) {
            cancelListener = val;
            return this;
        }

        public Builder setItemVoClickListener(OnItemVoClickListener val) {
            itemVoClickListener = val;
            return this;
        }

        public Builder setSureCancelListener(OnSureCancelClickListener val) {
            sureCancelListener = val;
            return this;
        }

        public Builder setSureListener(OnSureClickListener val) {
            sureListener = val;
            return this;
        }

        public Builder setSureText(@StringRes int val) {
            if (context == null) {
                return this;
            }
            this.sureText = context.getResources().getString(val);
            return this;
        }

        public Builder setSureText(String val) {
            this.sureText = val;
            return this;
        }

        /**
         * These static accessors are used by the FreeDP constructor, and each returns its builder
         * field unchanged.
         */
        public static View getCustomView(Builder builder) {
            return builder.customView;
        }

        public static int getAnimationRes(Builder builder) {
            return builder.animationRes;
        }

        public static int getContentColor(Builder builder) {
            return builder.contentColor;
        }

        public static int getSureTextColor(Builder builder) {
            return builder.sureTextColor;
        }

        public static int getSureTextSize(Builder builder) {
            return builder.sureTextSize;
        }

        public static int getTitleColor(Builder builder) {
            return builder.titleColor;
        }

        public static int getTitleSize(Builder builder) {
            return builder.titleSize;
        }

        public static boolean isAnimated(Builder builder) {
            return builder.animated;
        }

        public static OnCancelListener getCancelListener(Builder builder) {
            return builder.cancelListener;
        }

        public static int getCancelTextSize(Builder builder) {
            return builder.cancelTextSize;
        }

        public static int getContentSize(Builder builder) {
            return builder.contentSize;
        }

        public static int getGravity(Builder builder) {
            return builder.gravity;
        }

        public static String[] getItems(Builder builder) {
            return builder.items;
        }

        public static List getMultiSelectList(Builder builder) {
            return builder.multiSelectList;
        }

        public static int getMaxSelect(Builder builder) {
            return builder.maxSelect;
        }

        public static OnItemVoClickListener getItemVoClickListener(Builder builder) {
            return builder.itemVoClickListener;
        }

        public static OnItemClickListener getItemClickListener(Builder builder) {
            return builder.itemClickListener;
        }

        public static int getSelectedIndex(Builder builder) {
            return builder.selectedIndex;
        }

        public static boolean isCanceledOnTouchOutside(Builder builder) {
            return builder.canceledOnTouchOutside;
        }

        public static int getCancelTextColor(Builder builder) {
            return builder.cancelTextColor;
        }

        public static boolean isCancelable(Builder builder) {
            return builder.cancelable;
        }

        public static int getDialogType(Builder builder) {
            return builder.dialogType;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static OnSureClickListener getSureListener(Builder builder) {
            return builder.sureListener;
        }

        public static OnSureCancelClickListener getSureCancelListener(Builder builder) {
            return builder.sureCancelListener;
        }

        public static String getCancelText(Builder builder) {
            return builder.cancelText;
        }

        public static String getSureText(Builder builder) {
            return builder.sureText;
        }

        public static String getContent(Builder builder) {
            return builder.content;
        }

        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static boolean isShowCancelItem(Builder builder) {
            return builder.showCancelItem;
        }

        public static int getWidth(Builder builder) {
            return builder.width;
        }

        public static int getHeight(Builder builder) {
            return builder.height;
        }

        public static AbsDP getDelegate(Builder builder) {
            return builder.delegate;
        }

        public static List getCustomItems(Builder builder) {
            return builder.customItems;
        }

        public static int getMinHeight(Builder builder) {
            return builder.minHeight;
        }

        /**
         * Each call creates a new FreeDP and therefore a new built-in delegate, while a custom
         * delegate instance is shared across builds from the same builder.
         */
        public FreeDP build() {
            return new FreeDP(this);
        }
    }

    /**
     * builder, with and create are interchangeable; each returns a new Builder carrying the
     * defaults set in its constructor.
     */
    public static Builder builder(Context context) {
        return new Builder(context);
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static Builder create(Context context) {
        return new Builder(context);
    }

    /**
     * Returns silently when the delegate is null; otherwise setup receives this configuration
     * before show is called on the delegate. Calling show again on the same FreeDP reuses the same
     * delegate.
     */
    public void show() {
        if (delegate == null) {
            return;
        }
        delegate.setup(this);
        delegate.show();
    }

}
