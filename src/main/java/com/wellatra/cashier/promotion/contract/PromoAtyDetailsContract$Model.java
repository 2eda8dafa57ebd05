package com.wellatra.cashier.promotion.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.promotion.vo.PromoAtyDetailsCalVO;
import com.wellatra.cashier.promotion.vo.PromotionAtyDetailsVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Data source for the details screen: loading one activity's details and recalculating prices for
 * the current goods selection.
 */
public abstract class PromoAtyDetailsContract$Model extends AbsBaseModel {
	abstract public Flowable<PromotionAtyDetailsVO> fetchDetails(Map<String, Object> params);

	abstract public Flowable<PromoAtyDetailsCalVO> fetchCalResult(Map<String, Object> params);

}
