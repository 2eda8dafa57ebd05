/*
 * Draws a numeric keypad as one custom View: a grid of key columns filled from keyTexts, plus a
 * last column with the operation buttons at the top and one confirm button filling the rest. The
 * constructor reads sizes and colors from layout attributes. onMeasure derives the cell width and
 * height and rebuilds the list of KeyBoardBean cells, and onDraw paints the dividers and cells
 * from that list. onTouchEvent hit-tests the same list to track the pressed cell and report taps
 * to OnKeyBoardListener. The confirm button reports taps only while confirmKeyEnabled is set,
 * which setListenerTextView ties to whether a watched TextView is empty.
 */
package com.wellatra.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.wellatra.common.R;

import java.util.ArrayList;
import java.util.List;

public class KeyBoard extends View {
    private String TAG = "KeyBoard";
    /**
     * Divider thickness in raw pixels; it is read as an integer, not a dimension, so no density
     * scaling applies.
     */
    private int lineBold = 1;
    private int lineColor = 0xffe1e0e6;
    /**
     * Key labels indexed [column][row], so the first inner array is the left column from top to
     * bottom; empty strings give blank cells that draw nothing and ignore taps.
     */
    private CharSequence keyTexts[][] = {{"1", "4", "7", ""}, {"2", "5", "8", "0"}, {"3", "6", "9", ""}};
    private int keyTextColor = 0xff1a1a1a;
    /**
     * Default text sizes are sp-like numbers that the constructor multiplies by scaledDensity when
     * no attribute overrides them.
     */
    private int keyTextSize = 26;
    private int boardKeyBgDefaultColor = 0xffffffff;
    private int boardKeyBgPressedColor = 0xffeeeeee;
    /**
     * The last of the boardColumns columns is reserved for operations and confirm, so only
     * boardColumns - 1 columns carry keys.
     */
    private int boardColumns = 4;
    private int boardRows = 4;
    /**
     * Operation buttons are stacked from the top of the last column; initKeyBoard throws if there
     * are more of them than boardRows.
     */
    private CharSequence[] boardOperation = {"删除", "清空"};
    private int boardOperationTextSize = 18;
    private int boardOperationTextColor = 0xff2589ff;
    private String confirmText = "查询";
    private int confirmTextColor = 0xffffffff;
    private int confirmUnEnabledBgColor = 0x882589ff;
    private int confirmEnabledBgColor = 0xff2589ff;

    private int itemWidth = 0;//获取item的宽度
    private int itemHeight = 0;//获取item的高度
    private int viewWidth = 0;//view的widt值
    private int viewHeight = 0;//获取view的高度
    private List<KeyBoardBean> keyBoardBeans = new ArrayList<>();//所有的item都存储在此
    private boolean confirmKeyEnabled = false;//完成按钮是否可用
    private int touchKeyBoardIndex = -1;//手指当前悬浮的key值
    private TextView listenerTextView;

    private OnKeyBoardListener onKeyBoardListener;

    public OnKeyBoardListener getOnKeyBoardListener() {
        return onKeyBoardListener;
    }

    public void setOnKeyBoardListener(OnKeyBoardListener onKeyBoardListener) {
        this.onKeyBoardListener = onKeyBoardListener;
    }

    /**
     * Callbacks fire when the finger lifts: onKeyClick and onOperationClick get the cell's label,
     * and onConfirm fires only while the confirm key is enabled.
     */
    public interface OnKeyBoardListener {
        void onKeyClick(String text);

        void onOperationClick(String text);

        void onConfirm();
    }

    public KeyBoard(Context context) {
        this(context, null);
    }

    public KeyBoard(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyBoard(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Turns default text sizes into pixels; dimensions supplied as attributes are already
        // returned in pixels.
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        if (attrs != null) {
            TypedArray attr = getContext().obtainStyledAttributes(attrs, R.styleable.KeyBoard);
            lineBold = attr.getInteger(R.styleable.KeyBoard_lineBold, lineBold);
            lineColor = attr.getColor(R.styleable.KeyBoard_lineColor, lineColor);

            keyTextColor = attr.getColor(R.styleable.KeyBoard_keyTextColor, keyTextColor);
            keyTextSize = attr.getDimensionPixelSize(R.styleable.KeyBoard_keyTextSize, (int) (keyTextSize * scaledDensity));

            boardKeyBgDefaultColor = attr.getColor(R.styleable.KeyBoard_boardKeyBgDefaultColor, boardKeyBgDefaultColor);
            boardKeyBgPressedColor = attr.getColor(R.styleable.KeyBoard_boardKeyBgPressedColor, boardKeyBgPressedColor);

            // Columns and rows must be read before keyTexts, because the keyTexts length check
            // below depends on them.
            boardColumns = attr.getInteger(R.styleable.KeyBoard_boardColumns, boardColumns);
            boardRows = attr.getInteger(R.styleable.KeyBoard_boardRows, boardRows);

            CharSequence[] boardOperations = attr.getTextArray(R.styleable.KeyBoard_boardOperations);
            if (boardOperations != null) {
                boardOperation = boardOperations;
            }
            boardOperationTextSize = attr.getDimensionPixelSize(R.styleable.KeyBoard_boardOperationTextSize, (int) (boardOperationTextSize * scaledDensity));
            boardOperationTextColor = attr.getColor(R.styleable.KeyBoard_boardOperationTextColor, boardOperationTextColor);

            String _confirmText = attr.getString(R.styleable.KeyBoard_confirmText);
            if (_confirmText != null && _confirmText.length() > 0) {
                confirmText = _confirmText;
            }
            confirmTextColor = attr.getColor(R.styleable.KeyBoard_confirmTextColor, confirmTextColor);
            confirmUnEnabledBgColor = attr.getColor(R.styleable.KeyBoard_confirmUnEnabledBgColor, confirmUnEnabledBgColor);
            confirmEnabledBgColor = attr.getColor(R.styleable.KeyBoard_confirmEnabledBgColor, confirmEnabledBgColor);

            CharSequence[] _keyTexts = attr.getTextArray(R.styleable.KeyBoard_keyTexts);
            if (_keyTexts != null) {
                // The array must fill exactly the key columns, e.g. 4 columns and 4 rows need
                // (4-1)*4 = 12 entries.
                if ((boardColumns - 1) * boardRows != _keyTexts.length) {
                    throw new IllegalArgumentException("boardColumns*boardRows !=keyTexts.length");
                }
                keyTexts = new CharSequence[boardColumns - 1][boardRows];
                // 按列依次填充按键文字
                for (int index = 0; index < _keyTexts.length; index++) {
                    // Entries are laid out column by column: with 4 rows, index 5 goes to column
                    // 5/4 = 1, row 5%4 = 1. Index 0 gives the same 0,0 the division would.
                    int x = 0, y = 0;
                    if (index != 0) {
                        x = index / boardRows;
                        y = index % boardRows;
                    }
                    keyTexts[x][y] = _keyTexts[index];
                }
            }
            confirmKeyEnabled = attr.getBoolean(R.styleable.KeyBoard_confirmKeyEnabled, confirmKeyEnabled);
            attr.recycle();
        } else {
            // Without attributes the defaults are still scaled, matching the fallback values used
            // in the attribute branch.
            keyTextSize = (int) (keyTextSize * scaledDensity);
            boardOperationTextSize = (int) (boardOperationTextSize * scaledDensity);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // Vertical dividers sit only between columns, so there are cols - 1 of them; horizontal
        // dividers include one at the top, so there are rows of them. E.g. 1080 x 804 px with
        // lineBold 1 and a 4 x 4 grid gives itemWidth (1080-3)/4 = 269 and itemHeight (804-4)/4 =
        // 200; the remainder from integer division goes to the cells that stretch to the view
        // edges.
        itemWidth = (viewWidth - (boardColumns - 1) * lineBold) / boardColumns;
        itemHeight = (viewHeight - (boardRows) * lineBold) / (boardRows);
        // Cell bounds depend on the measured size, so the cell list is rebuilt on every measure
        // pass.
        initKeyBoard();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        int index = -1;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                //不断获取手指悬浮的key
                index = getTouchKeyBoardIndex(x, y);
                break;
            case MotionEvent.ACTION_UP:
                //点击了item,回调其相关事件
                if (touchKeyBoardIndex > -1 && touchKeyBoardIndex < keyBoardBeans.size()) {
                    KeyBoardBean keyBoardBean = keyBoardBeans.get(touchKeyBoardIndex);
                    if (onKeyBoardListener != null) {
                        if (keyBoardBean.text != null && keyBoardBean.text.length() != 0) {
                            if (keyBoardBean.isOperation()) {
                                onKeyBoardListener.onOperationClick(keyBoardBean.text.toString());
                            } else if (keyBoardBean.isKey()) {
                                onKeyBoardListener.onKeyClick(keyBoardBean.text.toString());
                            } else if (keyBoardBean.isConfirm() && confirmKeyEnabled) {
                                onKeyBoardListener.onConfirm();
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        // On UP and on any other action, index stays -1, so the highlight is cleared; the view
        // redraws only when the highlighted cell changes.
        if (touchKeyBoardIndex != index) {
            touchKeyBoardIndex = index;
            invalidate();
        }
        // Consuming every event, DOWN included, is what makes the view receive the MOVE and UP
        // events that follow.
        return true;
    }

    private int getTouchKeyBoardIndex(float x, float y) {
        // Returns the first cell in list order that contains the point; bounds are inclusive, so
        // on a shared edge the earlier cell wins (keys, then operations, then confirm).
        for (int index = 0; index < keyBoardBeans.size(); index++) {
            KeyBoardBean keyBoardBean = keyBoardBeans.get(index);
            if (keyBoardBean.contains(x, y)) {
                return index;
            }
        }
        return -1;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // One Paint is shared by lines, fills and text, so each step sets its own color before
        // drawing.
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        // The whole view is first filled with the default key color, so unpressed key and
        // operation cells need no fill of their own.
        canvas.drawColor(boardKeyBgDefaultColor);
        paint.setColor(lineColor);
        //画线
        drawLine(canvas, paint);
        for (int index = 0; index < keyBoardBeans.size(); index++) {
            KeyBoardBean keyBoardBean = keyBoardBeans.get(index);
            //if pressed
            if (index == touchKeyBoardIndex) {
                // Only keys and operations show the pressed color; the confirm cell always shows
                // its enabled or disabled color.
                if (keyBoardBean.isKey() || keyBoardBean.isOperation()) {
                    keyBoardBean.drawPressedBg(canvas, paint);
                }
            }
            if (keyBoardBean.isConfirm()) {
                if (confirmKeyEnabled) {
                    keyBoardBean.drawEnabledBg(canvas, paint);
                } else {
                    keyBoardBean.drawDisabledBg(canvas, paint);
                }
            }
            // Text is drawn after the fills so that it lies on top of them.
            keyBoardBean.drawText(canvas, paint);
        }
    }

    //监听输入框回调完成键的变化
    public void setListenerTextView(TextView listenerTextView) {
        // The current text is not read here; the confirm state follows the TextView only after its
        // next text change, and until then keeps the value set in the constructor.
        this.listenerTextView = listenerTextView;
        this.listenerTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enabled means non-empty text; the early returns skip a redraw when the state
                // would not change.
                if (s.toString().length() == 0) {
                    if (!confirmKeyEnabled) {
                        return;
                    }
                    confirmKeyEnabled = false;
                    invalidate();
                } else {
                    if (confirmKeyEnabled) {
                        return;
                    }
                    confirmKeyEnabled = true;
                    invalidate();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void drawLine(Canvas canvas, Paint paint) {
        // One vertical divider after each key column: left = x*lineBold + itemWidth*(x+1), e.g.
        // 269, 539 and 809 for itemWidth 269 and lineBold 1. Each one spans the full measured
        // height.
        for (int x = 0; x < boardColumns - 1; x++) {//前n个(除了最后一个)
            Rect rect = new Rect();
            rect.top = 0;
            rect.left = x * (lineBold) + itemWidth * (x + 1);
            rect.right = rect.left + lineBold;
            if (x != boardColumns - 1) {
                rect.bottom = getMeasuredHeight();
            } else {
                rect.bottom = (itemHeight + lineBold) * boardOperation.length;
            }
            canvas.drawRect(rect, paint);
        }

        // Horizontal divider y sits at the top of row y, so row 0 gives the top border.
        for (int y = 0; y < boardRows; y++) {//n行
            Rect rect = new Rect();
            rect.top = y * (itemHeight + lineBold);
            rect.left = 0;
            rect.bottom = rect.top + lineBold;
            // Dividers at the tops of operation rows span the full width. Lower ones stop at the
            // right edge of the key columns, keyTexts.length*(itemWidth+lineBold), e.g. 3*270 =
            // 810, so they don't cross the confirm cell.
            if (y + 1 <= boardOperation.length) {
                rect.right = viewWidth;
            } else {
                rect.right = keyTexts.length * (itemWidth + lineBold);
            }
            canvas.drawRect(rect, paint);
        }
    }

    private void initKeyBoard() {
        // Cells are rebuilt from scratch; touchKeyBoardIndex refers to positions in this list.
        keyBoardBeans.clear();
        for (int x = 0; x < boardColumns - 1; x++) {
            for (int y = 0; y < boardRows; y++) {
                KeyBoardBean keyBoardBean = new KeyBoardBean();
                keyBoardBean.type = KEY_BEAN_BOARD_KEY;
                // Bounds-checked because keyTexts may have fewer columns or rows than the grid;
                // missing labels become null, which gives blank cells.
                keyBoardBean.text = (x < keyTexts.length && y < keyTexts[x].length) ? keyTexts[x][y] : null;
                keyBoardBean.textColor = keyTextColor;
                keyBoardBean.textSize = keyTextSize;
                keyBoardBean.defaultBgColor = boardKeyBgDefaultColor;
                keyBoardBean.pressedBgColor = boardKeyBgPressedColor;
                // A key cell starts below y+1 dividers and is itemHeight tall: with itemHeight 200
                // and lineBold 1, row 1 spans 202 to 402. The last row is stretched to viewHeight
                // to take up the rounding remainder.
                keyBoardBean.top = y * itemHeight + lineBold * (y + 1);
                // Column x begins just after x cells and x dividers, and its right edge is left +
                // itemWidth.
                keyBoardBean.left = (itemWidth + lineBold) * x;
                if (x == boardColumns - 1) {
                    keyBoardBean.right = viewWidth;
                } else {
                    keyBoardBean.right = (itemWidth) * (x + 1) + lineBold * (x);
                }
                if (y == boardRows - 1) {
                    keyBoardBean.bottom = viewHeight;
                } else {
                    keyBoardBean.bottom = (lineBold + itemHeight) * (y + 1);
                }
                keyBoardBeans.add(keyBoardBean);
            }
        }
        //判断 操作按钮>=boardRows+1 抛出异常
        if (boardOperation.length >= boardRows + 1) {
            throw new IllegalArgumentException("操作按钮>=键盘排版boardRows");
        }
        for (int y = 0; y < boardOperation.length; y++) {
            KeyBoardBean keyBoardBean = new KeyBoardBean();
            keyBoardBean.type = KEY_BEAN_BOARD_OPERATION;
            keyBoardBean.text = boardOperation[y];
            keyBoardBean.textColor = boardOperationTextColor;
            keyBoardBean.textSize = boardOperationTextSize;
            keyBoardBean.pressedBgColor = boardKeyBgPressedColor;
            keyBoardBean.defaultBgColor = boardKeyBgDefaultColor;
            // Operation y uses the same vertical bounds as key row y; its right edge is viewWidth,
            // so the last column absorbs the width remainder.
            keyBoardBean.top = y * itemHeight + lineBold * (y + 1);
            keyBoardBean.left = (itemWidth + lineBold) * (boardColumns - 1);
            keyBoardBean.right = viewWidth;
            keyBoardBean.bottom = (lineBold + itemHeight) * (y + 1);
            keyBoardBeans.add(keyBoardBean);
        }
        //设置最极端右下的完成
        KeyBoardBean keyBoardBean = new KeyBoardBean();
        keyBoardBean.type = KEY_BEAN_BOARD_CONFIRM;
        keyBoardBean.text = confirmText;
        keyBoardBean.textColor = confirmTextColor;
        // Confirm text shares the operation text size.
        keyBoardBean.textSize = boardOperationTextSize;
        keyBoardBean.pressedBgColor = confirmEnabledBgColor;
        keyBoardBean.disabledBgColor = confirmUnEnabledBgColor;
        keyBoardBean.enabledBgColor = confirmEnabledBgColor;
        keyBoardBean.defaultBgColor = confirmUnEnabledBgColor;
        // Confirm starts lineBold earlier than the operation cells, at the left edge of the last
        // vertical divider (809 versus 810 in the example), so its fill covers that divider. It
        // spans from below the operation rows, 2*(200+1) = 402 with two operations, to the bottom
        // of the view.
        keyBoardBean.left = itemWidth * (boardColumns - 1) + lineBold * (boardColumns - 2);
        keyBoardBean.right = viewWidth;
        keyBoardBean.top = boardOperation.length * (itemHeight + lineBold);
        keyBoardBean.bottom = viewHeight;
        keyBoardBeans.add(keyBoardBean);
    }

    /**
     * Cell kinds stored in KeyBoardBean.type.
     */
    private static final int KEY_BEAN_BOARD_KEY = 1;
    private static final int KEY_BEAN_BOARD_OPERATION = 2;
    private static final int KEY_BEAN_BOARD_CONFIRM = 3;

    /**
     * An inner class, so each cell can read the keyboard's itemWidth, itemHeight, boardRows and
     * boardOperation when drawing its text.
     */
    public class KeyBoardBean {
        private int type;
        private int left;
        private int top;
        private int right;
        private int bottom;
        private CharSequence text;
        private int textColor;
        private int textSize;
        private int enabledBgColor;
        private int disabledBgColor;
        private int defaultBgColor;
        private int pressedBgColor;

        public void drawText(Canvas canvas, Paint paint) {
            if (text != null && text.toString().length() > 0) {
                paint.setTextSize(textSize);
                paint.setColor(textColor);
                paint.setFakeBoldText(true);
                float textWidth = paint.measureText(text.toString());
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                float textHeight = fontMetrics.descent - fontMetrics.ascent;
                // Centers horizontally within itemWidth, not within the cell's own width, so cells
                // stretched to viewWidth center on their first itemWidth pixels.
                float textLeft = left + ((itemWidth - textWidth) / 2);
                float textTop;
                if (isKey() || isOperation()) {
                    // Places the baseline so that the ascent-to-descent box is centered on top +
                    // itemHeight/2.
                    textTop = top + itemHeight / 2 + textHeight / 2 - fontMetrics.descent;
                } else {
                    // The confirm cell spans boardRows - boardOperation.length rows, so its text
                    // center moves down by half of the extra rows: with 4 rows, 2 operations and
                    // itemHeight 200, that is (4-2-1)*200/2 = 100 px lower, the middle of a 400 px
                    // tall cell.
                    textTop = top + itemHeight / 2 + textHeight / 2 - fontMetrics.descent + (boardRows - boardOperation.length - 1) * itemHeight / 2;
                }
                canvas.drawText(text.toString(), textLeft, textTop, paint);
            }
        }


        public void drawPressedBg(Canvas canvas, Paint paint) {
            fillRect(canvas, paint, pressedBgColor);
        }

        void fillRect(Canvas canvas, Paint paint, int color) {
            paint.setColor(color);
            Rect rect = new Rect();
            rect.left = left;
            rect.top = top;
            rect.bottom = bottom;
            rect.right = right;
            canvas.drawRect(rect, paint);
        }

        void drawDisabledBg(Canvas canvas, Paint paint) {
            fillRect(canvas, paint, disabledBgColor);
        }

        void drawEnabledBg(Canvas canvas, Paint paint) {
            fillRect(canvas, paint, enabledBgColor);
        }

        boolean contains(float x, float y) {
            // Inclusive on every edge.
            return x >= left && x <= right && y >= top && y <= bottom;
        }

        public boolean isConfirm() {
            return type == KEY_BEAN_BOARD_CONFIRM;
        }

        public boolean isKey() {
            return type == KEY_BEAN_BOARD_KEY;
        }

        public boolean isOperation() {
            return type == KEY_BEAN_BOARD_OPERATION;
        }

        @Override
        public String toString() {
            // Bounds only, for logging.
            return "left:" + left + " top:" + top + " right:" + right + " bottom:" + bottom;
        }
    }
}
