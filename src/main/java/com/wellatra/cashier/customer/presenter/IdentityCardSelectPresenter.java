/*
 * Loads one page of a customer's identity cards. The query map is built here, the model runs it on
 * an IO thread, and on the main thread the view receives either the page or the error message.
 */
package com.wellatra.cashier.customer.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.customer.contract.IdentityCardSelectContract;
import com.wellatra.cashier.customer.model.IdentityCardSelectModel;
import com.wellatra.cashier.customer.vo.IdentityCardInfoVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class IdentityCardSelectPresenter extends IdentityCardSelectContract.Presenter {

    public IdentityCardSelectPresenter() {
        this.model = new IdentityCardSelectModel();
    }

    public void loadIdentityCards(Long customerWid, int pageIndex) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        // The page size is fixed at 30, so pageIndex alone picks the page and the caller must
        // track which index comes next.
        params.put("pageSize", 30);
        params.put("customerWid", customerWid);

        model.queryIdentityCards(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<ListPage<IdentityCardInfoVO>>(view) {
                    @Override
                    public void onRequestSuccess(ListPage<IdentityCardInfoVO> data) {
                        IdentityCardSelectPresenter.this.view.showIdentityCards(data);
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        // The throwable's message is shown as it is. Throwable.getMessage returns
                        // null when none was set.
                        view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onRequestFinished() {
                    }
                }.toSubscriber());
    }
}
