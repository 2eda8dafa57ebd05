package com.wellatra.cashier.settings.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.settings.vo.ImgGroupModelVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Loads the image groups; the query keys go in the param map.
 */
public abstract class MaterialImgsFilterContract$Model extends AbsBaseModel {
    public abstract Flowable<BaseListVO<ImgGroupModelVO>> getImgGroups(Map<String, Object> param);
}
