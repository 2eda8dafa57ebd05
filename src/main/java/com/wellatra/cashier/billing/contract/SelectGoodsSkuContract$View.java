package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.vo.keyvalue.WrapKeyValue;

import java.util.List;

public interface SelectGoodsSkuContract$View extends IBaseView {

    /**
     * Spec values arrive as generic WrapKeyValue pairs.
     */
    void showSkuList(List<WrapKeyValue> specValueList);

}
