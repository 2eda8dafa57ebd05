/*
 * Shows promotions as a paged two-column grid and opens an activity's detail screen when a card is
 * tapped. initViews wires the adapter and the pull-to-refresh helper around the shared
 * promotionList. Refresh and load-more both call initData2, which asks the presenter for the
 * helper's current pageIndex. The presenter answers through showPromotions, which merges the page
 * into the list and updates the header, or through showMessage when loading fails.
 * getLayoutResIdView must run before initViews, because initViews uses binding.
 */
package com.wellatra.cashier.promotion.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.common.base.CashierBaseListAdapter;
import com.wellatra.cashier.databinding.CashierFragmentPromotionBinding;
import com.wellatra.cashier.promotion.adapter.PromotionsAdapter;
import com.wellatra.cashier.promotion.contract.PromotionContract;
import com.wellatra.cashier.promotion.presenter.PromotionPresenter;
import com.wellatra.cashier.promotion.vo.PromotionVO;
import com.wellatra.cashier.vo.BaseListVO;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.ArrayList;

@PresenterInject(PromotionPresenter.class)
public class PromotionFragment extends CashierBaseFragment<PromotionPresenter> implements PromotionContract.View, CashierBaseListAdapter.OnItemClickListener<PromotionVO> {
    public CashierFragmentPromotionBinding binding;
    public PromotionsAdapter adapter;
    /**
     * The adapter and the span lookup read this same instance, so it must be changed in place and
     * never replaced.
     */
    public ArrayList<PromotionVO> promotionList = new ArrayList<>();
    public TextView headerView;
    public PullListViewHelper pullListViewHelper;

    public static PromotionFragment newInstance() {
        return new PromotionFragment();
    }

    @Override
    public View getLayoutResIdView() {
        binding = CashierFragmentPromotionBinding.inflate(activity.getLayoutInflater());
        return binding.getRoot();
    }


    @Override
    public void initViews() {
        // The adapter gets the fragment's own list, so rows that refreshPageData merges into
        // promotionList show up in the grid.
        adapter = new PromotionsAdapter(activity, promotionList);
        adapter.setOnItemClickListener(this);

        pullListViewHelper = PullListViewHelper.create(getActivity());
        pullListViewHelper.setupGrid(binding.recyclerView, 2);
        pullListViewHelper.setAdapter(adapter);

        pullListViewHelper.setHideNoMoreHint(true);
        pullListViewHelper.setPullRefreshEnabled(true);

        pullListViewHelper.setEmptyView(R.layout.cashier_empty_view_list_promo_suit);
        pullListViewHelper.setLoadingListener(new PullRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh first resets the helper's page, so page one is requested;
                // load-more passes whatever pageIndex the helper holds.
                pullListViewHelper.resetPage();
                initData2();
            }

            @Override
            public void onLoadMore() {
                initData2();
            }
        });
        // 列表为空时空视图占满两列
        binding.recyclerView.setSpanSizeLookupStrategy(new PullRecyclerView.SpanSizeLookupStrategy() {
            @Override
            public int getSpanSize(int position) {
                return promotionList.size() == 0 ? 2 : 1;
            }
        });

        pullListViewHelper.refresh();
    }

    @Override
    public void initData2() {
        presenter.loadPromotions(pullListViewHelper.pageIndex);
    }

    @Override
    public void onItemClick(View view, PromotionVO data, int position) {
        Bundle bn = new Bundle();
        // The detail fragment reads the activity id under this key; the screen is opened by
        // PromoAtyDetailsFragment.TAG.
        bn.putLong("bundle.key.activityBenefit.activityId", data.activityId);
        activity2.openRightFragmentAndHideMask(PromoAtyDetailsFragment.TAG, bn, true);
    }

    @Override
    public void showPromotions(BaseListVO<PromotionVO> data) {
        adapter.refreshPageData(pullListViewHelper, promotionList, data);
        // The header is inflated and added only on the first result, then reused, so later pages
        // only change its text.
        if (headerView == null) {
            headerView = (TextView) getLayoutInflater().inflate(R.layout.cashier_lay_promotion_suit_header, null);
            pullListViewHelper.addHeader(headerView);
        }
        // Shows the server's totalCount, not the number of loaded rows. For example, 8 loaded of
        // 20 still shows 20.
        headerView.setText(activity.getString(R.string.cashier_promotion_suit_header, String.valueOf(data.totalCount)));
    }

    @Override
    public void showMessage(CharSequence msg) {
        super.showMessage(msg);
        // 加载失败时回退页码
        if (pullListViewHelper.pageIndex > 1L) {
            pullListViewHelper.pageIndex--;
        }
        // Ends the pull or load indicator even though the request failed, so the list does not
        // stay stuck loading.
        if (pullListViewHelper != null && binding.recyclerView != null) {
            binding.recyclerView.refreshComplete();
        }
    }
}
