package com.wellatra.cashier.promotion.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Ties the promotion list model to its view; the behaviour is in subclasses.
 */
public abstract class PromotionContract$Presenter extends AbsBasePresenter<PromotionContract$Model,PromotionContract$View> {
}
