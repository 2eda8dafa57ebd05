/*
 * Shows the details of an order write-off record as a list in the right pane, with a button that
 * opens the package view when the delivery is split into packages. showRecord stores the converted
 * record and refreshes the list, and the refresh callback asks the presenter for the order by its
 * number. The result arrives in showOrderDetails, and bindOrder rebuilds the item list that the
 * adapter shares. The view comes from view binding in getLayoutResIdView and is released in
 * onDestroyView.
 */
package com.wellatra.cashier.verify.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.databinding.CashierFragmentVerifyRecordsRightOrderDetailsBinding;
import com.wellatra.cashier.notes.vo.CashierDetailItemVO;
import com.wellatra.cashier.notes.vo.CashierNotesDetailVO;
import com.wellatra.cashier.notes.vo.order.BaseOrderInfoVO;
import com.wellatra.cashier.verify.adapter.WriteOffOrderDetailsAdapter;
import com.wellatra.cashier.verify.contract.VerifyRecordsRightOrderDetailsContract;
import com.wellatra.cashier.verify.presenter.VerifyRecordsRightOrderDetailsPresenter;
import com.wellatra.cashier.verify.vo.BaseVerifyRecordsVO;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 核销管理中右侧详情订单详情
 */
@PresenterInject(VerifyRecordsRightOrderDetailsPresenter.class)
public class VerifyRecordsRightOrderDetailsFragment extends CashierBaseFragment<VerifyRecordsRightOrderDetailsPresenter> implements VerifyRecordsRightOrderDetailsContract.View {
    public static final String CLASS_NAME = VerifyRecordsRightOrderDetailsFragment.class.getCanonicalName();
    public CashierFragmentVerifyRecordsRightOrderDetailsBinding binding;
    public BaseVO detailVO;
    /**
     * This same list instance is given to the adapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    public List<CashierDetailItemVO> itemVOList = new ArrayList<>();
    public PullListViewHelper listHelper;
    public WriteOffOrderDetailsAdapter adapter;

    @Override
    public void initViews() {
        naviBarHelper.setLeftLayoutVisibility(4);
        naviBarHelper.setTitle(R.string.cashier_verify_right_order_details);

        adapter = new WriteOffOrderDetailsAdapter(activity, itemVOList);
        PullListViewHelper listViewHelper = PullListViewHelper.create(activity).setupListWithDivider(binding.recyclerView, false);
        // The detail list is a single fetch with no paging: load-more is off, the no-more hint is
        // hidden and onLoadMore does nothing.
        listViewHelper.setHasMore(false);
        listViewHelper.setLoadingMoreEnabled(false);
        listViewHelper.setHideNoMoreHint(true);

        listViewHelper.setAdapter(adapter);
        listViewHelper.setLoadingListener(new PullRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestOrderDetail();
            }

            @Override
            public void onLoadMore() {
            }
        });
        listHelper = listViewHelper;

        // The header is inflated without a parent and placed above the detail rows.
        View headerView = activity.getLayoutInflater().inflate(R.layout.cashier_lay_inflator_15, null);
        binding.recyclerView.addHeaderView(headerView);
    }

    @Override
    public void initListeners() {
        binding.tvConfirm.setOnClickListener((view) -> {
            // Before any order has been loaded a tap only logs; after that, the order number is
            // passed to the packages fragment under the key "intent.key.orderNo".
            if (null == detailVO) {
                LogUtils.log(CLASS_NAME, "mBaseVO is null");

            } else {
                Bundle bundle = new Bundle();
                bundle.putString("intent.key.orderNo", ((BaseOrderInfoVO) detailVO).orderNo);
                activity2.loadRightFragment(VerifyRecordsRightPackagesFragment.class.getCanonicalName(), bundle);
            }
        });
    }

    @Override
    public View getLayoutResIdView() {
        // The binding is created here, so it is usable only between this call and onDestroyView.
        binding = CashierFragmentVerifyRecordsRightOrderDetailsBinding.inflate(activity2.getLayoutInflater());
        return binding.getRoot();
    }

    public void showRecord(BaseVerifyRecordsVO baseVerifyRecordsVO) {
        if (null == baseVerifyRecordsVO) {
            // A null record hides both the list and the button's container and leaves detailVO as
            // it was.
            binding.recyclerView.setVisibility(View.GONE);
            ((ViewGroup) binding.tvConfirm.getParent()).setVisibility(View.GONE);
            return;
        }

        // detailVO must be set before the refresh, because the refresh callback reads its order
        // number.
        detailVO = baseVerifyRecordsVO.transfer2BaseVO();
        listHelper.refresh();
    }

    public final void requestOrderDetail() {
        presenter.queryOrderDetail(((BaseOrderInfoVO) detailVO).orderNo);
    }

    @Override
    public void showOrderDetails(BaseVO baseVO) {
        // The fetched detail is cast to BaseOrderInfoVO, and bindOrder then casts it further to
        // CashierNotesDetailVO.
        bindOrder((BaseOrderInfoVO) baseVO);
    }

    public final void bindOrder(BaseOrderInfoVO baseOrderInfoVO) {
        // The field now holds the fetched order, so the packages button uses this order's number.
        detailVO = baseOrderInfoVO;

        itemVOList.clear();
        // Ends the pull indicator started by the refresh.
        binding.recyclerView.refreshComplete();
        binding.recyclerView.setVisibility(View.VISIBLE);
        // This local variable hides the field of the same name for the rest of the method.
        CashierNotesDetailVO detailVO = (CashierNotesDetailVO) baseOrderInfoVO;
        itemVOList.addAll(detailVO.convert2ItemVO(true));
        adapter.notifyDataSetChanged();

        // With no delivery detail the button container keeps its last visibility; for example, if
        // a null record hid it earlier, it stays hidden.
        if (null == detailVO.deliveryDetail) return;
        ((ViewGroup) binding.tvConfirm.getParent()).setVisibility(detailVO.deliveryDetail.isSplitPackage ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The binding is dropped here, so anything that uses it must not run until the view is
        // created again.
        binding = null;

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            // Hidden here; the list becomes visible again only when bindOrder runs.
            binding.recyclerView.setVisibility(View.GONE);
        }
    }
}
