/*
 * Row of eleven digit boxes, each an EditText inflated from the same layout, filled one digit at a
 * time by input and cleared by delete. mIndexCurrentEt names the box being edited. input and
 * delete move it along with the focus, while the focus listener set in forbidSystemKeyboard moves
 * it when a box is tapped. After each input, OnInputOverListener is told once every box holds
 * text.
 */
package com.wellatra.common.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.wellatra.common.R;
import com.wellatra.common.utils.SoftKeyBoardUtils;

public class NumberEditTextLinearView extends LinearLayout {

	public int mIndexCurrentEt = 0;

	public void forbidSystemKeyboard(Activity context) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			// Every child is cast to EditText, so only the inflated boxes may be children.
			EditText et = (EditText) getChildAt(i);
			et.setOnFocusChangeListener(new OnFocusChangeListener() {

				@Override
				public void onFocusChange(View v, boolean hasFocus) {
					if (hasFocus) {
						// Keeps the index in step when the user taps a box directly.
						mIndexCurrentEt = getFocusViewIndex(v);
						setCursorPosition((EditText) v);
					}
				}
			});
			SoftKeyBoardUtils.disableSystemKeyboard(context, et);
		}
	}

	public int getFocusViewIndex(View v) {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			if (getChildAt(i) == v) {
				return i;
			}
		}
		// A view that is not a child leaves the index as it was.
		return mIndexCurrentEt;
	}

	public void delete() {
		((EditText) getChildAt(mIndexCurrentEt)).setText(null);
		// The current box is cleared first, then the index steps back one and that box is focused.
		// At index 3, box 3 is emptied and box 2 gets focus with the caret after its digit. At
		// index 0 only the clear happens.
		if (mIndexCurrentEt > 0) {
			--mIndexCurrentEt;
			((EditText) getChildAt(mIndexCurrentEt)).requestFocus();
			setCursorPosition((EditText) getChildAt(mIndexCurrentEt));
		}
	}

	public void input(int number) {
		((EditText) getChildAt(mIndexCurrentEt)).setText(number + "");
		// Advances to the next box. In the last box the index stays put, so further input
		// overwrites that box.
		if (mIndexCurrentEt < getChildCount() - 1) {
			++mIndexCurrentEt;
			((EditText) getChildAt(mIndexCurrentEt)).requestFocus();
		} else {
			((EditText) getChildAt(mIndexCurrentEt)).setSelection(1);
		}

		// Checked after every input, so while all boxes are full the listener fires again for each
		// digit typed into the last box.
		if (mOnInputOverListener != null && isInputOver()) {
			mOnInputOverListener.onInputOver();
		}
	}

	public boolean isInputOver() {
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			if (((EditText) getChildAt(i)).getText().length() == 0) {
				return false;
			}
		}
		return true;
	}

	public void setCursorPosition(EditText et) {
		if (et == null) {
			return;
		}
		// Only a one-character box gets its caret moved past the digit; an empty box is left as
		// is.
		if (et.length() == 1) {
			et.setSelection(1);
		}
	}

	public NumberEditTextLinearView(Context context) {
		super(context);
		initView();
	}

	public NumberEditTextLinearView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public NumberEditTextLinearView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public void initView() {
		setHorizontalGravity(HORIZONTAL);
		View.inflate(getContext(), R.layout.common_num_edittext, this);
		View.inflate(getContext(), R.layout.common_num_edittext, this);
		View.inflate(getContext(), R.layout.common_num_edittext, this);
		View.inflate(getContext(), R.layout.common_num_edittext, this);
		View.inflate(getContext(), R.layout.common_num_edittext, this);
		View.inflate(getContext(), R.layout.common_num_edittext, this);
		View.inflate(getContext(), R.layout.common_num_edittext, this);
		View.inflate(getContext(), R.layout.common_num_edittext, this);
		View.inflate(getContext(), R.layout.common_num_edittext, this);
		View.inflate(getContext(), R.layout.common_num_edittext, this);
		View.inflate(getContext(), R.layout.common_num_edittext, this);

		// Outside an Activity context neither the keyboard is disabled nor the focus listener
		// installed, so tapping a box does not update the index.
		if (getContext() instanceof Activity) {
			forbidSystemKeyboard((Activity) getContext());
		}
	}

	public String getInputContent() {
		StringBuilder sb = new StringBuilder();
		int count = getChildCount();
		for (int i = 0; i < count; i++) {
			EditText editText = (EditText) getChildAt(i);
			String key = editText.getText().toString().trim();
			// Empty boxes add nothing, so boxes holding "1", "" and "3" give "13".
			sb.append(key);
		}
		return sb.toString();
	}


	public interface OnInputOverListener {
		void onInputOver();
	}

	public OnInputOverListener mOnInputOverListener;

	public void setOnInputOverListener(OnInputOverListener onInputOverListener) {
		mOnInputOverListener = onInputOverListener;
	}
}
