/*
 * Loads activity benefit data for its view. The presenter creates its own model and asks it for a
 * Flowable built from the caller's params. The request runs on the IO scheduler, and the result is
 * handed to the view on the Android main thread.
 */
package com.wellatra.cashier.billing.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.billing.contract.ActivityBenefitContract;
import com.wellatra.cashier.billing.model.ActivityBenefitModel;
import com.wellatra.cashier.billing.vo.atybenefit.ActivityBenefitVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

public class ActivityBenefitPresenter extends ActivityBenefitContract.Presenter {

    public ActivityBenefitPresenter() {
        model = new ActivityBenefitModel();
    }

    @Override
    public void loadActivityBenefit(Map<String, Object> map) {

        Flowable<ActivityBenefitVO> flowable = model.fetchActivityBenefit(map);

        flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpSubscriber<ActivityBenefitVO>(view) {
            @Override
            public void onRequestError(Throwable t) {
                // Errors are shown only as the throwable's message text; nothing else is done.
                ActivityBenefitPresenter.this.view.showMessage(t.getMessage());
            }

            // Left empty, so no extra step runs once the request ends.
            @Override
            public void onRequestFinished() {

            }

            @Override
            public void onRequestSuccess(ActivityBenefitVO data) {
                ActivityBenefitPresenter.this.view.showActivityBenefit(data);
            }

        }.toSubscriber());

    }
}
