/*
 * Shows one refund order's details and the actions allowed on it, reloading the order from the
 * presenter each time the list refreshes. The order id and the "opened from cashier" flag come
 * from the fragment arguments. The host can also change the order through showRightDetail.
 * showRefundOrderInfo fills the shared detail list, picks the goods or consume adapter, and sets
 * up the bottom buttons. When opened from cashier, only a back button is shown. Otherwise an order
 * in status 9 gets an offline-transfer action, which runs only with permission, and a retry
 * action. Offline transfer first fetches payment abilities, then confirms the chosen one through a
 * dialog before submitting. Any successful operation refreshes the same order.
 */
package com.wellatra.cashier.refund.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.common.permission.CashierPermissionManager;
import com.wellatra.cashier.common.vo.ResultBoleanVO;
import com.wellatra.cashier.notes.activity.CashierNotesActivity;
import com.wellatra.cashier.print.CashBoxPopHelper;
import com.wellatra.cashier.refund.adapter.RefundRecordsRightConsumeAdapter;
import com.wellatra.cashier.refund.adapter.RefundRecordsRightGoodsAdapter;
import com.wellatra.cashier.refund.contract.PaymentAbilitiesContract;
import com.wellatra.cashier.refund.contract.RefundRecordsRightContract;
import com.wellatra.cashier.refund.helper.PaymentAbilitiesHelper;
import com.wellatra.cashier.refund.presenter.RefundRecordsRightPresenter;
import com.wellatra.cashier.refund.vo.PaymentAbilitiesVO;
import com.wellatra.cashier.refund.vo.RefundOrderDetailVO;
import com.wellatra.cashier.refund.vo.RefundOrderDetailViewVO;
import com.wellatra.cashier.refund.vo.RefundOrderInfoVO;
import com.wellatra.cashier.utils.CashierDialogUtil;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.SpannableStringBuilderUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Description :退款单列表 右边区域.
 */

@PresenterInject(RefundRecordsRightPresenter.class)
public class RefundRecordsRightFragment extends MvpBaseFragment<RefundRecordsRightPresenter>
        implements RefundRecordsRightContract.View, PaymentAbilitiesContract.View{

    public static final String TAG = RefundRecordsRightFragment.class.getCanonicalName();

    public LinearLayout bottomLayout;
    public TextView backButton;
    public TextView offlineButton;
    public TextView againButton;

    public PullRecyclerView recyclerView;
    public PullListViewHelper pullHelper;

    /**
     * The same list instance is passed to both adapter constructors; showRefundOrderInfo refills
     * this list in place and then notifies whichever adapter is active.
     */
    public List<RefundOrderDetailViewVO> detailViewList = new ArrayList<>();
    public RefundRecordsRightGoodsAdapter goodsAdapter;
    public RefundRecordsRightConsumeAdapter consumeAdapter;

    /** 退单基础信息，退款用到 */
    public RefundOrderDetailVO refundDetail;
    /**
     * Id of the order to load; 0 means no order. It is set from the arguments or by
     * showRightDetail, and every refresh reloads it.
     */
    public long rightId;
    /** 是否由收银界面进入. */
    public boolean fromCashier;
    /** 选中的可用支付能力 */
    public PaymentAbilitiesVO.PaymentAbilityVO selectedAbility;

    /**
     * Created on the first offline-transfer click and reused afterwards.
     */
    public PaymentAbilitiesHelper paymentAbilitiesHelper;

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_refund_records_right;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must run before initView, which uses fromCashier and rightId to decide whether to load
        // right away.
        readRightArguments();

        initView(view);

        // Runs after initView because the buttons are looked up there.
        addListener();
    }

    @Override
    public boolean shouldShowNaviBar() {
        // The navigation bar is shown only when the page was opened from cashier.
        return fromCashier;
    }

    public final void readRightArguments() {
        // 确定是否由收银带参数进入此页
        if(getArguments() != null){
            // Without these keys the page is not from cashier and rightId stays 0, so nothing
            // loads until showRightDetail is called.
            fromCashier = getArguments().getBoolean("is_from_cashier", false);
            rightId = getArguments().getLong("rightId", 0);
        }
    }

    public final void initView(View view) {
        naviBarHelper.setLeftLayoutVisibility(4);
        naviBarHelper.setTitle(getString(R.string.cashier_refund_records_right_title));

        // 底部的按钮文字区域
        bottomLayout = view.findViewById(R.id.ll_refund_bottom);
        backButton = view.findViewById(R.id.tv_refund_back);
        offlineButton = view.findViewById(R.id.tv_refund_offline);
        againButton = view .findViewById(R.id.tv_refund_again);

        recyclerView = view.findViewById(R.id.recyclerView);
        goodsAdapter = new RefundRecordsRightGoodsAdapter(activity, detailViewList);

        // A single non-paged list: load-more is disabled, and a pull-to-refresh reloads the order
        // details.
        pullHelper = PullListViewHelper.create(activity).setupListWithDivider(recyclerView, false);
        pullHelper.setHasMore(false);
        pullHelper.setLoadingMoreEnabled(false);
        pullHelper.setHideNoMoreHint(true);
        pullHelper.setAdapter(goodsAdapter);
        pullHelper.setLoadingListener(new PullRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Loads whatever rightId holds at the time of the refresh.
                presenter.loadOrderInfo(rightId);
            }

            @Override
            public void onLoadMore() {
            }
        });

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // The header is inflated without a parent and added above the detail rows.
        View headerView = layoutInflater.inflate(R.layout.cashier_lay_inflator_15, null);
        recyclerView.addHeaderView(headerView);

        // Loads right away only when opened from cashier with an id; otherwise it waits for the
        // host to call showRightDetail.
        if(fromCashier && 0 != rightId){
            pullHelper.refresh();
        }
    }

    /**
     * 显示某退款单详情
     */
    public void showRightDetail(long rightId){
        // Id 0 hides the list and the buttons and returns before any refresh, leaving the previous
        // rightId in place.
        if(0 == rightId){
            recyclerView.setVisibility(View.GONE);
            // 隐藏按钮区域
            bottomLayout.setVisibility(View.GONE);
            return;
        }
        this.rightId = rightId;
        pullHelper.refresh();
    }

    public final void addListener(){
        backButton.setOnClickListener(this);
        offlineButton.setOnClickListener(this);
        againButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Requires the host to be a CashierBaseActivity; the cast is unchecked.
        if (R.id.tv_refund_back == view.getId()) {
            // 返回
            ((CashierBaseActivity) activity).showRightFragmentWithoutMask(CashierNotesActivity.detailFragmentTag);
            // 显示左边mask
            ((CashierBaseActivity) activity).showLeftMask();
        } else if (R.id.tv_refund_offline == view.getId()) {
            // 查询可用的线下退款支付能力列表
            if(null == paymentAbilitiesHelper){
                // 初始化支付能力助手
                paymentAbilitiesHelper = PaymentAbilitiesHelper.create(activity);
                // Attaching this fragment as the view makes the result arrive in
                // showPaymentAbilities.
                paymentAbilitiesHelper.attachView(this);
            }
            paymentAbilitiesHelper.requestRefundData(3, 2, 1);
        } else if (R.id.tv_refund_again == view.getId()) {
            // The retry request is sent only after the user confirms the dialog.
            CashierDialogUtil.showSureDialog(activity, "请确认支付账户余额满足退款要求，否则将退款失败",
                    new CashierDialogUtil.OnDialogSureClickListener() {
                @Override
                public void onSure() {
                    presenter.refundAgain(rightId);
                }
            });
        }
    }

    @Override
    public void showWarningMessage(CharSequence message) {
        super.showMessage(message);
        // When opened from cashier, a warning also ends the refresh and leaves only the back
        // button.
        if(fromCashier){
            recyclerView.refreshComplete();
            // 展示仅供返回的按钮
            showBackOnlyButtons();
        }
    }

    @Override
    public void showRefundOrderInfo(final RefundOrderInfoVO refundOrderInfo) {
        // A response without rights info stops the refresh and hides the previous order's list
        // and actions.
        if (refundOrderInfo == null || refundOrderInfo.getRightsInfo() == null) {
            recyclerView.refreshComplete();
            recyclerView.setVisibility(View.GONE);
            if(fromCashier){
                showBackOnlyButtons();
            } else{
                bottomLayout.setVisibility(View.GONE);
            }
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.refreshComplete();
        detailViewList.clear();
        refundDetail = refundOrderInfo.getRightsInfo();

        // Opened from cashier: only the back button, whatever the order status.
        if(fromCashier){
            showBackOnlyButtons();
        } else{
            // Status 9 is the only status with actions; it is the same value the left list's
            // status position 3 filters on. Offline transfer depends on a permission check, while
            // retry is always shown for this status.
            if(9 == refundDetail.actualRightsStatus){
                // 判断展示线下转账是否允许
                boolean showOffline = CashierPermissionManager.getInstance().hasOfflineTransferPermission();
                offlineButton.setVisibility(showOffline ? View.VISIBLE : View.GONE);
                // 重新退款
                againButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.GONE);
                // 显示按钮区域
                bottomLayout.setVisibility(View.VISIBLE);
            } else{
                // 其它状态不显示按钮
                bottomLayout.setVisibility(View.GONE);
            }
        }

        // The rows are built differently depending on fromCashier.
        List<RefundOrderDetailViewVO> orderDetailViewList = refundDetail.convert2ViewVO(fromCashier);
        detailViewList.addAll(orderDetailViewList);
        // Consume orders swap in the consume adapter, created once and reused; other orders switch
        // back to the goods adapter, so the list always matches the latest order type.
        if(refundDetail.isConsumeOrder()){
            // 水单
            if(null == consumeAdapter){
                consumeAdapter = new RefundRecordsRightConsumeAdapter(activity, detailViewList);
            }
            pullHelper.setAdapter(consumeAdapter);
            consumeAdapter.notifyDataSetChanged();
        } else{
            pullHelper.setAdapter(goodsAdapter);
            // 展示详情
            goodsAdapter.notifyDataSetChanged();
        }

        recyclerView.refreshComplete();
    }

    /**
     * 展示仅供返回的按钮
     */
    public final void showBackOnlyButtons() {
        // 只展示一种按钮，返回
        offlineButton.setVisibility(View.GONE);
        againButton.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);

        // 显示按钮区域
        bottomLayout.setVisibility(View.VISIBLE);
    }

    /**
     * A success refreshes the current order so the buttons reflect its new status; a null or
     * failed result does nothing.
     */
    public final void showOperationResult(ResultBoleanVO result) {
        if(null != result && result.isSuccessful()){
            showToast("操作成功");
            // 刷新列表
            pullHelper.refresh();
        }
    }

    @Override
    public void showCancelResult(ResultBoleanVO result) {
        showOperationResult(result);
        // The cash box is triggered only after a successful result.
        if(null != result && result.isSuccessful()){
            // 尝试驱动钱箱
            CashBoxPopHelper.printCashBox(activity, null);
        }
    }

    @Override
    public void showPaymentAbilities(final PaymentAbilitiesVO data) {
        if (data == null || data.getPaymentSceneAbilityResponseVO() == null || data.getPaymentSceneAbilityResponseVO().isEmpty()) {
            // 可以退款渠道为空的情况，引导用户去开通线下收款能力
            showToast("线下收款不可用，请先开启线下收款能力才能线下转账退款。");
            return;
        }

        List<String> channelNameList = new ArrayList<>();
        String refundReceiveFormat = activity.getString(R.string.cashier_refund_left_refund_offline);

        for (PaymentAbilitiesVO.PaymentAbilityVO ability : data.getPaymentSceneAbilityResponseVO()) {
            // Each channel label is built from a format string with the ability's name; the labels
            // keep the order of the ability list, so a spinner position selects the matching
            // ability.
            String displayName = String.format(refundReceiveFormat, ability.getPaymentAbilityName());
            channelNameList.add(displayName);
        }
        // Defaults to the first ability, so confirming without touching the spinner submits the
        // first one.
        this.selectedAbility = data.getPaymentSceneAbilityResponseVO().get(0);

        final int redTextColor = activity.getResources().getColor(R.color.color_0d0d0d);
        StringBuffer refundFeeText = new StringBuffer();
        StringBuffer tipText = new StringBuffer().append("请将 应退现金")
                .append(MoneySymbolAdapterHelper.getInstance().getCurrencySign());
        // The rounded refundAmount of the order loaded by showRefundOrderInfo is added to the tip
        // and also passed as the text to highlight.
        refundFeeText.append(BigDecimalUtils.round2(refundDetail.refundAmount));// 只退现金部分
        tipText.append(refundFeeText.toString())
                .append("以线下方式转给客户，完成退款。应退积分余额，系统将自动退还给客户。");
        CashierDialogUtil.showRefundTransferDialog(activity, channelNameList, "确定通过线下转账的方式退款给客户？",
                SpannableStringBuilderUtils.highlightText(tipText.toString(),
                        refundFeeText.toString(), redTextColor, refundFeeText.toString()),
                new CashierDialogUtil.OnDialogSureClickListener() {
                    @Override
                    public void onSure() {
                        // Submits the ability that is selected when the user confirms.
                        presenter.submitRefund(rightId, selectedAbility);
                    }
                }, new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        selectedAbility = data.getPaymentSceneAbilityResponseVO().get(position);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
    }

    @Override
    public void showUpdateResult(ResultBoleanVO result) {
        // Update results use the same success handling as other operations, without the cash box
        // step.
        showOperationResult(result);
    }
}
