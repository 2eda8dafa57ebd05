package com.wellatra.cashier.common.moneySymbolAdapter.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.common.moneySymbolAdapter.vo.MoneySymbolVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.HashMap;

public abstract class MoneySymbolAdapterContract$Model extends AbsBaseModel {
    /**
     * Emits the money symbol for the given request parameters.
     */
    public abstract Flowable<MoneySymbolVO> queryMoneySymbol(HashMap<String, Object> param);
}
