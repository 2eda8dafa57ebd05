/*
 * Couples the guider query and its display: the Presenter is typed on this Model and View, and the
 * CusDetailsGuiderInfoVO the Model emits is what showGuiderDetails takes.
 */
package com.wellatra.cashier.customer.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.customer.vo.CusDetailsGuiderInfoVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * The chosen member's guider.
 */
public interface CusDetailsGuiderInfoContract {

    abstract class Model extends AbsBaseModel {
        public abstract Flowable<CusDetailsGuiderInfoVO> queryGuiderInfo(Map<String, Object> params);
    }

    /**
     * Declares nothing itself, so any link between the query and the View must be written in a
     * subclass.
     */
    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    interface View extends IBaseView {
        void showGuiderDetails(CusDetailsGuiderInfoVO vo);
    }
}
