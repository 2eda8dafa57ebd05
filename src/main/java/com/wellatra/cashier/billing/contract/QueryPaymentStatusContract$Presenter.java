package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

/**
 * Declares no operations. It only ties this model and view together.
 */
public abstract class QueryPaymentStatusContract$Presenter extends AbsBasePresenter<QueryPaymentStatusContract$Model, QueryPaymentStatusContract$View> {
}
