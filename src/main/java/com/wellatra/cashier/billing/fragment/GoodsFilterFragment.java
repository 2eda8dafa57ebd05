/*
 * Shows goods classifications in a two-level expandable list and turns each tap into search
 * parameters for a linked GoodsListFragment. onViewCreated binds the list and attaches the
 * adapter, then asks the presenter to load classifications with a hidden-classify flag; results
 * arrive in showGoodsClassify. toggleCheck keeps at most one checked item across groups and
 * children. setGoodsListFragment must be called before the first tap, since both click handlers
 * use it.
 */
package com.wellatra.cashier.billing.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.adapter.GoodsFilterAdapter;
import com.wellatra.cashier.billing.common.OnCheckIntefece;
import com.wellatra.cashier.billing.common.goodsparamsadder.ParamsClassify;
import com.wellatra.cashier.billing.common.goodsparamsadder.ParamsDefault;
import com.wellatra.cashier.billing.contract.GoodsFilterContract;
import com.wellatra.cashier.billing.presenter.GoodsFilterPresenter;
import com.wellatra.cashier.billing.vo.GoodsClassifyVO;
import com.wellatra.cashier.common.CashierParamsHelper;
import com.wellatra.common.utils.ParamsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品过滤Fragment
 */
@PresenterInject(GoodsFilterPresenter.class)
public class GoodsFilterFragment extends MvpBaseFragment<GoodsFilterContract.Presenter> implements GoodsFilterContract.View {
    public ExpandableListView classifyListView;
    public GoodsFilterAdapter filterAdapter;
    /**
     * Shared with the adapter and refilled in place by showGoodsClassify.
     */
    public List<GoodsClassifyVO> classifyList = new ArrayList<>();
    /**
     * The last tapped group or child; it stays set even when unchecked.
     */
    public OnCheckIntefece selectedCheck;
    public GoodsListFragment goodsListFragment;

    @Override
    public void showGoodsClassify(List<GoodsClassifyVO> vos) {
        classifyList.clear();
        classifyList.addAll(vos);
        filterAdapter.notifyDataSetChanged();
    }

    /**
     * Tapping A checks A; tapping A again unchecks it but keeps it selected; tapping B then
     * unchecks A and checks B.
     */
    public void toggleCheck(OnCheckIntefece data) {
        if (selectedCheck == data) { //如果不停点单一个数据，切换该数据的勾选
            selectedCheck.setCheck(!selectedCheck.isCheck());
        } else if (selectedCheck == null) { //如果原来没选中，选中再次点击的数据
            selectedCheck = data;
            selectedCheck.setCheck(true);
        } else { //如果原来选中了数据，取消，再将再次点击的数据选中
            selectedCheck.setCheck(false);
            selectedCheck = data;
            selectedCheck.setCheck(true);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_goods_filter;
    }

    public void bindViews(View view) {
        classifyListView = view.findViewById(R.id.expandableListView);
    }

    public final void initListView() {
        filterAdapter = new GoodsFilterAdapter(activity, classifyList);
        classifyListView.setAdapter(filterAdapter);
        classifyListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                toggleCheck(classifyList.get(groupPosition));
                filterAdapter.notifyDataSetChanged();
                // selectedCheck is never null after toggleCheck. An unchecked selection means the
                // tap removed the filter, so default params are sent; otherwise the tapped group's
                // id filters the list.
                if (selectedCheck != null && selectedCheck.isCheck() == false) {
                    goodsListFragment.setSearchParams(new ParamsDefault());
                } else {
                    goodsListFragment.setSearchParams(new ParamsClassify(classifyList.get(groupPosition).classifyId));
                }
                // Returning false leaves the click unconsumed, so the list still expands or
                // collapses the group.
                return false;
            }
        });
        classifyListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                toggleCheck(classifyList.get(groupPosition).childrenClassify.get(childPosition));
                filterAdapter.notifyDataSetChanged();
                // Same rule as for groups, using the tapped child's classify id.
                if (selectedCheck != null && selectedCheck.isCheck() == false) {
                    goodsListFragment.setSearchParams(new ParamsDefault());
                } else {
                    goodsListFragment.setSearchParams(new ParamsClassify(
                            classifyList.get(groupPosition).childrenClassify.get(childPosition).classifyId));
                }
                return false;
            }
        });
    }

    /**
     * Unchecks the item but keeps the reference, so the next tap on it checks it again. The goods
     * list params are not changed here.
     */
    public void clearSelection() {
        if (selectedCheck == null) return;
        selectedCheck.setCheck(false);
        filterAdapter.notifyDataSetChanged();
    }

    public void setGoodsListFragment(GoodsListFragment goodsListFragment) {
        this.goodsListFragment = goodsListFragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are bound and the adapter attached before the load, so showGoodsClassify always has
        // an adapter to notify.
        bindViews(view);
        initListView();
        hideClassifyFilter();
    }

    /**
     * Builds the cashier params with sceneFilterHiddenClassify set to true and hands them to the
     * presenter, which answers through showGoodsClassify.
     */
    public void hideClassifyFilter() {
        ParamsHelper helper = CashierParamsHelper.create();
        helper.put("sceneFilterHiddenClassify", Boolean.TRUE);
        presenter.loadGoodsClassify(helper.build());
    }


}
