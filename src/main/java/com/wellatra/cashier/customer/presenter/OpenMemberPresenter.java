/*
 * Backs the open-membership step that follows phone verification. It sends the code-verification
 * request, builds the open button's text and enabled state from a card's offline open way, and
 * shows the give-up confirmation. The request runs on an IO thread and reports to the view on the
 * main thread. The other two methods run synchronously and read their strings through the view's
 * context.
 */
package com.wellatra.cashier.customer.presenter;

import com.alibaba.fastjson.JSON;
import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.base.widget.dialog.base.OnSureCancelClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.customer.contract.OpenMemberContract;
import com.wellatra.cashier.customer.model.OpenMemberModel;
import com.wellatra.cashier.customer.vo.openmember.OpenMemberOperationBtnVO;
import com.wellatra.cashier.customer.vo.openmember.VerifyCustomerCodeVO;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.MemberCardItemVO;
import com.wellatra.cashier.customer.vo.openmember.querycardinfo.MemberCardOpenWayVO;
import com.wellatra.cashier.customer.vo.openmember.request.VerifyCustomerCodeReqVO;
import com.wellatra.common.utils.StringUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

public class OpenMemberPresenter extends OpenMemberContract.Presenter {
    public OpenMemberPresenter() {
        this.model = new OpenMemberModel();
    }

    public void verifyCustomerCode(VerifyCustomerCodeReqVO verifyCustomerCodeReqVO) {
        // The request VO becomes a map by serializing it to JSON with fastjson and parsing it
        // back, so the map's keys are its JSON field names.
        Map<String,Object> params = (Map<String, Object>) JSON.parse(JSON.toJSONString(verifyCustomerCodeReqVO));
        model.verifyCustomerCode(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpSubscriber<VerifyCustomerCodeVO>(view,true){

            @Override
            public void onRequestSuccess(VerifyCustomerCodeVO verifyCustomerCodeVO) {
                // The view alone decides what to do with the verification result; the presenter
                // keeps nothing from it.
                OpenMemberPresenter.this.view.showVerifyCodeResult(verifyCustomerCodeVO);
            }

            @Override
            public void onRequestError(Throwable t) {
                view.showMessage(t.getMessage());
            }

            @Override
            public void onRequestFinished() {

            }
        }.toSubscriber());
    }

    /**
     * Returns null when the card template has no offline open way, so callers must handle a null
     * button. When payment is needed the button is enabled and carries the amount; otherwise it is
     * disabled and shows only the open label.
     */
    public OpenMemberOperationBtnVO buildOperationButton(MemberCardItemVO memberCardItemVO) {

        MemberCardOpenWayVO memberCardOpenWayVO = memberCardItemVO.getCardTemplateInfo().getOfflineCardWay();
        if (memberCardOpenWayVO != null) {
            OpenMemberOperationBtnVO operationBtnVO = new OpenMemberOperationBtnVO();
            String currencySign = "";
            StringBuffer stringBuffer = new StringBuffer();
            if (memberCardOpenWayVO.isNeedPayMoney()) {
                // Recharge-pay cards get the 充值 prefix, and other paid cards get 付费.
                if (memberCardOpenWayVO.isRechargePay()) {
                    stringBuffer.append("充值");
                } else {
                    stringBuffer.append("付费");
                }
                currencySign = MoneySymbolAdapterHelper.getInstance().getCurrencySign();
                // Worked example: with recharge pay, a sign of $ and an amount of 50, the text
                // becomes 充值$50， followed by the open label. The comma is the full-width one.
                stringBuffer.append(currencySign);
                stringBuffer.append(memberCardOpenWayVO.amount);
                stringBuffer.append("，");
                stringBuffer.append(view.getContext().getString(R.string.cashier_customer_open_member_do));
                operationBtnVO.setEnabled(true);
                operationBtnVO.setAmount(memberCardOpenWayVO.amount);
            } else {
                stringBuffer.append(view.getContext().getString(R.string.cashier_customer_open_member_do));
                // The free path never sets an amount on the button VO.
                operationBtnVO.setEnabled(false);
            }
            operationBtnVO.setText(stringBuffer.toString());
            return operationBtnVO;
        }
        return null;
    }

    public void showGiveUpDialog(OnSureCancelClickListener listener) {
        if (view == null || !(view.getContext() instanceof BaseActivity)) {
            return;
        }
        String message = view.getContext().getString(R.string.cashier_customer_open_member_give_up);
        // The give-up text goes on the cancel button and continue on the sure button, so the
        // listener's onCancelClick means the user gave up.
        String cancelText = view.getContext().getString(R.string.cashier_customer_open_member_give_up_yes);
        String sureText = view.getContext().getString(R.string.cashier_customer_open_member_continue);
        FreeDP.Builder builder=new FreeDP.Builder(view.getContext());
        builder.setDialogType(5);
        builder.setContent(message);
        builder.setCancelText(cancelText);
        // sureText is read from a resource just above, so this fallback applies only when that
        // resource is empty.
        if (!StringUtils.isNotEmpty(sureText)) {
            sureText = view.getContext().getString(R.string.cashier_confirm);
        }
        builder.setSureText(sureText);
        builder.setSureCancelListener(listener);
        builder.build().show();
    }
}
