/*
 * Shows the waiting screen after a member-card payment times out, and opens the card once that
 * payment is confirmed. show() serializes the timeout data into the bundle. initViews binds the
 * views, parseArguments shows the amount and guider, and a command consumer is registered with
 * MsgNoticeManager. The refresh button and a matching type "4" pay notification both call
 * presenter.queryPaymentStatus. Its answer comes back through showPayOrderStatus, which on success
 * submits the stored opening request through ObtainMemberCardHelper. onStop removes the consumer
 * again.
 */
package com.wellatra.cashier.customer.fragment;

import android.os.Bundle;
import android.view.View;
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
import com.wellatra.cashier.billing.vo.PayOrderResponseVO;
import com.wellatra.cashier.billing.vo.PayTimeoutXfeVO;
import com.wellatra.cashier.billing.vo.comfirm.BizLineTypeEnum;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.customer.helper.ObtainMemberCardHelper;
import com.wellatra.cashier.customer.vo.PayOrderCmdMessageVO;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.StringUtils;

@PresenterInject(QueryPaymentStatusPresenter.class)
public class OpenMemberWaitFragment extends CashierBaseFragment<QueryPaymentStatusPresenter> implements QueryPaymentStatusContract.View {
    public static final String TAG = OpenMemberWaitFragment.class.getCanonicalName();

    public TextView payAmountText;
    public TextView guiderNameText;

    /**
     * 支付过期返回数据
     */
    public PayTimeoutXfeVO payTimeout;

    /**
     * @param payTimeout 支付过期返回数据
     */
    public static void show(CashierBaseActivity activity, PayTimeoutXfeVO payTimeout) {
        Bundle intentBundle = new Bundle();
        intentBundle.putSerializable("payTimeoutXfe", payTimeout);

        activity.openRightFragmentAndHideMask(TAG, intentBundle, true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_cus_open_member_wait;
    }

    @Override
    public void initViews() {
        payAmountText = (TextView) findViewById(R.id.tv_pay_amount);
        guiderNameText = (TextView) findViewById(R.id.tv_guider_name);

        parseArguments();

        // Registered here and removed in onStop, so pay notifications reach this screen only
        // between those two points.
        MsgNoticeManager.getInstance().addCommandConsumer(this.commandConsumer);
    }

    @Override
    public void initListeners() {
        findViewById(R.id.tv_bottom_left).setOnClickListener(this);
        findViewById(R.id.tv_bottom_right).setOnClickListener(this);
    }

    public final void parseArguments() {
        if (this.getArguments() != null && this.getArguments().get("payTimeoutXfe") != null) {
            // The cast matches the putSerializable call in show() under the same key.
            payTimeout = (PayTimeoutXfeVO) this.getArguments().getSerializable("payTimeoutXfe");

            if (payTimeout != null) {
                final String moneySymbol = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
                // payAmount is added after the currency sign exactly as it is stored.
                payAmountText.setText(moneySymbol + payTimeout.payAmount);

                // Reads immediateOpeningDto without a null check. The guider row is shown only
                // when guider info exists; otherwise it keeps its layout visibility.
                if (payTimeout.immediateOpeningDto.getGuiderInfo() != null) {
                    ((View) guiderNameText.getParent()).setVisibility(View.VISIBLE);
                    guiderNameText.setText(payTimeout.immediateOpeningDto.getGuiderInfo().getGuiderName());
                }
            }
        } else {
            LogUtils.log(TAG, "argments is null");

            // On missing arguments payTimeout stays null, and showPayOrderStatus then returns
            // early.
            this.activity2.showRightFragment(TAG, true);
        }
    }

    @Override
    public void onViewClick(View v) {
        //跳转到客户详情
        if (R.id.tv_bottom_left == v.getId()) {
            // ecBizWid is passed as the customer wid for the detail page.
            CustomerFragment.queryCustomerByWid(
                    this.activity2,
                    this.payTimeout.ecBizWid,
                    TAG,
                    SettlementFragment.SETTLEMENT_FRAGMENT_TAG,
                    OpenMemberFragment.TAG);
        }
        //主动查询
        else if (R.id.tv_bottom_right == v.getId()) {
            // Asks for the status of the consume-card business line by ecBizWid and tradeId; the
            // answer comes back through showPayOrderStatus.
            this.presenter.queryPaymentStatus(BizLineTypeEnum.CONSUMECARD.getType(),
                    this.payTimeout.ecBizWid,
                    this.payTimeout.tradeId);
        }
    }

    /**
     * 当支付状态为成功时，提交开卡请求
     *
     * @param vo 支付状态返回的内容
     */
    @Override
    public void showPayOrderStatus(PayOrderResponseVO vo) {
        // Without a response or timeout data there is nothing to check or submit.
        if (vo == null || payTimeout == null) {
            return;
        }

        if (vo.paySuccess()) {
            // The helper gets a null view and then submits the opening request saved with the
            // timeout data, which opens the card.
            final ObtainMemberCardHelper helper = ObtainMemberCardHelper.create(this.activity2);

            helper.withView(null);

            helper.submitRequest(payTimeout.immediateOpeningDto);
        } else if (vo.isUnpaid()) {
            // Unpaid and every other non-success status show different toasts, and neither submits
            // anything.
            this.showToast(R.string.cashier_customer_unpaid);
        } else {
            this.showToast(R.string.cashier_customer_pay_failure);
        }
    }

    public MsgNoticeManager.CommandConsumer commandConsumer = new MsgNoticeManager.CommandConsumer() {
        @Override
        public boolean consumeCommand(final String msgType, String notifyData) {
            // Returns true for every type "4" message, even an empty or non-matching one, and
            // false for all other types.
            final String taskNotifyMsgTypePay = "4";
            if (taskNotifyMsgTypePay.equals(msgType)) {

                if (StringUtils.isEmpty(notifyData)) {
                    LogUtils.log(TAG, "message is empty from MsgNotice!");
                    return true;
                }

                // Parses the notification JSON to get the order number to compare.
                final PayOrderCmdMessageVO payOrderMessage
                        = new Gson().fromJson(notifyData, PayOrderCmdMessageVO.class);

                /**
                 * 查询支付状态
                 */
                if (StringUtils.equals(payOrderMessage.orderNo, String.valueOf(payTimeout.parentOrderNo))) {
                    // Queries only when the order number matches parentOrderNo as a string; for
                    // example, parentOrderNo 1001 matches orderNo "1001".
                    presenter.queryPaymentStatus(BizLineTypeEnum.CONSUMECARD.getType(),
                            payTimeout.ecBizWid, payTimeout.tradeId);
                }

                return true;
            }
            return false;
        }
    };

    @Override
    public void onStop() {
        super.onStop();

        // Balances the registration in initViews, so the consumer stops querying after the screen
        // stops.
        MsgNoticeManager.getInstance().removeCommandConsumer(this.commandConsumer);
    }
}
