/*
 * Shows the result screen after a recharge payment. launch packs the customer id and parent order
 * number into the base fragment's request. Before the base loading runs, initData2 marks the
 * request as a recharge. showOrderFinish applies the recharge key-values before the base renders
 * the result.
 */
package com.wellatra.cashier.customer.fragment;

import android.view.View;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.billing.fragment.settlement.BaseReceivablesSucFragment;
import com.wellatra.cashier.billing.fragment.settlement.SettlementFragment;
import com.wellatra.cashier.billing.vo.comfirm.BizLineTypeEnum;
import com.wellatra.cashier.customer.presenter.ReceivablesSuccessPresenter;
import com.wellatra.cashier.customer.vo.recharge.OrderFinishInfoVO;
import com.wellatra.cashier.customer.vo.recharge.req.OrderFinishInfoReqVO;

@PresenterInject(ReceivablesSuccessPresenter.class)
public class RechargeSuccessFragment extends BaseReceivablesSucFragment {

    /**
     * 页面 Tag
     */
    public static final String TAG = RechargeSuccessFragment.class.getCanonicalName();

    public static void launch(CashierBaseActivity activity, Long ecBizWid, Long parentOrderNo) {
        OrderFinishInfoReqVO reqVO = new OrderFinishInfoReqVO();
        reqVO.setEcBizWid(ecBizWid);
        reqVO.setParentOrderNo(parentOrderNo);
        BaseReceivablesSucFragment.launchWithActivity(activity, TAG, reqVO);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);
        int id = v.getId();
        if (R.id.tv_bottom_right == id) {
            // Returns to customer details for this customer and passes the tags of this screen,
            // settlement and recharge.
            CustomerFragment.queryCustomerByWid(activity2, orderFinishInfo.getEcBizWid(), TAG, SettlementFragment.SETTLEMENT_FRAGMENT_TAG, RechargeFragment.TAG);
        }
    }

    @Override
    public void showOrderFinish(OrderFinishInfoVO result) {
        updateKeyValues(result.getKeyValues4Recharge());
        super.showOrderFinish(result);
    }

    @Override
    public void initData2() {
        // The type must be set before super.initData2, which loads the order details.
        orderFinishInfo.setBizLineType(BizLineTypeEnum.RECHARGE.getType());
        super.initData2();
    }

    @Override
    public int getBottomRightTextResId() {
        return R.string.cashier_customer_open_member_succ_back_details;
    }

    @Override
    public int getSuccessTipsResId() {
        return R.string.cashier_complete_recharge;
    }
}
