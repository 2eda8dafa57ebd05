package com.wellatra.cashier.settings.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

import java.util.HashMap;
import java.util.Map;

public abstract class MaterialImgsContract$Presenter extends AbsBasePresenter<MaterialImgsContract$Model, MaterialImgsContract$View> {
    public abstract void loadMaterialImgs(Map<String,Object> param);

    /**
     * Takes a HashMap, while loadMaterialImgs accepts any Map.
     */
    public abstract void uploadMaterial(HashMap<String, Object> params);
}
