/*
 * Loads the current cashier's details through the model on the IO scheduler and shows them on the
 * view once the result arrives on the main thread. Failures are shown as the throwable's message.
 */
package com.wellatra.cashier.settings.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.notes.vo.CashierVO;
import com.wellatra.cashier.settings.contract.AccountSettingContract;
import com.wellatra.cashier.settings.model.AccountSettingModel;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 主方法列表：
 * 1.显示收银员信息
 */
public class AccountSettingPresenter extends AccountSettingContract.Presenter {
    public AccountSettingPresenter() {
        this.model = new AccountSettingModel();
    }

    /**
     * Each call starts a new, independent subscription. Nothing in this method cancels or skips an
     * earlier request that is still running.
     */
    @Override
    public void loadCashierInfo() {
        model.getCashierInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpSubscriber<CashierVO>(view, true) {
            @Override
            public void onRequestError(Throwable throwable) {
                // getMessage() is null for exceptions created without a message, and in that case
                // the view receives that null.
                AccountSettingPresenter.this.view.showMessage(throwable.getMessage());
            }

            @Override
            public void onRequestSuccess(CashierVO result) {
                AccountSettingPresenter.this.view.showCashierInfo(result);
            }

            @Override
            public void onRequestFinished() {
                // nothing to do on completion
            }
        }.toSubscriber());
    }
}
