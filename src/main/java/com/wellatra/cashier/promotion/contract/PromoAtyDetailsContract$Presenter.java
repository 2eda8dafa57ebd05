package com.wellatra.cashier.promotion.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Ties the details model to the details view; the behaviour is in subclasses.
 */
public abstract class PromoAtyDetailsContract$Presenter extends AbsBasePresenter<PromoAtyDetailsContract$Model,PromoAtyDetailsContract$View> {
}
