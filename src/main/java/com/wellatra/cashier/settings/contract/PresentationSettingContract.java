/*
 * Declares the model, presenter and view of the secondary screen settings page. Every model call
 * answers through a Flowable, while the presenter methods return nothing, so any outcome reaches
 * the page only through the two view callbacks.
 */
package com.wellatra.cashier.settings.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.common.vo.ResultBoleanVO;
import com.wellatra.cashier.settings.vo.SecondaryScreenConfigVO;
import io.reactivex.rxjava3.core.Flowable;
import java.util.Map;

public class PresentationSettingContract {
    /**
     * Reads and saves the secondary screen config; a save reports success through ResultBoleanVO.
     */
    public static abstract class Model extends AbsBaseModel {
        public abstract Flowable<SecondaryScreenConfigVO> getScreenConfig();

        /**
         * The map is the whole request body; the emitted ResultBoleanVO is what the view later
         * gets in onSaveScreenConfigResult.
         */
        public abstract Flowable<ResultBoleanVO> saveScreenConfig(Map<String, Object> params);
    }

    /**
     * loadScreenConfig reads the config; saveScreenConfig sends the edited fields as a map.
     */
    public static abstract class Presenter extends AbsBasePresenter<Model, View> {
        public abstract void loadScreenConfig();
        /**
         * Returns nothing; whether the save worked is known only from onSaveScreenConfigResult.
         */
        public abstract void saveScreenConfig(Map<String,Object> params);
    }

    /**
     * showScreenConfig fills the page; onSaveScreenConfigResult reports the save outcome.
     */
    public interface View extends IBaseView {
        void showScreenConfig(SecondaryScreenConfigVO secondaryScreenConfigVO);

        void onSaveScreenConfigResult(ResultBoleanVO resultBoleanVO);
    }
}
