/*
 * Declares the guider selection pieces: the model's queryGuiders returns an RxJava 2 Flowable of
 * one ListPage of GuiderInfoVO, and the view's showGuiders takes that same page. The presenter
 * declares no methods.
 */
package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * 快捷开单选择导购的MVP
 */
public interface ShiftSelectGuidersContract {

    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    abstract class Model extends AbsBaseModel {
        public abstract Flowable<ListPage<GuiderInfoVO>> queryGuiders(Map<String, Object> params);
    }

    interface View extends IBaseView {
        void showGuiders(ListPage<GuiderInfoVO> guiders);
    }
}
