/*
 * Shows one cashier order's detail with refund, reprint and back actions. initViews reads the
 * from-refund flag and the order number from the arguments. initListeners builds the
 * pull-to-refresh list and starts the first load through the injected presenter, whose result
 * arrives in onNotesDetailLoaded. That method stores detailVO, sets the buttons and refills the
 * shared detailItems list under one of two adapters. Clicks go to refund, which checks a virtual
 * order's coupons through a second presenter that replies in showPayCoupons, or to reprintTicket,
 * which either repays or prints. refund, goToRepayment and isMerchantOperator read detailVO, so
 * they rely on a load having finished first.
 */
package com.wellatra.cashier.notes.fragment;

import android.view.View;
import android.widget.TextView;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.base.CashierBasicConnectCallback;
import com.wellatra.cashier.base.CashierConnectBaseFragment;
import com.wellatra.cashier.billing.common.order.QueryOrderPayInfoHelper;
import com.wellatra.cashier.billing.fragment.settlement.SettlementConsumeFragment;
import com.wellatra.cashier.billing.fragment.settlement.SettlementGoodsFragment;
import com.wellatra.cashier.billing.fragment.settlement.SettlementROMFragment;
import com.wellatra.cashier.billing.vo.PrintTicketOrderReqVO;
import com.wellatra.cashier.common.permission.CashierPermissionManager;
import com.wellatra.cashier.notes.activity.CashierNotesActivity;
import com.wellatra.cashier.notes.adapter.CashierNotesDetailAdapter;
import com.wellatra.cashier.notes.adapter.CashierNotesDetailSimpleAdapter;
import com.wellatra.cashier.notes.contract.CashierNotesDetailContract;
import com.wellatra.cashier.notes.contract.DeliveryOrderDetailContract;
import com.wellatra.cashier.notes.presenter.CashierNotesDetailPresenter;
import com.wellatra.cashier.notes.presenter.DeliveryOrderDetailPresenter;
import com.wellatra.cashier.notes.vo.CashierDetailItemVO;
import com.wellatra.cashier.notes.vo.CashierNotesDetailVO;
import com.wellatra.cashier.notes.vo.PayCouponInfoVO;
import com.wellatra.cashier.notes.vo.RepaymentBO;
import com.wellatra.cashier.print.CashierPrintHelper;
import com.wellatra.cashier.refund.fragment.RefundRecordsRightFragment;
import com.wellatra.cashier.refund.utils.RefundIntentUtil;
import com.wellatra.cashier.settings.utils.TicketSettingManager;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

@PresenterInject(CashierNotesDetailPresenter.class)
public class CashierNotesDetailFragment extends CashierConnectBaseFragment<CashierNotesDetailContract.Presenter, CashierBasicConnectCallback, CashierNotesActivity> implements CashierBasicConnectCallback, CashierNotesDetailContract.View, DeliveryOrderDetailContract.View {

    public TextView backText;
    public TextView refundText;
    public TextView reprintText;

    public PullRecyclerView recyclerView;
    public List<CashierDetailItemVO> detailItems;
    public CashierNotesDetailAdapter adapter;
    public CashierNotesDetailSimpleAdapter simpleAdapter;
    public CashierNotesDetailVO detailVO;
    /**
     * Stays 0 when the arguments carry no order number.
     */
    public long orderNo; //订单ID

    /**
     * When true, the nav bar and back link are shown and both the refund and reprint buttons stay
     * hidden. The flag is also passed to both adapters.
     */
    public boolean fromRefund = false;

    @Override
    public boolean shouldShowNaviBar() {
        return fromRefund;
    }

    @Override
    public void showPayCoupons(List<PayCouponInfoVO> payCouponInfoVO) {
        // A null or empty coupon list skips the check and opens the refund at once.
        if (ObjectUtils.isNotEmpty(payCouponInfoVO)) {
            for (PayCouponInfoVO coupon : payCouponInfoVO) {
                // 有券状态是: 未使用  允许继续退
                if (!coupon.isUnused()) {
                    showToast(getString(R.string.cashier_virtual_goods_coupon_err, coupon.statusName));
                    return;
                }
            }
        }

        // Reached only when every coupon is unused or there are none.
        RefundIntentUtil.openRefundMain(activity2, orderNo);
    }

    @Override
    public void initViews() {
        if (getArguments() != null) {
            fromRefund = getArguments().getBoolean("is_from_refund", false);
            orderNo = getArguments().getLong("intent.key.orderNo", 0);
        }
        // Kept as one instance and cleared rather than replaced, because onNotesDetailLoaded refills this
        // same list before notifying the adapters built from it.
        if (detailItems == null) {
            detailItems = new ArrayList<>();
        } else {
            detailItems.clear();
        }

        naviBarHelper.setLeftLayoutVisibility(4);
        naviBarHelper.setTitle(R.string.cashier_cashier_detail);

        backText = (TextView) findViewById(R.id.tv_cashier_back);
        refundText = (TextView) findViewById(R.id.tv_refund);
        reprintText = (TextView) findViewById(R.id.tv_reprint);
        // The back link is shown only when the screen was opened from refund records.
        if (fromRefund) {
            backText.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initListeners() {
        recyclerView = (PullRecyclerView) findViewById(R.id.pullRecyclerView);
        // This adapter wraps the same detailItems list that onNotesDetailLoaded refills.
        adapter = new CashierNotesDetailAdapter(activity2, detailItems, fromRefund);
        PullListViewHelper helper = PullListViewHelper.create(activity2)
                .setupListWithDivider(recyclerView, false);
        helper.setLoadingMoreEnabled(false);
        recyclerView.setEmptyView((View) null);
        helper.setPullRefreshEnabled(true);
        helper.setAdapter(adapter);
        helper.setLoadingListener(new PullRecyclerView.LoadingListener() {
                    @Override
                    public void onLoadMore() {

                    }

                    @Override
                    public void onRefresh() {
                        // Each refresh asks again for the current orderNo, so refreshOrder only
                        // has to change the field and trigger a refresh.
                        presenter.loadDetail(false, String.valueOf(orderNo));
                    }
                });
        // Starts the first load of the order given in the arguments.
        helper.refresh();

        View lineInflator = activity.getLayoutInflater().inflate(R.layout.cashier_lay_inflator_15, null);

        // The inflated layout sits once as a header above the list items.
        recyclerView.addHeaderView(lineInflator);
        backText.setOnClickListener(this);
        refundText.setOnClickListener(this);
        reprintText.setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_cashier_notes_details;
    }

    @Override
    public void onNotesDetailLoaded(CashierNotesDetailVO detailVO) {
        // A null result leaves the previous detail and buttons as they were.
        if (detailVO == null) {
            return;
        }
        this.detailVO = detailVO;
        // Hiding the button here for the refund flow holds for every later branch, because those
        // branches only change its text or hide it.
        reprintText.setVisibility(fromRefund ? View.GONE : View.VISIBLE);

        // Waiting-payment orders show a repay label to the operator recorded on the order and hide
        // the button from everyone else. Other orders show the print label unless they are
        // cancelled.
        if (detailVO.isWaitPay()) {
            if (isMerchantOperator()) {
                reprintText.setText("重新支付");
            } else {
                reprintText.setVisibility(View.GONE);
            }
        } else {
            if (!detailVO.isOrderCancel()) {
                reprintText.setText(activity2.getResources().getString(R.string.cashier_print_cashier_ticket));
            } else {
                reprintText.setVisibility(View.GONE);
            }
        }

        // The refund button needs both the refund permission and an operation of type 19 in
        // operationList. The first such operation supplies its label. Without them the button is
        // hidden.
        if (!CashierPermissionManager.getInstance().hasRefundPermission()) {
            refundText.setVisibility(View.GONE);
        } else {
            if (detailVO.operationList != null && !detailVO.operationList.isEmpty()) {
                refundText.setVisibility(View.GONE);
                for (CashierNotesDetailVO.OperationBtn btn : detailVO.operationList) {
                    if (btn.operationType == 19) {
                        refundText.setVisibility(fromRefund ? View.GONE : View.VISIBLE);
                        refundText.setText(btn.name);
                        break;
                    }
                }
            } else {
                refundText.setVisibility(View.GONE);
            }
        }

        // The list is refilled in place because both adapters hold this same list reference.
        // Consume or recharge orders use the simple adapter, which is created the first time it is
        // needed. All other orders use the main adapter.
        detailItems.clear();
        if (detailVO.isConsumeOrRechargeOrder()) {
            if (simpleAdapter == null) {
                simpleAdapter = new CashierNotesDetailSimpleAdapter(activity2, detailItems, fromRefund);
            }
            recyclerView.setAdapter(simpleAdapter);
            detailItems.addAll(detailVO.convert2ConsumeItemVO());
            simpleAdapter.notifyDataSetChanged();
        } else {
            recyclerView.setAdapter(adapter);
            detailItems.addAll(detailVO.convert2ItemVO(false));
            adapter.notifyDataSetChanged();
        }
        // Ends the pull indicator started by initListeners or refreshOrder.
        recyclerView.refreshComplete();
    }

    public final void refund() {
        // Virtual orders attach a new DeliveryOrderDetailPresenter to this fragment. Its reply
        // goes to showPayCoupons, which opens the refund only if the coupon check passes.
        if (detailVO.isVirtualOrder()) { // 虚拟订单 - 有券状态校验
            DeliveryOrderDetailPresenter presenter = new DeliveryOrderDetailPresenter();
            presenter.attachView(this);
            presenter.loadDeliveryDetail(String.valueOf(orderNo));
            return;
        }

        RefundIntentUtil.openRefundMain(activity2, orderNo);
    }

    public final boolean isMerchantOperator() {
        // Compares the current user's wid with the order's operatorId, and returns false when
        // merchantInfo is null.
        if (detailVO.merchantInfo != null && UserManager.getInstance().getUser().wid.equals(detailVO.merchantInfo.operatorId)) {
            return true;
        }
        return false;
    }

    public final void goToRepayment() {

        // Only the operator recorded on the order may repay.
        if (!isMerchantOperator()) {
            return;
        }

        RepaymentBO bo = new RepaymentBO();
        // Consume or recharge orders go to the consume settlement page, or to the ROM page when
        // consumeInfo is null or is an open-card consume. All other orders go to the goods page.
        if (detailVO.isConsumeOrRechargeOrder()) {
            if (detailVO.consumeInfo != null && !detailVO.consumeInfo.isOpenCardConsume()) {
                bo.settlementPage = SettlementConsumeFragment.CONSUME_FRAGMENT_TAG;
            } else {
                bo.settlementPage = SettlementROMFragment.TAG;
            }
        } else {
            bo.settlementPage = SettlementGoodsFragment.GOODS_FRAGMENT_TAG;
        }

        // The remaining fields are copied from the loaded detail, so repayment continues with the
        // buyer, amount and guide of this order.
        bo.customerWid = detailVO.getBuyerInfo().wid;
        bo.orderNo = orderNo;
        bo.orderType = detailVO.orderType;
        bo.payAmount = detailVO.getPaymentAmount();
        bo.consumeInfo = detailVO.consumeInfo;
        bo.rechargeOrderInfo = detailVO.rechargeOrderInfo;
        bo.guiderInfoVO = detailVO.guideInfo;
        QueryOrderPayInfoHelper.create(activity2).queryPayInfoForRepayment(bo);

    }

    /**
     * Switches the screen to another order and triggers the pull refresh, which loads it through
     * onRefresh.
     */
    public void refreshOrder(long orderNo) {
        this.orderNo = orderNo;
        recyclerView.refresh();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The back link shows the refund records right panel and masks the left side.
        if (R.id.tv_cashier_back == v.getId()) {
            ((CashierBaseActivity) activity).showRightFragmentWithoutMask(RefundRecordsRightFragment.TAG);
            ((CashierBaseActivity) activity).showLeftMask();
        } else if (R.id.tv_refund == v.getId()) {
            refund();
        } else if (R.id.tv_reprint == v.getId()) {//打印小票
            reprintTicket();
        }
    }

    public final void reprintTicket() {
        if (detailVO == null) {
            return;
        }
        // orderStatus 0 goes to repayment, which stops for anyone but the recorded operator.
        // Cancelled orders do nothing, and all others print.
        if (detailVO.orderStatus == 0) {
            goToRepayment();
        } else if (!detailVO.isOrderCancel()) {
            // Manual printing is enabled on the ticket setting before the print call. The receipt
            // type comes from the loaded detail.
            TicketSettingManager.getInstance().getTicketSetting().enableManualPrint();
            PrintTicketOrderReqVO vo = new PrintTicketOrderReqVO(orderNo);
            CashierPrintHelper.getInstance().print(activity2, detailVO.gainReceiptType(), vo);
        }
    }
}
