/*
 * Declares the VIP guider lookup: queryVipGuider takes String-keyed request params and returns an
 * RxJava 2 Flowable of VipDetailsGuiderInfoVO, which showVipGuider receives. The presenter
 * declares no methods.
 */
package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.VipDetailsGuiderInfoVO;

import io.reactivex.Flowable;

import java.util.Map;

public interface VipDetailsGuiderInfoContract {

    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    abstract class Model extends AbsBaseModel {
        public abstract Flowable<VipDetailsGuiderInfoVO> queryVipGuider(Map<String, Object> params);
    }

    interface View extends IBaseView {
        void showVipGuider(VipDetailsGuiderInfoVO vipDetailsGuiderInfoVO);
    }
}
