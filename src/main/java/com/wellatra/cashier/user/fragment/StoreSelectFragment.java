/*
 * Shows a non-paged list of stores, keeps exactly one marked as checked and reports each new
 * choice to the host activity when that activity implements OnSelectedStoreListener. onCreate
 * builds the adapter over the shared stores list, onViewCreated wires up the list and asks the
 * presenter for stores, and showStores appends the result and selects the first entry. onItemClick
 * is the only place that moves the check mark, so selectedIndex and each item's isCheck flag stay
 * in step.
 */
package com.wellatra.cashier.user.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.common.base.CashierBaseListAdapter;
import com.wellatra.cashier.user.adapter.StoreSelectAdapter;
import com.wellatra.cashier.user.contract.StoreSelectContract;
import com.wellatra.cashier.user.presenter.StoreSelectPresenter;
import com.wellatra.cashier.user.vo.user.BusinessVO;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择店铺
 */
@PresenterInject(StoreSelectPresenter.class)
public class StoreSelectFragment extends MvpBaseFragment<StoreSelectContract.Presenter>
    implements StoreSelectContract.View, CashierBaseListAdapter.OnItemClickListener<BusinessVO> {
    private PullRecyclerView recyclerView;

    private PullListViewHelper listViewHelper;
    private StoreSelectAdapter adapter;

    private ArrayList<BusinessVO> stores = new ArrayList<>();
    /**
     * Index into stores of the checked item; -1 means nothing is checked yet, and onItemClick then
     * skips clearing an old mark.
     */
    private int selectedIndex = -1;

    /**
     * 选择店铺后回调
     */
    public interface OnSelectedStoreListener {
        void onStoreSelected(BusinessVO data);
    }

    private OnSelectedStoreListener listener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The listener is set only when the host implements the interface; otherwise selections
        // still update the list but notify nobody.
        if (activity instanceof OnSelectedStoreListener) {
            listener = (OnSelectedStoreListener)activity;
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_user_common_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    public void initData() {
        listViewHelper = PullListViewHelper.create(getActivity());
        // The adapter shares the stores list that this fragment fills, so appending to stores and
        // calling notifyDataSetChanged is how the list refreshes.
        adapter = new StoreSelectAdapter(getActivity(), stores);
    }

    public void initView() {
        naviBarHelper.setTitle("选择店铺");

        recyclerView = (PullRecyclerView) findViewById(R.id.plv);
        PullListViewHelper helper = listViewHelper.setupListWithDivider(recyclerView, false);
        helper.setAdapter(adapter);
        helper.setPullRefreshEnabled(false);
        helper.setLoadingMoreEnabled(false);
        adapter.setOnItemClickListener(this);

        // Requested only after the adapter is attached, because showStores notifies the adapter
        // and selects an item.
        loadStores();
    }

    @Override
    public void onItemClick(View view, BusinessVO data, int position) {
        // Tapping the row that is already checked does nothing, so the listener is not told twice
        // about the same store.
        if (selectedIndex == position) {
            return;
        }

        if (selectedIndex != -1) {
            stores.get(selectedIndex).isCheck = false;
        }
        data.isCheck = true;
        selectedIndex = position;
        adapter.notifyDataSetChanged();

        if (listener != null) {
            listener.onStoreSelected(data);
        }
    }

    @Override
    public void showStores(List<BusinessVO> stores) {
        if (stores == null) {
            return;
        }
        this.stores.addAll(stores);
        adapter.notifyDataSetChanged();

        // 默认选中第一个
        if (!this.stores.isEmpty()) {
            // Going through onItemClick also fires the listener, so the host learns the default
            // store without a tap; view is null here. If index 0 is already selected, the call
            // returns early.
            onItemClick(null, this.stores.get(0), 0);
        }
    }

    public final void loadStores() {
        presenter.loadStores();
    }
}
