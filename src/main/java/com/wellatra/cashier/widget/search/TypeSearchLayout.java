/*
 * Search box with a tappable type label, a clear icon and a scan icon, reporting to one
 * OnSearchClickListener. Construction inflates the layout into this view, looks up the child views
 * and wires their listeners, so every setter below assumes init has run. The clear icon tracks
 * whether the field has text. The type label and the arrow both raise onTypeClick, and the
 * keyboard action raises onSearchSubmit with trimmed text. The arrow direction is kept only in
 * mDownArrow, which starts pointing down and flips on each setArrow call.
 */
package com.wellatra.cashier.widget.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatra.cashier.R;
import com.wellatra.common.utils.DrawableUtils;
import com.wellatra.common.utils.ObjectUtils;

/**
 * 类描述：带类型选项的搜索输入框
 */
public class TypeSearchLayout extends RelativeLayout {

    public Context mContext;

    /**
     * 输入文本框
     */
    public EditText mEtSearch;

    /**
     * 删除按钮
     */
    public ImageView mIvDelete;
    /**
     * Exposed through getScan so that the owner sets its click handling and visibility.
     */
    public ImageView ivScan;

    /**
     * 类型选择箭头
     */
    public ImageView mIvArrowIcon;

    /**
     * 搜索类型文本框
     */
    public TextView mTvSearchType;

    /**
     * 向下箭头
     */
    public boolean mDownArrow = true;

    /**
     * 搜索的点击监听事件
     */
    public OnSearchClickListener mOnSearchClickListener;


    public TypeSearchLayout(Context context) {
        super(context);
        init(context);
    }

    public TypeSearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TypeSearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TypeSearchLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        View mView = LayoutInflater.from(context).inflate(R.layout.cashier_type_search_layout, this);
        // Inflating with this as root returns this view, so the rounded background lands on the
        // whole layout and not on a child.
        DrawableUtils.setRoundedBackground(mView, 10.0F, context.getResources().getColor(R.color.color_eaebed));
        mEtSearch = mView.findViewById(R.id.et_text);
        mIvDelete = mView.findViewById(R.id.iv_delete);
        mIvArrowIcon = mView.findViewById(R.id.iv_selected_type_arrow);
        mTvSearchType = mView.findViewById(R.id.tv_selected_type);
        ivScan = mView.findViewById(R.id.iv_scan);
        addListener();
    }

    private void addListener() {
        mIvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text also reaches every text watcher on the field, including any
                // added by an owner.
                mEtSearch.setText("");
                mIvDelete.setVisibility(View.GONE);
            }
        });
        mTvSearchType.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label and the arrow raise the same callback, so either tap behaves
                // identically.
                if (null != mOnSearchClickListener) {
                    mOnSearchClickListener.onTypeClick();
                }
            }
        });
        mIvArrowIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOnSearchClickListener) {
                    mOnSearchClickListener.onTypeClick();
                }
            }
        });
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (null != mOnSearchClickListener) {
                    // Submits on the send, done or search IME actions, or on a hardware Enter
                    // press. Only ACTION_DOWN counts, so one Enter press submits once rather than
                    // on both down and up.
                    if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                            || actionId == EditorInfo.IME_ACTION_SEARCH || (event != null &&
                            KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction())) {
                        mOnSearchClickListener.onSearchSubmit(mEtSearch.getText().toString().trim());
                    }
                }
                // Returning false leaves the event unconsumed, so the default editor-action
                // handling still runs after the submit.
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Hides the clear icon on empty text and shows it only when it was GONE. For
                // example, typing "a" shows it, and deleting back to "" hides it.
                if (ObjectUtils.isEmpty(s.toString())) {
                    mIvDelete.setVisibility(View.GONE);
                } else if (mIvDelete.getVisibility() == View.GONE) {
                    mIvDelete.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 设置搜索监听事件
     *
     * @param onSearchClickListener listener
     */
    public void setOnSearchClickListener(OnSearchClickListener onSearchClickListener) {
        // Only one listener is held: a later call replaces it, and null disables the callbacks.
        this.mOnSearchClickListener = onSearchClickListener;
    }

    /**
     * 设置文本输入框提示
     *
     * @param searchSpace hint
     */
    public void setHintText(CharSequence searchSpace) {
        mEtSearch.setHint(searchSpace);
    }

    /**
     * 设置类型文本
     *
     * @param typeText text
     */
    public void setSearchTypeText(String typeText) {
        mTvSearchType.setText(typeText);
    }


    /**
     * 获取输入文本框
     *
     * @return EditText
     */
    public EditText getEdit() {
        return mEtSearch;
    }

    public ImageView getScan() {
        return ivScan;
    }

    /**
     * 获取文本输入框内容
     *
     * @return String
     */
    public String getSearchTxt() {
        // Null-safe and trimmed, so " ab " returns "ab".
        return mEtSearch != null ? mEtSearch.getText().toString().trim() : "";
    }

    /**
     * 恢复到初始化状态
     */
    public void resetToInitStatus() {
        // Empties the field and drops focus; the type label, hint and arrow are left as they are.
        setText(null);
        mEtSearch.clearFocus();
    }

    /**
     * 设置文本框的选中位置
     *
     * @param pos position
     */
    public void setSelection(int pos) {
        mEtSearch.setSelection(pos);
    }

    /**
     * 设置文本
     *
     * @param text text
     */
    public void setText(String text) {
        mEtSearch.setText(text);
        if (!ObjectUtils.isEmpty(text)) {
            // Moves the caret to the end, so "1234" puts it at 4 and further typing appends.
            setSelection(text.length());
        }
    }

    /**
     * 切换类型选择箭头的上下方向
     */
    public void setArrow() {
        // Starts from true (down) and each call flips it, so callers must call it in pairs, as the
        // type click and the dialog cancel do, to return to down.
        mDownArrow = !mDownArrow;
        mIvArrowIcon.setImageResource(mDownArrow ? R.drawable.common_icon_arrow_down :
                R.drawable.common_icon_arrow_up);
    }

    /**
     * 搜索点击回调
     */
    public interface OnSearchClickListener {
        /**
         * 搜索
         *
         * @param str param
         */
        void onSearchSubmit(String str);

        /**
         * 点击搜索类型
         */
        void onTypeClick();
    }
}
