package com.wellatra.cashier.common.moneySymbolAdapter.contract;

import android.content.Context;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.common.moneySymbolAdapter.vo.MoneySymbolVO;

/**
 * Every callback is a no-op, so implementers override only what they use. getContext returns null
 * unless overridden.
 */
public abstract class MoneySymbolAdapterContract$View implements IBaseView {
    @Override
    public void showLoading() {

    }

    @Override
    public void showMessage(CharSequence message) {

    }

    @Override
    public void showToast(CharSequence message) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public Context getContext() {
        return null;
    }

    public void onMoneySymbolLoaded(MoneySymbolVO symbolVO) {

    }
}
