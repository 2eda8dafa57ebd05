/*
 * Limits an EditText to plain decimal numbers by checking what the text would become after each
 * edit.
 */
package com.wellatra.common.utils;

import android.text.InputFilter;
import android.widget.EditText;

public class InputFilterUtils {

    /** Lets through only digits and one decimal point. */
    public static void setNumberFilter(EditText editText) {
        // setFilters replaces all existing filters on the field, including any length limit.
        editText.setFilters(new InputFilter[]{(source, start, end, dest, dstart, dend) -> {
            // Builds the text as it would be after the edit, so pastes and edits in the middle are
            // checked as a whole.
            StringBuilder sb = new StringBuilder(dest).replace(dstart, dend, source.subSequence(start, end).toString());
            // Returning null keeps the edit and "" drops it: "1.5", "." and "" pass, while "1.2.3"
            // and "-1" are refused.
            return sb.toString().matches("\\d*(\\.\\d*)?") ? null : "";
        }});
    }
}
