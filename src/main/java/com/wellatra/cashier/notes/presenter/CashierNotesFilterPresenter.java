/*
 * Fetches a paged list of cashier accounts for the notes filter by passing the caller's parameter
 * map to the model's account-role query. Work runs on the IO scheduler. On the main thread the
 * view receives either the whole ListPage through onCashierListLoaded or only the error's message.
 */
package com.wellatra.cashier.notes.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.notes.contract.CashierNotesFilterContract;
import com.wellatra.cashier.notes.model.CashierNotesFilterModel;
import com.wellatra.cashier.notes.vo.CashierVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

public class CashierNotesFilterPresenter extends CashierNotesFilterContract.Presenter {

    public CashierNotesFilterPresenter(){
        model = new CashierNotesFilterModel();
    }

    @Override
    public void loadFilteredList(Map<String, Object> map) {

        // The map is forwarded unchanged, so paging and filter keys are whatever the caller put in
        // it.
        model.queryAccountRoles(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<ListPage<CashierVO>>(view) {
                    @Override
                    public void onRequestError(Throwable t) {
                        CashierNotesFilterPresenter.this.view.showMessage(t.getMessage());

                    }

                    @Override
                    public void onRequestSuccess(ListPage<CashierVO> accountListPage) {
                        CashierNotesFilterPresenter.this.view.onCashierListLoaded(accountListPage);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }
}
