/*
 * Declares the view, presenter and model of a plain SMS code request. The model takes phone, zone
 * and code type as separate arguments, and the answer reaches the screen through showVerifyCode.
 */
package com.wellatra.cashier.user.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.wholeorder.vo.MobileVerifyCodeVO;

import io.reactivex.rxjava3.core.Flowable;

/**
 * Plain SMS code request (getMobileCode) for a phone, its area code and the code type.
 */
public interface VerifyCodeContract {

    interface View extends IBaseView {

        void showVerifyCode(final MobileVerifyCodeVO data);
    }

    /**
     * Declares nothing beyond AbsBasePresenter.
     */
    abstract class Presenter extends AbsBasePresenter<VerifyCodeContract.Model, VerifyCodeContract.View> {
    }

    abstract class Model extends AbsBaseModel {

        public abstract Flowable<MobileVerifyCodeVO> requestVerifyCode(final String phone, final String zone, final int type);
    }
}
