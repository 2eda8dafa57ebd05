/*
 * Lets the user pick at most one guider from a searchable, paged two-column grid and reports the
 * choice on confirm. showDialog puts the prior selection into the arguments. initView builds the
 * grid and then calls loadArguments, which reads that selection back and fires the first query
 * through performSearch. The presenter answers through showGuiderPage, which re-marks the prior
 * guider by id and hands the page to the adapter. Item clicks keep the isSelected flags and the
 * selectedGuider field in step, and confirm passes that field, possibly null, to the listener.
 */
package com.wellatra.cashier.customer.dialog;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.utils.SoftInputUtils;
import com.wellatra.base.vo.ListPage;
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseDialogFragment;
import com.wellatra.cashier.billing.contract.SelectGuiderContract;
import com.wellatra.cashier.billing.presenter.SelectGuiderPresenter;
import com.wellatra.cashier.billing.viewitem.SelectGuiderViewItem;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;
import com.wellatra.cashier.widget.SearchBar;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

/**
 * @Description 选择导购
 **/
@PresenterInject(SelectGuiderPresenter.class)
public class SelectGuiderDlgFragment extends CashierBaseDialogFragment<SelectGuiderPresenter> implements SelectGuiderContract.View {

    public SearchBar searchBar;
    public PullRecyclerView recyclerView;
    /**
     * Assigned near the end of initView. The search bar callbacks and performSearch read its page
     * index, so they rely on initView having run first.
     */
    public PullListViewHelper pullHelper;
    public OneTypeAdapter<GuiderInfoVO> adapter;
    /**
     * Current choice: seeded from the arguments, replaced or cleared by item clicks, and handed to
     * the listener on confirm.
     */
    public GuiderInfoVO selectedGuider;
    /**
     * Last search text, which performSearch turns into null when it is empty. Load-more reuses it,
     * and the empty-state message names it.
     */
    public String keyword;
    public OnClickCashierItemListener listener;

    /**
     * Returns without showing if the activity is null or finishing. The prior selection travels in
     * the arguments bundle under the guider key, while the listener is held in a field of the
     * instance.
     */
    public static void showDialog(BaseActivity activity, GuiderInfoVO selectedGuider, OnClickCashierItemListener listener) {
        if (null == activity || activity.isFinishing()) return;
        SelectGuiderDlgFragment f = new SelectGuiderDlgFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle.key.guider", selectedGuider);
        f.setArguments(bundle);
        f.setItemClickListener(listener);
        f.show(activity.getSupportFragmentManager(), null);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_dialog_select_guider;
    }


    @Override
    public boolean includeProgressBar() {
        return false;
    }

    @Override
    public void addListener() {
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        // Any touch reaching the dialog's decor view hides the soft keyboard on finger-up.
        // Returning true consumes every event passed to this listener.
        getDialog().getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (MotionEvent.ACTION_UP == event.getAction()) {
                    SoftInputUtils.hideSoftInputForView(SelectGuiderDlgFragment.this.activity, searchBar.etSearch);
                }
                return true;
            }
        });
    }

    @Override
    public void initView(View contentView) {
        initSearchBar(contentView);
        recyclerView = contentView.findViewById(R.id.rv_pull);
        adapter = new OneTypeAdapter<>();

        FreeTypeListenerViewItem<GuiderInfoVO> viewItem = new SelectGuiderViewItem();
        viewItem.setOnItemClickListener(new OnItemClickListener<GuiderInfoVO>() {
            @Override
            public void onItemClick(View v, int position, GuiderInfoVO data) {
                // Clicking the marked item unmarks it and clears selectedGuider. Clicking another
                // item first clears every loaded item's flag, so at most one stays marked. A full
                // notify is needed because the old mark may be at any position.
                if (data.isSelected) {
                    data.isSelected = false;
                    selectedGuider = null;
                    adapter.notifyDataSetChanged();
                } else {
                    for (GuiderInfoVO item : adapter.getData()) {
                        item.isSelected = false;
                    }
                    data.isSelected = true;
                    selectedGuider = data;
                    adapter.notifyDataSetChanged();
                }
            }
        });
        adapter.setViewItem(viewItem);

        // Two-column grid with pull-to-refresh turned off, so further pages arrive only through
        // load-more, which repeats the current keyword.
        final PullListViewHelper pullHelper = PullListViewHelper.create(activity);
        pullHelper.setupGrid(recyclerView, 2);
        pullHelper.setAdapter(adapter);
        pullHelper.setPullRefreshEnabled(false);
        pullHelper.setLoadMoreRootViewHeight(DisplayUtils.dp2px(mBaseActivity, 30));
        pullHelper.setEmptyView(R.layout.cashier_empty_view_list_select_guider);
        pullHelper.setLoadingListener(new PullRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                performSearch(keyword);
            }
        });
        this.pullHelper = pullHelper;
        // While the adapter is empty, every position spans both columns, so the empty view fills
        // the whole row instead of one column.
        recyclerView.setSpanSizeLookupStrategy(new PullRecyclerView.SpanSizeLookupStrategy() {
            @Override
            public int getSpanSize(int position) {
                if (adapter.getData() == null || adapter.getData().isEmpty()) {
                    return 2;
                }
                return 1;
            }
        });

        // The content gets the full screen width and three quarters of it as height, e.g. 1080 px
        // wide gives 810 px tall.
        mFlContent.getLayoutParams().width = DisplayUtils.getScreenWidth(activity);
        mFlContent.getLayoutParams().height = (int) (mFlContent.getLayoutParams().width * 0.75f);
        mFlContent.setLayoutParams(mFlContent.getLayoutParams());
        // Back presses and outside touches no longer dismiss the dialog; only the cancel and
        // confirm buttons close it.
        setCancelable(false);
        // Runs after pullHelper is assigned, because performSearch reads its page index.
        loadArguments();
    }

    public final void loadArguments() {
        if (getArguments() != null) {
            selectedGuider = (GuiderInfoVO) getArguments().getSerializable("bundle.key.guider");
        }
        performSearch(null);
    }

    @Override
    public void showGuiderPage(ListPage<GuiderInfoVO> vo) {
        if (null == vo) return;
        // Page items are fresh objects, so the prior choice is matched by guider id and only the
        // first match is flagged. selectedGuider itself keeps referring to the original object.
        if (null != selectedGuider && !ObjectUtils.isEmpty(vo.getPageList())) {
            for (GuiderInfoVO data : vo.getPageList()) {
                if (selectedGuider.getDealGuiderWid() == data.getDealGuiderWid()) {
                    data.isSelected = true;
                    break;
                }
            }
        }
        // A null total counts as zero. With zero results the empty text names the keyword if one
        // is set, otherwise it uses the plain default.
        long size = vo.getTotalCount() != null ? vo.getTotalCount().longValue() : 0L;
        if (0L == size) {
            String emptyText = "暂无导购";
            if (StringUtils.isNotEmpty(keyword)) {
                emptyText = getString(R.string.cashier_customer_select_guider_empty, keyword);
            }
            recyclerView.setDefaultEmptyViewTipText(emptyText);
        }
        adapter.loadPage(size, (int) pullHelper.pageIndex, vo.getPageList());
    }

    public final void initSearchBar(View contentView) {
        searchBar = contentView.findViewById(R.id.search_bar);
        searchBar.setHint(getString(R.string.cashier_guider_search));
        searchBar.showSearcher(true);
        searchBar.setSearcherMarginLeft(DisplayUtils.dp2px(mBaseActivity, 5));
        searchBar.setOnSearchBarActionListener(new SearchBar.OnSearchBarActionListener() {
            @Override
            public void onSearchTextChanged(CharSequence s) {
                // Typing alone does not query. Only when the text is cleared does the page reset
                // and an unfiltered reload run, while an explicit search resets the page and
                // queries with the text.
                if (s.length() > 0) {
                    return;
                }
                pullHelper.resetPage();
                performSearch(s);
            }

            @Override
            public void onSearch(CharSequence s) {
                pullHelper.resetPage();
                performSearch(s);
            }
        });
    }

    /**
     * Null or empty text becomes a null keyword, so the query is unfiltered. The request uses the
     * helper's current page index.
     */
    public final void performSearch(CharSequence s) {
        if (s == null || StringUtils.isEmpty(s.toString()))
            keyword = null;
        else
            keyword = s.toString();
        presenter.queryGuiders((int) pullHelper.pageIndex, null, keyword);
    }

    /**
     * Cancel closes without notifying the listener. Confirm reports selectedGuider, possibly null,
     * then closes. The state-loss-tolerant dismiss avoids an exception if the state has already
     * been saved.
     */
    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.tv_cancel) {
            dismissAllowingStateLoss();
        } else if (vId == R.id.tv_confirm) {
            if (listener != null) {
                listener.onItemSelected(selectedGuider);
            }
            dismissAllowingStateLoss();
        }
    }

    public void setItemClickListener(OnClickCashierItemListener listener) {
        this.listener = listener;
    }

    public interface OnClickCashierItemListener {
        void onItemSelected(GuiderInfoVO item);
    }

}
