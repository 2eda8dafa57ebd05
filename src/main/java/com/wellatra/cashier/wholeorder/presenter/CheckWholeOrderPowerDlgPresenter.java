/*
 * Asks the backend, through the model, for the whole-order discount permissions of the order being
 * settled, and hands the result to the dialog view. The request carries the confirm-order key and
 * trade track id from the goods response held by OrderGoodsListHelper. It runs on the io scheduler
 * and reports back on the Android main thread. A failure becomes a message shown by the view.
 */
package com.wellatra.cashier.wholeorder.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.wholeorder.contract.CheckWholeOrderPowerDlgContract;
import com.wellatra.cashier.wholeorder.model.CheckWholeOrderPowerDlgModel;
import com.wellatra.cashier.wholeorder.vo.WholeOrderPowerVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CheckWholeOrderPowerDlgPresenter extends CheckWholeOrderPowerDlgContract.Presenter {

    public CheckWholeOrderPowerDlgPresenter() {
        // requestWholeOrderPower uses the inherited model field, so it must be set here.
        this.model = new CheckWholeOrderPowerDlgModel();
    }

    @Override
    public void requestWholeOrderPower() {
        Map<String, Object> param = new HashMap<>();
        // Both identifiers are read from the goods response returned by
        // OrderGoodsListHelper.ensureGoodsResponse().
        param.put("confirmOrderKey", OrderGoodsListHelper.ensureGoodsResponse().confirmOrderKey);
        param.put("tradeTrackId", OrderGoodsListHelper.ensureGoodsResponse().tradeTrackId);
        // The call runs on io and the result comes back on the main thread, so the view callbacks
        // below can update the UI.
        model.queryPower(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<WholeOrderPowerVO>(view) {

                    @Override
                    public void onRequestError(Throwable throwable) {
                        CheckWholeOrderPowerDlgPresenter.this.view.showMessage(throwable.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(WholeOrderPowerVO wholeOrderPowerVO) {
                        CheckWholeOrderPowerDlgPresenter.this.view.onPowerChecked(wholeOrderPowerVO);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }
}
