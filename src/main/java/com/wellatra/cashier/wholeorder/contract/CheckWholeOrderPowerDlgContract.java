/*
 * Contract for the dialog that checks whole-order power. The presenter's requestWholeOrderPower
 * starts the check, the model's queryPower turns a parameter map into a Flowable of
 * WholeOrderPowerVO, and the view receives the result through onPowerChecked.
 */
package com.wellatra.cashier.wholeorder.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.wholeorder.vo.WholeOrderPowerVO;
import io.reactivex.rxjava3.core.Flowable;
import java.util.Map;

public interface CheckWholeOrderPowerDlgContract {

    abstract class Model extends AbsBaseModel {
        /**
         * Fetches the whole-order power for the given request parameters as a Flowable.
         */
        public abstract Flowable<WholeOrderPowerVO> queryPower(final Map<String, Object> reqParamMap);
    }

    interface View extends IBaseView {
        /**
         * Receives the fetched power data for display in the dialog.
         */
        public void onPowerChecked(final WholeOrderPowerVO powerVO);
    }

    /**
     * Binds the power-check Model and View; it adds the power request.
     */
    abstract class Presenter extends AbsBasePresenter<Model, View> {

        /**
         * Takes no arguments, so the presenter must build the request parameter map for queryPower
         * from its own state.
         */
        public abstract void requestWholeOrderPower();
    }

}
