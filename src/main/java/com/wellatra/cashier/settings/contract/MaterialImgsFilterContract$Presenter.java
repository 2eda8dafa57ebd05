package com.wellatra.cashier.settings.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

import java.util.Map;

public abstract class MaterialImgsFilterContract$Presenter extends AbsBasePresenter<MaterialImgsFilterContract$Model, MaterialImgsFilterContract$View> {
    /**
     * Starts the image group request; its result arrives in showImgGroups.
     */
    public abstract void loadImgGroups(Map<String, Object> param);
}
