package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.billing.vo.BillGoodsVO;
import com.wellatra.cashier.billing.vo.atybenefit.PieceOrderActivityInfoVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Both goods list fetches return the same BaseListVO shape, so the view renders either one the
 * same way.
 */
public abstract class AtyBenefitPutGoodsListDlgContract$Model extends AbsBaseModel {

    public abstract Flowable<PieceOrderActivityInfoVO> fetchPieceOrderActivityInfo(Map<String, Object> params);

    public abstract Flowable<BaseListVO<BillGoodsVO>> fetchBillGoodsList(Map<String, Object> params);

    public abstract Flowable<BaseListVO<BillGoodsVO>> fetchBillGoodsListByFilter(Map<String, Object> params);
}
