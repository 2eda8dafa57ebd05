/*
 * Builds a rounded search box from an inflated layout holding a text field, a search icon and a
 * right-hand icon, and passes searches to a listener. init inflates the views, sets the background
 * and then wires the listeners, so every constructor leaves the view fields set. By default the
 * right icon is a clear button that shows only while the field has text. Registering an
 * OnRightIconClickListener replaces its click handler and stops that automatic show and hide.
 * Searches reach OnSearchClickListener as trimmed text, either from IME actions or from onSearch.
 */
package com.wellatra.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;

import com.wellatra.common.R;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.DrawableUtils;
import com.wellatra.common.utils.ObjectUtils;

/**
 * 搜索公共样式
 */
public class SearchLayout extends RelativeLayout {
    public EditText mEtSearch;
    public ImageView mIvDelete;
    public ImageView mIvIcon;
    public Context mContext;
    public OnSearchClickListener mOnSearchClickListener;
    public OnRightIconClickListener mOnRightIconClickListener;

    public SearchLayout(Context context) {
        super(context);
        init(context);
    }

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @TargetApi(21)
    public SearchLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    public SearchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 添加监听
     */
    private void addListener() {
        // Default clear action; setOnRightIconClickListener later replaces this handler, so it
        // only runs while no custom right-icon listener is set.
        mIvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setText("");
                mIvDelete.setVisibility(GONE);
            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // A search fires only when a listener is set and the action is Search, Done or
                // Send, or the event is a key-down with key code 66. Checking ACTION_DOWN keeps
                // the matching key-up from searching a second time.
                if (mOnSearchClickListener != null && (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE
                        || actionId == EditorInfo.IME_ACTION_SEND
                        || (keyEvent != null && 66 == keyEvent.getKeyCode() && keyEvent.getAction() == KeyEvent.ACTION_DOWN))) {
                    mOnSearchClickListener.onSearchClick(mEtSearch.getText().toString().trim());
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // for it still runs.
                return false;
            }
        });


        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once a custom right-icon listener exists, the icon is no longer a clear button,
                // so its visibility is left to the caller.
                if (mOnRightIconClickListener != null) {
                    return;
                }
                // Empty text hides the icon and the first character typed shows it. For example,
                // typing "a" into an empty field makes it visible, and deleting it hides the icon
                // again.
                if (ObjectUtils.isEmpty(s.toString())) {
                    mIvDelete.setVisibility(GONE);
                } else {
                    if (mIvDelete.getVisibility() == GONE) {
                        mIvDelete.setVisibility(VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 隐藏搜索图标
     */
    public void hideSearchIcon() {
        mIvIcon.setVisibility(GONE);
        // The cast requires the field's parent in the inflated layout to be a LinearLayout. The 15
        // dp margin is converted to pixels to give the text a left inset where the icon was.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mEtSearch.getLayoutParams();
        params.leftMargin = DisplayUtils.dp2px(mContext, 15);
    }

    public void hideRightSearch() {
        hideRightSearch(true);
    }

    /**
     * Only toggles the right icon; unless a right-icon listener is set, the text watcher may
     * change it again on the next edit.
     */
    public void hideRightSearch(boolean isHide) {
        if (mIvDelete != null) {
            mIvDelete.setVisibility(isHide ? GONE : VISIBLE);
        }
    }

    private void init(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.common_search_layout, this);
        DrawableUtils.setRoundedBackground(view, 10, context.getResources().getColor(R.color.color_eaebed));
        mEtSearch = (EditText) view.findViewById(R.id.et_text);
        mIvDelete = (ImageView) view.findViewById(R.id.iv_delete);
        mIvIcon = (ImageView) view.findViewById(R.id.iv_search_icon);
        // Listeners are attached last because they use the views found above.
        addListener();
    }

    public String getSearchTxt() {
        // Returns the trimmed text, so "  tea " gives "tea"; it is null only when the field was
        // not found.
        return mEtSearch != null ? mEtSearch.getText().toString().trim() : null;
    }

    public void setSearchTxt(String searchTxt) {
        if (mEtSearch != null) {
            mEtSearch.setText(searchTxt);
            // Moves the cursor to the end of the new text.
            mEtSearch.setSelection(searchTxt.length());
        }
    }

    public void setHintText(String hintTxt) {
        setHintText(hintTxt, 0);
    }

    public void setHintText(String hintTxt, @ColorInt int color) {
        mEtSearch.setHint(hintTxt);
        // A color of 0 keeps the current hint color, so fully transparent cannot be set through
        // this method.
        if (color != 0) {
            mEtSearch.setHintTextColor(color);
        }
    }

    public void setInputType(int type) {
        if (mEtSearch != null) {
            mEtSearch.setInputType(type);
        }
    }

    public void setOnRightIconClickListener(final OnRightIconClickListener onRightIconClickListener) {
        mOnRightIconClickListener = onRightIconClickListener;
        // Replaces the default clear-text handler. From then on the icon only reports clicks, and
        // the text watcher stops showing or hiding it.
        mIvDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnRightIconClickListener.onRightIconClick(v);
            }
        });
    }

    public void setOnSearchClickListener(OnSearchClickListener onSearchClickListener) {
        mOnSearchClickListener = onSearchClickListener;
    }

    public void setRightIcon(@DrawableRes int resId) {
        if (mIvDelete != null) {
            mIvDelete.setImageResource(resId);
        }
    }

    /**
     * Lets callers start a search, for example from a button, with the same trimmed text the IME
     * path sends.
     */
    public void onSearch() {
        if(mOnSearchClickListener != null) {
            mOnSearchClickListener.onSearchClick(mEtSearch.getText().toString().trim());
        }
    }

    public void setTextChangedListener(TextWatcher watcher) {
        if (mEtSearch != null) {
            // Adds the watcher alongside the built-in one instead of replacing it.
            mEtSearch.addTextChangedListener(watcher);
        }
    }

    /**
     * 设置输入框字体样式（加粗、字体大小）
     * */
    public void setTextStyle(boolean mTextBold, int mTextSize){
        mEtSearch.getPaint().setFakeBoldText(mTextBold);
        // The size is in raw pixels, so a value of 42 draws 42 px on any screen density.
        mEtSearch.setTextSize(TypedValue.COMPLEX_UNIT_PX,mTextSize);
    }

    /**
     * 输入字体间隔
     */
    public void setTextGap(float mGap) {
        if (mGap == Float.NaN) {
            return;
        }

        // Letter spacing, in ems, is applied only on API 21 and above; older devices keep their
        // default spacing.
        if (Build.VERSION.SDK_INT >= 21) {
            mEtSearch.setLetterSpacing(mGap);
        }
    }


    public interface OnRightIconClickListener {
        void onRightIconClick(View v);
    }


    public interface OnSearchClickListener {
        void onSearchClick(String input);
    }
}
