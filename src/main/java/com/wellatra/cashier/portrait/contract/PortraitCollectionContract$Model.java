package com.wellatra.cashier.portrait.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.portrait.vo.PortraitAbilityVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * @Description 会员头像采集Model
 */
public abstract class PortraitCollectionContract$Model extends AbsBaseModel {
    /**
     * Loads the collection ability for the given request parameters.
     */
    public abstract Flowable<PortraitAbilityVO> fetchAbility(Map<String, Object> params);
}
