/*
 * Handles the payment side of its view. loadPaymentMode asks the model for receivable payment
 * modes and passes them to the view. convertPaymentInfo turns the payment methods of a committed
 * order into the same ReceivablesModeDataVO type that loadPaymentMode delivers. formatAmount
 * renders an amount as text with its first character drawn at a smaller size.
 */
package com.wellatra.cashier.billing.presenter;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.billing.contract.ChecklistContract;
import com.wellatra.cashier.billing.model.ChecklistModel;
import com.wellatra.cashier.billing.vo.PaymentMethodResponseVO;
import com.wellatra.cashier.billing.vo.ReceivablesModeDataVO;
import com.wellatra.cashier.billing.vo.ReceivablesModeVO;
import com.wellatra.cashier.billing.vo.comfirm.BizLineTypeEnum;
import com.wellatra.cashier.billing.vo.commitorder.CommitOrderResponsePaymentInfoVO;
import com.wellatra.cashier.common.CashierApplication;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.ObjectUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChecklistPresenter extends ChecklistContract.Presenter {
    public ChecklistPresenter() {
        this.model = new ChecklistModel();
    }

    @Override
    public void loadPaymentMode(Long ecBizWid) {
        // Fixed channel, business-line and scene values go with every request. Only ecBizWid
        // varies, and it is passed through ObjectUtils.nullToZero before being sent.
        Map<String, Object> params = new HashMap<>();
        params.put("channelType", 11);
        params.put("bizLineType", BizLineTypeEnum.CASHIER.getType());
        params.put("sceneSource", 2);
        params.put("ecBizWid", ObjectUtils.nullToZero(ecBizWid));
        Flowable<ReceivablesModeDataVO> fressSpaceModel = model.fetchReceivablesModeData(params);
        fressSpaceModel

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<ReceivablesModeDataVO>(view, true) {

                    @Override
                    public void onRequestError(Throwable t) {
                        ChecklistPresenter.this.view.showMessage(t.getMessage());
                    }

                    @Override
                    public void onRequestFinished() {

                    }

                    @Override
                    public void onRequestSuccess(ReceivablesModeDataVO data) {
                        ChecklistPresenter.this.view.showReceivablesMode(data);
                    }
                }.toSubscriber());
    }

    @Override
    public ReceivablesModeDataVO convertPaymentInfo(CommitOrderResponsePaymentInfoVO paymentInfo) {
        // A null payment info gives null. A present one with no methods gives a data object
        // holding an empty list, never a null list.
        if (paymentInfo == null) return null;

        List<PaymentMethodResponseVO> list = paymentInfo.getPaymentMethodList();
        ReceivablesModeDataVO data = new ReceivablesModeDataVO();

        //把commitorder的支付方式转化成ReceivablesModeData
        List<ReceivablesModeVO> receivablesModeVOs = new ArrayList<>();
        if (ObjectUtils.isEmpty(list)) {
            data.setPaymentAbilityList(receivablesModeVOs);
            return data;
        }
        // Order is kept: the i-th payment method becomes the i-th receivable mode via
        // ReceivablesModeVO.create.
        for (int i = 0; i < list.size(); i++) {
            PaymentMethodResponseVO vo = list.get(i);
            ReceivablesModeVO receivablesModeVO = ReceivablesModeVO.create(vo);
            receivablesModeVOs.add(receivablesModeVO);
        }
        data.setPaymentAbilityList(receivablesModeVOs);
        return data;
    }

    @Override
    public CharSequence formatAmount(BigDecimal tendAmount) {
        SpannableString spannableString;

        if (tendAmount == null) {
            spannableString = new SpannableString("0.00");
        } else {
            // BigDecimal.toString is used as it is, so the scale is not forced to two places. For
            // example, 12.5 shows as "12.5", and a value such as 1E+3 keeps its exponent form.
            spannableString = new SpannableString(tendAmount.toString());
        }

        int size = DisplayUtils.dp2px(CashierApplication.getApplication(), 12);
        // Only character 0 is resized, to 12 dp converted to pixels; the false flag means the size
        // is in pixels. For example, in "12.50" the leading 1 is drawn small and the rest at the
        // view's own size.
        spannableString.setSpan(new AbsoluteSizeSpan(size, false), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        return spannableString;
    }
}
