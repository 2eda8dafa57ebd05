/*
 * Coordinates the child fragments of a settlement screen: a left-hand list of receivable modes and
 * a right-hand panel that holds a scan-code, cash (888) or custom (301) collection fragment.
 * showModeList builds the list and its selection listener, which records the chosen mode and
 * payment type, then shows the matching right-hand fragment by tag or creates and adds it.
 * scanCodeDispatcher routes calls from the scan-code fragment back to the owning
 * SettlementFragment and to this manager's result handling. Pay results go through
 * onPayOrderResponse to success or timeout navigation. modeData, selectedMode, paymentType and
 * ignoreSelection are shared by these paths, so showModeList must run before selections, refreshes
 * or mode lookups rely on them.
 */
package com.wellatra.cashier.billing.common.settlement.childfrgms;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierScanBaseActivity;
import com.wellatra.cashier.billing.activity.CashierMainActivity;
import com.wellatra.cashier.billing.fragment.settlement.CashReceivablesFragment;
import com.wellatra.cashier.billing.fragment.settlement.CustomReceivablesFragment;
import com.wellatra.cashier.billing.fragment.settlement.ReceivablesCompleteFragment;
import com.wellatra.cashier.billing.fragment.settlement.ReceivablesModeListFragment;
import com.wellatra.cashier.billing.fragment.settlement.ReceivablesTimeoutFragment;
import com.wellatra.cashier.billing.fragment.settlement.ScanCodeReceivablesFragment;
import com.wellatra.cashier.billing.fragment.settlement.SettlementFragment;
import com.wellatra.cashier.billing.utils.BillingIntentUtils;
import com.wellatra.cashier.billing.utils.HandlerUtils;
import com.wellatra.cashier.billing.vo.PayOrderResponseVO;
import com.wellatra.cashier.billing.vo.PayTimeoutXfeVO;
import com.wellatra.cashier.billing.vo.ReceivablesModeDataVO;
import com.wellatra.cashier.billing.vo.ReceivablesModeVO;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponsePaymentInfoVO;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponseVO;
import com.wellatra.cashier.utils.MachineUtil;
import com.wellatra.cashier.vo.OperationResultVO;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.ToastUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettlementChildFrgmsManager {
    public static final String TAG = "SettlementChildFrgmsManager";

    public SettlementFragment settlementFragment;
    public ReceivablesModeVO selectedMode;
    /**
     * Set by showModeList and re-read from the list fragment after a payment-info query; the mode
     * lookups read it only as a ReceivablesModeDataVO and return early for null or any other type.
     */
    public Serializable modeData;
    /**
     * Product code of the last selected mode, or 0 when that mode has none; compared with 888 and
     * 301 to choose the right-hand panel, and reused as the product code by
     * handleCurrentPayResult.
     */
    public int paymentType;
    /**
     * When true on the cashier channel, selecting a scan-code mode goes to onDeviceUnsupported
     * instead of showing the scan fragment; it starts false and is set true by the delayed
     * reselection in onDeviceUnsupported and after selectModeByProductCode.
     */
    public boolean ignoreSelection = false;


    /**
     * Filled only by addRightFragment; showOnlyFragment toggles visibility among these entries,
     * and a repeated tag overwrites the map entry without removing the earlier added fragment.
     */
    public Map<String, Fragment> fragmentsByTag = new HashMap<>();
    public OnEntryPageCallback entryPageCallback;
    /**
     * Copied into the arguments of newly created cash and custom fragments by buildStateBundle and
     * pushed to existing ones by setBackEnabled.
     */
    public boolean backEnabled = true;
    public ReceivablesModeListFragment modeListFragment;
    public FragmentManager fragmentManager;
    public ScanCodeReceivablesFragment scanCodeFragment;
    public CashReceivablesFragment cashFragment;
    public CustomReceivablesFragment customFragment;
    public BaseActivity activity;

    /**
     * Reads the activity field and child fragment manager from the settlement fragment, so that
     * fragment must already be attached (getChildFragmentManager throws otherwise) and have its
     * activity field set.
     */
    public SettlementChildFrgmsManager(SettlementFragment settlementFragment) {
        this.settlementFragment = settlementFragment;
        this.activity = this.settlementFragment.activity;
        this.fragmentManager = this.settlementFragment.getChildFragmentManager();
    }

    public ReceivablesModeVO getSelectedMode() {
        return selectedMode;
    }

    /**
     * Most methods forward straight to the settlement fragment; the payment-info, success and
     * failure callbacks instead update the mode list or run this manager's result handling.
     */
    public ScanCodeReceivablesFragment.OnScanCodeReceiptDispatcher scanCodeDispatcher = new ScanCodeReceivablesFragment.OnScanCodeReceiptDispatcher() {
        @Override
        public BigDecimal getPayAmount() {
            return settlementFragment.getPaymentAmount2();
        }

        @Override
        public void setPayLater(boolean isPayLater) {
            settlementFragment.switchOrderTypeBiz(isPayLater);
        }

        @Override
        public void commitOrder(CommitOrderResponseVO response) {
            settlementFragment.onCommitOrderSuccess(response);
        }

        @Override
        public void onAmountConfirmed(BigDecimal payAmount, BigDecimal deductAmount) {
            settlementFragment.queryPaymentState(payAmount, deductAmount);
        }

        @Override
        public void onCancelOrder() {
            settlementFragment.cancelOrder();
        }

        @Override
        public void onQueryPaymentInfo(CommitOrderResponsePaymentInfoVO param) {
            // Refreshes the list with the queried payment info, then re-reads modeData so later
            // lookups see the updated ability list.
            modeListFragment.updateModes(param);
            modeData = modeListFragment.getModeData();
        }

        @Override
        public Long getParentOrderNo() {
            return settlementFragment.getParentOrderNo2();
        }

        @Override
        public void onPaySuccess(PayOrderResponseVO response) {
            onPayOrderResponse(response);
        }

        @Override
        public void submitScanCode(BigDecimal payAmount, BigDecimal deductAmount, String code) {
            settlementFragment.payCommitOrder(payAmount, deductAmount, code);
        }

        @Override
        public ReceivablesModeVO getReceivablesMode() {
            return selectedMode;
        }

        @Override
        public boolean canSwitchPayWay() {
            // Switching is offered only when the ability list holds exactly one mode and it is a
            // scan-code mode.
            return isOnlyScanCodeMode();
        }

        @Override
        public void onCancelOrderSuccess(OperationResultVO resultVO) {
            settlementFragment.onCancelOrderSuccess(resultVO);
        }

        @Override
        public void onPayFailed(boolean needRefreshOrderDetails, String reason, Integer productCode) {
            handlePayResult(needRefreshOrderDetails, reason, productCode);
        }

        @Override
        public CommitOrderResponseVO getCommitOrderResponse() {
            return settlementFragment.getCommitOrderResponse();
        }

        @Override
        public void onDeviceUnsupported() {
            // 如果是多选模式 默认选择其他支付方式
            if (activity instanceof CashierMainActivity) {
                if (entryPageCallback != null) {
                    entryPageCallback.onRetry();
                } else {
                    BillingIntentUtils.startGatheringScan(activity, getPayAmount(), getCommitOrderResponse(), getReceivablesMode(), canSwitchPayWay());
                }
            }
            // Posted through HandlerUtils to the main looper: it selects the first non-scan mode,
            // sets ignoreSelection so later scan selections on the cashier channel come back here,
            // and reports scan mode as off.
            HandlerUtils.postDelayedOnMainLooper(new Runnable() {
                @Override
                public void run() {
                    selectFirstNonScanMode();
                    ignoreSelection = true;
                    switchScanMode(false, false);
                }
            });
        }

        @Override
        public void switchScanMode(boolean isScanMode, boolean canSwitchPayWay) {
            settlementFragment.refreshGuiderState(isScanMode, canSwitchPayWay);
        }

        @Override
        public void switchPayWay() {
            // Marks scan mode on with switching disabled and turns off back navigation in the cash
            // and custom fragments.
            settlementFragment.refreshGuiderState(true, false);
            setBackEnabled(false);
        }
    };

    /**
     * Nothing is selected when the list is empty, has one entry, or holds only scan-code modes.
     */
    public final void selectFirstNonScanMode() {
        if(modeListFragment==null) return;
        if(modeData==null||!(modeData instanceof ReceivablesModeDataVO)) return;
        List<ReceivablesModeVO> list = ((ReceivablesModeDataVO) modeData).getPaymentAbilityList();
        if(ObjectUtils.isEmpty(list)||list.size()==1) return;
        // index counts skipped scan modes, so it equals the position of the first non-scan mode;
        // for [scan, cash, custom] it selects position 1.
        int index = 0;
        for (ReceivablesModeVO modeVO : list) {
            if (modeVO.isScanCodePaymentMethod()) {
                index++;
                continue;
            }
            modeListFragment.selectMode(true, index, modeVO);
            return;
        }
    }

    /**
     * Returns false for missing data, an empty list or several modes, even if all of them are
     * scan-code modes.
     */
    public boolean isOnlyScanCodeMode() {
        if(modeData==null||!(modeData instanceof ReceivablesModeDataVO)) return false;
        List<ReceivablesModeVO> list = ((ReceivablesModeDataVO) modeData).getPaymentAbilityList();
        if(ObjectUtils.isEmpty(list)) return false;
        if (list.size() == 1 && list.get(0).isScanCodePaymentMethod()) return true;
        return false;
    }

    public void handleCurrentPayResult(boolean hasPaySuccess, String message) {
        handlePayResult(hasPaySuccess, message, paymentType);
    }

    /**
     * Toasts the reason only when no refresh is needed and the product code is null or neither
     * 3001 nor 1005; otherwise the scan fragment shows it, and a refresh also reselects the
     * matching mode. For (false, "x", 3001) only the scan fragment shows the failure; for (true,
     * "x", 888) it shows the failure and selects the 888 mode.
     */
    public final void handlePayResult(boolean needRefreshOrderDetails, String reason, Integer productCode) {
        if (!needRefreshOrderDetails && (productCode == null || (3001 != productCode.intValue() && 1005 != productCode.intValue()))) {
            ToastUtils.show(activity, reason);
        } else {
            if (scanCodeFragment != null) scanCodeFragment.showFailure(reason);
            if (needRefreshOrderDetails) selectModeByProductCode(productCode);
        }
    }

    /**
     * Null responses are ignored; otherwise the scan fragment's loading state is cleared before
     * branching on success.
     */
    public void onPayOrderResponse(PayOrderResponseVO response) {
        if (response == null) return;
        scanCodeFragment.showPayLoading(false);
        if (response.paySuccess()) {
            onPaySuccess();
        } else {
            onPayFailure(response.getFailReason(), response.getTradeId());
        }
    }

    public void setEntryPageCallback(OnEntryPageCallback entryPageCallback) {
        this.entryPageCallback = entryPageCallback;
    }

    /**
     * Requires selectedMode to be set. Scan modes use the method description, cash and custom use
     * the method name; a scan mode without a scan fragment falls through to the paymentType
     * checks.
     */
    public void refreshPaymentDescription() {
        //分情况支付，根据不同的支付类型, 设置不同的支付描述
        if (selectedMode.isScanCodePaymentMethod()) {
            if (scanCodeFragment != null) {
                scanCodeFragment.updateAmount(scanCodeDispatcher.getPayAmount(), selectedMode.getPaymentMethodDes());
                return;
            }
        }
        // 888: 现金收款
        if (paymentType == 888) {
            if (cashFragment != null) {
                cashFragment.setPayAmount(scanCodeDispatcher.getPayAmount(), selectedMode.getPaymentMethodName());
                return;
            }
        }
        // 301: 自定义收款
        if (paymentType == 301) {
            if (customFragment != null) {
                customFragment.setPaymentInfo(scanCodeDispatcher.getPayAmount(), selectedMode.getPaymentMethodName());
            }
        }
    }

    public void setBackEnabled(boolean backEnabled) {
        // Stored so that fragments created later through buildStateBundle start with the same
        // setting.
        this.backEnabled = backEnabled;
        if (cashFragment != null) cashFragment.setBackEnabled(backEnabled);
        if (customFragment != null) customFragment.setBackEnabled(backEnabled);
    }

    public void setModeListEnabled(boolean isEnabled) {
        modeListFragment.setLoadingState(isEnabled);
    }

    /**
     * In one transaction shows the fragment whose tag equals tag and hides every other one. The
     * result says whether the tag was registered, so callers create and add the fragment when it
     * is false.
     */
    public final boolean showOnlyFragment(String tag) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        boolean isFound = false;
        for (String str : fragmentsByTag.keySet()) {
            Fragment fragment = fragmentsByTag.get(str);
            if (ObjectUtils.isEqual(str, tag)) {
                fragmentTransaction.show(fragment);
                isFound = true;
                continue;
            }
            fragmentTransaction.hide(fragment);
        }
        // Skips the commit while the activity is finishing or destroyed; the return value still
        // reflects the map. commitAllowingStateLoss avoids the exception a plain commit throws
        // after state is saved.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            fragmentTransaction.commitAllowingStateLoss();
        }
        return isFound;
    }

    /**
     * An entry page callback takes precedence; otherwise the completion fragment launches only
     * when a commit response exists, and the activity must be a CashierScanBaseActivity.
     */
    public void onPaySuccess() {
        if (entryPageCallback != null) {
            entryPageCallback.onPaySuccess();
        } else if (scanCodeDispatcher.getCommitOrderResponse() != null) {
            ReceivablesCompleteFragment.launch((CashierScanBaseActivity) activity, scanCodeDispatcher.getCommitOrderResponse().ecBizWid,
                    scanCodeDispatcher.getParentOrderNo());
        }
    }

    /**
     * Builds the timeout data; amount, parent order number and ecBizWid stay unset when the amount
     * or commit response is null. It goes to the entry page when one is set, otherwise it is
     * pushed as the timeout fragment on the activity's right side.
     */
    public final void onPayFailure(String message, String tradeId) {
        PayTimeoutXfeVO payTimeoutXfeVO = new PayTimeoutXfeVO();
        if (scanCodeDispatcher.getPayAmount() != null) {
            payTimeoutXfeVO.payAmount = scanCodeDispatcher.getPayAmount().toString();
        }
        if (scanCodeDispatcher.getCommitOrderResponse() != null) {
            payTimeoutXfeVO.parentOrderNo = scanCodeDispatcher.getCommitOrderResponse().getOrderInfo().getParentOrderNo();
            payTimeoutXfeVO.ecBizWid = scanCodeDispatcher.getCommitOrderResponse().ecBizWid;
        }
        payTimeoutXfeVO.failReason = message;
        payTimeoutXfeVO.tradeId = tradeId;
        if (entryPageCallback != null) {
            entryPageCallback.onPayTimeout(payTimeoutXfeVO);
        } else {
            Bundle args = new Bundle();
            args.putSerializable("payTimeoutXfe", payTimeoutXfeVO);
            ((CashierScanBaseActivity) activity).pushRightFragment(ReceivablesTimeoutFragment.TAG, args, true);
        }
    }

    public void restartScanCode() {
        // Restarts only when the current mode is a scan-code mode and its fragment exists.
        if (selectedMode.isScanCodePaymentMethod() && scanCodeFragment != null) {
            scanCodeFragment.startScanning();
        }
    }

    /***
     * 根据支付方式productCode重新选中并跳转
     *
     * @param productCode productCode
     */
    public final void selectModeByProductCode(Integer productCode) {
        if (productCode == null) return;
        if (modeListFragment == null) return;
        if (modeData == null || !(modeData instanceof ReceivablesModeDataVO)) return;
        List<ReceivablesModeVO> list = ((ReceivablesModeDataVO) modeData).getPaymentAbilityList();
        if (ObjectUtils.isEmpty(list)) return;
        // Only the first entry whose product code equals the given one is selected.
        for (int i = 0; i < list.size(); i++) {
            ReceivablesModeVO item = list.get(i);
            if (item.getProductCode() != null && item.getProductCode().equals(productCode)) {
                // ignoreSelection is cleared around selectMode so that, if the selection listener
                // runs during the call, a matching scan-code mode shows the scan fragment instead
                // of going to onDeviceUnsupported; it is left true afterwards.
                ignoreSelection = false;
                modeListFragment.selectMode(true, i, item);
                ignoreSelection = true;
                break;
            }
        }
    }

    public final void addRightFragment(String tag, Fragment fragment) {
        // A null fragment is logged and neither added nor registered, so a later showOnlyFragment
        // for that tag returns false.
        if (fragment == null) {
            LogUtils.log(TAG, "fragment is null with " + tag);
            return;
        }
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.ll_right_fragment, fragment);
        fragmentTransaction.commit();
        fragmentsByTag.put(tag, fragment);
    }

    public void showModeList(boolean isPayAgain, Serializable modeData) {
        // A null argument keeps the previously stored data, so a pay-again call can reuse it.
        if (modeData != null) this.modeData = modeData;
        Bundle bundle;

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Each call builds a new list fragment that replaces the left container; its listener
        // captures isPayAgain for any scan fragment it creates.
        modeListFragment = ReceivablesModeListFragment.newInstance();
        bundle = new Bundle();
        bundle.putSerializable("bundle.key.receivables_mode_data", this.modeData);
        bundle.putBoolean("intent.key.is_pay_again", isPayAgain);
        modeListFragment.setArguments(bundle);
        modeListFragment.setSelectedListener(new ReceivablesModeListFragment.OnReceivablesModeSelectedListener() {
            @Override
            public void onModeSelected(int position, ReceivablesModeVO vo) {
                Integer productCode = vo.getProductCode();
                // A mode without a product code gives paymentType 0, which matches neither the
                // cash nor the custom branch.
                paymentType = productCode != null ? productCode : 0;
                selectedMode = vo;

                if (vo.isScanCodePaymentMethod()) {
                    if (MachineUtil.isCashierChannel() && ignoreSelection) {
                        scanCodeDispatcher.onDeviceUnsupported();
                    } else {
                        // The first selection of a type creates and registers its fragment; later
                        // selections only show it again and refresh its amount and label.
                        if (!showOnlyFragment(ScanCodeReceivablesFragment.TAG)) {
                            scanCodeFragment = ScanCodeReceivablesFragment.newInstance(scanCodeDispatcher, isPayAgain);
                            addRightFragment(ScanCodeReceivablesFragment.TAG, scanCodeFragment);
                        } else {
                            scanCodeFragment.updateAmount(scanCodeDispatcher.getPayAmount(), vo.getPaymentMethodDes());
                        }
                    }
                } else if (paymentType == 888) {
                    if (!showOnlyFragment(CashReceivablesFragment.CLASS_NAME)) {
                        cashFragment = CashReceivablesFragment.newInstance(new CashReceivablesFragment.OnSureReceivablesListener() {
                            @Override
                            public void onSure(BigDecimal payAmount, BigDecimal deductAmount) {
                                settlementFragment.submitPayment(payAmount, deductAmount);
                            }
                        }, buildStateBundle());
                        addRightFragment(CashReceivablesFragment.CLASS_NAME, cashFragment);
                    } else {
                        cashFragment.setPayAmount(scanCodeDispatcher.getPayAmount(), vo.getPaymentMethodName());
                    }
                } else if (paymentType == 301) {
                    if (!showOnlyFragment(CustomReceivablesFragment.TAG)) {
                        customFragment = CustomReceivablesFragment.newInstance(new CustomReceivablesFragment.OnSureReceivablesListener() {
                            @Override
                            public void onConfirm() {
                                // The custom panel submits with null amounts, while the cash panel
                                // passes the entered pay and deduct amounts.
                                settlementFragment.submitPayment(null, null);
                            }
                        }, buildStateBundle());
                        addRightFragment(CustomReceivablesFragment.TAG, customFragment);
                    } else {
                        customFragment.setPaymentInfo(scanCodeDispatcher.getPayAmount(), vo.getPaymentMethodName());
                    }
                }
            }
        });
        fragmentTransaction.replace(R.id.ll_left_fragment, modeListFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * selectedMode must be set before this runs; the listener assigns it before any fragment that
     * uses this bundle is created.
     */
    public final Bundle buildStateBundle() {
        Bundle args = new Bundle();
        args.putBoolean("backEnabled", backEnabled);
        args.putSerializable("bundle.key.pay_amount", scanCodeDispatcher.getPayAmount());
        args.putString("bundle.key.payment_method_name", selectedMode.getPaymentMethodName());
        return args;
    }

    /**
     * Lets an entry page replace the default handling of success, timeout and the
     * device-unsupported retry.
     */
    public interface OnEntryPageCallback {
        void onPaySuccess();

        void onPayTimeout(PayTimeoutXfeVO timeoutXfeVO);

        void onRetry();
    }
}
