/*
 * Reads and writes the secondary screen configuration. loadScreenConfig takes no arguments and
 * delivers a SecondaryScreenConfigVO to showScreenConfig. saveScreenConfig sends the caller's map
 * and reports the ResultBoleanVO through onSaveScreenConfigResult. Both run the model call on the
 * IO scheduler and call back on the Android main thread, with errors turned into a view message.
 * No state is shared between the two, so a save does not reload the configuration by itself.
 */
package com.wellatra.cashier.settings.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.common.vo.ResultBoleanVO;
import com.wellatra.cashier.settings.contract.PresentationSettingContract;
import com.wellatra.cashier.settings.model.PresentationSettingModel;
import com.wellatra.cashier.settings.vo.SecondaryScreenConfigVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

/**
 * 主方法列表：
 * 1.显示副屏配置
 * 2.保存副屏配置状态
 */
public class PresentationSettingPresenter extends PresentationSettingContract.Presenter {
    public PresentationSettingPresenter() {
        this.model = new PresentationSettingModel();
    }

    @Override
    public void loadScreenConfig() {
        model.getScreenConfig().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpSubscriber<SecondaryScreenConfigVO>(view, true) {
            @Override
            public void onRequestError(Throwable throwable) {
                PresentationSettingPresenter.this.view.showMessage(throwable.getMessage());
            }

            @Override
            public void onRequestSuccess(SecondaryScreenConfigVO secondaryScreenConfigVO) {
                PresentationSettingPresenter.this.view.showScreenConfig(secondaryScreenConfigVO);
            }

            @Override
            public void onRequestFinished() {
                // nothing to do on completion
            }
        }.toSubscriber());
    }

    /**
     * The map is sent as given; the presenter adds no keys and does not check the contents.
     */
    @Override
    public void saveScreenConfig(Map<String, Object> map) {
        model.saveScreenConfig(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpSubscriber<ResultBoleanVO>(view, true) {
            @Override
            public void onRequestError(Throwable throwable) {
                PresentationSettingPresenter.this.view.showMessage(throwable.getMessage());
            }

            @Override
            public void onRequestSuccess(ResultBoleanVO resultBoleanVO) {
                // Only a completed request reaches here. The result object is passed on unread, so
                // the view decides from it whether the save took effect.
                PresentationSettingPresenter.this.view.onSaveScreenConfigResult(resultBoleanVO);
            }

            @Override
            public void onRequestFinished() {
                // nothing to do on completion
            }
        }.toSubscriber());
    }
}
