/*
 * Shows a page after a payment has timed out: the amount, a button to return to the cashier and a
 * button to check the payment status manually. onViewCreated makes the view fill its parent, runs
 * initView to style and wire the buttons, then showTimeoutAmount reads the timeout details from
 * the "payTimeoutXfe" argument into timeoutInfo. The manual check sends the cashier business-line
 * type, business id and trade id to the presenter. The presenter answers through
 * showPayOrderStatus, and on success this page removes itself and launches the receipt-complete
 * page. The return button removes the pages, reloads the cashier container and clears the order.
 */
package com.wellatra.cashier.billing.fragment.settlement;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.base.CashierScanBaseActivity;
import com.wellatra.cashier.billing.common.order.OrderTypeBizConvertor;
import com.wellatra.cashier.billing.contract.QueryPaymentStatusContract;
import com.wellatra.cashier.billing.fragment.CashierMainRightContainerFragment;
import com.wellatra.cashier.billing.presenter.QueryPaymentStatusPresenter;
import com.wellatra.cashier.billing.vo.PayOrderResponseVO;
import com.wellatra.cashier.billing.vo.PayTimeoutXfeVO;
import com.wellatra.cashier.billing.vo.comfirm.BizLineTypeEnum;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.common.utils.DrawableUtils;
import com.wellatra.common.utils.LogUtils;

/**
 * 收款超时
 */
@PresenterInject(QueryPaymentStatusPresenter.class)
public class ReceivablesTimeoutFragment extends MvpBaseFragment<QueryPaymentStatusPresenter> implements QueryPaymentStatusContract.View {
    public static final String TAG = ReceivablesTimeoutFragment.class.getCanonicalName();
    /**
     * Set only by showTimeoutAmount. While it is null, manual checks do nothing and status results
     * are ignored.
     */
    public PayTimeoutXfeVO timeoutInfo;

    public TextView amountView;
    public TextView continueView;
    public TextView queryView;

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_receivables_timeout;
    }

    @Override
    public void showPayOrderStatus(PayOrderResponseVO data) {
        // Ignores a missing result and results that arrive before the timeout details are loaded.
        if (null == data || null == timeoutInfo) return;

        // 主动查询【支付成功】
        if (data.paySuccess()) {
            ((CashierBaseActivity)activity).removeFragment(ReceivablesTimeoutFragment.TAG);

            // The complete page is looked up by business id and parent order number, while the
            // status check used the trade id.
            ReceivablesCompleteFragment.launch((CashierScanBaseActivity) activity, timeoutInfo.ecBizWid,
                    timeoutInfo.parentOrderNo);
        }
    }

    public final void initView(View contentView) {
        // This card is looked up through the fragment's findViewById rather than contentView.
        DrawableUtils.setRoundedBackground(findViewById(R.id.cl_receivables_complete), 5, Color.WHITE);

        amountView = contentView.findViewById(R.id.tv_receivables_amount);

        continueView = contentView.findViewById(R.id.tv_continue_cashier);
        DrawableUtils.setStrokedRoundedBackground(continueView, 1, getResources().getColor(R.color.cashier_color_e3e2e7), 5, Color.WHITE);
        queryView = contentView.findViewById(R.id.tv_manual_query);
        DrawableUtils.setRoundedBackground(queryView, 5, getResources().getColor(R.color.color_2589ff));

        addListener();
    }

    public final void addListener() {
        continueView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnToCashier();
            }
        });

        queryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 主动查询支付状态
                queryPaymentStatus();
            }
        });
    }

    // 回到收银台，收款流程结束
    public final void returnToCashier() {
        ((CashierBaseActivity) activity).removeLeftFragment(TAG);
        ((CashierBaseActivity) activity).removeFragment(SettlementFragment.SETTLEMENT_FRAGMENT_TAG);
        ((CashierBaseActivity) activity).loadRightFragment(CashierMainRightContainerFragment.CLASS_NAME, null);
        // 重置清空商品
        OrderTypeBizConvertor.getInstance().clearOrderOrGoods();
    }

    public final void showTimeoutAmount() {
        // A missing bundle or key is logged and ignored, so the amount keeps its layout text and
        // timeoutInfo stays null.
        if (null == getArguments() || !getArguments().containsKey("payTimeoutXfe")) {
            LogUtils.log(TAG, "bundle is of no effect");
            return;
        }

        // 获取参数，更新收款金额
        timeoutInfo = (PayTimeoutXfeVO) getArguments().getSerializable("payTimeoutXfe");
        if (null != timeoutInfo) {
            // The currency sign and the raw payAmount are passed into a shared format string.
            amountView.setText(activity.getString(R.string.cashier_shift_details_cash,
                    MoneySymbolAdapterHelper.getInstance().getCurrencySign(), timeoutInfo.payAmount));
        }
    }

    public final void queryPaymentStatus() {
        if (null != this.timeoutInfo) {
            // Always uses the cashier business-line type, whatever type the order had.
            presenter.queryPaymentStatus(BizLineTypeEnum.CASHIER.getType(), timeoutInfo.ecBizWid, timeoutInfo.tradeId);
        }
    }

    @Override
    public void onViewCreated(View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        contentView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        initView(contentView);
        // Runs after initView because it writes to amountView, which initView binds.
        showTimeoutAmount();
    }
}
