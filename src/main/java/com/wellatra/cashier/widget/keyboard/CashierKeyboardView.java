/*
 * Draws a cashier amount keypad on a canvas and turns taps on it into edits of a bound TextView or
 * EditText. onMeasure splits the view into a grid of cells. Each onDraw paints the separators, the
 * pressed highlight, the digit keys and the delete, AC, back and sure keys, and rebuilds the list
 * of Area hit rectangles as it goes. onTouchEvent matches a press against that list and, on
 * release, dispatches by key type. Digit keys insert at the EditText cursor or append to a
 * TextView, allow at most two digits after the point, and trim input that exceeds an optional
 * maximum. Listeners hear each key, each text change and the back and sure actions, and a view
 * must be bound before any key is pressed.
 */
package com.wellatra.cashier.widget.keyboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellatra.cashier.R;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 自定义键盘，包含数字区、功能区（返回、删除、清空、收款）
 */
public class CashierKeyboardView extends View
{
    /**
     * Log tag used when an edit is attempted before a view is bound.
     */
    public final String TAG = CashierKeyboardView.class.getSimpleName();

    //键盘区域
    public static final int AREA_TYPE_NUMBER = 1;
    /**
     * Operation key codes: delete removes one character, back and sure go to
     * OnOperationClickListener, and clear empties the input.
     */
    public static final int AREA_TYPE_DELETE = 2;
    public static final int AREA_TYPE_BACK = 3;
    public static final int AREA_TYPE_SURE = 4;
    public static final int AREA_TYPE_CLEAR = 5;
    /**
     * Text written to the bound view when it is emptied by the AC key or by the clear-before-input
     * flag.
     */
    public final String STR_EMPTY = "";

    //画笔
    public Paint mPaint;
    /**
     * Context held for resource lookups in initProperty and for decoding the delete icon on each
     * draw.
     */
    public Context mContext;

    //键盘区域
    public List<Area> mAreas;
    //点击的区域
    public Area mClickArea;

    //宽度
    public int mViewWidth;
    //高度
    public int mViewHeight;
    //数字间的分割线
    public int mDivideLineStrokeWidth;
    //数字键盘宽度
    public int mNumberAreaWidth;
    //数字键盘高度
    public float mNumberAreaHeight;
    //功能区高度
    public float mOperationTextAreaHeight;
    //字体大小
    public int mTextSize;

    //数字大小
    public int mNumberSize;
    //绑定的外部View
    public TextView mExternalView;
    //确认按钮文字
    public String mSureButtonText;
    //最大金额限制
    public BigDecimal mMaxAmountLimit;
    //光标位置
    public int mSelectionEnd;
    //是否按下键盘
    public boolean mIsClickDown;

    /**
     * Colour of the grid separator lines; each constructor assigns the same defaults as these
     * initialisers.
     */
    public int mDivideLineColor = Color.parseColor("#E1E0E6");
    //数字颜色
    public int mNumberColor = Color.parseColor("#333333");
    //点下颜色（浅灰色）
    public int mClickAreaColor = Color.parseColor("#EEEEEE");
    //收款颜色（白色）
    public int mReceiptTextColor = Color.WHITE;
    //收款背景颜色（蓝色）
    public int mReceiptTextBgColor = Color.parseColor("#2589FF");
    //返回颜色
    public int mBackTextColor = Color.parseColor("#61616A");
    //返回灰色
    public int mUnClickBackTextColor = Color.parseColor("#A2A5B6");
    //是否可用点击返回
    public boolean mBackEnabled = true;
    //线条数目
    public int mLineCount = 7;
    //是否画返回键
    public boolean mIsDrawBack;
    //是否画收款键
    public boolean mIsDrawSure = true;

    /**
     * Key texts compared in appendNumber: a zero key on empty input and the decimal point get
     * special handling there.
     */
    public static final String CONTENT_DOUBLE_ZERO = "00";
    public static final String CONTENT_DOT = ".";

    // 数字键盘符号,按从左到右、从上到下的顺序排列
    public String[] mNumbers;

    //输入框输入前是否清空
    public boolean mIsClearForBeforeInput = false;

    //监听
    public OnInputClickListener mOnInputClickListener;
    /**
     * Notified with the key text before a digit is appended, and before a delete or clear changes
     * the text.
     */
    public OnItemClickListener mOnItemClickListener;
    /**
     * Receives back and sure presses; back is only forwarded while mBackEnabled is true.
     */
    public OnOperationClickListener mOnOperationClickListener;

    /**
     * 在光标位置插入内容
     */
    private void appendContent(String number)
    {
        // Inserts at the EditText cursor and moves the cursor past the insertion, or appends at
        // the end of a plain TextView. Example: text "125" with the cursor at 1 and key "00"
        // becomes "10025" with the cursor at 3. mSelectionEnd is updated before setInputTxt
        // because that method places the cursor from it.
        if (mExternalView == null)
        {
            LogUtils.log(TAG, "mExternalView is null, please invoking bindExternalInputView!");
            return;
        }
        if ((mExternalView instanceof EditText))
        {
            //记录原始光标位置
            mSelectionEnd = ((EditText) mExternalView).getSelectionEnd();

            StringBuffer inputBuffer = new StringBuffer(getInputNumber());

            //光标所在位置插入
            inputBuffer.insert(mSelectionEnd, number);

            //插入后。光标位置 + 插入长度.例键盘输入，可插入任何数字，输入后，光标在插入前位置 + 数字长度。
            mSelectionEnd += number.length();
            setInputTxt(inputBuffer.toString());
        } else
        {
            mExternalView.append(number);
        }
    }

    /**
     * 追加数字
     *
     * @param number 按钮上的文字
     */
    private void appendNumber(String number)
    {
        //跳过00（避免首位是000这种）
        if ((ObjectUtils.isEqual(CONTENT_DOUBLE_ZERO, number) || ObjectUtils.isEqual("0", number))
                && ObjectUtils.isEmpty(getInputNumber()))
        {
            // A zero or double-zero key on empty input never starts a run of leading zeros: in
            // CashierNumberKeyboardView it is ignored, and here it writes "0." so the next digit
            // becomes a decimal.
            if (this instanceof CashierNumberKeyboardView)
            {
                return;
            }
            appendContent("0" + CONTENT_DOT);
            return;
        }

        // Without a decimal point any key is accepted, and a leading "." gets a "0" prefix, so "."
        // on empty input gives "0.". The limit check then trims by the key's own length.
        if (getInputNumber().indexOf(CONTENT_DOT) < 0)
        {
            //首位是.时，前面补0
            appendContent((ObjectUtils.isEmpty(getInputNumber()) && ObjectUtils.isEqual(CONTENT_DOT, number) ? "0" : "") + number);
            limitInputNumber(number.length());
        } else
        {
            //点号后面只能两个数字
            if (!ObjectUtils.isEqual(number, CONTENT_DOT) && getInputNumber().lastIndexOf(CONTENT_DOT) > mExternalView.length() - 3)
            {
                // Once a point is present, a second "." is dropped and a digit is accepted only
                // while fewer than two digits follow the last point, counted over the whole text
                // whatever the cursor position: "12.3" (point at 2, length 4, 2 > 1) takes another
                // digit, "12.34" (2 > 2 fails) takes none.
                appendContent(number);
                limitInputNumber(number.length());
            }
        }
    }

    /**
     * 计算上和左的基准点
     *
     * @return
     */
    private float calculationTopOrLeft(float torl, int index)
    {
        // Returns the far edge of cell index along one axis, where cells are torl long and
        // separated by one stroke: with torl 100 and stroke 1, index 0 gives 100, index 1 gives
        // 201 and index 2 gives 302. Used to place the separators.
        return torl + (torl + mDivideLineStrokeWidth) * index;
    }

    /**
     * 清除输入框
     *
     * @param isInputMethod true:标准方式清空，false：清空输入框内容
     */
    private void clearDeleteNumber(boolean isInputMethod)
    {
        // Does nothing on empty input. The delete path removes one character: the last one of a
        // TextView, or the one before the EditText cursor, because deleteContent reads the cursor
        // itself. The clear path empties the text, and setInputTxt then moves an EditText cursor
        // to 0.
        if (ObjectUtils.isEmpty(getInputNumber()))
        {
            return;
        }
        if (isInputMethod)
        {
            deleteContent(mExternalView.length() - 1, mExternalView.length());
        } else
        {
            setInputTxt(STR_EMPTY);
        }
    }

    /**
     * 点击事件是否是数字键盘内
     *
     * @param area
     * @return
     */
    private boolean clickIsNumberArea(Area area)
    {
        // A null area counts as a digit key, though both callers here pass a non-null area. Only
        // digit keys get the pressed highlight.
        if (area == null)
        {
            return true;
        }
        return area.getType() != AREA_TYPE_NUMBER ? false : true;
    }

    /**
     * 创建键区域
     *
     * @param left       范围的Left
     * @param top        范围的top
     * @param numberText 文字内容
     */
    private void createAreaOfNumber(float left, float top, String numberText, int areaType)
    {
        // Creates a key one cell wide and one cell tall from its top-left corner; the overloads
        // fill in the missing bottom and right edges from the cell size.
        createAreaOfNumber(left, top, top + mNumberAreaHeight, numberText, areaType);
    }

    private void createAreaOfNumber(float left, float top, float bottom, String numberText, int areaType)
    {
        createAreaOfNumber(left, top, left + mNumberAreaWidth, bottom, numberText, areaType);
    }

    /**
     * 创键键盘键位对象
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     * @param numberText
     * @param areaType
     */
    private void createAreaOfNumber(float left, float top, float right, float bottom, String numberText, int areaType)
    {
        // Areas are appended in draw order, which is also the order onTouchEvent tests them, so an
        // earlier key wins where rectangles overlap.
        mAreas.add(new Area(left, top, right, bottom, numberText, areaType));
    }

    /**
     * 删除指定范围的内容
     *
     * @param start 光标开始位置
     * @param end   光标结束位置
     */
    private void deleteContent(int start, int end)
    {
        // For an EditText the start and end arguments are replaced: the character before the
        // cursor is removed and the cursor moves back by one, and with the cursor at 0 nothing
        // happens. Example: "1234" with the cursor at 2 becomes "134" with the cursor at 1. For a
        // plain TextView the given range is removed as passed.
        if (mExternalView == null)
        {
            LogUtils.log(TAG, "mExternalView is null, please invoking bindExternalInputView!");
            return;
        }
        if ((mExternalView instanceof EditText))
        {
            //光标位置
            end = mSelectionEnd = ((EditText) mExternalView).getSelectionEnd();
            //没光标返回，有则对应截取
            if (end <= 0)
            {
                return;
            }
            // mSelectionEnd is set to the new cursor position so setInputTxt restores it after
            // replacing the text.
            start = mSelectionEnd = end - 1;
        }
        setInputTxt(new StringBuffer(getInputNumber()).delete(start, end).toString());
    }

    /**
     * 画按下颜色
     *
     * @param canvas
     */
    private void drawClickAreaColor(Canvas canvas)
    {
        // The highlight is painted before the digit labels so the text stays on top; it only shows
        // while a digit key is held.
        if (mClickArea != null && mIsClickDown)
        {
            mPaint.setColor(mClickAreaColor);
            canvas.drawRect(mClickArea.getLeft(), mClickArea.getTop(), mClickArea.getRight(), mClickArea.getBottom(), mPaint);
        }
    }

    /**
     * 画格子的横线
     *
     * @param canvas
     * @param i
     */
    private void drawGridHorizontalLine(Canvas canvas, int i)
    {
        float top = calculationTopOrLeft(mNumberAreaHeight, i);
        // In the base layout the first two horizontal separators stop before the fourth column,
        // because the delete key there spans the top three rows; the lines under the third and
        // fourth rows cross the full width.
        if (isBaseKeyboardViewInstance())
        {
            canvas.drawRect(0, top, mViewWidth - (i >= 2 ? 0 : mNumberAreaWidth + mDivideLineStrokeWidth), top + mDivideLineStrokeWidth, mPaint);
        } else
        {
            canvas.drawRect(0, top, mViewWidth, top + mDivideLineStrokeWidth, mPaint);
        }
    }

    /**
     * 画按键数字
     *
     * @param canvas
     */
    private void drawNumbers(Canvas canvas)
    {
        // Lays out mNumbers three per row, left to right and top to bottom, so the default keys
        // form 1 2 3 / 4 5 6 / 7 8 9 / 0 00 . with each label centred in its cell and an Area of
        // type number recorded for it. lineCount starts at -1 so that index 0 moves it to row 0.
        int lineCount = -1;
        float top = 0;
        float left = 0;
        mPaint.setColor(mNumberColor);
        mPaint.setTextSize(mNumberSize);
        int length = mNumbers.length;
        float textBeseLine = getFontBaseLine();
        for (int i = 0; i < length; i++)
        {
            String number = mNumbers[i];
            if (i % 3 == 0)
            {
                lineCount++;
                top = (mNumberAreaHeight + mDivideLineStrokeWidth) * lineCount;
                left = 0;
                // Recomputed at each row start because the baseline is measured from the row top;
                // the value assigned before the loop is overwritten at index 0.
                textBeseLine = top + getFontBaseLine();
            } else
            {
                left += (mNumberAreaWidth + mDivideLineStrokeWidth);
            }
            canvas.drawText(number, left + mNumberAreaWidth / 2, textBeseLine, mPaint);
            createAreaOfNumber(left, top, number, AREA_TYPE_NUMBER);
        }
    }

    /**
     * 画功能区
     *
     * @param canvas
     */
    private void drawOperationArea(Canvas canvas)
    {
        // Draws the delete icon, the AC key in the base layout, and the optional back and sure
        // keys in the strip below the grid, recording an Area for each.
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.cashier_keyboard_delete);

        //删除
        float dleft;
        float dtop;
        float dbottom;
        //删除图标的顶部位置
        float bitmapTop;

        // In the base layout delete fills the fourth column across the top three rows, with its
        // icon centred over them; otherwise it takes the third column of the fourth row, with the
        // icon centred in that row.
        if (!isBaseKeyboardViewInstance())
        {
            dleft = (mNumberAreaWidth + mDivideLineStrokeWidth) * 2;
            dtop = mNumberAreaHeight * 3;
            dbottom = mNumberAreaHeight * 3 + mNumberAreaHeight + mDivideLineStrokeWidth;
            bitmapTop = (mViewHeight - mOperationTextAreaHeight - mNumberAreaHeight / 2 - bitmap.getHeight() / 2);
        } else
        {
            dleft = (mNumberAreaWidth + mDivideLineStrokeWidth) * 3;
            dbottom = mNumberAreaHeight * 3;
            dtop = 0;
            bitmapTop = (mViewHeight - mNumberAreaHeight - mOperationTextAreaHeight - bitmap.getHeight()) / 2;
        }
        canvas.drawBitmap(bitmap, dleft + (mNumberAreaWidth - bitmap.getWidth()) / 2, bitmapTop, mPaint);
        createAreaOfNumber(dleft, dtop, dbottom, "delete", AREA_TYPE_DELETE);

        //清空
        mPaint.setColor(mNumberColor);
        mPaint.setTextSize(mNumberSize);
        float textBeseLine = mNumberAreaHeight * 3 + getFontBaseLine();
        // AC takes the fourth column of the fourth row, directly below delete, and exists only in
        // the base layout.
        if (isBaseKeyboardViewInstance())
        {
            canvas.drawText("AC", mDivideLineStrokeWidth * 2 + mNumberAreaWidth * 3 + mNumberAreaWidth / 2, textBeseLine, mPaint);
            createAreaOfNumber(dleft, dbottom, dbottom + mNumberAreaHeight + mDivideLineStrokeWidth, "AC", AREA_TYPE_CLEAR);
        }

        float operateLeft = 0;
        float operateRight = 0;
        // Top of the operation strip: four rows plus three separators below the grid origin.
        float operateTop = mNumberAreaHeight * 4 + mDivideLineStrokeWidth * 3;
        float operateBottom = 0;

        //返回键
        if (mIsDrawBack)
        {
            // The back background is painted across the full width, and the sure key is then
            // painted over it from the first column's right edge, so only the first column keeps
            // the back colour; drawing back first is what leaves it visible.
            operateLeft = 0;
            operateRight = mViewWidth;
            operateBottom = operateTop + mOperationTextAreaHeight;
            mPaint.setTextSize(mTextSize);
            // A disabled back key gets a grey background and a lighter label, and
            // responseEventByAreaType ignores presses on it.
            mPaint.setColor(mBackEnabled ? Color.WHITE : Color.parseColor("#E7E8EF"));
            canvas.drawRect(operateLeft + 1, operateTop + 1, operateRight, operateBottom, mPaint);

            float bahesLine = getFontBaseLine(mOperationTextAreaHeight);
            mPaint.setColor(mBackEnabled ? mBackTextColor : mUnClickBackTextColor);
            textBeseLine = (mNumberAreaHeight + mDivideLineStrokeWidth) * 4 + bahesLine;
            float textLeft2 = mNumberAreaWidth / 2;
            canvas.drawText("返回", textLeft2, textBeseLine, mPaint);

            // The hit area is one cell wide and mNumberAreaHeight tall, starting four rows plus
            // four separators down.
            createAreaOfNumber(0, (mNumberAreaHeight + mDivideLineStrokeWidth) * 4, "back", AREA_TYPE_BACK);
        }

        //收款键
        if (mIsDrawSure)
        {
            // The sure key spans the whole strip, or starts after the first column when the back
            // key is shown; its label is centred in whatever width it gets.
            operateLeft = mIsDrawBack ? mNumberAreaWidth : 0;
            operateRight = mViewWidth;
            operateBottom = operateTop + mOperationTextAreaHeight;
            mPaint.setColor(mReceiptTextBgColor);
            canvas.drawRect(operateLeft, operateTop, operateRight, operateBottom, mPaint);
            createAreaOfNumber(operateLeft, operateTop, operateRight, operateBottom, "sure", AREA_TYPE_SURE);

            //画收款文本
            mPaint.setColor(mReceiptTextColor);
            mPaint.setTextSize(mTextSize);
            float baseLine = getFontBaseLine(mOperationTextAreaHeight);
            textBeseLine = operateTop + baseLine;
            float textLeft2 = mIsDrawBack ? mNumberAreaWidth + (mViewWidth - mNumberAreaWidth) / 2 : mViewWidth / 2;
            canvas.drawText(mSureButtonText, textLeft2, textBeseLine, mPaint);
        }
    }

    /**
     * 画横线、竖线
     *
     * @param canvas
     */
    private void drawVerticalHorizontalLine(Canvas canvas)
    {
        // mLineCount of 7 splits into indices 0 to 3 for the horizontal separators and 4 to 6 for
        // the three vertical separators between the four columns, which run down to the top of the
        // operation strip.
        mPaint.setColor(mDivideLineColor);
        for (int i = 0; i < mLineCount; i++)
        {
            if (i < 4)
            {
                //横线
                drawGridHorizontalLine(canvas, i);
            } else
            {
                //竖线
                int span = i % 4;
                float left = calculationTopOrLeft(mNumberAreaWidth, span);
                canvas.drawRect(left, 0, left + mDivideLineStrokeWidth, mViewHeight - mOperationTextAreaHeight, mPaint);
            }
        }
    }

    /**
     * 以数字按键高度计算字体基线
     *
     * @return
     */
    private float getFontBaseLine()
    {
        return getFontBaseLine(mNumberAreaHeight);
    }

    /**
     * 获取目标高度和的字体基线
     *
     * @param targetHeight 目标高度
     * @return
     */
    private float getFontBaseLine(float targetHeight)
    {
        Paint.FontMetricsInt fontMetrics = mPaint.getFontMetricsInt();
        // Offset from the vertical centre to the baseline that centres the glyph box: with ascent
        // -40 and descent 10 it is 50 / 2 - 10 = 15, so a 100 px cell puts the baseline at 65. It
        // reads the paint's current font, so the text size must be set first.
        int baseLine = (fontMetrics.descent - fontMetrics.ascent) / 2 - fontMetrics.descent;
        return targetHeight / 2 + baseLine;
    }

    /**
     * 初始化
     *
     * @param context
     * @param attrs
     */
    private void init(Context context, AttributeSet attrs)
    {
        // mContext is assigned first because initProperty reads resources through it, and
        // initPaint uses the text size that initProperty sets.
        mContext = context;
        initProperty(attrs);
        initPaint();
    }

    /**
     * 初始化画笔
     */
    private void initPaint()
    {
        mPaint = new Paint();
        mPaint.setTextSize(mTextSize);
        mPaint.setAntiAlias(true);
        // Centre alignment makes every x passed to drawText the horizontal centre of the label,
        // which is why callers pass a cell's left edge plus half its width.
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    /**
     * 数字大小限制
     *
     * @param number
     */
    private void limitInputNumber(int number)
    {
        // Does nothing without a limit or with empty input. Otherwise the text is parsed as a
        // BigDecimal and, only if it exceeds the limit, the just-entered characters are removed.
        // Example: limit 100, text "99" with the cursor at the end, key "00" gives "9900", which
        // exceeds 100, so two deletions bring it back to "99".
        if (mMaxAmountLimit == null)
        {
            return;
        }
        String inputNumberStr = getInputNumber();
        if (ObjectUtils.isEmpty(inputNumberStr))
        {
            return;
        }
        BigDecimal inputNumber = new BigDecimal(inputNumberStr);
        if (BigDecimalUtils.isGreater(inputNumber, mMaxAmountLimit))
        {
            // Over the limit, input is trimmed through deleteContent. For a plain TextView that
            // drops the last `number` characters; for an EditText it drops the `number` characters
            // before the cursor, one per call.
            if (mExternalView instanceof EditText)
            {
                for (int i = 0; i < number; i++)
                {
                    deleteContent(mExternalView.length() - 1, mExternalView.length());
                }
            } else
            {
                deleteContent(mExternalView.length() - number, mExternalView.length());
            }
        }
    }

    /**
     * 根据区域进行响应
     */
    private void responseEventByAreaType()
    {
        // Runs on finger release, for the key recorded when the finger went down.
        switch (mClickArea.getType())
        {
            case AREA_TYPE_NUMBER:
                // The clear-before-input flag is one-shot: the first digit replaces the existing
                // text and resets the flag, while delete and clear are ignored until then.
                if (mIsClearForBeforeInput)
                {
                    setInputTxt(STR_EMPTY);
                    mIsClearForBeforeInput = false;
                }
                // The item listener hears the raw key text before it is appended, so it may see a
                // key that appendNumber then rejects.
                if (mOnItemClickListener != null)
                {
                    mOnItemClickListener.onItemClick(mClickArea.getText());
                }
                appendNumber(mClickArea.getText());
                if (mOnInputClickListener != null)
                {
                    // The cursor is read back from the view after the edit so the input listener
                    // gets the position that appendNumber produced.
                    mSelectionEnd = mExternalView.getSelectionEnd();
                    //按下数字
                    mOnInputClickListener.onInputChanged(getInputNumber(), mSelectionEnd);
                }
                break;

            case AREA_TYPE_SURE:
                // The sure listener gets the text exactly as shown; nothing is parsed here.
                if (mOnOperationClickListener != null)
                {
                    //收款
                    mOnOperationClickListener.onSureClick(getInputNumber());
                }
                break;

            case AREA_TYPE_DELETE:
                if (mIsClearForBeforeInput)
                {
                    return;
                }
                if (mOnItemClickListener != null)
                {
                    mOnItemClickListener.onClearOrDelete(true);
                }
                //删除
                clearDeleteNumber(true);
                if (mOnInputClickListener != null)
                {
                    // Delete and clear report the cached mSelectionEnd, which deleteContent and
                    // setInputTxt have updated for an EditText.
                    mOnInputClickListener.onInputChanged(getInputNumber(), mSelectionEnd);
                }
                break;

            case AREA_TYPE_BACK:
                if (!mBackEnabled)
                {
                    return;
                }
                if (mOnOperationClickListener != null)
                {
                    //返回
                    mOnOperationClickListener.onBackClick();
                }
                break;
            case AREA_TYPE_CLEAR:
                if (mIsClearForBeforeInput)
                {
                    return;
                }
                if (mOnItemClickListener != null)
                {
                    mOnItemClickListener.onClearOrDelete(false);
                }
                //清空
                clearDeleteNumber(false);
                if (mOnInputClickListener != null)
                {
                    mOnInputClickListener.onInputChanged(getInputNumber(), mSelectionEnd);
                }
                break;
        }
    }

    /**
     * 输入框输入文本
     *
     * @param value 输入内容
     */
    private void setInputTxt(String value)
    {
        // Replaces the whole text. For an EditText the cached cursor is clamped to 0 for empty
        // text and to the text length otherwise before the selection is set, since
        // EditText.setSelection rejects a position past the end.
        mExternalView.setText(value);
        if ((mExternalView instanceof EditText))
        {
            if (StringUtils.isEmpty(value))
            {
                mSelectionEnd = 0;
            }
            if (mSelectionEnd > mExternalView.length())
            {
                mSelectionEnd = mExternalView.length();
            }
            ((EditText) mExternalView).setSelection(mSelectionEnd);
        }
    }

    /**
     * 绑定外部输入框
     *
     * @param externalView view
     */
    public void bindExternalInputView(TextView externalView)
    {
        // Every edit reads from and writes to this view; the keyboard holds the text nowhere else.
        mExternalView = externalView;
    }

    public TextView getExternalView()
    {
        return mExternalView;
    }

    /**
     * 获取输入的数字
     *
     * @return
     */
    public String getInputNumber()
    {
        // Returns null, after logging, when no view is bound; callers that call methods on the
        // result need a bound view.
        if (mExternalView == null)
        {
            LogUtils.log(TAG, "mExternalView is null, please invoking bindExternalInputView!");
            return null;
        }
        return mExternalView.getText().toString();
    }

    /**
     * 是否是基础的键盘
     *
     * @return
     */
    public boolean isBaseKeyboardViewInstance()
    {
        // The base keyboard answers true, which gives four columns with delete and AC in the last
        // column; a subclass returning false gets three columns with delete inside the grid.
        return true;
    }

    /**
     * 初始化属性
     */
    public void initProperty(AttributeSet attrs)
    {
        // Separator width is one pixel; every layout formula adds it once per separator crossed.
        mDivideLineStrokeWidth = 1;
        mTextSize = mContext.getResources().getDimensionPixelSize(R.dimen.font_13);
        mNumberSize = mContext.getResources().getDimensionPixelSize(R.dimen.font_20);
        mOperationTextAreaHeight = DisplayUtils.dp2px(mContext, 50);
        // The sure key label comes from the cashier_sure_button_text attribute, with "收款" used
        // when it is missing or empty; with null attrs, as from the one-argument constructor, the
        // default applies.
        mSureButtonText = getContext().obtainStyledAttributes(attrs, R.styleable.CashierKeyboardViewStyle).getString(R.styleable.CashierKeyboardViewStyle_cashier_sure_button_text);
        if (ObjectUtils.isEmpty(mSureButtonText))
        {
            mSureButtonText = "收款";
        }
    }

    public boolean isClearForBeforeInput()
    {
        return mIsClearForBeforeInput;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        // Hit areas are rebuilt from scratch on every draw, so touches only match keys drawn at
        // least once at the current size. The steps run in this order so that the highlight lies
        // over the lines and the labels and operation keys lie over the highlight.
        mAreas.clear();
        //1、画横线
        drawVerticalHorizontalLine(canvas);
        //2、画按下区域的颜色
        drawClickAreaColor(canvas);
        //3、画文字
        drawNumbers(canvas);
        //4、画功能区
        drawOperationArea(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // Derives the cell sizes from the measured size: columns share the width minus three
        // separators, and rows share the height minus four separators and the operation strip.
        // Example: 403 x 500 px with a 150 px strip and four columns gives cells 100 px wide
        // (integer division) and (500 - 4 - 150) / 4 = 86.5 px tall.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mViewHeight = getMeasuredHeight();
        mViewWidth = getMeasuredWidth();
        int spanCount = isBaseKeyboardViewInstance() ? 4 : 3;
        mNumberAreaWidth = (mViewWidth - mDivideLineStrokeWidth * 3) / spanCount;
        mNumberAreaHeight = ((mViewHeight - mDivideLineStrokeWidth * 4 - mOperationTextAreaHeight) / 4);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Always returns true, so the view keeps receiving the up and cancel events of any gesture
        // it saw go down.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN)
        {
            // Cleared first so that a press outside every key leaves no target and the following
            // release is ignored. Edges use strict comparisons, so a point exactly on a border
            // matches neither key.
            mClickArea = null;
            int len = mAreas.size();
            for (int i = 0; i < len; i++)
            {
                Area area = mAreas.get(i);
                if (event.getX() > area.getLeft() && event.getX() < area.getRight()
                        && event.getY() > area.getTop() && event.getY() < area.getBottom())
                {
                    mClickArea = area;

                    if (clickIsNumberArea(area))
                    {
                        mIsClickDown = true;
                        mClickAreaColor = Color.parseColor("#EEEEEE");
                        invalidate();
                    }
                    break;
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
        {
            if (mClickArea == null)
            {
                return true;
            }
            mIsClickDown = false;

            if (clickIsNumberArea(mClickArea))
            {
                // Only digit keys were highlighted, so only they need a redraw; mIsClickDown is
                // already false, so the next draw paints no highlight.
                mClickAreaColor = Color.parseColor("#ffffff");
                invalidate();
            }
            // Cancel clears the press like up, but only up runs the key's action.
            if (action == MotionEvent.ACTION_UP)
            {
                responseEventByAreaType();
            }
        }
        return true;
    }

    public void removeBack()
    {
        // Hides the sure key and sets the strip height to zero. invalidate only redraws, so cell
        // heights that onMeasure derived from the old strip height stay until the view is measured
        // again.
        mIsDrawSure = false;
        mOperationTextAreaHeight = 0;
        invalidate();
    }

    public void setBackEnabled(boolean isEnabled)
    {
        // Changes the back key's colours and whether its presses reach the listener, then redraws.
        mBackEnabled = isEnabled;
        invalidate();
    }

    /**
     * 设置输入框要清除
     *
     * @param mIsClearForBeforeInput true 表示输入框输入前清空
     */
    public void setClearForBeforeInput(boolean mIsClearForBeforeInput)
    {
        // Arms the one-shot clear: the next digit key empties the text before it is inserted.
        this.mIsClearForBeforeInput = mIsClearForBeforeInput;
    }

    public void setMaxAmountLimit(BigDecimal maxAmountLimit)
    {
        // A null limit disables trimming; otherwise the whole text is compared against it after
        // each accepted digit key.
        mMaxAmountLimit = maxAmountLimit;
    }

    public void setOnInputClickListener(OnInputClickListener onInputClickListener)
    {
        mOnInputClickListener = onInputClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener)
    {
        mOnItemClickListener = onItemClickListener;
    }

    public void setOnOperationClickListener(OnOperationClickListener onOperationClickListener)
    {
        mOnOperationClickListener = onOperationClickListener;
    }

    /**
     * 显示返回键
     */
    public void supportBack()
    {
        // The back key is neither drawn nor hit-tested until this is called; once it is, the sure
        // key starts after the first column.
        mIsDrawBack = true;
        invalidate();
    }

    public CashierKeyboardView(Context context)
    {
        super(context);
        // Each constructor sets the same defaults and creates mAreas before init, because onDraw
        // clears that list and onTouchEvent reads it.
        mDivideLineColor = Color.parseColor("#E1E0E6");
        //数字颜色
        mNumberColor = Color.parseColor("#333333");
        //点下颜色（浅灰色）
        mClickAreaColor = Color.parseColor("#EEEEEE");
        //收款颜色（白色）
        mReceiptTextColor = Color.WHITE;
        //收款背景颜色（蓝色）
        mReceiptTextBgColor = Color.parseColor("#2589FF");
        //返回颜色
        mBackTextColor = Color.parseColor("#61616A");
        //不可用时颜色
        mUnClickBackTextColor = Color.parseColor("#A2A5B6");
        //是否可用点击返回
        mBackEnabled = true;
        //线条数目
        mLineCount = 7;
        //所有键值
        mNumbers = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "00", "."};
        mAreas = new ArrayList<>();
        mIsDrawSure = true;
        //输入框输入前是否清空
        mIsClearForBeforeInput = false;
        init(context, null);
    }

    public CashierKeyboardView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        // Same defaults as the one-argument constructor; attrs supplies the sure key label.
        mDivideLineColor = Color.parseColor("#E1E0E6");
        //数字颜色
        mNumberColor = Color.parseColor("#333333");
        //点下颜色（浅灰色）
        mClickAreaColor = Color.parseColor("#EEEEEE");
        //收款颜色（白色）
        mReceiptTextColor = Color.WHITE;
        //收款背景颜色（蓝色）
        mReceiptTextBgColor = Color.parseColor("#2589FF");
        //返回颜色
        mBackTextColor = Color.parseColor("#61616A");
        //不可用时颜色
        mUnClickBackTextColor = Color.parseColor("#A2A5B6");
        //是否可用点击返回
        mBackEnabled = true;
        //线条数目
        mLineCount = 7;
        //所有键值
        mNumbers = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "00", "."};
        mAreas = new ArrayList<>();
        mIsDrawSure = true;
        //输入框输入前是否清空
        mIsClearForBeforeInput = false;
        init(context, attrs);
    }

    public CashierKeyboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mDivideLineColor = Color.parseColor("#E1E0E6");
        //数字颜色
        mNumberColor = Color.parseColor("#333333");
        //点下颜色（浅灰色）
        mClickAreaColor = Color.parseColor("#EEEEEE");
        //收款颜色（白色）
        mReceiptTextColor = Color.WHITE;
        //收款背景颜色（蓝色）
        mReceiptTextBgColor = Color.parseColor("#2589FF");
        //返回颜色
        mBackTextColor = Color.parseColor("#61616A");
        //不可用时颜色
        mUnClickBackTextColor = Color.parseColor("#A2A5B6");
        //是否可用点击返回
        mBackEnabled = true;
        //线条数目
        mLineCount = 7;
        //所有键值
        mNumbers = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "00", "."};
        mAreas = new ArrayList<>();
        mIsDrawSure = true;
        //输入框输入前是否清空
        mIsClearForBeforeInput = false;
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CashierKeyboardView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        mDivideLineColor = Color.parseColor("#E1E0E6");
        //数字颜色
        mNumberColor = Color.parseColor("#333333");
        //点下颜色（浅灰色）
        mClickAreaColor = Color.parseColor("#EEEEEE");
        //收款颜色（白色）
        mReceiptTextColor = Color.WHITE;
        //收款背景颜色（蓝色）
        mReceiptTextBgColor = Color.parseColor("#2589FF");
        //返回颜色
        mBackTextColor = Color.parseColor("#61616A");
        //不可用时颜色
        mUnClickBackTextColor = Color.parseColor("#A2A5B6");
        //是否可用点击返回
        mBackEnabled = true;
        //线条数目
        mLineCount = 7;
        //所有键值
        mNumbers = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "00", "."};
        mAreas = new ArrayList<>();
        mIsDrawSure = true;
        //输入框输入前是否清空
        mIsClearForBeforeInput = false;
        init(context, attrs);
    }

    /**
     * 监听接口
     */
    public interface OnItemClickListener
    {
        /**
         * Receives the pressed digit key text, including "00" and ".", before it is applied.
         */
        void onItemClick(String text);

        /**
         * 清空、删除按钮点击事件
         *
         * @param isDelete true 表示删除
         */
        void onClearOrDelete(boolean isDelete);
    }

    /**
     * 功能区点击
     */
    public interface OnOperationClickListener
    {

        /**
         * 返回
         */
        void onBackClick();

        /**
         * 收款
         */
        void onSureClick(String inputStr);
    }

    /**
     * 输入框内容改变
     */
    public interface OnInputClickListener
    {
        /**
         * Called after a digit, delete or clear key with the resulting text and cursor position.
         */
        void onInputChanged(String content, int selectionEnd);
    }

    /**
     * 区域
     */
    public static class Area
    {
        /**
         * Key rectangle in view coordinates, together with its label or operation name ("delete",
         * "AC", "back", "sure") and its AREA_TYPE code.
         */
        public float left;
        public float top;
        public float bottom;
        public float right;
        public String text;
        public int type;

        public Area(float left, float top, float right, float bottom, String text, int type)
        {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
            this.text = text;
            this.type = type;
        }

        public int getType()
        {
            return type;
        }

        public float getBottom()
        {
            return bottom;
        }

        public float getLeft()
        {
            return left;
        }

        public String getText()
        {
            return text;
        }

        public float getRight()
        {
            return right;
        }

        public float getTop()
        {
            return top;
        }
    }
}
