/*
 * Fetches one page of past shift handover records for the records view. loadRecords wraps the
 * caller's filter and page number in a request map and runs the model query on an IO thread. It
 * reports the ListPage, or the error message, on the Android main thread. Unlike the detail
 * presenters, it does not set the loading flag.
 */
package com.wellatra.cashier.shift.presenter;

import com.wellatra.cashier.shift.contract.ShiftRecordsContract;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.shift.model.ShiftRecordsModel;
import com.wellatra.cashier.shift.vo.ShiftRecordVO;
import com.wellatra.cashier.shift.vo.req.ReqShiftQueryRecordsVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ShiftRecordsPresenter extends ShiftRecordsContract.Presenter {

    public ShiftRecordsPresenter(){
        model = new ShiftRecordsModel();
    }

    //load data
    public void loadRecords(int pageIndex, ReqShiftQueryRecordsVO queryParam) {
        // Example: loadRecords(2, q) sends {queryParameter=q, pageIndex=2, pageSize=30}. The page
        // size is fixed at 30, and pageIndex is passed on unchecked. A null q is stored as a null
        // value, which HashMap accepts.
        Map<String, Object> map = new HashMap<>();
        map.put("queryParameter", queryParam);
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 30);
        model.queryShiftRecords(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<ListPage<ShiftRecordVO>>(view) {
                    @Override
                    public void onRequestSuccess(ListPage<ShiftRecordVO> listPage) {
                        ShiftRecordsPresenter.this.view.onShiftRecordsLoaded(listPage);
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        ShiftRecordsPresenter.this.view.showMessage(throwable.getMessage());
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }

}
