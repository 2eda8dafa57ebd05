/*
 * Shows the finished-payment screen: the paid amount and order number come from the fragment
 * arguments, and a receipt for that order is printed either at once, when the ticket setting
 * enables automatic printing, or when the print button is tapped. The continue button removes this
 * fragment and the settlement fragment from the cashier activity, loads the bill container on the
 * right and clears the shared order goods list, so the next sale starts empty.
 */
package com.wellatra.cashier.billing.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.billing.common.OrderGoodsListHelper;
import com.wellatra.cashier.print.CashierOrderPrintHelper;
import com.wellatra.cashier.print.base.PrintCallback;
import com.wellatra.cashier.settings.utils.TicketSettingManager;
import com.wellatra.cashier.settings.vo.TicketSettingVO;
import com.wellatra.common.utils.DrawableUtils;

public class ReceivablesCompleteFragment extends MvpBaseFragment {

    private TextView amountText;
    private TextView printReceiptsText;
    private TextView continueCashierText;
    /**
     * Stays 0 when there are no arguments or no "orderNo" key, and is passed to the print helper
     * as it is.
     */
    private long orderNo;

    @Override
    public int getLayoutId() {
        return R.layout.cashier_fragment_receivables_complete;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replaces the layout params so the root view fills its parent in both directions.
        view.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        initViews(view);
    }

    private void initViews(View view) {
        DrawableUtils.setRoundedBackground(findView(R.id.cl_receivables_complete), 5.0F, Color.WHITE);
        amountText = (TextView) view.findViewById(R.id.tv_receivables_amount);

        printReceiptsText = (TextView) view.findViewById(R.id.tv_print_receipts);
        DrawableUtils.setStrokedRoundedBackground(printReceiptsText, 1, getResources().getColor(R.color.cashier_color_e3e2e7), 5.0F, Color.WHITE);

        continueCashierText = (TextView) view.findViewById(R.id.tv_continue_cashier);
        DrawableUtils.setRoundedBackground(continueCashierText, 5.0F, getResources().getColor(R.color.color_2589ff));

        // Without arguments the amount text keeps its layout default; for example, a "payAmount"
        // of "12.50" is shown as "¥12.50".
        if (getArguments() != null) {
            amountText.setText("¥" + getArguments().getString("payAmount"));
            orderNo = getArguments().getLong("orderNo", 0L);
        }

        // Automatic printing below must come after the arguments are read, because printReceipt
        // uses orderNo.
        bindListeners();

        //开启自动打印时直接打印小票
        TicketSettingVO settingVO = TicketSettingManager.getInstance().getTicketSetting();
        // A missing ticket setting counts as automatic printing being off, so printing waits for a
        // tap.
        if (settingVO != null) {
            boolean automatic = settingVO.isAutomaticPrint();
            if (automatic) {
                printReceipt();
            }
        }

    }

    private void bindListeners() {
        printReceiptsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                printReceipt();
            }
        });

        continueCashierText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((CashierBaseActivity) activity).removeFragment(ReceivablesCompleteFragment.class.getCanonicalName());
                ((CashierBaseActivity) activity).removeFragment(SettlementFragment.class.getCanonicalName());
                ((CashierBaseActivity) activity).loadRightFragment(BillRightContainerFragment.class.getCanonicalName(), null);
                // Clears the shared order goods list after the fragments are swapped, so the bill
                // container is left with an empty order.
                OrderGoodsListHelper.clearAll();
            }
        });
    }

    /**
     * Does nothing unless the host activity is a CashierBaseActivity; each call builds a new print
     * helper, and the empty callback leaves the print outcome unreported here.
     */
    private void printReceipt() {
        if (activity instanceof CashierBaseActivity) {
            CashierOrderPrintHelper cashierPrintHelper = new CashierOrderPrintHelper();
            cashierPrintHelper.printOrder(false, orderNo, (CashierBaseActivity) activity, new PrintCallback() {
                @Override
                public void onPrintResult(boolean downTaskSuccess, String msg) {
                }
            });
        }
    }
}
