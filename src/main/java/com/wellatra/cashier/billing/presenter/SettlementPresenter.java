/*
 * Drives the settlement screen. Four calls (commit order, pay order, operation result and guider
 * lookup) each build a parameter map, call the SettlementModel and route success or failure to a
 * different view method. The remaining methods inspect the payment-mode list, received as a
 * Serializable, and steer the mode list fragment. Product code 3001 is treated as a special mode
 * throughout: the code checks whether it is the only mode, skips it when choosing the default, and
 * marks it selected while the settlement fragment's useMachinePay flag is held false.
 */
package com.wellatra.cashier.billing.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.billing.contract.SettlementContract;
import com.wellatra.cashier.billing.fragment.ReceivablesModeListFragment;
import com.wellatra.cashier.billing.fragment.SettlementFragment;
import com.wellatra.cashier.billing.model.SettlementModel;
import com.wellatra.cashier.billing.vo.CommitOrderResponseVO;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;
import com.wellatra.cashier.billing.vo.PayOrderResponseVO;
import com.wellatra.cashier.billing.vo.ReceivablesModeDataVO;
import com.wellatra.cashier.billing.vo.ReceivablesModeVO;
import com.wellatra.cashier.vo.OperationResultVO;
import com.wellatra.common.utils.ObjectUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettlementPresenter extends SettlementContract.Presenter {
    public SettlementPresenter() {
        model = new SettlementModel();
    }

    public void commitOrder(ReceivablesModeVO vo, String confirmOrderKey, BigDecimal useCashAmount, BigDecimal changeCash) {
        Map<String, Object> paramMap = new HashMap<>();
        // vo must be non-null, because its payment method id, product code and payment type are
        // read unconditionally. confirmOrderKey is put even when null.
        paramMap.put("paymentMethodId", vo.getPaymentMethodId());
        paramMap.put("productCode", vo.getProductCode());
        paramMap.put("paymentType", vo.getPaymentType());
        paramMap.put("sceneSource", 2);
        paramMap.put("confirmOrderKey", confirmOrderKey);
        // Cash amount and change are optional, and their keys are left out entirely when null.
        if (useCashAmount != null) {
            paramMap.put("useCashAmount", useCashAmount);
        }
        if (changeCash != null) {
            paramMap.put("changeCash", changeCash);
        }
        this.model.commitOrder(paramMap).b(Schedulers.b()).a(AndroidSchedulers.mainThread())
                .a(new MvpSubscriber<CommitOrderResponseVO>(view, true) {

                    @Override
                    public void onRequestSuccess(CommitOrderResponseVO data) {
                        view.showCommitResult(data);
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        // Unlike the other calls here, failure gives the view the whole throwable,
                        // not just its message.
                        view.showThrowable(throwable);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }

    public void loadOperationResult(Long orderNo) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("orderNo", orderNo);
        this.model.operate(paramMap).b(Schedulers.b()).a(AndroidSchedulers.mainThread()).a(new MvpSubscriber<OperationResultVO>(view, true) {
            @Override
            public void onRequestSuccess(OperationResultVO data) {
                view.showOperationResult(data);
            }

            @Override
            public void onRequestError(Throwable throwable) {
                // A failed lookup is shown as a warning carrying only the throwable's message.
                view.showWarning(throwable.getMessage());
            }

            @Override
            public void onRequestFinished() {

            }
        }.toSubscriber());
    }

    public void loadGuiderInfo(Long customerWid, Long cashierWid) {
        Map<String, Object> paramMap = new HashMap<>();
        // Both ids are put even when null.
        paramMap.put("customerWid", customerWid);
        paramMap.put("cashierWid", cashierWid);
        this.model.queryGuider(paramMap).b(Schedulers.b()).a(AndroidSchedulers.mainThread())
                .a(new MvpSubscriber<GuiderInfoVO>(view, true) {
                    @Override
                    public void onRequestSuccess(GuiderInfoVO data) {
                        view.showGuider(data);
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        view.showMessage(throwable.getMessage());
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }

    public void payOrder(Long ecBizWid, Long parentOrderNo, BigDecimal payAmount, BigDecimal useCashAmount, BigDecimal changeCash, Integer productCode, String authCode, String tradeId, Long paymentMethodId) {
        Map<String, Object> paramMap = new HashMap<>();
        // A null or zero business id leaves ecBizWid out of the request. The null check runs
        // first, so the comparison with 0 never unboxes null.
        if (ecBizWid != null && ecBizWid != 0) {
            paramMap.put("ecBizWid", ecBizWid);
        }
        // parentOrderNo is sent twice, under parentOrderNo and under orderNo. productCode goes out
        // under the key productNo. Unlike commitOrder, the cash and change amounts are put even
        // when null, and partnerMode is always 1.
        paramMap.put("parentOrderNo", parentOrderNo);
        paramMap.put("payAmount", payAmount);
        paramMap.put("productNo", productCode);
        paramMap.put("authCode", authCode);
        paramMap.put("useCashAmount", useCashAmount);
        paramMap.put("changeCash", changeCash);
        paramMap.put("orderNo", parentOrderNo);
        paramMap.put("paymentMethodId", paymentMethodId);
        paramMap.put("partnerMode", 1);
        paramMap.put("tradeId", tradeId);
        this.model.payOrder(paramMap)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .a(new MvpSubscriber<PayOrderResponseVO>(view, true) {
                    @Override
                    public void onRequestSuccess(PayOrderResponseVO data) {
                        view.showPayResult(data);
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        // Payment failure reaches the view as tips carrying only the throwable's
                        // message.
                        view.showTips(throwable.getMessage());
                    }

                    @Override
                    public void onRequestFinished() {
                    }
                }.toSubscriber());
    }

    public void setLoadingVisible(boolean visible, boolean diableBackBtn) {
        // Both flags are forwarded unchanged, with visible as the first argument.
        view.setButtonsEnabled(visible, diableBackBtn);
    }

    public boolean isOnlySpecialPayment(Serializable data) {
        // Returns true only for a ReceivablesModeDataVO whose list holds exactly one mode with
        // product code 3001. For example, [3001] gives true, while [3001, 1001], [1001], null or
        // another type give false.
        if (data != null && data instanceof ReceivablesModeDataVO) {
            List<ReceivablesModeVO> vos = ((ReceivablesModeDataVO) data).getPaymentAbilityList();
            if (ObjectUtils.isEmpty(vos)) {
                return false;
            }
            // The null check on the product code comes first, so the comparison with 3001 never
            // unboxes null.
            if (vos.size() == 1 && vos.get(0).getProductCode() != null && vos.get(0).getProductCode() == 3001) {
                return true;
            }
        }
        return false;
    }

    public void dispatchPaymentModes(ReceivablesModeListFragment listFragment, Serializable data) {
        // Returns without selecting anything when the fragment or data is missing, the data is
        // another type, or the list is empty.
        if (listFragment == null || data == null || !(data instanceof ReceivablesModeDataVO)) {
            return;
        }
        List<ReceivablesModeVO> vos = ((ReceivablesModeDataVO) data).getPaymentAbilityList();
        if (ObjectUtils.isEmpty(vos)) {
            return;
        }
        // A single mode gets no selection here. For example, [3001, 1001] selects position 1,
        // while [1001, 3001] selects position 0.
        if (vos.size() == 1) {
            return;
        } else {
            // a first mode with product code 3001 is skipped in favour of the second one
            if (vos.get(0).getProductCode() != null && vos.get(0).getProductCode() == 3001) {
                listFragment.selectItem(1, vos.get(1));
            } else {
                listFragment.selectItem(0, vos.get(0));
            }
        }
    }

    public void markSpecialPaymentModes(SettlementFragment settlementFragment, ReceivablesModeListFragment listFragment, Serializable data) {
        // Only listFragment is null-checked, so settlementFragment must be non-null whenever the
        // list contains a 3001 mode.
        if (listFragment == null || data == null || !(data instanceof ReceivablesModeDataVO)) {
            return;
        }
        List<ReceivablesModeVO> vos = ((ReceivablesModeDataVO) data).getPaymentAbilityList();
        if (ObjectUtils.isEmpty(vos)) {
            return;
        }
        // Every mode with product code 3001 is marked, each at its own index, not just the first.
        for (int i = 0; i < vos.size(); i++) {
            if (vos.get(i).getProductCode() != null && vos.get(i).getProductCode() == 3001) {
                // useMachinePay is false only while setItemSelected runs, and is set to true
                // afterwards whatever it was before. Code reacting to the selection during the
                // call sees false.
                settlementFragment.useMachinePay = false;
                listFragment.setItemSelected(true, i, vos.get(i));
                settlementFragment.useMachinePay = true;
            }
        }
    }
}
