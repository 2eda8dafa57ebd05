package com.wellatra.cashier.notes.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Declares nothing itself; it only pairs the delivery-detail model with its view.
 */
public abstract class DeliveryOrderDetailContract$Presenter extends AbsBasePresenter<DeliveryOrderDetailContract$Model, DeliveryOrderDetailContract$View> {
}
