/*
 * A search input row with clear, scan and search-button views. Text changes toggle the clear icon
 * and enable or disable the search button, and both the search button and the keyboard's search
 * action pass the current text to one OnSearchBarActionListener. Focus on the inner edit text
 * shows the clear and search views and is forwarded to a listener registered through
 * setOnFocusChangeListener. The remaining methods let a host adjust the search button, hint, text
 * and scan icon, or reset the bar.
 */
package com.wellatra.cashier.widget;

import android.app.Activity;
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

import com.wellatra.base.utils.SoftInputUtils;
import com.wellatra.cashier.R;

public class SearchBar extends LinearLayout {

    public EditText etSearch;
    public TextView tvSeacher;
    public ImageView ivClear;
    public ImageView ivScan;

    public OnSearchBarActionListener onSearchClickListener;
    public OnScanActionListener mOnScanActionListener;
    public View.OnFocusChangeListener mOnFocusChangeListener;

    public SearchBar(Context context) {
        super(context);
        initSearchBar();
    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSearchBar();
    }

    private void initSearchBar() {
        View.inflate(getContext(), R.layout.cashier_search_bar, this);
        etSearch = findViewById(R.id.et_search);
        tvSeacher = findViewById(R.id.tv_search);
        ivClear = findViewById(R.id.iv_clear);
        ivScan = findViewById(R.id.iv_scan);
        ivClear.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // Clearing fires the text watcher, which hides this icon and disables the search
                // button; the keyboard is then shown only when the context is an Activity.
                etSearch.setText(null);
                if (getContext() instanceof Activity) {
                    SoftInputUtils.showSoftInput((Activity) getContext());
                }
            }
        });
        ivScan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnScanActionListener != null) {
                    mOnScanActionListener.onScan();
                }
            }
        });
        tvSeacher.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                if (onSearchClickListener != null) {
                    onSearchClickListener.onSearch(etSearch.getText());
                }
            }
        });
        // Default hint; setHint replaces it.
        etSearch.setHint("请输入搜索关键词");
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text disables the search button but leaves its visibility alone; any text
                // shows and enables it.
                if (editable.length() == 0) {
                    ivClear.setVisibility(View.INVISIBLE);
                    tvSeacher.setEnabled(false);

                } else {
                    ivClear.setVisibility(View.VISIBLE);
                    tvSeacher.setVisibility(View.VISIBLE);
                    tvSeacher.setEnabled(true);
                }
                // The listener hears every change, including those from setText, the clear icon
                // and resetToInitStatus.
                if (onSearchClickListener != null) {
                    onSearchClickListener.onSearchTextChanged(editable);
                }
            }
        });
        etSearch.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int keyCode, KeyEvent keyEvent) {
                // Only the search action triggers a search; returning false lets the editor's
                // default handling run as well.
                if (keyCode == EditorInfo.IME_ACTION_SEARCH) {
                    if (onSearchClickListener != null) {
                        onSearchClickListener.onSearch(etSearch.getText());
                    }
                }
                return false;
            }
        });
        etSearch.setOnFocusChangeListener(new OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean focus) {
                if (mOnFocusChangeListener != null) {
                    mOnFocusChangeListener.onFocusChange(view,focus);
                }
                // Gaining focus shows the clear icon even when the text is empty, and the watcher
                // only hides it again on the next text change.
                if (focus) {
                    ivClear.setVisibility(View.VISIBLE);
                    tvSeacher.setVisibility(View.VISIBLE);
                } else {
                    ivClear.setVisibility(View.INVISIBLE);
                }
            }
        });
    }


    public void setOnSearchBarActionListener(OnSearchBarActionListener onSearchClickListener) {
        this.onSearchClickListener = onSearchClickListener;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        this.mOnFocusChangeListener = onFocusChangeListener;
    }

    public interface OnSearchBarActionListener {

        void onSearch(CharSequence editable);

        void onSearchTextChanged(CharSequence editable);
    }

    public void showSearcher(boolean show) {
        if (show) {
            tvSeacher.setVisibility(VISIBLE);
        } else {
            tvSeacher.setVisibility(GONE);
        }
    }

    public void setSearcherText(String searchText) {
        tvSeacher.setText(searchText);
    }

    public void setHint(String hint) {
        if (null == etSearch) {
            return;
        }
        etSearch.setHint(hint);
    }

    public void setSearcherWidth(int width) {
        // Writes into the current layout params object rather than setting a new one.
        tvSeacher.getLayoutParams().width = width;
    }


    public void setSearcherMarginLeft(int leftMarging) {
        // The cast needs tvSeacher's parent to be a LinearLayout; any other parent type throws
        // ClassCastException.
        LayoutParams params = (LayoutParams) tvSeacher.getLayoutParams();
        params.leftMargin = leftMarging;
    }

    public void enableSearcher(boolean enable) {
        tvSeacher.setEnabled(enable);
    }

    public String getText() {
        if (etSearch == null) {
            return "";
        }
        // Returns the text trimmed, so "  tea " comes back as "tea", and an empty string when the
        // edit text is missing.
        return etSearch.getText().toString().trim();
    }

    public void setText(String text) {
        if (null == etSearch) {
            return;
        }
        etSearch.setText(text);
        if (null != text) {
            // Places the cursor after the new text; a null text just clears the field.
            etSearch.setSelection(text.length());
        }

    }

    public void resetToInitStatus() {
        // Clearing the text runs the watcher, so the clear icon is hidden and the search button is
        // disabled as well as gone.
        tvSeacher.setVisibility(GONE);
        etSearch.setText(null);
        etSearch.clearFocus();
    }

    public void setScanViewVisible(int visible) {
        ivScan.setVisibility(visible);
    }


    public interface OnScanActionListener {

        void onScan();
    }

    public void setOnScanActionListener(OnScanActionListener scanActionListener) {
        mOnScanActionListener = scanActionListener;
    }
}
