/*
 * Fragment base that ties an on-screen CashierKeyboardView to an input field, turns off the system
 * keyboard for that field and sends key, delete and confirm presses to overridable hooks.
 * onViewCreated calls initInputViews, which finds the tip, input and keyboard views, sets up the
 * listeners and a font-size watcher, and configures an optional scan icon. Messages go to the tip
 * view, which slides down and back up after two seconds; without a tip view, the superclass shows
 * them.
 */
package com.wellatra.cashier.base;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellatra.cashier.R;
import com.wellatra.cashier.utils.MachineUtil;
import com.wellatra.cashier.widget.keyboard.CashierKeyboardView;
import com.wellatra.common.utils.SoftKeyBoardUtils;
import com.wellatra.common.utils.StringUtils;

/**
 * 带有键盘输入功能的Fragment
 */
public abstract class CashierKeyboardBaseFragment extends CashierScanBaseFragment {
    /**
     * Set in initInputViews, so all three stay null until onViewCreated has run.
     */
    public EditText inputEditText;
    public TextView errorTipView;
    public CashierKeyboardView keyboardView;

    @Override
    public void showMessage(CharSequence message) {
        // Falls back to the superclass when the layout has no tv_error_tips, or before the views
        // exist.
        if (errorTipView == null) {
            super.showMessage(message);
        } else {
            inputEditText.requestFocus();
            errorTipView.setText(message);
            slideErrorTipDown();
            // Each message posts its own slide-up: messages at 0 ms and 1000 ms slide the tip up
            // at 2000 ms and 3000 ms.
            errorTipView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    slideErrorTipUp();
                }
            }, 2000);
        }
    }

    public final void slideErrorTipDown() {
        if (errorTipView == null) return;
        // Moves the tip down by its own height, from Y 0 to Y 1 relative to itself; fill-after
        // keeps it there until the slide-up runs.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        errorTipView.startAnimation(translateAnimation);
    }

    public final void slideErrorTipUp() {
        if (errorTipView == null) return;
        // Starts one height down and returns to 0; with no fill-after, the view ends at its layout
        // position.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1f,
                TranslateAnimation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(300);
        errorTipView.startAnimation(translateAnimation);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initInputViews();
    }

    /**
     * 1、隐藏键盘、2、对编辑框设置输入管理、3、绑定键盘控件
     */
    public final void initInputViews() {
        // et_input_area and keyboardInputArea are required, since both are used without null
        // checks; the tip view and the scan icon may be missing.
        errorTipView = (TextView) findViewById(R.id.tv_error_tips);
        inputEditText = (EditText) findViewById(R.id.et_input_area);
        //初始化键盘、并绑定输入框
        keyboardView = (CashierKeyboardView) findViewById(R.id.keyboardInputArea);
        keyboardView.bindExternalInputView(inputEditText);
        //设置键盘操作监听
        setupKeyboardListeners();

        //禁用编辑框的系统输入键盘
        SoftKeyBoardUtils.disableSystemKeyboard(activity, inputEditText);

        // Focus is taken after the system keyboard is disabled, so focusing the field does not
        // bring up the system keyboard.
        inputEditText.requestFocus();
        setupScanIcon();
    }

    public final void setupScanIcon() {
        ImageView ivScanCode = (ImageView) findViewById(R.id.ivScan);
        if (ivScanCode == null) return;

        // The icon is shown and clickable only on the cashier channel, and its clicks go to this
        // fragment's onClick.
        ivScanCode.setVisibility(MachineUtil.isCashierChannel() ? View.VISIBLE : View.GONE);
        ivScanCode.setOnClickListener(MachineUtil.isCashierChannel() ? this : null);

        // Only when the icon exists: the text is left-aligned with a 20 sp size and a custom hint
        // colour.
        inputEditText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        inputEditText.setTextSize(20);
        inputEditText.setHintTextColor(getResources().getColor(R.color.cashier_color_d9d7dc));

    }

    /**
     * 禁止编辑框选择
     *
     * @param editText {@link EditText}
     */
    public void disableTextSelection(EditText editText) {
        // A null argument falls back to inputEditText.
        EditText otherEditText = editText != null ? editText : inputEditText;

        otherEditText.setLongClickable(false);
        otherEditText.setTextIsSelectable(false);

        ActionMode.Callback actionMode = new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false stops the action mode from starting, so no cut, copy or paste
                // toolbar appears.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        };
        otherEditText.setCustomSelectionActionModeCallback(actionMode);
        // setCustomInsertionActionModeCallback only exists from API 23, hence the version check.
        if (Build.VERSION.SDK_INT >= 23) {
            otherEditText.setCustomInsertionActionModeCallback(actionMode);
        }
    }


    /**
     * 设置键盘相关操作监听
     */
    public final void setupKeyboardListeners() {
        //设置键盘输入监听
        keyboardView.setOnInputClickListener(new CashierKeyboardView.OnInputClickListener() {
            @Override
            public void onInputChanged(String input, int inputStatus) {
                // All three keyboard events go to hooks that do nothing by default, so subclasses
                // override the ones they need.
                onKeyboardInput(input, inputStatus);
            }
        });
        //设置键盘操作监听
        keyboardView.setOnOperationClickListener(new CashierKeyboardView.OnOperationClickListener() {

            @Override
            public void onBackClick() {
                onKeyboardDelete();
            }

            @Override
            public void onSureClick(String input) {
                onKeyboardOperation(input);
            }
        });

        addFontSizeWatcher();
    }

    public void addFontSizeWatcher() {
        //当输入框内容变化时，设置文本框字体大小
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text that is not empty is shown at 30 sp in fake bold, and empty text at 20 sp
                // in normal weight. Example: typing "5" enlarges the field, and deleting the last
                // character shrinks it again.
                if (StringUtils.isNotEmpty(s.toString())) {
                    inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                    inputEditText.getPaint().setFakeBoldText(true);
                } else {
                    inputEditText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    inputEditText.getPaint().setFakeBoldText(false);
                }
            }
        });
    }

    /**
     * 按键输入
     *
     * @param input
     * @param inputStatus
     */
    public void onKeyboardInput(String input, int inputStatus) {
    }

    /**
     * 操作按键
     *
     * @param input
     */
    public void onKeyboardOperation(String input) {
    }

    /**
     * 删除按键
     */
    public void onKeyboardDelete() {
    }
}
