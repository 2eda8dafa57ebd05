/*
 * Shared base for the right-hand refund panes: it binds the totals, list and refund button, reads
 * the order detail from the arguments, and runs the confirm-and-apply flow. Subclasses supply the
 * update request, the apply request, the all-refunded message and the reaction to a loaded detail.
 * initViews binds views first, then listeners, then arguments, so onNotesDetailLoaded finds its
 * views ready. After the presenter answers an apply, showRefundResult either reports a rights
 * problem or pushes the success pane with tipsBuffer, which showConfirmDialog built earlier, and
 * then locks the left pane.
 */
package com.wellatra.cashier.refund.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.base.widget.dialog.base.OnSureClickListener;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.notes.vo.CashierNotesDetailVO;
import com.wellatra.cashier.print.CashBoxPopHelper;
import com.wellatra.cashier.refund.contract.RefundMainRightOperContract;
import com.wellatra.cashier.refund.presenter.RefundMainRightOperPresenter;
import com.wellatra.cashier.refund.vo.RefundResultVO;
import com.wellatra.cashier.refund.vo.RefundUpdatingVO;
import com.wellatra.cashier.refund.vo.req.ReqRefundApplyVO;
import com.wellatra.cashier.utils.CashierDialogUtil;
import com.wellatra.cashier.utils.FontStyleUtils;
import com.wellatra.common.utils.SpannableStringBuilderUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

public abstract class RefundMainRightOperFragment extends CashierBaseFragment<RefundMainRightOperPresenter> implements RefundMainRightOperContract.View {

    public static final String TAG = RefundMainRightOperFragment.class.getCanonicalName();
    /**
     * Currency sign read once at construction and put in front of every amount shown.
     */
    public final String moneySymbol;

    public CashierNotesDetailVO notesDetail;

    public PullRecyclerView recyclerView;

    public TextView totalText;

    public TextView receiveText;

    public TextView pointText;

    public TextView balanceText;

    public TextView refundButton;

    /**
     * Last refund-update response, set by subclasses; showConfirmDialog reads its totals.
     */
    public RefundUpdatingVO updatingVO;

    /**
     * Summary text built in showConfirmDialog and handed to the success pane in showRefundResult.
     */
    public StringBuffer tipsBuffer;

    public RefundMainRightOperFragment() {
        moneySymbol = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
    }

    public void addListener() {
        refundButton.setOnClickListener(this);
    }

    @Override
    public void initViews() {
        // Order matters here: views must exist before listeners are attached, and readArguments
        // may start an update that writes to them.
        initViews2();
        addListener();
        readArguments();
    }

    /**
     * Shows zero totals and hides the points and balance lines until an update response fills
     * them.
     */
    public void resetOrderAmounts() {
        totalText.setText(getString(R.string.cashier_refund_total, moneySymbol, "0"));
        receiveText.setText(moneySymbol + "0");
        pointText.setVisibility(View.GONE);
        balanceText.setVisibility(View.GONE);
    }

    /**
     * If the arguments or the detail key are missing, notesDetail stays null and no request is
     * sent.
     */
    public void readArguments() {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        if (bundle.containsKey("bundle.key.refund.details")) {
            notesDetail = (CashierNotesDetailVO) bundle.getSerializable("bundle.key.refund.details");
            onNotesDetailLoaded(notesDetail);
        }
    }

    /**
     * Makes the pull list static: there is no pull-to-refresh, no paging and no "no more" hint,
     * and the adapter's data is the only content.
     */
    public void setupPullList(OneTypeAdapter adapter) {
        PullListViewHelper helper = PullListViewHelper
                .create(activity)
                .setupListWithDivider(recyclerView, false);
        helper.setPullRefreshEnabled(false);
        helper.setHasMore(false);
        helper.setLoadingMoreEnabled(false);
        helper.setHideNoMoreHint(true);
        helper.setAdapter(adapter);
    }

    public void initViews2() {
        totalText = (TextView) findViewById(R.id.tv_refund_total);
        receiveText = (TextView) findViewById(R.id.tv_refund_receive);
        pointText = (TextView) findViewById(R.id.tv_refund_point);
        balanceText = (TextView) findViewById(R.id.tv_refund_balance);
        refundButton = (TextView) findViewById(R.id.tv_refund);
        FontStyleUtils.applyDinBoldFont(receiveText);
        recyclerView = (PullRecyclerView) findViewById(R.id.rv_pull);
        recyclerView.setNestedScrollingEnabled(false);
        View footView = View.inflate(activity, R.layout.cashier_lay_inflator_10, null);
        recyclerView.addHeaderView(footView);
    }

    @Override
    public void showRefundResult(RefundResultVO data) {
        // Flag 0 shows the same closing dialog as an order that is already fully refunded. Flag 1
        // shows a notice that cannot be cancelled, and confirming it reruns the update so the
        // figures are refreshed. Any other flag continues as a success.
        if (data == null) {
            return;
        }
        if (data.getRightsErrorFlag() == 0) {
            showAllRightsDialog();
            return;
        } else if (1 == data.getRightsErrorFlag()) {
            FreeDP.Builder builder = FreeDP.builder(activity);
            builder.setDialogType(5);
            builder.setContent((activity.getResources().getString(R.string.cashier_refund_right_partial_rights_tips)));
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.setSureText("确认");
            builder.setSureListener(new OnSureClickListener() {
                @Override
                public void onSureClick(View view) {
                    submitRefundUpdate();
                }
            });
            builder.build().show();
            return;
        }

        // Offline refunds call CashBoxPopHelper.printCashBox before moving on.
        if (isOfflinePayment()) {
            CashBoxPopHelper.printCashBox(activity, null);
        }

        Bundle bundle = new Bundle();
        // The consume pane passes the result on with an empty rights id list, clearing it in the
        // response object itself.
        if (this instanceof RefundMainRightOperConsumeFragment && null != data.getRightsIdList()) {
            data.getRightsIdList().clear();
        }
        bundle.putSerializable("bundle.key.refund.rights.ids", data);
        bundle.putString("bundle.key.refund.succ.tips", tipsBuffer.toString());
        // The success pane replaces this one, and the left pane is then locked so the remark and
        // method cannot change.
        activity2.pushRightFragment(RefundMainRightSuccFragment.SUCC_FRAGMENT_TAG, bundle, true);
        ((RefundMainLeftFragment) activity2.getLeftFragment()).setRefundButtonsEnabled(false);
    }

    /**
     * Payment type 2 counts as offline. This requires notesDetail with payment info.
     */
    public final boolean isOfflinePayment() {
        return 2 == notesDetail.paymentInfo.paymentType;
    }

    /**
     * The dialog cannot be cancelled, and confirming finishes the whole activity, so the user does
     * not stay on an order with nothing left to refund.
     */
    public void showAllRightsDialog() {
        FreeDP.Builder builder = FreeDP.builder(activity);
        builder.setDialogType(5);
        builder.setContent(getAllRightsTips());
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setSureText("确认");
        builder.setSureListener(new OnSureClickListener() {
            @Override
            public void onSureClick(View view) {
                activity.finish();
            }
        });
        builder.build().show();
    }

    public abstract String getAllRightsTips();

    public abstract void submitRefundUpdate();

    public abstract ReqRefundApplyVO buildApplyRequest(ReqRefundApplyVO m);

    public abstract void onNotesDetailLoaded(CashierNotesDetailVO d);

    /**
     * The summary has a middle part and a tail. The middle part is the received amount plus how it
     * is returned. The tail lists points and balance, with the stored-card balance only in the
     * goods pane. For example, an online refund with total 5 gets a middle part of the
     * received-amount label, the currency sign, "5 " and the seven-working-days sentence.
     */
    public void showConfirmDialog(String title) {
        // The request is built before the dialog shows, so the remark and method are fixed at that
        // moment, and confirming applies this same object.
        ReqRefundApplyVO reqRefundApplyVO = ((RefundMainLeftFragment) activity2.getLeftFragment()).buildRefundRequest();

        tipsBuffer = new StringBuffer();
        StringBuffer middleBuffer = new StringBuffer();
        middleBuffer.append("实收金额").append(moneySymbol).append(updatingVO.getTotalRefundAmount()).append(" ");
        String refundMethodName = null;
        // Offline text prefers the custom method name over the method name, the same way the left
        // pane's label does.
        if (isOfflinePayment()) {
            tipsBuffer.append("请将 ");
            if (StringUtils.isNotEmpty(reqRefundApplyVO.refundCustomPayMethodName)) {
                refundMethodName = reqRefundApplyVO.refundCustomPayMethodName;
            } else {
                refundMethodName = reqRefundApplyVO.refundPaymentMethodName;
            }
            middleBuffer.append("以").append(getString(R.string.cashier_refund_left_refund_offline, refundMethodName)).append("的方式退还给买家；");
        } else {
            middleBuffer.append("预计将在7个工作日内自动返还买家原有支付账户；");
        }
        tipsBuffer.append(middleBuffer.toString());

        if (this instanceof RefundMainRightOperGoodsFragment) {
            tipsBuffer.append("储值卡余额").append(moneySymbol).append(updatingVO.getTotalRefundStorageAmount()).append("、");
        }
        tipsBuffer.append("积分").append(updatingVO.getTotalRefundPoints()).append("、");
        tipsBuffer.append("余额").append(moneySymbol).append(updatingVO.getTotalRefundBalanceAmount());
        tipsBuffer.append(" 将自动退回买家账户。");

        // The middle part goes to highlightText with grey for online refunds and black for offline
        // ones. Offline refunds also pass it as the last argument.
        int blackColor = activity.getResources().getColor(R.color.color_0d0d0d);
        int greyColor ;
        if (isOfflinePayment()) {
            greyColor = blackColor;
        } else {
            greyColor = activity.getResources().getColor(R.color.color_8a8a8f);
        }
        // Confirming sends buildApplyRequest's result to presenter.applyRefund, and the answer
        // returns in showRefundResult.
        CashierDialogUtil.showTextDialog(activity, title,
                SpannableStringBuilderUtils.highlightText(tipsBuffer.toString(),
                        middleBuffer.toString(),
                        greyColor,
                        isOfflinePayment() ? middleBuffer.toString() : ""),
                "确认", "取消", () -> presenter.applyRefund(buildApplyRequest(reqRefundApplyVO)), null, null, null);
    }
}
