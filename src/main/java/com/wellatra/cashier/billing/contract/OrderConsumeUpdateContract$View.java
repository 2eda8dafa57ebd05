package com.wellatra.cashier.billing.contract;

import android.content.Context;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.consume.ConsumeOrderResponseVO;

/**
 * An abstract class whose IBaseView callbacks are empty, so subclasses override only what they
 * use. getContext2 returns null unless overridden.
 */
public abstract class OrderConsumeUpdateContract$View implements IBaseView {

    @Override
    public void showLoading() {

    }

    @Override
    public void showMessage(CharSequence message) {

    }

    @Override
    public Context getContext2() {
        return null;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showToast2(CharSequence message) {

    }

    public void showConsumeOrderResult(ConsumeOrderResponseVO consumeOrderResponse) {

    }


}
