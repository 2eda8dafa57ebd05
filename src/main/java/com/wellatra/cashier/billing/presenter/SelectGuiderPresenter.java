/*
 * Loads sales guides page by page for selection: queryGuiders builds the request map, fetches on
 * the IO scheduler and hands the page or the error message to the view on the main thread.
 */
package com.wellatra.cashier.billing.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.billing.contract.SelectGuiderContract;
import com.wellatra.cashier.billing.model.SelectGuiderModel;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Desc: 选择导购
 */
public class SelectGuiderPresenter extends SelectGuiderContract.Presenter {
    public SelectGuiderPresenter() {
        model = new SelectGuiderModel();
    }

    /**
     * Each call sends its own request; nothing here merges pages, so the view gets each page as it
     * arrives.
     */
    public void queryGuiders(int pageIndex, String phone, String name) {
        model.fetchGuiderPage(buildQueryParams(pageIndex, phone, name))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<ListPage<GuiderInfoVO>>(view) {
                    @Override
                    public void onRequestError(Throwable throwable) {
                        // Only the throwable's message reaches the view, and that message can be
                        // null.
                        SelectGuiderPresenter.this.view.showMessage(throwable.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(ListPage<GuiderInfoVO> guiderInfoVOListPage) {
                        SelectGuiderPresenter.this.view.showGuiderPage(guiderInfoVOListPage);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }

    /**
     * Page size is fixed at 30, and phone and name go inside the nested queryParameter map.
     * HashMap keeps null filters as null entries rather than leaving them out, e.g. page 2 with
     * only a name gives pageIndex 2 and guiderPhone null.
     */
    public final Map<String, Object> buildQueryParams(int pageIndex, String phone, String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 30);
        params.put("pageIndex", pageIndex);
        Map<String, Object> queryParams = new HashMap<>();
        queryParams.put("guiderPhone", phone);
        queryParams.put("guiderName", name);
        params.put("queryParameter", queryParams);
        return params;
    }
}
