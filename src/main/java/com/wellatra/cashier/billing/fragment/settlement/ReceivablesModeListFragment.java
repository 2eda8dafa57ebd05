/*
 * Shows the payment methods offered for an order as a list and reports which one is selected.
 * onViewCreated runs readArguments, which takes the pay-again flag and the prebuilt mode data,
 * then initView. initView builds the adapter and list and picks a default item. modeTag is handed
 * to the adapter as its payload and holds the selected position and whether items may be clicked,
 * so changes to it are followed by notifyDataSetChanged. Clicks go through the non-forced
 * selectMode, which respects that click flag. updateModes rebuilds the list from a new server
 * response and, after a main-looper post, reselects the scan-code method that was chosen before,
 * with force.
 */
package com.wellatra.cashier.billing.fragment.settlement;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.common.settlement.receivables.ReceivablesModeTag;
import com.wellatra.cashier.billing.contract.ReceivablesModeListContract;
import com.wellatra.cashier.billing.presenter.ReceivablesModeListPresenter;
import com.wellatra.cashier.billing.utils.HandlerUtils;
import com.wellatra.cashier.billing.viewitem.ReceivablesModeViewItem;
import com.wellatra.cashier.billing.vo.PaymentMethodResponseVO;
import com.wellatra.cashier.billing.vo.ReceivablesModeDataVO;
import com.wellatra.cashier.billing.vo.ReceivablesModeVO;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponsePaymentInfoVO;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 收款方式列表
 */
@PresenterInject(ReceivablesModeListPresenter.class)
public class ReceivablesModeListFragment extends MvpBaseFragment<ReceivablesModeListPresenter>
        implements ReceivablesModeListContract.View {
    public PullRecyclerView recyclerView;

    /**
     * Holds the list currently shown; updateModes replaces it.
     */
    public ReceivablesModeDataVO modeData;
    public OneTypeAdapter<ReceivablesModeVO> adapter;

    /**
     * Shared with the adapter as its payload. setSelectedPosition and setCanClick change what the
     * items draw after the next notifyDataSetChanged.
     */
    public ReceivablesModeTag modeTag = new ReceivablesModeTag();
    public boolean payAgain;
    public OnReceivablesModeSelectedListener selectedListener;

    public static ReceivablesModeListFragment newInstance() {
        ReceivablesModeListFragment fragment = new ReceivablesModeListFragment();
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_receivables_mode_list;
    }

    public ReceivablesModeDataVO getModeData() {
        return modeData;
    }

    /**
     * Converts each payment method from the response, in order, into a ReceivablesModeVO. A null
     * or empty method list yields an empty list, never null, but data itself must be non-null.
     */
    public final ReceivablesModeDataVO buildModeData(CommitOrderResponsePaymentInfoVO data){
        //接口有返回可用支付方式列表时
        List<PaymentMethodResponseVO> paymentAbilityList = data.getPaymentMethodList();

        ReceivablesModeDataVO receivablesModeDataVO = new ReceivablesModeDataVO();
        List<ReceivablesModeVO> receivablesModeVOList = new ArrayList<>();
        if (!ObjectUtils.isEmpty(paymentAbilityList)) {
            for (int i = 0; i < paymentAbilityList.size(); i++) {
                receivablesModeVOList.add(ReceivablesModeVO.create(paymentAbilityList.get(i)));
            }
        }
        receivablesModeDataVO.setPaymentAbilityList(receivablesModeVOList);

        return receivablesModeDataVO;
    }

    public final void initView(View contentView) {
        adapter = new OneTypeAdapter();
        FreeTypeListenerViewItem<ReceivablesModeVO> receivablesModeViewItem = new ReceivablesModeViewItem();
        receivablesModeViewItem.setOnItemClickListener(new OnItemClickListener<ReceivablesModeVO>() {
            @Override
            public void onItemClick(View view, int position, ReceivablesModeVO data) {
                // 选择收款方式
                selectItem(position, data);
            }
        });
        adapter.setViewItem(receivablesModeViewItem);

        recyclerView = contentView.findViewById(R.id.rv_receivables_mode);
        PullListViewHelper listHelper = PullListViewHelper.create(activity)
                .setupListWithDivider(recyclerView, false);
        listHelper.setAdapter(adapter);
        listHelper.setPullRefreshEnabled(false);
        listHelper.setLoadingMoreEnabled(false);

        // Without mode data the payload is not set and the list stays empty.
        if (null != modeData) {
            adapter.setPayload(modeTag);
            adapter.refreshData(true, modeData.getPaymentAbilityList());
        }

        // 默认选择列表第一项，再次支付时选择扫码支付方式
        if (!ObjectUtils.isEmpty(adapter.getData())) {
            // The first item is the default. On pay-again it is the first scan-code method, or
            // item 0 if there is none; for example [cash, scanA, scanB] gives 1.
            int defaultPosition = payAgain ? findSelectedIndex(adapter.getData(), null) : 0;
            // Goes through the non-forced path, so the default selection is skipped while modeTag
            // disallows clicks.
            selectItem(defaultPosition, adapter.getData().get(defaultPosition));
        }
    }

    public final void readArguments() {
        // With no arguments, payAgain stays false and modeData stays null, so initView shows an
        // empty list and selects nothing.
        if (null == getArguments()) return;

        // A missing key reads as false.
        payAgain = getArguments().getBoolean("intent.key.is_pay_again");
        modeData = (ReceivablesModeDataVO)getArguments().getSerializable("bundle.key.receivables_mode_data");
    }

    public final void selectItem(int position, ReceivablesModeVO modeVO) {
        selectMode(false, position, modeVO);
    }

    /**
     * @param force true 强制切换支付方式，否则只有在可以点击的时候才切换
     */
    public void selectMode(boolean force, int position, ReceivablesModeVO modeVO) {
        // Non-forced calls are dropped while clicks are disabled; updateModes passes force so its
        // reselection still applies.
        if (!force && !modeTag.isCanClick()) return;

        modeTag.setSelectedPosition(position);
        // Redraws every row so the old and new selection markers both update.
        adapter.notifyDataSetChanged();

        if (null != selectedListener) {
            // The listener hears every applied selection, including the default and the forced
            // reselection.
            selectedListener.onModeSelected(position, modeVO);
        }
    }

    public void setSelectedListener(OnReceivablesModeSelectedListener listener) {
        this.selectedListener = listener;
    }

    public void setLoadingState(boolean loading) {
        presenter.setProgressVisible(loading);
    }

    @Override
    public void setItemsClickable(boolean canClick) {
        // The adapter null check covers calls made before initView has created it.
        modeTag.setCanClick(canClick);
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新收款方式，重新查找展示的收款方式所在索引
     */
    public void updateModes(CommitOrderResponsePaymentInfoVO data){
        if (null == data) return;

        //更新持有的展示的 收款方式
        final ReceivablesModeVO originalSelectedMode = adapter.getData().get(modeTag.getSelectedPosition());
        modeData = buildModeData(data);

        if (null !=  modeData) {
            // The adapter refresh is deferred through HandlerUtils.postDelayedOnMainLooper instead of applied inline.
            HandlerUtils.postDelayedOnMainLooper(new Runnable() {
                @Override
                public void run() {
                    // 刷新UI，列表支付方式
                    adapter.refreshData(true, modeData.getPaymentAbilityList());

                    // 在刷新支付方式数据之后，再找到之前选中的扫码支付方式，选中当前项
                    if (!ObjectUtils.isEmpty(adapter.getData())) {
                        int selectedIndex = findSelectedIndex(adapter.getData(), originalSelectedMode);
                        // Forced so the previous method is reselected even while item clicks are
                        // disabled.
                        selectMode(true, selectedIndex, adapter.getData().get(selectedIndex));
                    }
                }
            });
        }
    }

    /**
     * 查找之前扫码支付方式收款项所在的索引，在刷新支付方式数据之后，再找到之前选中的扫码支付方式，选中当前项
     */
    public final int findSelectedIndex(List<ReceivablesModeVO>  payModeList, ReceivablesModeVO originalSelectedMode) {
        // Returns the index of the first scan-code item whose product code equals the original's;
        // a null code on either side never matches. With a null original it returns the first
        // scan-code item. With no match it returns 0; for example original code A in [cash, scan
        // B, scan A] gives 2, while [cash, scan B] gives 0.
        int selectedIndex = 0;
        for (int i = 0; i < payModeList.size(); i++) {
            ReceivablesModeVO receivablesModeVO = payModeList.get(i);

            if (receivablesModeVO.isScanCodePaymentMethod()) {
                if (null != originalSelectedMode) {
                    if (null != originalSelectedMode.getProductCode()
                            && null != receivablesModeVO.getProductCode()
                            && originalSelectedMode.getProductCode().equals(receivablesModeVO.getProductCode())) {
                        selectedIndex = i;
                        break;
                    }
                } else {
                    selectedIndex = i;
                    break;
                }
            }
        }
        return selectedIndex;
    }

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);

        // Arguments must be read first because initView uses modeData and payAgain.
        readArguments();
        initView(contentView);
    }

    /**
     * 用于通知最终的收款方式
     */
    public interface OnReceivablesModeSelectedListener {
        void onModeSelected(int position, ReceivablesModeVO data);
    }
}
