/*
 * Combines a TypeSearchLayout with a condition picker so that a search term is sent together with
 * the code of the chosen condition. Construction inflates the layout, fills four fixed conditions
 * and selects the first, so a condition is set from the start. Typing, the keyboard submit action
 * and the search button all report through mListener with the current condition's code. Tapping
 * the type opens a dialog whose pick updates the label, hint and position. mSelectedConditionItem
 * and mSelectedConditionPosition are changed together in selectedItemPositionOf.
 */
package com.wellatra.cashier.widget.search;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.wellatra.base.utils.SoftInputUtils;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.base.widget.dialog.base.OnCancelListener;
import com.wellatra.base.widget.dialog.base.OnItemVoClickListener;
import com.wellatra.base.widget.dialog.vo.CustomItemVO;
import com.wellatra.base.widget.dialog.vo.SearchItemVO;
import com.wellatra.cashier.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：用于组合TypeSearchLayout，可以按条件类型搜索商品
 */
public class GoodsSearchTitle extends LinearLayout {
    public Context mContext;
    /**
     * 搜索条件
     */
    public final List<CustomItemVO> mSearchConditionList = new ArrayList<>();

    /**
     * 当前选中的item
     */
    public SearchItemVO mSelectedConditionItem;

    /**
     * 搜索输入框和过滤条件选择框
     */
    public TypeSearchLayout mLayoutSearch;
    /**
     * Index of mSelectedConditionItem in mSearchConditionList, handed to the picker dialog as its
     * preselected row.
     */
    public int mSelectedConditionPosition = 0;

    /**
     * 文字监听
     */
    public SearchTextWatcher mTwSearch;

    /**
     * 条件搜索回调
     */
    public OnConditionSearchListener mListener;
    /**
     * May stay null, in which case the scan click does nothing.
     */
    public OnScanListener onScanListener;
    public TextView tvSearch;

    public GoodsSearchTitle(Context context) {
        super(context);
        initView(context);
    }


    public GoodsSearchTitle(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public GoodsSearchTitle(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    public GoodsSearchTitle(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    /**
     * List order is the picker order and the first entry is the default. The codes passed to
     * listeners are the second argument and do not follow list order.
     */
    private void initSearchCondition() {
        mSearchConditionList.clear();
        mSearchConditionList.add(SearchItemVO.create("商品名称", "0", "请输入商品名称"));
        mSearchConditionList.add(SearchItemVO.create("SPU编码", "4", "请输入SPU编码"));
        mSearchConditionList.add(SearchItemVO.create("商家编码", "1", "请输入商家编码"));
        mSearchConditionList.add(SearchItemVO.create("SKU条码", "3", "请输入SKU条码"));
    }

    /**
     * Order matters here: views are looked up after inflation, and the conditions must be filled
     * before the first one is selected.
     */
    private void initView(Context context) {
        this.mContext = context;
        mTwSearch = new SearchTextWatcher();
        View view = LayoutInflater.from(mContext).inflate(R.layout.cashier_layout_order_search_box, this);
        mLayoutSearch = view.findViewById(R.id.layout_search);
        tvSearch = findViewById(R.id.tv_search);
        initSearchCondition();
        //设置第一个搜索类型
        selectedItemPositionOf((SearchItemVO) mSearchConditionList.get(0), 0);
        setSearchListener();
        // Clicks reach onScanListener only once it has been set.
        mLayoutSearch.getScan().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onScanListener != null) {
                    onScanListener.onScan();
                }
            }
        });
    }

    /**
     * 选择类型
     *
     * @param selectedItem     选中的item
     * @param selectedPosition 下标
     */
    private void selectedItemPositionOf(SearchItemVO selectedItem, int selectedPosition) {
        this.mSelectedConditionItem = selectedItem;
        mLayoutSearch.setSearchTypeText(selectedItem.getName());
        mLayoutSearch.setHintText(selectedItem.getHintText());
        this.mSelectedConditionPosition = selectedPosition;
        // Removing before adding keeps exactly one copy of mTwSearch attached, since this runs at
        // construction and on every pick. Without it, each pick would add another watcher and
        // duplicate the onInputEvent calls.
        mLayoutSearch.getEdit().removeTextChangedListener(mTwSearch);
        mLayoutSearch.getEdit().addTextChangedListener(mTwSearch);
    }

    /**
     * 设置搜索相关的监听器
     */
    private void setSearchListener() {
        mLayoutSearch.setOnSearchClickListener(new TypeSearchLayout.OnSearchClickListener() {

            @Override
            public void onSearchSubmit(String txt) {
                // Keyboard submit: the text arrives here already trimmed by TypeSearchLayout.
                if (null != mListener && null != mSelectedConditionItem) {
                    mListener.onSearch(txt, mSelectedConditionItem.getCode());
                }
            }

            @Override
            public void onTypeClick() {
                // The cast expects the view's context to be an Activity.
                if (null != mContext)
                    SoftInputUtils.hideSoftInput((Activity) mContext);
                // Flips the arrow while the picker is open; the cancel listener flips it back.
                mLayoutSearch.setArrow();
                showSearchCondition();
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener && null != mSelectedConditionItem) {
                    // Button submit reads the same trimmed text through getSearchTxt, so both
                    // submit paths send identical arguments.
                    mListener.onSearch(mLayoutSearch.getSearchTxt(), mSelectedConditionItem.getCode());
                }
            }
        });
    }

    /**
     * 显示搜索条件
     */
    private void showSearchCondition() {
        FreeDP.Builder dpBuilder = new FreeDP.Builder(mContext);
        dpBuilder.setDialogType(9);
        // Preselects the current condition so the dialog opens on it.
        dpBuilder.setSelectedIndex(mSelectedConditionPosition);
        dpBuilder.setCustomView(findViewById(R.id.ll_search_layout));
        dpBuilder.setCustomItems(mSearchConditionList);
        dpBuilder.setItemVoClickListener(new OnItemVoClickListener() {
            @Override
            public void onItemClick(View view, SearchItemVO customItemVO, int position) {
                // Updates the label, hint and position before notifying, so onConditionSelected
                // reads the newly picked code.
                selectedItemPositionOf(customItemVO, position);
                if (null != mListener && null != mSelectedConditionItem) {
                    mListener.onConditionSelected(mSelectedConditionItem.getCode());
                }
            }
        });
        dpBuilder.setCancelListener(new OnCancelListener() {
            @Override
            public void onCancel() {
                mLayoutSearch.setArrow();
            }
        });
        dpBuilder.build().show();
    }

    /**
     * 获取文本输入框
     *
     * @return EditText
     */
    public EditText getEdieText() {
        // Exposes the same EditText that mTwSearch is attached to.
        return mLayoutSearch.getEdit();
    }

    /**
     * 恢复到初始状态
     */
    public void resetToInitStatus() {
        // Clears the text and focus only; the selected condition stays. Clearing the field goes
        // through the text watchers, so listeners get onInputEvent with an empty string.
        mLayoutSearch.resetToInitStatus();
    }

    /**
     * 设置搜索条件改变的监听器
     *
     * @param listener listener
     */
    public void setOnConditionSearchListener(OnConditionSearchListener listener) {
        // Null is allowed, because every callback checks for it before use.
        this.mListener = listener;
    }

    /**
     * 条件搜索回调监听
     */
    public interface OnConditionSearchListener {

        /**
         * 搜索点击事件
         *
         * @param conditionText 文本输入框的内容
         * @param id            条件id
         */
        void onSearch(String conditionText, String id);

        /**
         * 搜索条件发生变化时回调
         *
         * @param id 条件id
         */
        void onConditionSelected(String id);

        /**
         * 输入事件，回调本次输入内容
         *
         * @param str 本次输入内容
         * @param id  条件id
         */
        void onInputEvent(String str, String id);
    }

    /**
     * 文本任意改变的监听
     */
    public class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Runs on every edit, including programmatic clears, and sends the trimmed text, so
            // typing only spaces reports an empty string.
            if (null != mListener && null != mSelectedConditionItem) {
                mListener.onInputEvent(s.toString().trim(), mSelectedConditionItem.getCode());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    /**
     * 显示扫码按钮
     */
    public void setScanView() {
        // Only shows the icon; clicks still need setOnScanListener.
        mLayoutSearch.getScan().setVisibility(View.VISIBLE);
    }

    public void setOnScanListener(OnScanListener onScanListener) {
        this.onScanListener = onScanListener;
    }

    /**
     * 扫码按钮点击回调
     */
    public interface OnScanListener {
        void onScan();
    }

    /**
     * 设置搜索按钮是否可见
     *
     * @param visible 是否可见
     */
    public void setSearchButton(boolean visible) {
        // GONE also frees the button's layout space, unlike INVISIBLE.
        tvSearch.setVisibility(visible ? VISIBLE : GONE);
    }
}
