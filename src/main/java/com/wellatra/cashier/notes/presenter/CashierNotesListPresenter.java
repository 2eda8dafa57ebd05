/*
 * Requests one page of cashier notes for the list view through the model's order-list query,
 * running on the IO scheduler and reporting back to the view on the main thread.
 */
package com.wellatra.cashier.notes.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.notes.contract.CashierNotesListContract;
import com.wellatra.cashier.notes.model.CashierNotesListModel;
import com.wellatra.cashier.notes.vo.CashierNotesVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

public class CashierNotesListPresenter extends CashierNotesListContract.Presenter {
    /**
     * The model is built in the constructor, so loadList can be called on a fresh presenter; each
     * loadList call starts its own subscription.
     */
    public CashierNotesListPresenter(){
        model = new CashierNotesListModel();
    }

    /**
     * paramsMap goes to queryOrderList as is, and callbacks run on the main thread. An error shows
     * only its message; a success hands the whole page to onNotesLoaded.
     */
    @Override
    public void loadList(Map<String,Object> paramsMap) {
        model.queryOrderList(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<ListPage<CashierNotesVO>>(view) {
                    @Override
                    public void onRequestError(Throwable t) {
                        CashierNotesListPresenter.this.view.showMessage(t.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(ListPage<CashierNotesVO> ListVO) {
                        CashierNotesListPresenter.this.view.onNotesLoaded(ListVO);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }
}
