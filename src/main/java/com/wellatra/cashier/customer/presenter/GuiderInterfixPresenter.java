/*
 * Loads two kinds of guide data: the guide information tied to a customer and a cashier, and a
 * function switch for a given pid. Each method builds a small request map, runs one model query on
 * an IO thread and delivers the result to the view on the main thread. Both report failures
 * through the same showGuiderError callback, so that callback alone does not tell the view which
 * request failed.
 */
package com.wellatra.cashier.customer.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.billing.vo.GuiderFunSwitchVO;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;
import com.wellatra.cashier.customer.contract.GuiderInterfixContract;
import com.wellatra.cashier.customer.model.GuiderInterfixModel;
import com.wellatra.common.utils.ObjectUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class GuiderInterfixPresenter extends GuiderInterfixContract.Presenter {
    public GuiderInterfixPresenter() {
        model = new GuiderInterfixModel();
    }

    public void loadGuiderInfoByIds(Long wid, Long cashierWid) {
        Map<String, Object> pMap = new HashMap<>();
        // wid goes through ObjectUtils.nullToZero, while cashierWid is put in as is and may be null.
        pMap.put("customerWid", ObjectUtils.nullToZero(wid));
        pMap.put("cashierWid", cashierWid);
        // The result arrives through showGuiderInterfixInfo. Unlike CustomerPresenter, no loading
        // flag is set on this subscriber.
        model.queryGuiderInterfixInfo(pMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<GuiderInfoVO>(view) {

                    @Override
                    public void onRequestError(Throwable err) {
                        view.showGuiderError(err.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(GuiderInfoVO model) {
                        view.showGuiderInterfixInfo(model);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }

    /**
     * pid is boxed and sent unchanged, so a null pid reaches the model as a null map value.
     */
    public void loadFunSwitch(Long pid) {
        Map<String, Object> pMap = new HashMap<>();
        pMap.put("pid", pid);
        model.queryGuiderFunSwitch(pMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<GuiderFunSwitchVO>(view) {

                    @Override
                    public void onRequestError(Throwable err) {
                        // Shares its error callback with loadGuiderInfoByIds, so the view gets a
                        // message either way.
                        view.showGuiderError(err.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(GuiderFunSwitchVO model) {
                        view.showGuiderFunSwitch(model);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }
}
