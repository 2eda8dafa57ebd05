package com.wellatra.cashier.settings.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

import java.util.HashMap;

/**
 * loadScreenConfig reads the config; saveScreenConfig sends the edited fields as a map.
 */
public abstract class PresentationSettingContract$Presenter extends AbsBasePresenter<PresentationSettingContract$Model, PresentationSettingContract$View> {
    public abstract void loadScreenConfig();
    public abstract void saveScreenConfig(HashMap<String,Object> params);
}
