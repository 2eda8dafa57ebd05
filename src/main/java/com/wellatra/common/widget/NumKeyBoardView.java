/*
 * Numeric keypad whose keys come from an inflated layout. Every key click comes back to this view,
 * which edits the text of mTvInput and then notifies the registered OnItemClickListener. The text
 * is edited only while a listener is set, because onClick checks the listener before doing
 * anything. dispatchDraw paints a divider grid over the keys, sized from the first child's
 * measured size.
 */
package com.wellatra.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.common.R;
import com.wellatra.common.utils.DisplayUtils;

/**
 * 类功能描述：自定义数字键盘
 **/
public class NumKeyBoardView extends LinearLayout implements View.OnClickListener {

    public TextView mZero, mOne, mTwo, mThree, mFour, mFive, mSix, mSeven, mEight, mNine;
    public TextView mTvPointOrCancal;
    public LinearLayout mDelete;

    /**
     * 点击回调事件
     */
    public OnItemClickListener mOnItemClickListener;

    /**
     * Reused for every divider; its color and stroke width are set again on each draw.
     */
    public Paint mPaint = new Paint();

    public NumKeyBoardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children draw first, so the divider lines land on top of the keys.
        super.dispatchDraw(canvas);
        mPaint.setColor(0xFFDDDDDD);
        mPaint.setStrokeWidth(DisplayUtils.dp2px(getContext(), 0.5));

        View child = getChildAt(0);
        if (child == null) {
            return;
        }

        int totalHeight = child.getMeasuredHeight();
        int totalWidth = child.getMeasuredWidth();
        // col is a quarter of the child's height and row a third of its width: a child 720 wide
        // and 400 tall gives col 100 and row 240.
        int col = totalHeight / 4;
        int row = totalWidth / 3;

        // A zero height returns here before any line is drawn.
        if (totalHeight <= 0) {
            return;
        }

        // Horizontal lines at 0, col, twice col and three times col plus 2 (0, 100, 200 and 302 in
        // the example), each spanning the screen width.
        canvas.drawLine(0, 0, DisplayUtils.getScreenWidth(getContext()), 0, mPaint);
        canvas.drawLine(0, col, DisplayUtils.getScreenWidth(getContext()), col, mPaint);
        canvas.drawLine(0, col + col, DisplayUtils.getScreenWidth(getContext()), col + col, mPaint);
        canvas.drawLine(0, col + col + col + 2, DisplayUtils.getScreenWidth(getContext()), col + col + col + 2, mPaint);


        // Two vertical lines at row and twice row (240 and 480 in the example), each as long as
        // the screen height.
        canvas.drawLine(row, 0, row, DisplayUtils.getScreenHeight(getContext()), mPaint);
        canvas.drawLine(row + row, 0, row + row, DisplayUtils.getScreenHeight(getContext()), mPaint);
    }

    /**
     * 输入事件
     */
    public void handleInputText(View view) {
        // With no target view set, a key press edits nothing, though onClick still notifies the
        // listener.
        if (mTvInput == null) {
            return;
        }

        int id = view.getId();
        // The point-or-cancel key appends its own label, the same way a digit key does.
        if (id == R.id.pointOrCancal) {
            String str = mTvInput.getText().toString();
            mTvInput.setText(str + ((TextView) view).getText().toString());
            // Puts the caret after the last character of an EditText after each edit.
            if (mTvInput instanceof EditText) {
                ((EditText) mTvInput).setSelection(mTvInput.getText().length());
            }
        } else if (id == R.id.delete) {
            String str = mTvInput.getText().toString();
            // Removes the last character, so "123" becomes "12". Empty text is left alone.
            if (!TextUtils.isEmpty(str)) {
                mTvInput.setText(str.substring(0, str.length() - 1));

                if (mTvInput instanceof EditText) {
                    ((EditText) mTvInput).setSelection(mTvInput.getText().length());
                }
            }

        } else {
            // Digit keys append their label: "12" plus the 3 key gives "123". The cast expects the
            // clicked view to be a TextView.
            String str = mTvInput.getText().toString();
            mTvInput.setText(str + ((TextView) view).getText().toString());

            if (mTvInput instanceof EditText) {
                ((EditText) mTvInput).setSelection(mTvInput.getText().length());
            }
        }
    }

    public void init(Context context) {
        // Attaches the key layout as a child of this view. That child is the one dispatchDraw
        // measures the grid from.
        inflate(context, R.layout.common_num_key_board, this);
        mZero = (TextView) findViewById(R.id.zero);
        mOne = (TextView) findViewById(R.id.one);
        mTwo = (TextView) findViewById(R.id.two);
        mThree = (TextView) findViewById(R.id.three);
        mFour = (TextView) findViewById(R.id.four);
        mFive = (TextView) findViewById(R.id.five);
        mSix = (TextView) findViewById(R.id.six);
        mSeven = (TextView) findViewById(R.id.seven);
        mEight = (TextView) findViewById(R.id.eight);
        mNine = (TextView) findViewById(R.id.nine);
        mTvPointOrCancal = (TextView) findViewById(R.id.pointOrCancal);
        mDelete = (LinearLayout) findViewById(R.id.delete);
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
        mTvPointOrCancal.setOnClickListener(this);
        mDelete.setOnClickListener(this);
    }


    //输入数字文本控件
    public TextView mTvInput;

    @Override
    public void onClick(View v) {
        // The text is changed before the listener runs, so the listener sees the updated value.
        if (this.mOnItemClickListener != null) {
            handleInputText(v);
            mOnItemClickListener.onItemClick(v);
        }
    }


    /**
     * 设置点击回调事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 接口回调方法
     */
    public interface OnItemClickListener {
        void onItemClick(View view);
    }

    public NumKeyBoardView(Context context, AttributeSet attrs) {
        // Each shorter constructor chains to the three-argument one, so every instance inflates
        // and wires the keys.
        this(context, attrs, 0);
    }

    public NumKeyBoardView(Context context) {
        this(context, null);
    }
}
