package com.wellatra.cashier.portrait.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * @Description 会员头像采集Presenter
 */
public abstract class PortraitCollectionContract$Presenter extends AbsBasePresenter<PortraitCollectionContract$Model, PortraitCollectionContract$View> {
}
