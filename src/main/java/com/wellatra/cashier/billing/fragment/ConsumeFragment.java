/*
 * Lets the cashier enter a consumption amount and an amount excluded from discounts on the in-app
 * keyboard, then has OrderConsumeHelper submit the shared consume request for pricing. Keyboard
 * input goes through onKeyboardInput to onAmountInput or onDiscountInput, then to a setter that
 * updates the request and calls refreshConsume. The pendingUpdate and updating flags keep at most
 * one submission in flight. Changes made meanwhile are submitted once showPaymentInfo handles the
 * result. Broadcasts registered in onCreate and unregistered in onDestroy also resubmit the
 * request or reset the screen. consumeCleared blocks the membership and promotion toggles until
 * the tab becomes visible again.
 */
package com.wellatra.cashier.billing.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.base.widget.dialog.base.OnSureCancelClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierKeyboardBaseFragment;
import com.wellatra.cashier.billing.common.order.OrderConsumeHelper;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.common.order.OrderTypeBizConvertor;
import com.wellatra.cashier.billing.contract.OrderConsumeUpdateContract;
import com.wellatra.cashier.billing.vm.ConsumeViewModel;
import com.wellatra.cashier.billing.vo.consume.ConsumeOrderResponseVO;
import com.wellatra.cashier.billing.vo.consume.ConsumePaymentInfo;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.databinding.CashierFragmentConsumptionBinding;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.SoftKeyBoardUtils;
import com.wellatra.common.utils.StringUtils;

import java.math.BigDecimal;

/**
 * 消费页
 */

public class ConsumeFragment extends CashierKeyboardBaseFragment {

    public static ConsumeFragment newInstance() {
        ConsumeFragment fragment = new ConsumeFragment();
        return fragment;
    }

    public CashierFragmentConsumptionBinding binding;
    public ConsumeViewModel viewModel;
    public OrderConsumeHelper consumeHelper;
    /**
     * Set whenever the shared request has changed since the last submission; refreshConsume clears
     * it just before submitting.
     */
    public boolean pendingUpdate;
    /**
     * True while a submission is outstanding; the showMessage callback and showPaymentInfo clear
     * it so the next change can submit.
     */
    public boolean updating;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initConsumeHelper();
    }

    /**
     * Set by a clear-all broadcast or by cancelling the goods dialog; while true, setUseMembership
     * and setPromotionNotParticipate do nothing. setUserVisibleHint clears it.
     */
    public boolean consumeCleared;

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_consumption;
    }

    @Override
    public View getLayoutResIdView() {
        // The binding is kept so later code can reach the edit texts, checkbox and view model; the
        // view is inflated without a parent and not attached.
        binding = DataBindingUtil.inflate(activity.getLayoutInflater(), getLayoutResId(), null, false);
        return binding.getRoot();
    }



    @Override
    public void addFontSizeWatcher() {

    }

    @Override
    public void onKeyboardInput(String content, int externalMode) {
        // The view the keyboard is bound to decides the target: editTextSecond means the excluded
        // amount, and any other view counts as the consumption amount.
        if (binding.editTextSecond == keyboardView.getExternalView()) {
            onDiscountInput(content);
        } else {
            onAmountInput(content);
        }
    }

    @Override
    public void onKeyboardOperation(String operation) {
    }

    /**
     * The consume tab takes no scans: its scan callback is switched off when the tab shows.
     */
    @Override
    public void onScanCodeResult(String scanText) {
    }

    public final void onAmountInput(String content) {
        // Empty text clears the cost amount with null and still submits, so the priced order
        // follows the cleared field.
        if (StringUtils.isEmpty(content)) {
            setCostAmount(null);
            return;
        }
        BigDecimal amount = BigDecimalUtils.parse(content);
        // When checkConsumeFunction shows its dialog, the keystroke is dropped here; confirming
        // the dialog applies the value itself.
        if (checkConsumeFunction(amount)) return;
        // Amounts above 999999 lose their last character, e.g. "1000000" becomes "100000". The
        // trimmed text is written back with the cursor at the end, and that value is submitted
        // instead.
        if (BigDecimalUtils.isGreater(amount, new BigDecimal(999999))) {
            showToast("消费金额最多可输入999999");
            String text = content.substring(0, content.length() - 1);
            binding.editTextFirst.setText(text);
            binding.editTextFirst.setSelection(text.length());

            setCostAmount(BigDecimalUtils.parse(text));
            return;
        }
        // Keeps the excluded amount no larger than the consumption amount: if 50 is excluded and
        // the amount is edited to 30, the exclusion is cleared in the view model and in the
        // request.
        if (BigDecimalUtils.isGreater(BigDecimalUtils.parse(viewModel.noPreferentailAmount.get()), amount)) {
            viewModel.resetNoPreferentail();
            OrderConsumeHelper.ensureConsumeReq().updatePartNotParticipateAmount(null);
        }

        setCostAmount(amount);
    }

    public final void onDiscountInput(String content) {
        if (StringUtils.isEmpty(content)) {
            setPartNotParticipateAmount(null);
            return;
        }
        BigDecimal amount = BigDecimalUtils.parse(content);
        if (checkConsumeFunction(amount)) return;
        // The excluded amount may not exceed the consumption amount; with 80 entered, typing "805"
        // is trimmed back to "80", which is submitted before the toast shows.
        if (BigDecimalUtils.isGreater(amount, BigDecimalUtils.parse(viewModel.inputAmount.get()))) {
            String text = content.substring(0, content.length() - 1);
            binding.editTextSecond.setText(text);
            binding.editTextSecond.setSelection(text.length());

            setPartNotParticipateAmount(BigDecimalUtils.parse(text));
            showToast("不参与优惠金额不能大于消费金额");
            return;
        }
        setPartNotParticipateAmount(amount);
    }

    /**
     * Each setter follows the same order: mark pending, update the shared request, then
     * refreshConsume. That way a change made during a submission is never lost, only delayed.
     */
    public final void setCostAmount(BigDecimal costAmount) {
        pendingUpdate = true;
        OrderConsumeHelper.ensureConsumeReq().updateCostAmount(costAmount);
        refreshConsume();
    }

    public final void setPartNotParticipateAmount(BigDecimal amount) {
        pendingUpdate = true;
        OrderConsumeHelper.ensureConsumeReq().updatePartNotParticipateAmount(amount);
        refreshConsume();
    }

    /**
     * Ignored after a clear, so a toggle cannot resubmit a request the screen has just reset.
     */
    public final void setUseMembership(boolean useMembership) {
        if (consumeCleared) {
            return;
        }
        pendingUpdate = true;
        OrderConsumeHelper.ensureConsumeReq().updateUseMembership(useMembership);
        refreshConsume();
    }

    public final void setPromotionNotParticipate(boolean check) {
        if (consumeCleared) {
            return;
        }
        pendingUpdate = true;
        OrderConsumeHelper.ensureConsumeReq().updatepPartNotParticipatePromotion(check);
        refreshConsume();
    }

    public BroadcastReceiverHelper broadcastHelper;

    /**
     * Runs in onCreate, so the helper and the receiver exist before the view does. showMessage
     * clears updating so a failed submission does not block later ones.
     */
    public final void initConsumeHelper() {
        consumeHelper = OrderConsumeHelper.create(activity);
        consumeHelper.setView(new OrderConsumeUpdateContract.View() {
            @Override
            public void showMessage(CharSequence message) {
                super.showMessage(message);
                updating = false;
            }

            @Override
            public void showConsumeOrderResult(ConsumeOrderResponseVO vo) {
                showPaymentInfo(vo);
            }
        });

        broadcastHelper = BroadcastReceiverHelper.withContext(activity);
        broadcastHelper.setReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("action_refresh_customer".equals(action)) {
                    // Customer refreshes only resubmit while the order type is in consume mode.
                    if (!OrderTypeBizConvertor.getInstance().isConsumeMode()) return;
                    pendingUpdate = true;
                    refreshConsume();
                } else if ("receiver.action.clear_consume".equals(action)) {
                    boolean clearAll = intent.getBooleanExtra("intent_key.is_clear_all", false);
                    // A full clear resets the view model without submitting; a partial clear drops
                    // only member-related state and resubmits.
                    if (clearAll) {
                        consumeCleared = true;
                        viewModel.reset();
                    } else {
                        pendingUpdate = true;
                        viewModel.resetNoMember();
                        refreshConsume();
                    }
                } else if ("receiver.action.clear_point_balance_gwid".equals(action)) {
                    pendingUpdate = true;
                    refreshConsume();
                }
            }
        });
        // These three actions match the branches in onReceive; onDestroy unregisters them.
        broadcastHelper.register(new String[]{"action_refresh_customer", "receiver.action.clear_consume", "receiver.action.clear_point_balance_gwid"});
    }




    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        addListener();
    }

    public final void initViews() {
        // Removes the keyboard's back key and hides the system soft keyboard, so input comes only
        // from the in-app keyboard.
        keyboardView.removeBack();
        SoftKeyBoardUtils.hideSoftKeyBoard(activity, binding.editTextSecond);

        // The view model takes the currency sign from MoneySymbolAdapterHelper; it is created
        // after onCreate, once the view exists.
        viewModel = new ConsumeViewModel(MoneySymbolAdapterHelper.getInstance().getCurrencySign());
        binding.setViewModel(viewModel);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Showing the tab again lifts the block set by a clear.
        if (isVisibleToUser) {
            consumeCleared = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        broadcastHelper.unregister();
    }

    /**
     * Returns true when goods are already chosen in goods mode and shows a confirm dialog that the
     * user cannot dismiss. Confirming hands the goods to sendPendingOrder and applies the value
     * through setCostAmount, whichever field it came from. Cancelling sets consumeCleared and
     * resets the view model. Otherwise it syncs the customer and returns false so the caller goes
     * on.
     */
    public final boolean checkConsumeFunction(BigDecimal decimal) {
        if (OrderTypeBizConvertor.getInstance().hasChosenGoodsInGoodsMode()) {
            FreeDP.Builder builder = FreeDP.builder(activity);
            builder.setDialogType(5);
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.setContent("是否使用消费功能？若使用，将对商品挂单");
            builder.setSureCancelListener(new OnSureCancelClickListener() {
                @Override
                public void onSureClick(View view) {
                    OrderGoodsListHelper.sendPendingOrder(null);
                    setCostAmount(decimal);
                }

                @Override
                public void onCancelClick(View view) {
                    consumeCleared = true;
                    viewModel.reset();
                }
            });
            builder.build().show();
            return true;
        }
        OrderTypeBizConvertor.getInstance().syncCustomer();
        return false;
    }


    /**
     * The discount row shows only if the response enables membership display and carries a
     * discount rate. The tip embeds that rate, and the checkbox follows the response's
     * useMembership flag. Clearing updating and calling refreshConsume submits again only if
     * pendingUpdate was set meanwhile.
     */
    public final void showPaymentInfo(ConsumeOrderResponseVO vo) {
        ConsumePaymentInfo info = vo.getPaymentInfo();
        BigDecimal discountRate = info.getDiscountInfo().getMembershipDiscountInfo().discountRate;
        boolean shouldShow = info.enableDisplayMembership && discountRate != null;
        viewModel.setIsShowDiscount(shouldShow);
        if (shouldShow) {
            viewModel.setDiscountTips(getString(R.string.cashier_consume_discount, discountRate.toString()));
            viewModel.setIsCheckDiscount(info.useMembership);
        }
        updating = false;
        refreshConsume();
    }

     /**
      * Merges rapid changes: typing "1" then "12" submits "1". The "12" keystroke only sets
      * pendingUpdate, and when the first result arrives a single submission sends the request as
      * it is then.
      */
     public final void refreshConsume() {
         if (pendingUpdate && !updating) {
             pendingUpdate = false;
             updating=true;
             consumeHelper.submitConsumeOrder();
         }
     }


    public final void addListener() {
        // Text selection is disabled on both inputs; the handler below receives the layout's
        // binding events.
        disableTextSelection(inputEditText);
        disableTextSelection(binding.editTextSecond);

        binding.setListenerHandler(new OnListenerHandler());
    }

    public class OnListenerHandler {
        /**
         * Membership checkbox; ignored while consumeCleared is set.
         */
        public void onMembershipToggle(boolean checked) {
            setUseMembership(checked);
        }

        public void onAmountFocusChanged(boolean hasFocus) {
            // With no consumption amount, checking shows a hint and unchecks checkBoxSecond; both
            // cases return without changing the request.
            if (StringUtils.isEmpty(viewModel.inputAmount.get())) {
                if (hasFocus) {
                    showToast(getString(R.string.cashier_consume_amount_hint));
                    binding.checkBoxSecond.setChecked(false);
                }
                return;
            }
            if (hasFocus) {
                // Deferred with post so the focus move runs after the current event; the keyboard
                // is then bound to the excluded-amount field.
                binding.checkBoxSecond.post(new Runnable() {
                    @Override
                    public void run() {
                        binding.editTextSecond.requestFocus();
                        onPartFocusChanged(true);
                    }
                });
            } else {
                // Unchecking moves focus and the keyboard back to the consumption field.
                binding.editTextFirst.requestFocus();
                onCostFocusChanged(true);
            }
            // The promotion exclusion flag in the request follows the checked state.
            setPromotionNotParticipate(hasFocus);
        }

        /**
         * Binding the keyboard to editTextFirst makes onKeyboardInput treat keys as the
         * consumption amount.
         */
        public void onCostFocusChanged(boolean hasFocus) {
            if (hasFocus) {
                binding.editTextSecond.clearFocus();
                keyboardView.bindExternalInputView(binding.editTextFirst);
            }
        }

        /**
         * Binding the keyboard to editTextSecond makes onKeyboardInput route keys to
         * onDiscountInput.
         */
        public void onPartFocusChanged(boolean hasFocus) {
            if (hasFocus) {
                binding.editTextFirst.clearFocus();
                keyboardView.bindExternalInputView(binding.editTextSecond);
            }
        }
    }
}
