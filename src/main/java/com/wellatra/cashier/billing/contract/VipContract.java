/*
 * Declares the VIP detail lookup: queryVipDetails returns an RxJava 2 Flowable of VipDetailsVO,
 * which showVipDetails displays. Failures go to showVipError, which takes only a message string.
 */
package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.VipDetailsVO;

import io.reactivex.Flowable;

import java.util.Map;

public interface VipContract {

    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    abstract class Model extends AbsBaseModel {
        public abstract Flowable<VipDetailsVO> queryVipDetails(Map<String, Object> params);
    }

    interface View extends IBaseView {
        void showVipDetails(VipDetailsVO vipDetailsVO);

        void showVipError(String message);
    }
}
