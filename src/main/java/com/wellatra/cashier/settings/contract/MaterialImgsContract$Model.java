package com.wellatra.cashier.settings.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.settings.vo.MaterialImgVO;
import com.wellatra.cashier.settings.vo.MaterialUploadResultVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Listing and upload both take a loose key-value parameter map.
 */
public abstract class MaterialImgsContract$Model extends AbsBaseModel {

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
