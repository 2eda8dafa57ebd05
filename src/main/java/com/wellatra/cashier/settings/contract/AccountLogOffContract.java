/*
 * Defines the account log-off contract. The model turns a parameter map into a Flowable of
 * BoolResultVO, and the view receives that result through one callback. The presenter is typed on
 * the two and adds nothing.
 */
package com.wellatra.cashier.settings.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.shift.vo.BoolResultVO;
import io.reactivex.rxjava3.core.Flowable;
import java.util.Map;

/**
 * Used only as a namespace; its nested types are explicitly public static and it has no state.
 */
public class AccountLogOffContract {
    /**
     * Supplies the log-off call; the caller fills paramsMap, and the outcome comes back as
     * BoolResultVO.
     */
    public static abstract class Model extends AbsBaseModel {

        /**
         * 注销账号
         */
        public abstract Flowable<BoolResultVO> logOff(Map<String,Object> paramsMap);
    }

    /**
     * Binds the log-off model to its view and adds no methods of its own.
     */
    public static abstract class Presenter extends AbsBasePresenter<Model, View>{
    }

    /**
     * Receives the log-off outcome; the fragment acts only when result is true.
     */
    public interface View extends IBaseView {

        /**
         * 注销账号结果
         */
        void onLogOffResult(BoolResultVO boolResultVO);
    }
}
