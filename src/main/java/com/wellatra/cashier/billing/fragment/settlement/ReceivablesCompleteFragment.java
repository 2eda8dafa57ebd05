/*
 * Shows the page after a payment has been received. launch builds a request from the business id
 * and parent order number and hands it, with TAG2, to the base class's launchWithActivity.
 * initData2 copies the current order's business-line type into the shared orderFinishInfo before
 * the base loads data. When the base delivers a result, showOrderFinish shows or hides the extra
 * action according to whether the order is virtual, fills the key-value rows and then lets the
 * base render. Both bottom actions call returnToCashier first; one then clears the order or goods,
 * the other refreshes the goods list.
 */
package com.wellatra.cashier.billing.fragment.settlement;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.common.order.OrderTypeBizConvertor;
import com.wellatra.cashier.billing.fragment.CashierMainRightContainerFragment;
import com.wellatra.cashier.billing.vo.comfirm.BizLineTypeEnum;
import com.wellatra.cashier.customer.presenter.ReceivablesSuccessPresenter;
import com.wellatra.cashier.customer.vo.recharge.OrderFinishInfoVO;
import com.wellatra.cashier.customer.vo.recharge.req.OrderFinishInfoReqVO;
import com.wellatra.cashier.portrait.PortraitCollectionHelper;

/**
 *收款完成页面
 */
@PresenterInject(ReceivablesSuccessPresenter.class)
public class ReceivablesCompleteFragment extends BaseReceivablesSucFragment{
    public static final String TAG2 = ReceivablesCompleteFragment.class.getCanonicalName();
    public TextView succHintView;
    public TextView extraOperView;

    /**
     * The request carries only these two ids; a null id is passed through unchanged.
     */
    public static void launch(CashierBaseActivity activity, Long ecBizWid, Long parentOrderNo){
        OrderFinishInfoReqVO orderFinishInfoReqVO = new OrderFinishInfoReqVO();
        orderFinishInfoReqVO.setEcBizWid(ecBizWid);
        orderFinishInfoReqVO.setParentOrderNo(parentOrderNo);

        launchWithActivity(activity, TAG2, orderFinishInfoReqVO);
    }

    @Override
    public void onViewClick(View v) {
        super.onViewClick(v);

        // The bottom-right button ends the payment flow and resets the order. The extra button
        // appears only for virtual orders, returns to the cashier and refreshes the goods list
        // instead of clearing it.
        if (R.id.tv_bottom_right == v.getId()) {
            // 重置收银台订单状态 结束收款流程
            returnToCashier();
            OrderTypeBizConvertor.getInstance().clearOrderOrGoods();
        } else if (R.id.tv_extra_oper_one == v.getId()) {
            // 跳回到收银台后，直接刷新收单列表【最新】
            returnToCashier();
            OrderGoodsListHelper.refreshGoodsList(true);
        }
    }

    /**
     * 收款成功，展示实收金额
     */
    @Override
    public void showOrderFinish(OrderFinishInfoVO vo) {
        // Reads the type set in initData2 from orderFinishInfo, not from vo; intValue requires
        // that the type is non-null.
        boolean virtualOrder = BizLineTypeEnum.VIRTUAL.getType() == orderFinishInfo.getBizLineType().intValue();
        if (virtualOrder) {
            succHintView.setVisibility(View.VISIBLE);
            ((ViewGroup)extraOperView.getParent()).setVisibility(View.VISIBLE);
            // The click listener is attached only while the button is visible and is removed in
            // the other branch, so a hidden button never reacts.
            extraOperView.setOnClickListener(this);
        } else {
            succHintView.setVisibility(View.GONE);
            ((ViewGroup)extraOperView.getParent()).setVisibility(View.GONE);
            extraOperView.setOnClickListener(null);
        }

        updateKeyValues(vo.getKeyValues());

        // Runs after the local view changes, so the base's own rendering of vo comes last.
        super.showOrderFinish(vo);
    }

    @Override
    public void initViews() {
        super.initViews();

        succHintView = (TextView) findViewById(R.id.tv_succ_hint);
        extraOperView = (TextView) findViewById(R.id.tv_extra_oper_one);
        PortraitCollectionHelper.getInstance().openConfirmPage(activity, true);

    }

    @Override
    public void initData2() {
        // 设置收款单的订单类型
        orderFinishInfo.setBizLineType(OrderTypeBizConvertor.getInstance().getBizLineType());

        // The type must be set before super.initData2 so the base's loading already sees it.
        super.initData2();
    }

    /**
     * Removes this fragment by TAG2 and the settlement fragment, then loads the cashier container
     * on the right. Clearing order state is left to each caller.
     */
    public final void returnToCashier(){
        ((CashierBaseActivity) activity).removeLeftFragment(TAG2);
        ((CashierBaseActivity) activity).removeFragment(SettlementFragment.SETTLEMENT_FRAGMENT_TAG);
        ((CashierBaseActivity) activity).loadRightFragment(CashierMainRightContainerFragment.CLASS_NAME, null);
    }
}
