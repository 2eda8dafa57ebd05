/*
 * Defines the material image contract. The model has list and upload requests, each keyed by a
 * parameter map and emitting a BaseListVO, and the presenter declares matching start calls. The
 * view has one callback per result.
 */
package com.wellatra.cashier.settings.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.settings.vo.MaterialImgVO;
import com.wellatra.cashier.settings.vo.MaterialUploadResultVO;
import com.wellatra.cashier.vo.BaseListVO;
import io.reactivex.rxjava3.core.Flowable;
import java.util.HashMap;
import java.util.Map;

/**
 * Used only as a namespace; its nested types are declared public static.
 */
public class MaterialImgsContract {
    /**
     * Listing and upload both take a loose key-value parameter map.
     */
    public static abstract class Model extends AbsBaseModel {

        /**
         * 图片素材列表
         * @param param 参数
         * @return 图片素材列表
         */
        public abstract Flowable<BaseListVO<MaterialImgVO>> getMaterialImgs(Map<String,Object> param);

        /**
         * Upload answers with a BaseListVO, the same wrapper the listing uses.
         */
        public abstract Flowable<BaseListVO<MaterialUploadResultVO>> uploadMaterial(Map<String, Object> param);

    }

    /**
     * Unlike the other presenters here that add nothing, this one declares the two start calls the
     * view can trigger.
     */
    public static abstract class Presenter extends AbsBasePresenter<Model, View> {
        /**
         * Takes the same loose parameter map that getMaterialImgs accepts.
         */
        public abstract void loadMaterialImgs(Map<String,Object> param);

        /**
         * Takes the upload parameters as a map, like loadMaterialImgs.
         */
        public abstract void uploadMaterial(Map<String, Object> params);
    }

    /**
     * showMaterialImgs gets the listing and showUploadResult gets the upload answer, both as
     * BaseListVO.
     */
    public interface View extends IBaseView {

        /**
         * Receives the listing type that getMaterialImgs emits.
         */
        void showMaterialImgs(BaseListVO<MaterialImgVO> data);

        /**
         * Receives the upload type that uploadMaterial emits; it is a separate callback from the
         * listing.
         */
        void showUploadResult(BaseListVO<MaterialUploadResultVO> data);
    }
}
