package com.wellatra.cashier.settings.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.notes.vo.CashierVO;

import io.reactivex.rxjava3.core.Flowable;

/**
 * @desc 账户设置
 */
public abstract class AccountSettingContract$Model extends AbsBaseModel {
    /**
     * Fetches the cashier record whose role list the account page shows.
     */
    public abstract Flowable<CashierVO> getCashierInfo();
}
