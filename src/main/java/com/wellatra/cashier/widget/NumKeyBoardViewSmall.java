/*
 * A phone-style numeric keypad: init inflates the key layout and wires every key to this view.
 * onClick first tells an optional item listener about the pressed key, then edits the attached
 * mTvInput. Digit keys append their own label, delete drops the last character and the sure key
 * calls the sure listener, but nothing happens to text until mTvInput is assigned. dispatchDraw
 * overlays grid divider lines whose row count comes from defRow, and subclasses change the layout
 * and row count by overriding getLayoutId and init.
 */
package com.wellatra.cashier.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.base.widget.dialog.base.OnSureClickListener;
import com.wellatra.cashier.R;
import com.wellatra.common.utils.DisplayUtils;

@SuppressWarnings({"unused", "WeakerAccess"})
public class NumKeyBoardViewSmall extends LinearLayout implements View.OnClickListener {

    public TextView mZero;
    public TextView mOne;
    public TextView mTwo;
    public TextView mThree;
    public TextView mFour;
    public TextView mFive;
    public TextView mSix;
    public TextView mSeven;
    public TextView mEight;
    public TextView mNine;
    public TextView mSure;
    public LinearLayout mDelete;
    public OnItemClickListener mOnItemClickListener;

    public TextView mTvInput;
    public OnSureClickListener mOnSureClickListener;
    // While true, the next appended key replaces whatever the input already held instead of adding
    // to it; it turns false after that first key.
    public boolean isFirstLoading = true;

    public NumKeyBoardViewSmall(Context context) {
        super(context);
        init(context);
    }

    public NumKeyBoardViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public static final int ROW_NUM_KEYBOARD = 4;
    public static final int ROW_MONEY_KEYBOARD = 5;
    // Number of equal rows the divider grid is split into; a subclass init may change it, which
    // works because these field initializers run before the constructor body calls init.
    public int defRow = ROW_NUM_KEYBOARD;
    public Paint mPaint = new Paint();

    public NumKeyBoardViewSmall(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        mPaint.setColor(0xffe1e0e6);
        mPaint.setStrokeWidth(DisplayUtils.dp2px(getContext(), 0.5));
        View virtualKeyView = getChildAt(0);
        if (null == virtualKeyView) {
            return;
        }
        int width = virtualKeyView.getMeasuredWidth();
        int height = virtualKeyView.getMeasuredHeight();
        // Example with 4 rows on a 300x400 child: rows are 100 high and columns 100 wide. This
        // gives horizontal lines at 0, 100, 200, 300 and 400 minus one line width, and vertical
        // lines at 0, 100, 200 and 300 minus one line width.
        int avgHeight = height / defRow;
        int avgWidth = width / 3;
        if (height <= 0) {
            return;
        }
        int lineWith = DisplayUtils.dp2px(getContext(), 0.5);
        // For the money keyboard the vertical dividers stop one row short of the bottom, so the
        // fifth row gets no column lines; in every case only four horizontal lines below the top
        // are drawn.
        int leftHeight = this instanceof NumKeyBoardViewSmallMoney ? height - avgHeight : height;
        canvas.drawLine(0, 0, width, 0, mPaint);
        canvas.drawLine(0, avgHeight, width, avgHeight, mPaint);
        canvas.drawLine(0, 2 * avgHeight, width, 2 * avgHeight, mPaint);
        canvas.drawLine(0, 3 * avgHeight, width, 3 * avgHeight, mPaint);
        canvas.drawLine(0, 4 * avgHeight - lineWith, width, 4 * avgHeight - lineWith, mPaint);
        canvas.drawLine(0, 0, 0, leftHeight, mPaint);
        canvas.drawLine(avgWidth, 0, avgWidth, leftHeight, mPaint);
        canvas.drawLine(2 * avgWidth, 0, 2 * avgWidth, leftHeight, mPaint);
        canvas.drawLine(3 * avgWidth - lineWith, 0, 3 * avgWidth - lineWith, leftHeight, mPaint);
    }

    public int getLayoutId() {
        return R.layout.cashier_num_key_board_small;
    }

    public void init(Context context) {
        // The layout must provide every id looked up below; a missing id leaves a null field and
        // the setOnClickListener call on it throws.
        inflate(context, getLayoutId(), this);
        mZero = findViewById(R.id.zero);
        mOne = findViewById(R.id.one);
        mTwo = findViewById(R.id.two);
        mThree = findViewById(R.id.three);
        mFour = findViewById(R.id.four);
        mFive = findViewById(R.id.five);
        mSix = findViewById(R.id.six);
        mSeven = findViewById(R.id.seven);
        mEight = findViewById(R.id.eight);
        mNine = findViewById(R.id.nine);
        mSure = findViewById(R.id.sure);
        mDelete = findViewById(R.id.delete);

        mZero.setOnClickListener(this);
        mOne.setOnClickListener(this);
        mTwo.setOnClickListener(this);
        mThree.setOnClickListener(this);
        mFour.setOnClickListener(this);
        mFive.setOnClickListener(this);
        mSix.setOnClickListener(this);
        mSeven.setOnClickListener(this);
        mEight.setOnClickListener(this);
        mNine.setOnClickListener(this);
        mSure.setOnClickListener(this);
        mDelete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The item listener sees every key, including sure and delete, even when no input view is
        // attached.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v);
        }
        handleInputText(v);

    }

    public void handleInputText(View v) {
        // Without an input view the sure listener is not called either.
        if (null == mTvInput) {
            return;
        }
        if (v.getId() == R.id.sure) {
            if (mOnSureClickListener != null) {
                mOnSureClickListener.onSureClick(v);
            }
        } else if (v.getId() == R.id.delete) {
            String trim = mTvInput.getText().toString();
            //删除最后一个元素
            if (TextUtils.isEmpty(trim) || trim.length() <= 0) {
                return;
            }
            mTvInput.setText(trim.substring(0, trim.length() - 1));
            if (mTvInput instanceof EditText) {
                ((EditText) mTvInput).setSelection(mTvInput.getText().length());
            }

        } else {
            String trim = isFirstLoading ? "" : mTvInput.getText().toString();
            isFirstLoading = false;
            // Every key reaching this branch is cast to TextView and its label appended, e.g.
            // input "12" plus key "3" gives "123".
            mTvInput.setText(trim + ((TextView) v).getText().toString());
            if (mTvInput instanceof EditText) {
                ((EditText) mTvInput).setSelection(mTvInput.getText().length());
            }
        }
    }

    public void setOnSureClickListener(OnSureClickListener onItemClickListener) {
        mOnSureClickListener = onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * item点击事件
         *
         * @param v 点击的view
         */
        void onItemClick(View v);
    }
}
