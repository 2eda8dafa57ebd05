/*
 * Right-hand refund pane for consumption refunds, built on RefundMainRightOperFragment. When the
 * order detail arrives it sets the totals to zero and sends a refund-update request built from one
 * item keyed by the order number. The presenter's answer in showRefundUpdating becomes the list
 * rows and the totals. Editing an amount in a row repeats the update. The refund button opens a
 * confirm step and then applies the refund through buildApplyRequest, which merges the left pane's
 * method with this item and the last update response.
 */
package com.wellatra.cashier.refund.fragment;

import android.view.View;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.notes.vo.CashierNotesDetailVO;
import com.wellatra.cashier.refund.itemview.RefundOperConsumeViewItem;
import com.wellatra.cashier.refund.presenter.RefundMainRightOperPresenter;
import com.wellatra.cashier.refund.vo.RefundConsumeInfoVO;
import com.wellatra.cashier.refund.vo.RefundResultVO;
import com.wellatra.cashier.refund.vo.RefundUpdatingVO;
import com.wellatra.cashier.refund.vo.req.ReqRefundApplyVO;
import com.wellatra.cashier.refund.vo.req.ReqRefundUpdatingVO;
import com.wellatra.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 消费部分的处理
 * </pre>
 */
@PresenterInject(RefundMainRightOperPresenter.class)
public class RefundMainRightOperConsumeFragment extends RefundMainRightOperFragment {

    public static final String CONSUME_FRAGMENT_TAG = RefundMainRightOperConsumeFragment.class.getCanonicalName();

    /**
     * Holds the rows from the last update response; buildOrderItems reads only the first row.
     */
    public OneTypeAdapter<RefundConsumeInfoVO> consumeAdapter;

    public RefundOperConsumeViewItem consumeViewItem;

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_refund_main_right_oper_consume;
    }

    @Override
    public ReqRefundApplyVO buildApplyRequest(ReqRefundApplyVO m) {
        // 仅支付方式 10 保留自定义支付方式信息
        if (10 != m.refundPaymentMethodId) {
            m.refundCustomPayMethodId = null;
            m.refundCustomPayMethodName = null;
        }

        List<ReqRefundApplyVO.OrderItemVO> orderItems = buildOrderItems();
        m.setOrderItemList(orderItems);
        m.transferFromUpdatingVO(notesDetail, updatingVO);
        if (!orderItems.isEmpty()) {
            m.setRightsType(orderItems.get(0).rightsType);
        }
        return m;
    }

    @Override
    public void onNotesDetailLoaded(CashierNotesDetailVO d) {
        if (d == null) {
            return;
        }
        notesDetail = d;
        resetOrderAmounts();
        submitRefundUpdate();
    }

    @Override
    public String getAllRightsTips() {
        return activity.getResources().getString(R.string.cashier_refund_right_all_rights_consume_tips);
    }

    @Override
    public void initViews2() {
        super.initViews2();
        // Runs from the base initViews after super binds the shared views. The row listener reruns
        // the update whenever an amount changes, so the totals follow the input.
        consumeAdapter = new OneTypeAdapter<>();
        consumeViewItem = new RefundOperConsumeViewItem();
        consumeViewItem.setListener(new RefundOperConsumeViewItem.OnUpdateRefundAmountListener() {
            @Override
            public void onUpdate() {
                submitRefundUpdate();
            }
        });
        consumeAdapter.setViewItem(consumeViewItem);
        setupPullList(consumeAdapter);
    }

    @Override
    public void submitRefundUpdate() {
        ReqRefundUpdatingVO req = new ReqRefundUpdatingVO();
        req.setOrderNo(notesDetail.orderNo);
        req.setOrderItemList(buildOrderItems());
        presenter.updateRefund(req);
    }

    @Override
    public void showRefundUpdating(RefundUpdatingVO data) {
        // A response with a missing or empty goods list is ignored, and the previous rows and
        // totals stay.
        if (data == null || data.getGoodsList() == null || data.getGoodsList().isEmpty()) {
            return;
        }
        // When everything has already been refunded, the dialog closes the screen and nothing is
        // stored.
        if (data.isHasBeenAllRights()) {
            showAllRightsDialog();
            return;
        }

        // Stored for showConfirmDialog and buildApplyRequest; onClick does nothing until this is
        // set.
        updatingVO = data;
        List<RefundConsumeInfoVO> goodsList = new ArrayList<RefundConsumeInfoVO>();
        if (data.getGoodsList() != null && !data.getGoodsList().isEmpty()) {
            for (RefundUpdatingVO.GoodsVO g : data.getGoodsList()) {
                RefundConsumeInfoVO m = new RefundConsumeInfoVO();
                m.maxPrice = g.getMaxPrice();
                m.applyAmount = g.getApplyAmount();
                fillRightsType(m, g);
                goodsList.add(m);
            }
        }
        consumeAdapter.setData(goodsList);

        // Unlike resetOrderAmounts, this makes the points and balance lines visible.
        totalText.setText(getString(R.string.cashier_refund_total, moneySymbol, data.getTotalMaxPrice()));
        receiveText.setText(moneySymbol + data.getTotalRefundAmount());
        pointText.setVisibility(View.VISIBLE);
        balanceText.setVisibility(View.VISIBLE);
        pointText.setText(getString(R.string.cashier_refund_point, data.getTotalRefundPoints()));
        balanceText.setText(getString(R.string.cashier_refund_balance, moneySymbol, data.getTotalRefundBalanceAmount()));
    }

    @Override
    public void showRefundResult(RefundResultVO data) {
        super.showRefundResult(data);
    }

    /**
     * Parses the first rights type's label as an integer. A missing list or a label that is not a
     * number falls back to 2. For example, label "1" gives 1, and label "x" gives 2 and logs the
     * parse error.
     */
    public final void fillRightsType(RefundConsumeInfoVO vo, RefundUpdatingVO.GoodsVO g) {
        if (g.getRightsTypeList() != null && !g.getRightsTypeList().isEmpty()) {
            try {
                vo.rightsType = new Integer(g.getRightsTypeList().get(0).getLable());
            } catch (NumberFormatException e) {
                vo.rightsType = 2;
                LogUtils.log(CONSUME_FRAGMENT_TAG, e.getMessage());
            }
        } else {
            vo.rightsType = 2;
        }
    }

    /**
     * Returns at most one item, whose id is the order number parsed as a long. A null or
     * non-numeric number is logged and gives an empty list. With no rows yet, the amount is null
     * and the rights type is 2; otherwise the first row supplies both.
     */
    public final List<ReqRefundApplyVO.OrderItemVO> buildOrderItems() {
        List<ReqRefundApplyVO.OrderItemVO> itemList = new ArrayList<ReqRefundApplyVO.OrderItemVO>();
        try {
            ReqRefundApplyVO.OrderItemVO item = new ReqRefundApplyVO.OrderItemVO();
            item.itemId = Long.parseLong(notesDetail.orderNo);
            if (consumeAdapter.getData().isEmpty()) {
                item.applyAmount = null;
                item.rightsType = 2;
            } else {
                item.applyAmount = consumeAdapter.getData().get(0).applyAmount;
                item.rightsType = consumeAdapter.getData().get(0).rightsType;
            }
            itemList.add(item);
        } catch (NumberFormatException e) {
            LogUtils.log(CONSUME_FRAGMENT_TAG, e.getMessage());
        }

        return itemList;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (updatingVO == null) {
            return;
        }
        showConfirmDialog("确定对消费退款?");
    }
}
