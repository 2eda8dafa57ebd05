package com.wellatra.cashier.promotion.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.promotion.vo.PromotionVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Source of the promotion list that PromotionContract$View shows.
 */
public abstract class PromotionContract$Model extends AbsBaseModel {

	abstract public Flowable<BaseListVO<PromotionVO>> fetchPromotions(Map<String, Object> params);
}
