/*
 * Shows a pending recharge order passed in as a serialized PayTimeoutXfeVO and lets the cashier
 * check whether it has been paid. The order number, the amount with a currency sign and, if there
 * is one, the guider name are filled in when the views are set up. A status query is sent to the
 * presenter when the right bottom button is tapped, or when a code "4" push command names this
 * order's parent order number. The presenter answers through showPayOrderStatus, which opens the
 * success screen or shows a toast. The command consumer is registered with the shared
 * MsgNoticeManager in initViews and removed in onStop.
 */
package com.wellatra.cashier.customer.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wellatra.base.msg.MsgNoticeManager;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.billing.contract.QueryPaymentStatusContract;
import com.wellatra.cashier.billing.fragment.settlement.SettlementFragment;
import com.wellatra.cashier.billing.presenter.QueryPaymentStatusPresenter;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;
import com.wellatra.cashier.billing.vo.PayOrderResponseVO;
import com.wellatra.cashier.billing.vo.PayTimeoutXfeVO;
import com.wellatra.cashier.billing.vo.comfirm.BizLineTypeEnum;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.customer.vo.PayOrderCmdMessageVO;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.StringUtils;

@PresenterInject(QueryPaymentStatusPresenter.class)
public class RechargeWaitFragment extends CashierBaseFragment<QueryPaymentStatusPresenter> implements QueryPaymentStatusContract.View {
    /**
     * Serves as this fragment's tag in launch and queryCustomerByWid, and as the log tag.
     */
    public static final String TAG = RechargeWaitFragment.class.getCanonicalName();
    public TextView orderNoView;//订单编号
    public TextView rechargeAmountView;//充值金额
    public TextView guiderNameView;//导购员
    /**
     * Stays null until showOrderInfo reads it from the "payTimeoutXfe" argument. Its parentOrderNo
     * is matched against push messages, and its ecBizWid and tradeId are sent in every status
     * query.
     */
    public PayTimeoutXfeVO payTimeout;
    /**
     * Returning true claims every code "4" command, including empty ones and ones for other
     * orders. Any other code returns false and is left for other consumers.
     */
    public MsgNoticeManager.CommandConsumer commandConsumer = new MsgNoticeManager.CommandConsumer() {
        @Override
        public boolean consumeCommand(String code, String msgJson) {
            if ("4".equals(code)) {
                if (StringUtils.isEmpty(msgJson)) {
                    LogUtils.error(TAG, "message is empty from MsgNotice!");
                    return true;
                }
                PayOrderCmdMessageVO orderCmdMessage = new Gson().fromJson(msgJson, PayOrderCmdMessageVO.class);
                // Compares the text forms, so if parentOrderNo prints as 1024, only a message
                // whose orderNo is exactly "1024" starts a query.
                if (StringUtils.equals(orderCmdMessage.orderNo, String.valueOf(payTimeout.parentOrderNo))) {
                    presenter.queryPaymentStatus(BizLineTypeEnum.RECHARGE.getType(), payTimeout.ecBizWid, payTimeout.tradeId);
                }
                return true;
            }
            return false;
        }
    };

    /**
     * Stores the VO under the same "payTimeoutXfe" key that showOrderInfo reads back, then opens
     * this fragment as the right-side fragment.
     */
    public static void launch(CashierBaseActivity activity, PayTimeoutXfeVO vo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("payTimeoutXfe", vo);
        activity.openRightFragmentAndHideMask(TAG, bundle, true);
    }

    @Override
    public void showPayOrderStatus(PayOrderResponseVO responseVO) {
        // A null response, or no loaded order, is ignored without any message.
        if (responseVO != null && payTimeout != null) {
            if (responseVO.paySuccess()) {
                RechargeSuccessFragment.launch(activity2, payTimeout.ecBizWid, payTimeout.parentOrderNo);
            } else if (responseVO.isUnpaid()) {
                this.showToast(R.string.cashier_customer_unpaid);
            } else {
                this.showToast(R.string.cashier_customer_pay_failure);
            }
        }
    }

    @Override
    public void onViewClick(View v) {
        if (R.id.tv_bottom_left == v.getId()) {
            // Reads payTimeout without a null check, so it depends on showOrderInfo having loaded
            // it. It passes this fragment's tag along with the settlement and recharge fragment
            // tags.
            CustomerFragment.queryCustomerByWid(activity2, this.payTimeout.ecBizWid, TAG, SettlementFragment.SETTLEMENT_FRAGMENT_TAG, RechargeFragment.TAG);
        } else if (R.id.tv_bottom_right == v.getId()) {
            // Manual check, sending the same query as the push path. The result arrives later in
            // showPayOrderStatus.
            presenter.queryPaymentStatus(BizLineTypeEnum.RECHARGE.getType(), payTimeout.ecBizWid, payTimeout.tradeId);
        }
    }

    @Override
    public void initViews() {
        orderNoView = (TextView) this.findViewById(R.id.tv_order_no);
        rechargeAmountView = (TextView) this.findViewById(R.id.tv_recharge_amount);
        guiderNameView = (TextView) this.findViewById(R.id.tv_guider_name);
        // Runs after the three views are found, because it writes into them. It also loads
        // payTimeout before the consumer is registered, since consumeCommand reads it.
        this.showOrderInfo();
        MsgNoticeManager.getInstance().addCommandConsumer(commandConsumer);
    }

    @Override
    public void initListeners() {
        // Both buttons use this fragment as their listener, so clicks go to onViewClick.
        this.findViewById(R.id.tv_bottom_left).setOnClickListener(this);
        this.findViewById(R.id.tv_bottom_right).setOnClickListener(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_cus_recharge_wait;
    }

    /**
     * 显示订单信息
     */
    public final void showOrderInfo() {
        // If the arguments are missing or lack the key, it logs and calls showRightFragment with
        // this TAG instead of filling the views.
        if (this.getArguments() != null && this.getArguments().get("payTimeoutXfe") != null) {
            payTimeout = (PayTimeoutXfeVO) this.getArguments().getSerializable("payTimeoutXfe");
            // If the stored value is still null, the views keep their layout contents.
            if (payTimeout != null) {
                orderNoView.setText(String.valueOf(payTimeout.parentOrderNo));
                String cymbol = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
                // Joins the sign and the amount as plain text, e.g. a sign of "$" and an amount of
                // 12.5 show "$12.5".
                rechargeAmountView.setText(cymbol + payTimeout.payAmount);
                GuiderInfoVO guiderInfo = payTimeout.guiderInfoVO;
                if (guiderInfo != null && StringUtils.isNotEmpty(guiderInfo.guiderName)) {
                    ((ViewGroup) guiderNameView.getParent()).setVisibility(View.VISIBLE);
                    guiderNameView.setText(guiderInfo.guiderName);
                } else {
                    ((ViewGroup) guiderNameView.getParent()).setVisibility(View.GONE);
                }
            }
        } else {
            LogUtils.error(TAG, "argments is null");
            activity2.showRightFragment(TAG, true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Removes the consumer added in initViews, so the shared manager stops sending code "4"
        // commands here once the fragment stops.
        MsgNoticeManager.getInstance().removeCommandConsumer(commandConsumer);
    }
}
