/*
 * Runs the stored-value recharge screen for one customer. The customer comes from the fragment
 * arguments. Each amount or guider change rebuilds rechargeRequest and asks the presenter to
 * create an order. The presenter answers through showRechargeOrder or showRechargeError, which
 * redraw the amount area, activities, gifts, guider and confirm button. orderResponse is state
 * shared across calls: its track id and confirm key go into the next request, and its min/max
 * bounds limit custom input. Confirm passes the amount, guider, reward info and remark to
 * settlement.
 */
package com.wellatra.cashier.customer.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.base.widget.dialog.base.OnSureCancelClickListener;
import com.wellatra.base.widget.dialog.base.OnSureClickListener;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.billing.vo.GuiderFunSwitchVO;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.customer.contract.GuiderInterfixContract;
import com.wellatra.cashier.customer.contract.RechargeContract;
import com.wellatra.cashier.customer.dialog.SelectGuiderDlgFragment;
import com.wellatra.cashier.customer.helper.EntrySettlementHelper;
import com.wellatra.cashier.customer.itemview.RechargeFixedAmountViewItem;
import com.wellatra.cashier.customer.presenter.RechargePresenter;
import com.wellatra.cashier.customer.vo.CustomerVO;
import com.wellatra.cashier.customer.vo.commitorder.req.CustomerCommitOrderRequestVO;
import com.wellatra.cashier.customer.vo.recharge.CouponVO;
import com.wellatra.cashier.customer.vo.recharge.FixedAmountVO;
import com.wellatra.cashier.customer.vo.recharge.RechargeActivityDetailsVO;
import com.wellatra.cashier.customer.vo.recharge.RechargeActivityVO;
import com.wellatra.cashier.customer.vo.recharge.RechargeOrderResponseVO;
import com.wellatra.cashier.customer.vo.recharge.req.RechargeOrderReqVO;
import com.wellatra.cashier.customer.widget.RechargeOpenMemberBottomLay;
import com.wellatra.cashier.databinding.CashierFragmentCusRechargeBinding;
import com.wellatra.cashier.shift.dialog.InputContentDialog;
import com.wellatra.cashier.utils.NumKeyboardPopUtils;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * 储值
 */
@PresenterInject(RechargePresenter.class)
public class RechargeFragment extends CashierBaseFragment<RechargePresenter> implements RechargeContract.View, GuiderInterfixContract.View, InputContentDialog.OnClickInputOkListener {
    /**
     * 页面Tag
     */
    public static final String TAG = RechargeFragment.class.getCanonicalName();


    /**
     * Set in getLayoutResIdView and cleared in onDestroyView, so view code must only run between
     * those two calls.
     */
    public CashierFragmentCusRechargeBinding binding;

    /**
     * 货币符号
     */
    public String currencySymbol;
    /**
     * Created in initViews. It holds the order's fixed amounts, plus a leading custom entry when
     * custom amounts are open.
     */
    public OneTypeAdapter<FixedAmountVO> amountAdapter;
    /**
     * Its listener, set in initViews, turns a tapped amount into applyRechargeAmount.
     */
    public RechargeFixedAmountViewItem amountViewItem;
    /**
     * 储值下单返回
     */
    public RechargeOrderResponseVO orderResponse;
    /**
     * 储值最大金额
     */
    public BigDecimal maxRechargeBalance;
    /**
     * 储值最小金额
     */
    public BigDecimal minRechargeBalance;
    /**
     * 自定义金额弹框正在输入
     */
    public boolean editingAmount;
    /**
     * 顾客信息
     */
    public CustomerVO customer;
    /**
     * 导购
     */
    public GuiderInfoVO guider;

    /**
     * 储值请求
     */
    public RechargeOrderReqVO rechargeRequest = new RechargeOrderReqVO();



    /**
     * The customer goes under the same key that initViewData reads back, so the two strings must
     * stay identical.
     */
    public static void openRecharge(CashierBaseActivity activity, CustomerVO customerVO) {
        Bundle args = new Bundle();
        args.putSerializable("intent_key.customer_vo", customerVO);
        activity.openRightFragmentAndHideMask(TAG, args, true);
    }



    /**
     * Only an open guider switch leads to notifyCustomerChanged for the current customer. A closed
     * switch leaves the guider row untouched.
     */
    @Override
    public void showGuiderFunSwitch(GuiderFunSwitchVO resp) {
        if(resp.isOpen()) {
            presenter.notifyCustomerChanged(customer.getWid());
        }
    }

    /**
     * The row's text is shown even for a guider without a valid guiderWid, but then guider is kept
     * as null, so no guider is sent to settlement.
     */
    @Override
    public void showGuiderInterfixInfo(GuiderInfoVO data) {
        ((View) binding.tvRechargeGuider.getParent()).setVisibility(View.VISIBLE);
        // A guider only counts as chosen when ObjectUtils.validOrNull accepts its guiderWid.
        this.guider = ObjectUtils.validOrNull(data.guiderWid) != null ? data : null;
        binding.tvRechargeGuider.setText(data.obtainGuiderNameAndJobNumber());
    }

    @Override
    public void showGuiderError(String msg) {
        showMessage(msg);
    }

    /**
     * Sends clicks on the guider row, the custom-amount area and the remark field to their own
     * handlers.
     */
    @Override
    public void onViewClick(View v) {
        int id = v.getId();
        if (R.id.tv_recharge_guider == id) {
            SelectGuiderDlgFragment.showDialog(activity2, guider,
                    new SelectGuiderDlgFragment.OnClickCashierItemListener() {
                        @Override
                        public void onItemSelected(GuiderInfoVO item) {
                            // Clearing the selection (a null item) empties the label and the
                            // request's guide id together.
                            binding.tvRechargeGuider.setText(item != null ? item.obtainGuiderNameAndJobNumber() :  null);
                            guider = item;
                            rechargeRequest.getRechargeBizInfo().setGuideWidId(item != null ? item.guiderWid : null);
                            // Re-creating the order lets the response reflect the newly chosen
                            // guider.
                            initData2();
                        }
                    });
        } else if (R.id.ll_recharge_amount_custom == id) {
            showCustomAmountDialog();
        } else if (R.id.tv_recharge_remakr == id) {
            String remark = binding.tvRechargeRemark.getText().toString();
            FreeDP.Builder builder = new FreeDP.Builder(activity);
            // The entered remark returns through onInputOk, because this fragment is the dialog's
            // listener. The last argument is the input limit of 50.
            InputContentDialog inputContentDialog = new InputContentDialog(this, "请输入充值备注", remark, 50);
            builder.setDialog(inputContentDialog);
            builder.setGravity(Gravity.CENTER_VERTICAL);
            FreeDP dp = builder.build();
            dp.show();
        }
    }


    /**
     * The hint is dropped while a remark is present and the default hint comes back when the
     * remark is emptied.
     */
    @Override
    public void onInputOk(String content) {
        if (StringUtils.isNotEmpty(content)) {
            binding.tvRechargeRemark.setHint("");
        } else {
            binding.tvRechargeRemark.setHint(R.string.cashier_shift_details_input_remark);
        }
        binding.tvRechargeRemark.setText(content);
    }

    @Override
    public boolean shouldShowNaviBar() {
        return true;
    }

    /**
     * After a failed order, the balance and the user-defined flag are reset so the next attempt
     * starts from no amount, and confirm is disabled.
     */
    @Override
    public void showRechargeError(CharSequence message) {
        showMessage(message);

        //充值失败后，要把充值请求、UI重置
        rechargeRequest.getRechargeBizInfo().setIsUserDefined(false);
        rechargeRequest.getRechargeBizInfo().setRechargeBalance(null);
        disableConfirm();

        // Before any successful response there is no amount UI to clear.
        if (orderResponse == null) {
            return;
        }


        // The cleared control matches the mode the last response chose: the text field when there
        // are no fixed amounts, otherwise the grid selection.
        if (ObjectUtils.isEmpty(orderResponse.getConfirmOrderBizInfo().fixedAmountList)) { //自定义输入金额
            binding.tvInputRechargeAmount.setText(null);
        } else {
            amountViewItem.clearSelection();
            amountAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the response so later requests reuse its track id and confirm key, and so the custom
     * dialog can clamp against its bounds.
     */
    @Override
    public void showRechargeOrder(RechargeOrderResponseVO result) {
        orderResponse = result;
        maxRechargeBalance = result.getConfirmOrderBizInfo().maxRechargeBalance;
        minRechargeBalance = result.getConfirmOrderBizInfo().minRechargeBalance;

        GuiderInfoVO guiderInfoVO = result.getConfirmOrderBizInfo().getGuideInfoVO().convert2Guider();
        // When the response has no valid guider but the request asks for guider selection, the
        // guider flow starts through the presenter; otherwise the response's guider is shown.
        if (ObjectUtils.validOrNull(guiderInfoVO.guiderWid) == null && rechargeRequest.getRechargeBizInfo().getIsSelectGuide()) {
            presenter.startGuider();
        } else {
            showGuiderInterfixInfo(guiderInfoVO);
        }

        String balance = getString(R.string.cashier_customer_recharge_balance);
        binding.tvRechargeBalance.setText(String.format(balance, currencySymbol, result.getConfirmOrderBizInfo().getViewBalance()));

        updateAmountSection(result);
        updateActivityInfo(result);
        updateGiftInfo(result);

        // Confirm is enabled only for a non-zero requested balance, with that amount shown on the
        // button.
        if (BigDecimalUtils.isZero(rechargeRequest.getRechargeBizInfo().getRechargeBalance())) {
            disableConfirm();
        } else {
            binding.bottomLay.setConfirmEnabled(true);
            binding.bottomLay.updateConfirmBtnTxt(buildConfirmButtonText(rechargeRequest.getRechargeBizInfo().getRechargeBalance()));
        }
    }

    /**
     * 更新金额区域 到 UI
     */
    public final void updateAmountSection(RechargeOrderResponseVO result) {

        // An empty fixed list switches to a single custom input whose hint shows the minimum and
        // maximum bounds.
        if (ObjectUtils.isEmpty(result.getConfirmOrderBizInfo().fixedAmountList)) { //自定义输入金额

            binding.layoutRechargeAmountCustom.setVisibility(View.VISIBLE);
            binding.rvRechargeAmountFixed.setVisibility(View.GONE);
            String inputAmountHint = getString(R.string.cashier_customer_recharge_amount_custom, currencySymbol, result.getConfirmOrderBizInfo().minRechargeBalance, currencySymbol, result.getConfirmOrderBizInfo().maxRechargeBalance);
            binding.tvInputRechargeAmount.setHint(inputAmountHint);

        } else { //固定金额 + 当开放自定义金额时，在第一个位置加个自定义

            binding.rvRechargeAmountFixed.setVisibility(View.VISIBLE);
            binding.layoutRechargeAmountCustom.setVisibility(View.GONE);

            // With custom amounts open, a non-fixed entry is inserted at index 0 of the response's
            // own list. For example, [100, 200] becomes [custom, 100, 200], which is why position
            // 0 is treated specially in initViews.
            if (result.getConfirmOrderBizInfo().isOpenCustomAmount) {
                FixedAmountVO fixedAmountVO;
                if (ObjectUtils.isEmpty(amountAdapter.getData())) {
                    fixedAmountVO = new FixedAmountVO();
                    fixedAmountVO.isFixedAmount = false;
                    fixedAmountVO.maxPrice = result.getConfirmOrderBizInfo().maxRechargeBalance;
                    fixedAmountVO.minPrice = result.getConfirmOrderBizInfo().minRechargeBalance;
                } else {
                    // When the adapter already holds data, its first item is reused, so a custom
                    // amount entered earlier survives the re-render.
                    fixedAmountVO = amountAdapter.getData().get(0);
                }
                result.getConfirmOrderBizInfo().fixedAmountList.add(0, fixedAmountVO);
            }
            amountAdapter.setData(result.getConfirmOrderBizInfo().fixedAmountList);
        }
    }

    /**
     * 更新赠送信息
     */
    public final void updateGiftInfo(RechargeOrderResponseVO result) {
        String label = getString(R.string.cashier_customer_recharge_gift_immediately);
        String content = result.getConfirmOrderBizInfo().getRewardInfo().getMiddleRewardInfo();
        List<CouponVO> couponVOS = result.getConfirmOrderBizInfo().getRewardInfo().rewardCouponList;
        binding.bottomLay.updateGiftInfo(label, content, couponVOS);
    }

    /**
     * 更新充值活动信息
     */
    public final void updateActivityInfo(RechargeOrderResponseVO result) {
        List<RechargeActivityVO> rechargeActivityVOS = result.getConfirmOrderBizInfo().availableRechargeActivityList;
        if (ObjectUtils.isEmpty(rechargeActivityVOS)) {
            binding.tvRechargePresent.setVisibility(View.GONE);
        } else {
            binding.tvRechargePresent.setVisibility(View.VISIBLE);
            StringBuffer buffer = new StringBuffer("充值有礼：\n");
            int serial = 1;
            for (RechargeActivityVO rechargeActivityVO : rechargeActivityVOS) {
                if (rechargeActivityVO == null || ObjectUtils.isEmpty(rechargeActivityVO.activityDetailList)) {
                    continue;
                }

                for (RechargeActivityDetailsVO rechargeActivityDetailsVO : rechargeActivityVO.activityDetailList) {
                    buffer.append(serial);
                    buffer.append("、");
                    buffer.append(rechargeActivityDetailsVO.awardDetailInfo);
                    buffer.append(";\n");
                    serial++;
                }
            }
            binding.tvRechargePresent.setText(buffer.toString());
        }
    }

    /**
     * 展示自定义金额输入弹框
     */
    public final void showCustomAmountDialog() {

        // The flag plus originAmount let onDismiss restore the previous text when the keyboard
        // closes without a valid confirm.
        editingAmount = true;
        final String originAmount = binding.tvInputRechargeAmount.getText().toString().trim();

        NumKeyboardPopUtils.showMoneyKeyboardBelow(activity2, binding.tvInputRechargeAmount, binding.tvInputRechargeAmount, new OnSureClickListener() {
            @Override
            public void onSureClick(View v) {
                try {
                    String amountStr = binding.tvInputRechargeAmount.getText().toString().trim();
                    BigDecimal amount = BigDecimalUtils.parse(amountStr);
                    // Out-of-range input is clamped rather than rejected. With max 5000 and min
                    // 10, an input of 8000 becomes 5000 and an input of 5 becomes 10. The minimum
                    // is checked second, so it wins if the bounds cross.
                    if (maxRechargeBalance != null && amount.compareTo(maxRechargeBalance) > 0) {
                        amount = maxRechargeBalance;
                    }
                    if (minRechargeBalance != null && amount.compareTo(minRechargeBalance) < 0) {
                        amount = minRechargeBalance;
                    }

                    // The flag is cleared before the amount is applied, so the dismiss handler
                    // keeps the new value instead of restoring the old one.
                    editingAmount = false;
                    applyRechargeAmount(true, amount);
                    binding.tvInputRechargeAmount.setText(amount.toString());

                } catch (NumberFormatException e) {
                    LogUtils.error(TAG, e.getMessage());
                }
            }
        }, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (editingAmount) binding.tvInputRechargeAmount.setText(originAmount);
            }
        });
    }

    /**
     * 充值申请
     *
     * @param userDefined  自定义输入金额
     * @param rechargeBalance 充值金额
     */
    public final void applyRechargeAmount(boolean userDefined, BigDecimal rechargeBalance) {
        rechargeRequest.getRechargeBizInfo().setIsUserDefined(userDefined);
        rechargeRequest.getRechargeBizInfo().setRechargeBalance(rechargeBalance);
        initData2();
    }

    @Override
    public void initData2() {
        // On the first call there is no response yet, so only the customer id is set. Later calls
        // carry the previous order's track id and confirm key.
        if (orderResponse != null) {
            rechargeRequest.setTradeTrackId(orderResponse.tradeTrackId);
            rechargeRequest.setConfirmOrderKey(orderResponse.confirmOrderKey);
        }
        rechargeRequest.setEcBizWid(customer.getWid());

        // Makes sure the biz info exists, marked not user-defined, before the request goes to the
        // presenter.
        if (rechargeRequest.getRechargeBizInfo() == null) {
            RechargeOrderReqVO.ReqRechargeBizInfoVO info = new RechargeOrderReqVO.ReqRechargeBizInfoVO();
            info.setIsUserDefined(false);
            rechargeRequest.setRechargeBizInfo(info);
        }
        presenter.createRechargeOrder(rechargeRequest);
    }


    @Override
    public void initListeners() {

        binding.tvRechargeRemark.setOnClickListener(this);
        binding.tvRechargeGuider.setOnClickListener(this);
        binding.layoutRechargeAmountCustom.setOnClickListener(this);

        binding.tvInputRechargeAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Entered amounts are shown at 30sp in fake bold, and the hint at 15sp in normal
                // weight.
                if (StringUtils.isNotEmpty(s.toString())) {
                    binding.tvInputRechargeAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                    binding.tvInputRechargeAmount.getPaint().setFakeBoldText(true);
                } else {
                    binding.tvInputRechargeAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    binding.tvInputRechargeAmount.getPaint().setFakeBoldText(false);
                }
            }
        });
        binding.bottomLay.setOnButtonClickListener(new RechargeOpenMemberBottomLay.OnButtonClickListener() {
            @Override
            public void onConfirm() {
                // Refuses to settle without a non-zero amount.
                if (rechargeRequest == null || BigDecimalUtils.isZero(rechargeRequest.getRechargeBizInfo().getRechargeBalance())) {
                    showToast("请输入有效充值金额");
                    return;
                }
                Bundle data = new Bundle();
                // Reward info comes from the latest order response, the guider may be null, and
                // the remark is taken from the field's current text.
                CustomerCommitOrderRequestVO customerCommitOrderRequestVO = CustomerCommitOrderRequestVO.assembleRechargeDto(rechargeRequest.getRechargeBizInfo().getRechargeBalance(), customer.getWid(), guider, orderResponse.getConfirmOrderBizInfo().getRewardInfo(), binding.tvRechargeRemark.getText().toString());
                data.putSerializable("bundle.key.commitOrderParams", customerCommitOrderRequestVO);

                EntrySettlementHelper helper = EntrySettlementHelper.create(activity2);
                helper.withBundle(data);
                helper.withView(null);
                // Settlement opens through the helper's checklist loading for this customer, with
                // the commit parameters in the bundle.
                helper.loadChecklist(customer.getWid());
            }

            @Override
            public void onCancel() {
                // Cancel shows the same give-up confirmation as the back button.
                onNaviLeftClick(null);
            }
        });

    }

    @Override
    public View getLayoutResIdView() {
        binding = CashierFragmentCusRechargeBinding.inflate(activity2.getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    @Override
    public void initViews() {
        naviBarHelper.setTitle(R.string.cashier_customer_recharge);
        // Fixed amounts are laid out five per row, and nested scrolling is turned off.
        binding.rvRechargeAmountFixed.setLayoutManager(new GridLayoutManager(activity2, 5));
        binding.rvRechargeAmountFixed.setNestedScrollingEnabled(false);
        amountAdapter = new OneTypeAdapter<>();
        amountViewItem = new RechargeFixedAmountViewItem();
        amountViewItem.setAmountListener(new RechargeFixedAmountViewItem.OnUpdateRechargeAmountListener() {
            @Override
            public void onAmountUpdated(int adapterPosition, FixedAmountVO data) {
                // When custom amounts are open and a fixed amount is tapped, the custom entry at
                // index 0 is emptied so only one amount stays current.
                if (orderResponse.getConfirmOrderBizInfo().isOpenCustomAmount && adapterPosition != 0) {
                    amountAdapter.getData().get(0).fixedAmount = null;
                }
                // A non-fixed entry marks the request as user-defined, and its amount is sent
                // as-is.
                applyRechargeAmount(!data.isFixedAmount, data.fixedAmount);
            }
        });
        amountAdapter.setViewItem(amountViewItem);
        binding.rvRechargeAmountFixed.setAdapter(amountAdapter);
        // Runs last because initViewData needs the binding and the adapter to be ready.
        initViewData();
    }

    /**
     * Asks before leaving. The "continue" button does nothing and keeps the screen; the give-up
     * button opens the customer right panel.
     */
    @Override
    public void onNaviLeftClick(View v) {
        FreeDP.Builder builder = new FreeDP.Builder(activity2);
        builder.setDialogType(5);
        builder.setContent(getString(R.string.cashier_customer_recharge_give_up));
        builder.setSureText(getString(R.string.cashier_customer_recharge_continue));
        builder.setCancelText(getString(R.string.cashier_customer_open_member_give_up_yes));
        builder.setSureCancelListener(new OnSureCancelClickListener() {
            @Override
            public void onSureClick(View v) {
            }

            @Override
            public void onCancelClick(View v) {
                CustomerFragment.openRightPanel(activity2, TAG);
            }
        });
        final FreeDP freeDP = builder.build();
        freeDP.show();
    }

    /**
     * Formats the currency symbol and amount into the confirm-button text, so currencySymbol must
     * already be set.
     */
    public final String buildConfirmButtonText(Object money) {
        return getString(R.string.cashier_customer_recharge_do, currencySymbol, money);
    }

    /**
     * Shows a zero amount on the disabled button.
     */
    public final void disableConfirm() {
        binding.bottomLay.setConfirmEnabled(false);
        binding.bottomLay.updateConfirmBtnTxt(buildConfirmButtonText("0.00"));
    }

    public final void initViewData() {
        // The symbol is loaded before disableConfirm, which uses it to build the button text.
        currencySymbol = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
        binding.tvMoneySymbol.setText(currencySymbol);

        disableConfirm();

        customer = (CustomerVO) getArguments().getSerializable("intent_key.customer_vo");
        // Without a customer in the arguments, the error is logged and the leave dialog appears
        // instead of filling in the customer label.
        if (customer == null) {
            LogUtils.error(TAG, "data error!");
            onNaviLeftClick(null);
            return;
        }
        // The mobile number is appended after " / " only when it is present.
        String nickNameAfter = StringUtils.isNotEmpty(customer.getMobileNo()) ? " / " + customer.getMobileNo() : "";
        binding.tvRechargeCustomer.setText(customer.getNickname() + nickNameAfter);
    }

}
