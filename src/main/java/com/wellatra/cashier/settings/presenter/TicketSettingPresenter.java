/*
 * Drives the ticket setting screen through TicketSettingModel: loadSettings fetches the current
 * settings, and saveSettings submits a TicketSettingRequestVO. Each call chains the model's
 * Flowable through b, then through a with AndroidSchedulers.mainThread(), then subscribes an
 * MvpSubscriber built from the presenter's view. Success goes to showSettings or showSaveResult,
 * and any failure goes to the shared showError.
 */
package com.wellatra.cashier.settings.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.settings.contract.TicketSettingContract;
import com.wellatra.cashier.settings.model.TicketSettingModel;
import com.wellatra.cashier.settings.vo.TicketSettingRequestVO;
import com.wellatra.cashier.settings.vo.TicketSettingResultVO;
import com.wellatra.cashier.settings.vo.TicketSettingVO;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class TicketSettingPresenter extends TicketSettingContract.Presenter {

    public TicketSettingPresenter() {
        super();
        // Both methods cast this field to TicketSettingContract.Model, so it must be set here
        // before either of them is called.
        model = new TicketSettingModel();
    }

    /**
     * isReload is only forwarded to MvpSubscriber. The subscriber gets the view current at call
     * time, while its callbacks read TicketSettingPresenter.this.view again when they run.
     */
    @Override
    public void loadSettings(final boolean isReload) {
        ((TicketSettingContract.Model) model).fetchSettings()
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .a(new MvpSubscriber<TicketSettingVO>(view, isReload) {

                    @Override
                    public void onRequestSuccess(final TicketSettingVO data) {
                        ((TicketSettingContract.View) TicketSettingPresenter.this.view).showSettings(data);
                    }

                    // Only the message reaches the view, and getMessage() is null for an exception
                    // built without one.
                    @Override
                    public void onRequestError(Throwable e) {
                        ((TicketSettingContract.View) TicketSettingPresenter.this.view).showError(e.getMessage());
                    }

                    @Override
                    public void onRequestFinished() {

                    }

                }.toSubscriber());
    }

    /**
     * Always passes true where loadSettings forwards the caller's flag.
     */
    @Override
    public void saveSettings(TicketSettingRequestVO requestVO) {
        ((TicketSettingContract.Model) model).submitSettings(requestVO)
                .b(Schedulers.b())
                .a(AndroidSchedulers.mainThread())
                .a(new MvpSubscriber<TicketSettingResultVO>(view, true) {

                    @Override
                    public void onRequestSuccess(TicketSettingResultVO data) {
                        ((TicketSettingContract.View) TicketSettingPresenter.this.view).showSaveResult(data);
                    }

                    @Override
                    public void onRequestError(Throwable e) {
                        ((TicketSettingContract.View) TicketSettingPresenter.this.view).showError(e.getMessage());
                    }

                    @Override
                    public void onRequestFinished() {

                    }

                }.toSubscriber());
    }
}
