/*
 * Shows a single-choice dialog built on a NumberPickerView, which onViewCreated fills with
 * config.items and starts at config.selectedIndex. Confirm dismisses the dialog, stores the picked
 * index and its text on the clicked view's tag as a SingleSelectTxtBO, and then calls the
 * configured listeners; cancel only dismisses and notifies.
 */
package com.wellatra.base.widget.dialog;

import android.view.View;
import android.widget.TextView;

import com.wellatra.base.R;
import com.wellatra.common.widget.NumberPickerView;

public class PadSelectTextDialog extends PadAlterDialog {

    public NumberPickerView pickerView;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pad_select_text;
    }

    @Override
    public void onViewCreated(View view) {
        if (config == null) {
            return;
        }
        super.onViewCreated(view);

        pickerView = view.findViewById(R.id.np_pick_one);
        // config.items must be non-null here, and the picker range spans every item index: five
        // items give 0 to 4, so selectedIndex should fall inside that range.
        pickerView.updateContentAndIndex(config.items);
        pickerView.setMinValue(0);
        pickerView.setMaxValue(config.items.length - 1);
        pickerView.setValue(config.selectedIndex);
    }

    @Override
    public void bindCancelClick(TextView cancelView) {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (config.sureCancelListener != null) {
                    config.sureCancelListener.onCancelClick(v);
                }
            }
        });
    }

    @Override
    public void bindSureClick(TextView sureView) {
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                // The tag is set before the listeners run, so both sure listeners can read the
                // result with view.getTag().
                view.setTag(new SingleSelectTxtBO(pickerView.getValue(), pickerView.getValueText()));
                if (config.sureCancelListener != null) {
                    config.sureCancelListener.onSureClick(view);
                }
                if (config.sureListener != null) {
                    config.sureListener.onSureClick(view);
                }
            }
        });
    }

    /**
     * Result of a confirm: value is the picker index, and valueText is the text the picker reports
     * for that index.
     */
    public static class SingleSelectTxtBO {
        public int value;
        public String valueText;

        public SingleSelectTxtBO(int value, String valueText) {
            this.value = value;
            this.valueText = valueText;
        }

        public int getValue() {
            return value;
        }

        public String getValueText() {
            return valueText;
        }
    }
}
