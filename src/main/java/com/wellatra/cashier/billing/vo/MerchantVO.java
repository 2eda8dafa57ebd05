/*
 * create reads storeId from the shared BasicCommonParams instance at call time, so each call
 * reflects the store set then. A MerchantVO made with new keeps storeId null until it is set.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.common.BasicCommonParams;
import com.wellatra.base.vo.BaseVO;

/**
 * One merchant entry of a payment-method query (merchantVoList): the store the cashier works in.
 */
public class MerchantVO extends BaseVO {

    public Long storeId;

    public static MerchantVO create() {
        MerchantVO merchantVO = new MerchantVO();
        merchantVO.storeId = BasicCommonParams.getInstance().getStoreId();
        return merchantVO;
    }
}
