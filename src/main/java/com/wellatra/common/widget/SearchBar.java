/*
 * Composite search bar inflated from a layout that holds an input field, a search button, a clear
 * icon and a QR-code icon, each reporting to one OnSearchBarActionListener. Every text change
 * updates the clear icon's visibility and is forwarded to the listener. A search is submitted
 * either by the button or by the keyboard's search action, and both pass the current raw text. All
 * callbacks are skipped while no listener is set.
 */
package com.wellatra.common.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.common.R;

/**
 * 搜索栏
 */
public class SearchBar extends LinearLayout {

    public  ImageView ivClear;
    public  EditText etSearch;
    public  TextView tvSeacher;
    public ImageView ivQRCode;

    /**
     * One listener serves all three actions; it stays null until setOnSearchBarActionListener is
     * called.
     */
    public OnSearchBarActionListener onSearchClickListener;

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSearchBar();
    }

    public SearchBar(Context context) {
        super(context);
        initSearchBar();
    }

    private void initSearchBar() {
        // Inflates into this layout, so the ids looked up below must exist in it.
        inflate(getContext(), R.layout.common_seach_bar, this);
        etSearch = findViewById(R.id.et_search);
        tvSeacher = findViewById(R.id.tvSeacher);
        ivClear = findViewById(R.id.ivClear);
        ivQRCode = findViewById(R.id.ivQRCode);
        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the text watcher, which hides this icon and reports the
                // empty text.
                etSearch.setText(null);
            }
        });

        tvSeacher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSearchClickListener != null) {
                    // Passes the Editable itself, untrimmed, unlike getText().
                    onSearchClickListener.onSearchSubmit(etSearch.getText());
                }
            }
        });
        ivQRCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSearchClickListener != null) {
                    onSearchClickListener.onQRCodeClick();
                }
            }
        });

        // Default hint, which setHint replaces.
        etSearch.setHint("请输入搜索关键词");
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    // INVISIBLE keeps the icon's space, so the field's width does not shift as
                    // text comes and goes.
                    ivClear.setVisibility(INVISIBLE);
                } else {
                    ivClear.setVisibility(VISIBLE);
                }

                if (onSearchClickListener != null) {
                    onSearchClickListener.onSearchTextChanged(s);
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (onSearchClickListener != null) {
                        onSearchClickListener.onSearchSubmit(etSearch.getText());
                    }
                }
                // Returning false leaves the action unconsumed, so the default keyboard handling
                // still runs.
                return false;
            }
        });
    }

    public void enableSearcher(boolean enable) {
        if (enable) {
            tvSeacher.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the button from the layout and lets the field take its space.
            tvSeacher.setVisibility(View.GONE);
        }
    }

    public void enableScanQRCode(boolean enable) {
        if (enable) {
            ivQRCode.setVisibility(View.VISIBLE);
        } else {
            ivQRCode.setVisibility(View.GONE);
        }
    }

    public void setOnSearchBarActionListener(OnSearchBarActionListener onSearchClickListener) {
        this.onSearchClickListener = onSearchClickListener;
    }

    public String getText() {
        if (etSearch == null) {
            return "";
        }
        // Leading and trailing whitespace is dropped.
        return etSearch.getText().toString().trim();
    }

    public void setHint(String hint) {
        if(etSearch==null)return;
        etSearch.setHint(hint);
    }

    public void setText(String text){
        if(etSearch==null)return;
        etSearch.setText(text);
        // text must not be null, since its length puts the cursor at the end; setText also fires
        // the watcher and the listener.
        etSearch.setSelection(text.length());
    }

    /**
     * 搜索栏监听器
     */
    public interface OnSearchBarActionListener {

        /**
         * 搜索内容改变
         * @param text 新的内容
         */
        void onSearchTextChanged(CharSequence text);

        /**
         * 点击搜索
         * @param text 搜索内容
         */
        void onSearchSubmit(CharSequence text);

        /**
         * 点击二维码
         */
        void onQRCodeClick();
    }

}
