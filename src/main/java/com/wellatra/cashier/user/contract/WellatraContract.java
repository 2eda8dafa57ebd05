/*
 * Declares the view, presenter and model of the update check. checkUpdate returns nothing, so the
 * UpdateVO that the model emits for a request body map reaches the caller only through showUpdate.
 */
package com.wellatra.cashier.user.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.vo.UpdateVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * The app's update check (getNewestVersion), used by the about screen and CheckUpdateService.
 */
public interface WellatraContract {

    interface View extends IBaseView {

        void showUpdate(final UpdateVO data);
    }

    abstract class Presenter extends AbsBasePresenter<WellatraContract.Model, WellatraContract.View> {

        public abstract void checkUpdate();
    }

    abstract class Model extends AbsBaseModel {

        public abstract Flowable<UpdateVO> requestUpdate(final Map<String, Object> body);
    }
}
