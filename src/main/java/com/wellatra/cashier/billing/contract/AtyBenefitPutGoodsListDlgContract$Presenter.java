package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBasePresenter;

import java.util.Map;

/**
 * Drives one dialog view with two loads: piece-order info and the goods list.
 */
public abstract class AtyBenefitPutGoodsListDlgContract$Presenter extends AbsBasePresenter<AtyBenefitPutGoodsListDlgContract$Model, AtyBenefitPutGoodsListDlgContract$View> {

    public abstract void loadPieceOrderInfo(int pageTrigger, long cid);

    public abstract void loadBillGoodsList(int ofType, Map<String, Object> params);
}
