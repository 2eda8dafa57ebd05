/*
 * Gives two independent queries, each with its own View callback. queryGuiderInterfixInfo emits
 * the GuiderInfoVO that showGuiderInterfixInfo takes, and queryGuiderFunSwitch emits the
 * GuiderFunSwitchVO that showGuiderFunSwitch takes. Both VOs come from the billing package.
 */
package com.wellatra.cashier.customer.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.GuiderFunSwitchVO;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * The guider bound to a customer and whether the guider function is switched on.
 */
public interface GuiderInterfixContract {

    abstract class Model extends AbsBaseModel {
        public abstract Flowable<GuiderInfoVO> queryGuiderInterfixInfo(Map<String, Object> params);

        public abstract Flowable<GuiderFunSwitchVO> queryGuiderFunSwitch(Map<String, Object> params);
    }

    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    interface View extends IBaseView {
        void showGuiderInterfixInfo(GuiderInfoVO guiderInfoVO);

        void showGuiderFunSwitch(GuiderFunSwitchVO guiderFunSwitchVO);

        /**
         * The only error callback declared here, and it takes a String.
         */
        void showGuiderError(String message);
    }
}
