/*
 * Defines the portrait collection contract. The model turns request parameters into a Flowable of
 * PortraitAbilityVO, and the view receives the loaded result. The presenter is typed on both and
 * has no members of its own.
 */
package com.wellatra.cashier.portrait.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.portrait.vo.PortraitAbilityVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Nested types are implicitly public and static. Presenter can refer to View before its
 * declaration because member types are visible throughout the enclosing body.
 */
public interface PortraitCollectionContract {

    /**
     * @Description 会员头像采集Model
     */
    abstract class Model extends AbsBaseModel {
        /**
         * Loads the collection ability for the given request parameters.
         */
        public abstract Flowable<PortraitAbilityVO> fetchAbility(Map<String, Object> params);
    }

    /**
     * @Description 会员头像采集Presenter
     */
    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    /**
     * @Description 会员头像采集View
     */
    interface View extends IBaseView {
        /**
         * Receives the loaded ability. The helper shows the entry only when canGetCustomerFigure is
         * set.
         */
        void onAbilityLoaded(PortraitAbilityVO vo);
    }
}
