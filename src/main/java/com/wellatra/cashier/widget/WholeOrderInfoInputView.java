/*
 * Provides an input row for a whole-order value: an EditText, a symbol label shown only while the
 * field has text, a maximum-input tip, and a store-manager authorization button. init inflates the
 * layout, finds the views, hands the field to SoftKeyBoardUtils, requests focus and attaches
 * listeners. updateDefaultInfo then fills in the text, hint, symbol and tip, and it saves the hint
 * resource that setInputText reuses later, so it should be called first. Clicks on the button go
 * to an OnInputViewClickListener, and clicks on the input area make the field focusable and move
 * the cursor to the end.
 */
package com.wellatra.cashier.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.cashier.R;
import com.wellatra.common.utils.SoftKeyBoardUtils;
import com.wellatra.common.utils.StringUtils;

public class WholeOrderInfoInputView extends LinearLayout implements View.OnClickListener {
    public OnInputViewClickListener mOnInputViewClickListener;
    public LinearLayout mLlInputArea;
    public EditText mEtInputArea;
    public TextView mTvPreferentialSymbol;
    public TextView mTvMaxInputTips;
    public TextView mTvStoreMgrPower;
    /**
     * Saved by updateDefaultInfo and reused when setInputText receives empty text; it stays 0
     * until then.
     */
    public int mHintResId;

    public WholeOrderInfoInputView(Context context) {
        super(context);
        init();
    }

    public WholeOrderInfoInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WholeOrderInfoInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.cashier_lay_whole_order_info_input, this);
        mLlInputArea = findViewById(R.id.ll_input_area);
        mEtInputArea = findViewById(R.id.et_input_area);
        mTvPreferentialSymbol = findViewById(R.id.tv_preferential_symbol);
        mTvMaxInputTips = findViewById(R.id.tv_max_input_tips);
        mTvStoreMgrPower = findViewById(R.id.tv_store_mgr_power);

        // The cast requires the hosting context to be a BaseActivity; any other context fails here
        // with a ClassCastException.
        SoftKeyBoardUtils.disableSystemKeyboard((BaseActivity) getContext(), mEtInputArea);
        mEtInputArea.requestFocus();

        addListener();
    }

    private void addListener() {
        mEtInputArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs for every change, including setText calls from setInputTxt, so the
                // symbol also follows text set in code; empty text hides it.
                mTvPreferentialSymbol.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        mLlInputArea.setOnClickListener(this);
        mTvStoreMgrPower.setOnClickListener(this);
    }

    public EditText getEtInputArea() {
        return mEtInputArea;
    }

    public void updateDefaultInfo(String inputStr, int hintResId, String preferentialSymbol, String mostInputTips) {
        mHintResId = hintResId;
        setInputTxt(inputStr, hintResId);
        // Puts the cursor after the last character.
        mEtInputArea.setSelection(mEtInputArea.length());
        mTvPreferentialSymbol.setText(preferentialSymbol);
        mTvMaxInputTips.setText(mostInputTips);
    }

    public String getInputText() {
        // Trimmed, so input made only of whitespace returns an empty string.
        return mEtInputArea.getText().toString().trim();
    }

    public void setStoreMgrPowerEnabled(boolean enabled) {
        // true -> 没有权限，false -> 有权限
        mTvStoreMgrPower.setEnabled(enabled);
        // A disabled TextView delivers no clicks, so once the store manager is authorized,
        // onStoreMgrPowerClick stops firing.
        mTvStoreMgrPower.setText(getContext().getString(enabled ?
                R.string.cashier_whole_order_gain_store_mgr_auth : R.string.cashier_whole_order_store_mgr_auth_ok));
    }

    public void setOnInputViewClickListener(OnInputViewClickListener onInputViewClickListener) {
        this.mOnInputViewClickListener = onInputViewClickListener;
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (R.id.ll_input_area == viewId) {
            setInputFocusable(true);
        } else if (viewId == R.id.tv_store_mgr_power) {
            if (mOnInputViewClickListener != null) {
                mOnInputViewClickListener.onStoreMgrPowerClick();
            }
        }
    }

    private void setInputFocusable(boolean focusable) {
        mEtInputArea.setFocusable(focusable);
        // Only true is ever passed in; the cursor then moves to the end of the current text.
        mEtInputArea.setSelection(mEtInputArea.getText().toString().length());
    }

    private void setInputTxt(String value, int hintResId) {
        String showStr = value;
        if (StringUtils.isNotEmpty(showStr)) {
            // A non-empty value clears the hint so that it does not linger behind the text.
            mEtInputArea.setHint("");
        } else {
            mEtInputArea.setHint(hintResId);
        }
        // setText fires every text watcher, including the symbol toggle and any watcher added
        // through addTextChangedListener.
        mEtInputArea.setText(showStr);
    }

    /**
     * @param value    输入内容
     * @param position 光标位置
     */
    public void setInputText(String value, int position) {
        setInputTxt(value, mHintResId);
        // The position must lie between 0 and the length of the new text.
        mEtInputArea.setSelection(position);
    }

    public void addTextChangedListener(TextWatcher watcher) {
        // Watchers added here also fire for text written by setInputText and updateDefaultInfo.
        mEtInputArea.addTextChangedListener(watcher);
    }

    public void removeTextChangedListener(TextWatcher watcher) {
        mEtInputArea.removeTextChangedListener(watcher);
    }

    public void setMostInputTips(String mostInputTips) {
        mTvMaxInputTips.setText(mostInputTips);
    }

    public interface OnInputViewClickListener {
        void onStoreMgrPowerClick();
    }
}
