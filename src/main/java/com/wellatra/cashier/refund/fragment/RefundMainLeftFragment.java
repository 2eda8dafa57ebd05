/*
 * Left pane of the refund screen: it shows the chosen order's details, holds the refund remark and
 * the refund payment method, and turns them into the base of a refund request. showOrderDetail is
 * the entry point. It fills the labels and seeds selectedPayAbility from the order's own payment.
 * For offline orders (payment type 2) it also asks PaymentAbilitiesHelper for other methods, and
 * that answer arrives in showPaymentAbilities and enables a picker popup. Picks from the popup and
 * text from the remark dialog update the same fields that buildRefundRequest reads later, so that
 * method expects selectedPayAbility to have been set.
 */
package com.wellatra.cashier.refund.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.cashier.R;
import com.wellatra.cashier.notes.vo.CashierNotesDetailVO;
import com.wellatra.cashier.refund.contract.PaymentAbilitiesContract;
import com.wellatra.cashier.refund.dialog.SelectPayAbilitiesPopup;
import com.wellatra.cashier.refund.helper.PaymentAbilitiesHelper;
import com.wellatra.cashier.refund.vo.PaymentAbilitiesVO;
import com.wellatra.cashier.refund.vo.req.ReqRefundApplyVO;
import com.wellatra.cashier.shift.dialog.InputContentDialog;
import com.wellatra.cashier.utils.DateFormatUtil;
import com.wellatra.common.utils.StringUtils;

public class RefundMainLeftFragment extends MvpBaseFragment implements InputContentDialog.OnClickInputOkListener, PaymentAbilitiesContract.View, SelectPayAbilitiesPopup.OnClickItemListener {

    public static final String TAG = RefundMainLeftFragment.class.getCanonicalName();

    /**
     * Refund method that buildRefundRequest copies into the request. showOrderDetail seeds it from
     * the order, a popup pick replaces it, and it becomes null when the order has no payment info.
     */
    public PaymentAbilitiesVO.PaymentAbilityVO selectedPayAbility;

    public TextView emptyTipsText;

    public LinearLayout orderLayout;

    public TextView orderNumText;

    public TextView orderStatusText;

    public TextView orderTimeText;

    public TextView orderStoreText;

    public TextView orderSourceText;

    public TextView orderCustomerText;

    public TextView orderOperatorText;

    public TextView refundWayText;

    public TextView refundRemarkText;

    /**
     * Built only when showPaymentAbilities gets a non-empty list. The refund-way label gets its
     * click listener only at that point, so onClick cannot reach the popup before it exists.
     */
    public SelectPayAbilitiesPopup payAbilitiesPopup;

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_refund_main_left;
    }

    /**
     * Binds every label by id, and must run before any show or set method because they all write
     * to these fields. The remark label is the only one wired to a listener from the start.
     */
    public final void initView(View view) {
        naviBarHelper.setTitle(getString(R.string.cashier_refund_left_title));
        emptyTipsText = view.findViewById(R.id.tv_empty_tips);
        orderLayout = view.findViewById(R.id.ll_refund_order);
        orderNumText = view.findViewById(R.id.tv_order_num);
        orderStatusText = view.findViewById(R.id.tv_order_status);
        orderTimeText = view.findViewById(R.id.tv_order_time);
        orderStoreText = view.findViewById(R.id.tv_order_store);
        orderSourceText = view.findViewById(R.id.tv_order_source);
        orderCustomerText = view.findViewById(R.id.tv_order_cus);
        orderOperatorText = view.findViewById(R.id.tv_order_operator);
        refundWayText = view.findViewById(R.id.tv_refund_way);
        refundRemarkText = view.findViewById(R.id.tv_refund_remark);
        addListener();
    }

    public final void addListener() {
        refundRemarkText.setOnClickListener(this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onClick(View v) {
        // This fragment is the click listener for both labels. The remark opens a text dialog
        // prefilled with the current remark, and its result returns through onInputOk. The refund
        // way shows the picker anchored to the label's parent row.
        if (R.id.tv_refund_remark == v.getId()) {
            FreeDP.Builder builder = new FreeDP.Builder(activity);
            builder.setContentDialog(new InputContentDialog(this, "请输入退款备注", refundRemarkText.getText().toString()));
            builder.setInputMode(16);
            builder.build().show();
        } else if (R.id.tv_refund_way == v.getId()) {
            payAbilitiesPopup.showAt((View) refundWayText.getParent());
        }
    }

    @Override
    public void onInputOk(String content) {
        setRemark(content);
    }

    /**
     * A null or empty remark restores the prompt hint, and any other text clears it. The text is
     * set in both cases, so buildRefundRequest later reads exactly what was entered.
     */
    public final void setRemark(String remark) {
        if (StringUtils.isNotEmpty(remark)) {
            refundRemarkText.setHint("");
        } else {
            refundRemarkText.setHint(R.string.cashier_refund_left_refund_remark_tips);
        }
        refundRemarkText.setText(remark);
    }

    @Override
    public void showPaymentAbilities(PaymentAbilitiesVO data) {
        // A null response, or one with a null or empty method list, leaves the label as plain text
        // that cannot be clicked, instead of offering an empty picker.
        if (data == null || data.getPaymentSceneAbilityResponseVO() == null || data.getPaymentSceneAbilityResponseVO().isEmpty()) {
            hideRefundWay();
            return;
        }
        // Each non-empty response builds a new popup that replaces any earlier one.
        payAbilitiesPopup = SelectPayAbilitiesPopup.create(activity);
        payAbilitiesPopup.setOnClickItemListener(this);
        payAbilitiesPopup.bindData(data.getPaymentSceneAbilityResponseVO());
        refundWayText.setOnClickListener(this);
        // The right arrow shows that the method can be changed.
        Drawable drawable = getResources().getDrawable(R.drawable.cashier_ic_arrow_right);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        refundWayText.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    public void onPayAbilitySelected(int index, PaymentAbilitiesVO.PaymentAbilityVO selected) {
        selectedPayAbility = selected;
        updateRefundWayText(2 == selected.getPaymentType());
    }

    /**
     * Shows the ability name, or the method name when the ability name is null or empty. For
     * example, an entry with no ability name and the method name Cash fills the offline or online
     * template with Cash. Requires selectedPayAbility to be non-null.
     */
    public final void updateRefundWayText(boolean isOfflinePayment) {
        String merchatnApply;
        if (StringUtils.isNotEmpty(selectedPayAbility.getPaymentAbilityName())) {
            merchatnApply = selectedPayAbility.getPaymentAbilityName();
        } else {
            merchatnApply = selectedPayAbility.getPaymentMethodName();
        }
        if (isOfflinePayment) {
            refundWayText.setText(activity.getString(R.string.cashier_refund_left_refund_offline, merchatnApply));
        } else {
            refundWayText.setText(activity.getString(R.string.cashier_refund_left_refund_online, merchatnApply));
        }
    }

    /**
     * Removes the listener and the arrow so the label no longer opens the picker. The label keeps
     * its current text.
     */
    public final void hideRefundWay() {
        refundWayText.setOnClickListener(null);
        refundWayText.setCompoundDrawables(null, null, null, null);
    }

    /**
     * A null detail shows the empty-state tip and hides the order block. The customer and operator
     * labels are left unchanged when their info objects are null.
     */
    public void showOrderDetail(CashierNotesDetailVO notesDetail) {
        if (notesDetail != null) {
            emptyTipsText.setVisibility(View.GONE);
            orderLayout.setVisibility(View.VISIBLE);
            orderNumText.setText(notesDetail.orderNo);
            orderStatusText.setText(notesDetail.orderStatusName);
            orderTimeText.setText(DateFormatUtil.formatDate(notesDetail.createTime, "yyyy/MM/dd HH:mm:ss"));
            orderStoreText.setText(notesDetail.storeTitle);
            orderSourceText.setText(notesDetail.channelTypeName);
            if (notesDetail.buyerInfo != null) {
                orderCustomerText.setText(notesDetail.buyerInfo.userNickname);
            }
            if (notesDetail.merchantInfo != null) {
                // Name and phone are joined by one space, or only the non-empty one is used. For
                // example, name A and phone 123 give "A 123", and phone 123 alone gives "123".
                StringBuilder builder = new StringBuilder();
                if (StringUtils.isNotEmpty(notesDetail.merchantInfo.operatorName)) {
                    builder.append(notesDetail.merchantInfo.operatorName);
                }
                if (StringUtils.isNotEmpty(notesDetail.merchantInfo.operatorPhone)) {
                    if (StringUtils.isNotEmpty(notesDetail.merchantInfo.operatorName)) {
                        builder.append(" ");
                    }
                    builder.append(notesDetail.merchantInfo.operatorPhone);
                }
                orderOperatorText.setText(builder.toString());
            }
            if (notesDetail.paymentInfo != null) {
                // Only type 2 orders ask for other refund methods, and the helper reports back
                // through showPaymentAbilities because this fragment is attached as its view.
                // Other types lose the picker.
                if (2 == notesDetail.paymentInfo.paymentType) {
                    PaymentAbilitiesHelper helper = PaymentAbilitiesHelper.create(activity);
                    helper.attachView(this);
                    helper.requestRefundData(3, 2, 1);
                } else {
                    hideRefundWay();
                }

                // The default refund method copies the original payment, with the custom pay
                // method mapped onto the ability id and name. If the cashier does not pick another
                // method, the request refunds the way the order was paid.
                selectedPayAbility = new PaymentAbilitiesVO.PaymentAbilityVO();
                selectedPayAbility.setPaymentTypeName(notesDetail.paymentInfo.paymentTypeName);
                selectedPayAbility.setPaymentMethodName(notesDetail.paymentInfo.paymentMethodName);
                selectedPayAbility.setPaymentType(notesDetail.paymentInfo.paymentType);
                selectedPayAbility.setPaymentMethodId(notesDetail.paymentInfo.paymentMethodId);
                selectedPayAbility.setPaymentAbilityId(notesDetail.paymentInfo.customPayMethodId);
                selectedPayAbility.setPaymentAbilityName(notesDetail.paymentInfo.customPayMethodName);
                updateRefundWayText(2 == notesDetail.paymentInfo.paymentType);
            } else {
                // With no payment info there is no method to show or pick, so the label text is
                // cleared too.
                selectedPayAbility = null;
                hideRefundWay();
                refundWayText.setText("");
            }
        } else {
            emptyTipsText.setVisibility(View.VISIBLE);
            orderLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The right pane calls this after a successful refund so that the remark and method can no
     * longer be edited.
     */
    public void setRefundButtonsEnabled(boolean enabled) {
        refundRemarkText.setEnabled(enabled);
        refundWayText.setEnabled(enabled);
    }

    /**
     * Fills only the remark and the refund method. The right pane's buildApplyRequest adds the
     * order items and the amounts.
     */
    public ReqRefundApplyVO buildRefundRequest() {
        ReqRefundApplyVO reqRefundApply = new ReqRefundApplyVO();
        reqRefundApply.rightsReason = refundRemarkText.getText().toString();
        reqRefundApply.refundPaymentType = selectedPayAbility.getPaymentType();
        reqRefundApply.refundPaymentMethodId = selectedPayAbility.getPaymentMethodId();
        reqRefundApply.refundPaymentMethodName = selectedPayAbility.getPaymentMethodName();
        reqRefundApply.refundCustomPayMethodId = selectedPayAbility.getPaymentAbilityId();
        reqRefundApply.refundCustomPayMethodName = selectedPayAbility.getPaymentAbilityName();
        return reqRefundApply;
    }
}
