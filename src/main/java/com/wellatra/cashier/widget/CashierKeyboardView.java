/*
 * Draws a numeric amount keypad straight onto the canvas and turns touches into edits of a text
 * buffer. onMeasure splits the view into four columns and four rows of keys above a fixed-height
 * operation strip. Each onDraw clears mAreas and registers a hit rectangle for every key it
 * paints, so touch hit-testing always uses the geometry from the latest draw. A press records
 * mClickArea and shades number keys; a release dispatches by area type to append, delete or clear
 * mInputStringBuffer and to notify the item, input and operation listeners. appendNumber applies
 * the amount formatting rules, and limitInputNumber takes back an append that goes over
 * mMaxAmountLimit.
 */
package com.wellatra.cashier.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.wellatra.cashier.R;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.ObjectUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/***************************************************************
 * 数据键盘
 **************************************************************/
public class CashierKeyboardView extends View {
    // 分割线默认颜色
    private int mDivideLineColor = Color.parseColor("#E1E0E6");
    // 数字默认颜色
    private int mNumberColor = Color.parseColor("#333333");
    // 按钮点击颜色
    private int mClickAreaColor = Color.parseColor("#EEEEEE");
    // 收款按钮字体默认颜色
    private int mReceiptTextColor = Color.WHITE;
    // 收款按钮背景颜色
    private int mReceiptTextBgColor = Color.parseColor("#2589FF");

    // 返回文字默认颜色
    private int mBackTextColor = Color.parseColor("#61616A");
    // 不可以点击的返回文字默认颜色
    private int mUnClickBackTextColor = Color.parseColor("#A2A5B6");
    // 是否支持返回按钮
    private boolean mIsDrawBack;
    // 是否可以点击返回按钮
    private boolean mBackEnabled = true;
    // 最大金额限制
    private BigDecimal mMaxAmountLimit;

    private OnItemClickListener mOnItemClickListener;
    private OnOperationClickListener mOnOperationClickListener;
    private OnInputClickListener mOnInputClickListener;

    // 分割线数量：4条水平线和3条竖线
    private int mLineCount = 7;
    // 分割线宽度
    private int mDivideLineStrokeWidth;

    // 数字按钮区域的宽高
    private int mNumberAreaWidth;
    /**
     * Height of one key row, computed in onMeasure; it is a float, so rows can have fractional
     * pixel heights.
     */
    private float mNumberAreaHeight;
    // 操作按钮区域的高度
    private float mOperationTextAreaHeight;
    // 按钮内容
    private String[] mNumbers = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "00", "."};
    // 所有的action item所在的区域的集合
    private List<Area> mAreas = new ArrayList<>();
    // 输入的数字
    private StringBuffer mInputStringBuffer = new StringBuffer();

    public static final String CONTENT_DOUBLE_ZERO = "00";
    public static final String CONTENT_DOT = ".";
    private Context mContext;
    private Paint mPaint;
    private int mViewHeight;
    private int mViewWidth;
    private int mTextSize;
    private int mNumberSize;

    // 事件触发的区域
    private static final int AREA_TYPE_NUMBER = 1;
    private static final int AREA_TYPE_DELETE = 2;
    private static final int AREA_TYPE_BACK = 3;
    private static final int AREA_TYPE_SURE = 4;
    private static final int AREA_TYPE_CLEAR = 5;

    // 收款element
    private String mSureButtonText;

    /**
     * Area under the last ACTION_DOWN, or null when that press landed outside every key; a release
     * acts on it.
     */
    private Area mClickArea;
    /**
     * True only while a number key is held down; drawClickAreaColor paints the highlight only
     * while this is set.
     */
    private boolean mIsClickDown;
    // 输入框中之前的文字是否应该被清除，外部可以动态设置，true，则缓存文字将会被清除；false，则缓存的文字不会清除
    private boolean mIsClearForBeforeInput = false;

    public CashierKeyboardView(Context context) {
        super(context);
        init(context, null);
    }

    public CashierKeyboardView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CashierKeyboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    @TargetApi(21)
    public CashierKeyboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        initProperty(attrs);
        initPaint();
    }

    private void initProperty(AttributeSet attrs) {
        // Dividers are a fixed 1 pixel wide, not scaled by density, and every layout formula
        // subtracts them from the available space.
        mDivideLineStrokeWidth = 1;
        mTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.font_13);
        mNumberSize = mContext.getResources().getDimensionPixelSize(R.dimen.font_20);
        mOperationTextAreaHeight = DisplayUtils.dp2px(mContext, 50);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.CashierKeyboardViewStyle);
                mSureButtonText = typedArray.getString(R.styleable.CashierKeyboardViewStyle_cashier_sure_button_text);
        // Falls back to the default label when the attribute is missing or empty.
        if (ObjectUtils.isEmpty(mSureButtonText)) {
                mSureButtonText = "收款";
                }
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setTextSize(mTextSize);
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * 获取文字的基线
     *
     * @return 基线
     */
    private float getFontBaseLine() {
        return getFontBaseLine(mNumberAreaHeight);
    }

    private float getFontBaseLine(float areaHeight) {

        Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
        // Centres the text's ascent-to-descent box vertically in the area; ascent is negative, so
        // descent - ascent is the full text height. Example: area 100, ascent -20, descent 5 gives
        // 50 + 12 - 5 = 57, where 25 / 2 rounds down to 12 in integer division.
        return areaHeight / 2
                 + (fontMetricsInt.descent - fontMetricsInt.ascent) / 2 - fontMetricsInt.descent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                mViewHeight = getMeasuredHeight();
                mViewWidth = getMeasuredWidth();
                // Example: width 1003 minus three 1-pixel dividers leaves 1000, which gives 250
                // per column.
                mNumberAreaWidth = (mViewWidth - 3 * mDivideLineStrokeWidth) / 4;
                // Example: height 400 minus four dividers and a 50-pixel strip leaves 346, which
                // gives 86.5 per row.
                mNumberAreaHeight = (mViewHeight - 4 * mDivideLineStrokeWidth - mOperationTextAreaHeight) / 4;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The hit areas are rebuilt on every draw, so onTouchEvent finds no keys until the view
        // has been drawn once.
        mAreas.clear();
        // 画线
        drawVerticalHorizontalLine(canvas);
        // 画选中效果
        drawClickAreaColor(canvas);
        // 画文本内容
        drawNumbers(canvas);
        drawOperationArea(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            // A cancel clears the press like a release, but only a release triggers the key's action.
            case MotionEvent.ACTION_CANCEL:
                // A release with no recorded area, such as one after a press outside every key,
                // does nothing.
                if (mClickArea == null) {
                    return true;
                }
                mIsClickDown = false;
                if (clickIsNumberArea(mClickArea)) {
                        // Only number keys change the highlight colour; mIsClickDown is already
                        // false here, so the redraw shows the key unshaded.
                        mClickAreaColor = Color.parseColor("#ffffff");
                        invalidate();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    responseEventByAreaType();
                }
                break;
            case MotionEvent.ACTION_DOWN:
                // 按下位置不在任何按钮区域时，抬起不响应上一次的按钮
                mClickArea = null;
                for (Area area : mAreas) {
                    // The comparisons are strict, so a touch exactly on an area edge or in a
                    // 1-pixel divider gap between keys matches nothing. The first matching area
                    // wins.
                    if (event.getX() > area.getLeft() && event.getX() < area.getRight()) {
                        if (event.getY() > area.getTop() && event.getY() < area.getBottom()) {
                            mClickArea = area;
                            if (clickIsNumberArea(mClickArea)) {
                                mIsClickDown = true;
                                mClickAreaColor = Color.parseColor("#EEEEEE");
                                invalidate();
                            }
                            // Operation keys are recorded but not shaded, because mIsClickDown is
                            // set only for number keys.
                            return true;
                        }
                    }
                }
                break;
            default:
                break;
        }

        return true;
    }

    private boolean clickIsNumberArea(Area area) {
        if (area == null) {
            // A null area counts as a number area; onTouchEvent checks for null before calling
            // this, so that branch is not reached from there.
            return true;
        }
        return area.getType() == AREA_TYPE_NUMBER;
    }

    /**
     * 根据类型来响应不同的触发事件
     */
    private void responseEventByAreaType() {

        // Requires mClickArea to be non-null, which the null check in onTouchEvent guarantees
        // before this is called.
        switch (mClickArea.getType()) {
            case AREA_TYPE_NUMBER:
                // 在对输入的金额重新开始输入的时候，输入的数字都要重头开始
                if (mIsClearForBeforeInput) {
                        mInputStringBuffer.delete(0, mInputStringBuffer.length());
                        mIsClearForBeforeInput = false;
                }
                if (mOnItemClickListener != null) {
                                mOnItemClickListener.onNumberClick(mClickArea.getText());
                }
                // The buffer only grows when an input listener is registered; with only the item
                // listener set, digits are reported but never stored.
                if (mOnInputClickListener != null) {
                        appendNumber(mClickArea.getText());
                        mOnInputClickListener.onInputChanged(mInputStringBuffer.toString());
                }
                break;
            case AREA_TYPE_DELETE:
                // While a clear is pending, delete is ignored entirely and neither listener is
                // notified.
                if (mIsClearForBeforeInput) {
                                return;
                }
                if (mOnItemClickListener != null) {
                                mOnItemClickListener.onDeleteOrClearClick(true);
                }
                clearDeleteNumber(true);
                if (mOnInputClickListener != null) {
                                mOnInputClickListener.onInputChanged(mInputStringBuffer.toString());
                }
                break;
            case AREA_TYPE_BACK:
                // When back is disabled the tap is swallowed without calling the listener.
                if (!mBackEnabled) {
                                return;
                }
                if (mOnOperationClickListener != null) {
                                mOnOperationClickListener.onBackClick();
                }
                break;
            case AREA_TYPE_SURE:
                if (mOnOperationClickListener != null) {
                                // Sure hands over the current buffer but does not reset it.
                                mOnOperationClickListener.onSureClick(mInputStringBuffer.toString());
                }
                break;
            case AREA_TYPE_CLEAR:
                if (mIsClearForBeforeInput) {
                                return;
                }
                if (mOnItemClickListener != null) {
                                mOnItemClickListener.onDeleteOrClearClick(false);
                }
                clearDeleteNumber(false);
                if (mOnInputClickListener != null) {
                                mOnInputClickListener.onInputChanged(mInputStringBuffer.toString());
                }
                break;
            default:
                break;

        }
    }

    public void setBackEnabled(boolean enable) {
        this.mBackEnabled = enable;
    }

    /**
     * 删除最后一个输入的数字或清除所有的输入
     *
     * @param isDeleteLastWord 是删除最后一个输入的数字还是输入的所有数字
     */
    private void clearDeleteNumber(boolean isDeleteLastWord) {
        // 待操作的数字是空的时候无需继续操作
        if (ObjectUtils.isEmpty(mInputStringBuffer.toString())) {
                return;
        }

        if (isDeleteLastWord) {
                // Removes exactly one character, for example "12.5" becomes "12.".
                mInputStringBuffer.delete(mInputStringBuffer.length() - 1, mInputStringBuffer.length());
        } else {
                mInputStringBuffer.delete(0, mInputStringBuffer.length());
        }

    }

    // 什么都没输入的时候，输入00或者0会变为"0."；以小数点开始时前面补0
    private void appendNumber(String text) {
        // Rules, traced: an empty buffer with "0" or "00" becomes "0.", and an empty buffer with
        // "." also becomes "0.". Without a dot, "12" plus "00" becomes "1200". Once a dot exists a
        // further "." is refused, and a digit is added only while the dot is among the last two
        // characters: "1.5" plus "3" gives "1.53", but "1.53" refuses more digits.
        if ((ObjectUtils.isEqual(CONTENT_DOUBLE_ZERO, text) || ObjectUtils.isEqual("0", text))
                    && ObjectUtils.isEmpty(mInputStringBuffer.toString())) {
                mInputStringBuffer.append("0" + CONTENT_DOT);
        } else if (mInputStringBuffer.indexOf(CONTENT_DOT) < 0) {
                mInputStringBuffer.append(ObjectUtils.isEmpty(mInputStringBuffer.toString()) && ObjectUtils.isEqual(CONTENT_DOT, text)
                        ? "0" : "").append(text);
                // The length of the appended key is passed so that an over-limit "00" is removed
                // as a whole. Example: with a limit of 100, "99" plus "00" gives 9900, which is
                // then trimmed back to "99". The first branch skips this check.
                limitInputNumber(text.length());
        } else {
                // 已经存在小数点只允许存在两位小数,其他位不让输入
                // 输入的时候小数点后首先是数字
                if (!ObjectUtils.isEqual(text, CONTENT_DOT) &&
                        mInputStringBuffer.lastIndexOf(CONTENT_DOT) > mInputStringBuffer.length() - 3) {
                                mInputStringBuffer.append(text);
                                limitInputNumber(text.length());
                }
        }
    }

    private void limitInputNumber(int inputSize) {
        if (mMaxAmountLimit == null) {
                return;
        }

        String inputString = mInputStringBuffer.toString();
        if (ObjectUtils.isEmpty(inputString)) {
                return;
        }

        BigDecimal inputValue = new BigDecimal(inputString);
        // 输入金额和最大金额控制，如果超过最大控制金额，则不让输入了
                if (BigDecimalUtils.isGreater(inputValue, mMaxAmountLimit)) {
                // Trims exactly the characters just appended, returning the buffer to its value
                // before this key.
                mInputStringBuffer = mInputStringBuffer.delete(mInputStringBuffer.length() - inputSize, mInputStringBuffer.length());
                }
    }

    /**
     * 设置金额的最大限制额度值
     *
     * @param maxAmountLimit 需要限制的最大金额
     */
    public void setMaxAmountLimit(BigDecimal maxAmountLimit) {
                mMaxAmountLimit = maxAmountLimit;
    }

    private void drawVerticalHorizontalLine(Canvas canvas) {
                mPaint.setColor(mDivideLineColor);
        for (int i = 0; i < mLineCount; i++) {
            // Indices 0 to 3 draw one horizontal divider under each of the four rows. Indices 4, 5
            // and 6 map to positions 1, 2 and 0 through i % 3, so each of the three column
            // boundaries gets one vertical line.
            if (i <= 3) {
                float top = calculationTopOrLeft(mNumberAreaHeight, i);
                canvas.drawRect(0, top, mViewWidth - (i >= 2 ? 0 : mNumberAreaWidth + mDivideLineStrokeWidth), top + mDivideLineStrokeWidth, mPaint);//前两条水平线不穿过右侧的删除按钮区域
            } else {
                int position = i % 3;
                float left = calculationTopOrLeft(mNumberAreaWidth, position);
                canvas.drawRect(left, 0, left + mDivideLineStrokeWidth, mViewHeight - mOperationTextAreaHeight, mPaint);//竖线不延伸到底部的操作按钮区域
            }
        }
    }

    /**
     * Gives the far edge of cell index, which is where the divider after it starts. Example: size
     * 250, index 2 gives 250 + 251 * 2 = 752.
     */
    private float calculationTopOrLeft(float areaNumber, int index) {
        return areaNumber + (areaNumber + mDivideLineStrokeWidth) * index;
    }

    /**
     * Lays the twelve labels out three per row over the first three columns; i % 3 == 0 starts a
     * new row and resets the column.
     */
    private void drawNumbers(Canvas canvas) {
                mPaint.setColor(mNumberColor);
                mPaint.setTextSize(mNumberSize);

        float baseLine = getFontBaseLine();
        float top = 0;
        float left = 0;
        int lineIndex = -1;
        int orderIndex = 0;
        for (int i = 0; i < mNumbers.length; i++) {
            String text = mNumbers[i];
            if (i % 3 == 0) {
                lineIndex++;
                // Example: with a row height of 86.5, "5" (i = 4) lands in row 1 at top 87.5 and
                // column 1 at left 251.
                top = (mNumberAreaHeight + mDivideLineStrokeWidth) * lineIndex;
                baseLine = top + getFontBaseLine();

                left = 0;
                orderIndex = 0;
            } else {
                orderIndex++;
                left = (mNumberAreaWidth + mDivideLineStrokeWidth) * orderIndex;
            }
            // Labels are centred horizontally at left plus half a column width, matching the
            // Paint's CENTER alignment.
            canvas.drawText(text, left + mNumberAreaWidth / 2, baseLine, mPaint);
            createAreaOfNumber(left, top, text, AREA_TYPE_NUMBER);
        }
    }


    private void drawOperationArea(Canvas canvas) {
        // The delete icon is decoded from resources on every draw.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.cashier_keyboard_delete);

        float textLeft = (mNumberAreaWidth + mDivideLineStrokeWidth) * 3;
        //绘制删除的图片
        canvas.drawBitmap(bitmap, textLeft + (mNumberAreaWidth - bitmap.getWidth()) / 2, (mViewHeight - mNumberAreaHeight
                - mOperationTextAreaHeight - bitmap.getHeight()) / 2, mPaint);
        // The delete hit area covers three row heights in the right column and does not include
        // the dividers between those rows.
        createAreaOfNumber(textLeft, 0, mNumberAreaHeight * 3, "delete", AREA_TYPE_DELETE);
                mPaint.setColor(mNumberColor);
                mPaint.setTextSize(mNumberSize);
        float baseLine = getFontBaseLine() + mNumberAreaHeight * 3;
        // AC sits in the fourth row of the right column, under the delete area.
        canvas.drawText("AC", mNumberAreaWidth * 3 + mDivideLineStrokeWidth * 2 + mNumberAreaWidth / 2, baseLine, mPaint);
        createAreaOfNumber(textLeft, mNumberAreaHeight * 3, mNumberAreaHeight * 3 + mNumberAreaHeight + mDivideLineStrokeWidth,
                "AC", AREA_TYPE_CLEAR);
        //绘制返回
        float top = mNumberAreaHeight * 4 + mDivideLineStrokeWidth * 3;

        // The back key fills one column at the left of the bottom strip; it is painted white when
        // enabled and grey when disabled.
        if (mIsDrawBack) {
                    mPaint.setTextSize(mTextSize);
                    mPaint.setColor(mBackEnabled ? Color.WHITE : Color.parseColor("#E7E8EF"));
                    canvas.drawRect(1, top + 1, mViewWidth, top + mOperationTextAreaHeight, mPaint);
                    mPaint.setColor(mBackEnabled ? mBackTextColor : mUnClickBackTextColor);
            float textTop = (mNumberAreaHeight + mDivideLineStrokeWidth) * 4;
                    baseLine = textTop + getFontBaseLine(mOperationTextAreaHeight);
                    canvas.drawText("返回", mNumberAreaWidth / 2, baseLine, mPaint);
                    createAreaOfNumber(0, textTop, "back", AREA_TYPE_BACK);
        }

        // 绘制收款背景按钮
                mPaint.setColor(mReceiptTextBgColor);
        // Without back, sure spans the full strip width; with back, it starts after one column.
        float sureStartLeft = 0;
        if (mIsDrawBack) {
            sureStartLeft = mNumberAreaWidth;
        }
                canvas.drawRect(sureStartLeft, top, mViewWidth, top + mOperationTextAreaHeight, mPaint);
                createAreaOfNumber(sureStartLeft, top, mViewWidth, top + mOperationTextAreaHeight, "sure", AREA_TYPE_SURE);
        // 绘制收款文字
                mPaint.setColor(mReceiptTextColor);
                mPaint.setTextSize(mTextSize);
                baseLine = top + getFontBaseLine(mOperationTextAreaHeight);
                float textAreaLeft = 0;
        if (mIsDrawBack) {
            // 如果收款显示需要显示返回按钮，那么收款文字应该居中放置
                    textAreaLeft = mNumberAreaWidth + (mViewWidth - mNumberAreaWidth) / 2;
        } else {
                    textAreaLeft = mViewWidth / 2;
        }
                canvas.drawText(mSureButtonText, textAreaLeft, baseLine, mPaint);
    }


    /**
     * Drawn after the dividers but before the labels, so key text stays visible over the shaded
     * key.
     */
    private void drawClickAreaColor(Canvas canvas) {
        if (mClickArea == null || !mIsClickDown) {
                return;
        }
                mPaint.setColor(mClickAreaColor);
                canvas.drawRect(mClickArea.getLeft(), mClickArea.getTop(), mClickArea.getRight(), mClickArea.getBottom(), mPaint);
    }

    /**
     * 支持返回按钮
     */
    public void supportBack() {
                // Only a redraw is needed, because the strip height is fixed and the back and sure
                // areas are rebuilt in onDraw.
                mIsDrawBack = true;
                invalidate();
    }

    /**
     * Defaults the bottom edge to one row below top.
     */
    private void createAreaOfNumber(float left, float top, String text, int type) {
        createAreaOfNumber(left, top, top + mNumberAreaHeight, text, type);
    }

    /**
     * Defaults the right edge to one column right of left.
     */
    private void createAreaOfNumber(float left, float top, float bottom, String text, int type) {
        createAreaOfNumber(left, top, left + mNumberAreaWidth, bottom, text, type);
    }

    private void createAreaOfNumber(float left, float top, float right, float bottom, String text, int type) {
        Area area = new Area(left, top, right, bottom, text, type);
                mAreas.add(area);
    }

    /**
     * 数字点击事件监听
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
                mOnItemClickListener = listener;
    }

    public void setOnInputClickListener(OnInputClickListener listener) {
                mOnInputClickListener = listener;
    }

    /**
     * sure/back点击事件监听
     */
    public void setOnOperationClickListener(OnOperationClickListener listener) {
                mOnOperationClickListener = listener;
    }

    /**
     * 直接设置数字
     *
     * @param number 设置文字
     */
    public void setNumber(String number) {
        // Replaces the buffer outright, without the formatting rules, the amount limit or any
        // listener callback.
        number = ObjectUtils.nullToEmpty(number);
                mInputStringBuffer.delete(0, mInputStringBuffer.length());
                mInputStringBuffer.append(number);
    }

    /**
     * 设置输入框中之前的文字是否被清除，true，则输入新值之前被清除
     *
     * @param isClear true，则输入新值之前被清除;false则不被清除
     */
    public void setClearForBeforeInput(boolean isClear) {
                // When true, the next number key wipes the buffer; delete and AC are ignored until
                // that happens.
                mIsClearForBeforeInput = isClear;
    }

    /**
     * 查看缓存的文字是否在此次输入之后被清除
     *
     * @return true则在下次输入之后将被清除
     */
    public boolean isClearForBeforeInput() {
        return mIsClearForBeforeInput;
    }

    /**
     * 获取输入的数字
     *
     * @return 键盘中输入的数字
     */
    public String getInputNumber() {
        return mInputStringBuffer.toString();
    }

    /**
     * Rectangle with the label and type of one key, rebuilt on each draw and used for hit-testing
     * and for the press highlight.
     */
    public static class Area {
        private float left;
        private float top;
        private float right;
        private float bottom;
        private String text;
        private int type;

        public Area(float left, float top, float right, float bottom, String text, int type) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.text = text;
            this.type = type;
        }

        public float getLeft() {
            return left;
        }

        public float getTop() {
            return top;
        }

        public float getRight() {
            return right;
        }

        public int getType() {
            return type;
        }

        public float getBottom() {
            return bottom;
        }

        public String getText() {
            return text;
        }
    }

    public interface OnInputClickListener {
        void onInputChanged(String number);
    }

    public interface OnItemClickListener {
        /**
         * 数字按钮被点击
         *
         * @param content 数字
         */
        void onNumberClick(String content);

        /**
         * 清空或删除按钮被点击
         *
         * @param isDeleteLastWord true:表示删除按钮被点击，false:表示清除按钮被点击
         */
        void onDeleteOrClearClick(boolean isDeleteLastWord);
    }

    public interface OnOperationClickListener {
        /**
         * 收款按钮被点击
         */
        void onSureClick(String number);

        /**
         * 返回按钮被点击
         */
        void onBackClick();
    }
}
