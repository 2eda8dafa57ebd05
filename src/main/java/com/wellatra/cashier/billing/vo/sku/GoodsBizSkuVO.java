package com.wellatra.cashier.billing.vo.sku;

import com.wellatra.base.vo.BaseVO;

/**
 * @Description 确认订单商品维度信息 GoodsBizSkuVO
 */
public class GoodsBizSkuVO extends BaseVO {
    /**
     * 虚拟券sku信息
     */
    public GoodsVirtualSkuVO virtualSkuVo;
}
