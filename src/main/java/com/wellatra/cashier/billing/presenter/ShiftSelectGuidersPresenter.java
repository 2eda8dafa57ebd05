/*
 * Loads one page of guiders for shift selection and hands it to the view. loadGuiders sends the
 * page index with a fixed page size of 30 through the ShiftSelectGuidersModel. The ListPage result
 * goes to showGuiders, and a failure's message goes to showErrorMessage.
 */
package com.wellatra.cashier.billing.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.billing.contract.ShiftSelectGuidersContract;
import com.wellatra.cashier.billing.model.ShiftSelectGuidersModel;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class ShiftSelectGuidersPresenter extends ShiftSelectGuidersContract.Presenter {
    public ShiftSelectGuidersPresenter() {
        model = new ShiftSelectGuidersModel();
    }

    public void loadGuiders(int pageIndex) {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("pageIndex", pageIndex);
        // The page size is fixed at 30, and pageIndex is sent as given, without any range check.
        paramMap.put("pageSize", 30);
        model.queryGuiders(paramMap).b(Schedulers.b()).a(AndroidSchedulers.mainThread())
                .a(new MvpSubscriber<ListPage<GuiderInfoVO>>(view) {

                    @Override
                    public void onRequestSuccess(ListPage<GuiderInfoVO> data) {
                        view.showGuiders(data);
                    }

                    @Override
                    public void onRequestError(Throwable throwable) {
                        view.showErrorMessage(throwable.getMessage());
                    }

                    @Override
                    public void onRequestFinished() {

                    }

                }.toSubscriber());
    }
}
