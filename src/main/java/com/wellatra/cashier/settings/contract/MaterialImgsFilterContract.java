/*
 * Defines the image group filter contract. The model turns a parameter map into a Flowable of a
 * BaseListVO of ImgGroupModelVO, and the presenter declares the load call. The view receives the
 * groups.
 */
package com.wellatra.cashier.settings.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.settings.vo.ImgGroupModelVO;
import com.wellatra.cashier.vo.BaseListVO;
import io.reactivex.rxjava3.core.Flowable;
import java.util.Map;

/**
 * A class used only as a namespace for the three public static nested types.
 */
public class MaterialImgsFilterContract {
    /**
     * Loads the image groups; the query keys go in the param map.
     */
    public static abstract class Model extends AbsBaseModel {
        /**
         * Keys in param are not checked at compile time; a missing key is only seen by the
         * request.
         */
        public abstract Flowable<BaseListVO<ImgGroupModelVO>> getImgGroups(Map<String, Object> param);
    }

    /**
     * Typed on this contract's Model and View.
     */
    public static abstract class Presenter extends AbsBasePresenter<Model, View> {
        /**
         * Starts the image group request; its result arrives in showImgGroups.
         */
        public abstract void loadImgGroups(Map<String, Object> param);
    }

    /**
     * The single callback here; no separate error method is declared.
     */
    public interface View extends IBaseView {
        /**
         * Receives the loaded image groups wrapped in BaseListVO.
         */
        void showImgGroups(BaseListVO<ImgGroupModelVO> data);
    }
}
