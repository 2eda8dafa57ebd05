/*
 * A dialog with one text field and an OK button, used for free text such as a shift remark. The
 * constructors store the listener, hint and starting text, and onViewCreated applies them to the
 * inflated views. A click on OK closes the dialog and passes the typed text, which may be empty,
 * to the listener.
 */
package com.wellatra.cashier.shift.dialog;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatra.base.widget.dialog.base.AbsDialog;
import com.wellatra.cashier.R;
import com.wellatra.common.utils.StringUtils;

public class InputContentDialog extends AbsDialog implements View.OnClickListener {
    public EditText inputView;
    public TextView okView;

    public String initialText;//初始输入内容
    public String hint;//输入提示
    public OnClickInputOkListener listener;
    /**
     * Upper limit on the characters the field accepts; it is read only in onViewCreated, so it
     * must be set before the view is created.
     */
    public int maxLength = 200;

    public InputContentDialog(OnClickInputOkListener listener, String hint, String initText) {
        this.listener = listener;
        this.initialText = initText;
        this.hint = hint;
    }

    public InputContentDialog(OnClickInputOkListener listener, String hint, String initText, int maxLength) {
        this(listener, hint, initText);
        this.maxLength = maxLength;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cashier_dialog_shift_input;
    }

    @Override
    public void onViewCreated(View view) {
        inputView = (EditText) view.findViewById(R.id.et_input);
        okView = (TextView) view.findViewById(R.id.tv_input_ok);
        okView.setOnClickListener(this);
        // The length filter is installed before setText, so a starting text longer than maxLength
        // is cut: with the default of 200, a 250-character initText keeps its first 200 characters
        // and the cursor goes to position 200.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        if (StringUtils.isNotEmpty(hint)) {
            inputView.setHint(hint);
        }
        if (StringUtils.isNotEmpty(initialText)) {
            inputView.setText(initialText);
            inputView.setSelection(inputView.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.tv_input_ok == id) {
            dismiss();
            String inputText = inputView.getText().toString();
            if (listener != null) {
                listener.onInputOk(inputText);
            }
        }
    }

    public interface OnClickInputOkListener {
        void onInputOk(String data);
    }
}
