package com.wellatra.cashier.settings.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.common.vo.ResultBoleanVO;
import com.wellatra.cashier.settings.vo.SecondaryScreenConfigVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.HashMap;

/**
 * Reads and saves the secondary screen config; a save reports success through ResultBoleanVO.
 */
public abstract class PresentationSettingContract$Model extends AbsBaseModel {
    public abstract Flowable<SecondaryScreenConfigVO> getScreenConfig();

    public abstract Flowable<ResultBoleanVO> saveScreenConfig(HashMap<String, Object> params);
}
