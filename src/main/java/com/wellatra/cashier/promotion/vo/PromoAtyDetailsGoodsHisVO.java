/*
 * Snapshot of one suit goods entry's count, sku id and sku name, taken before each change so the
 * entry can be rolled back.
 */
package com.wellatra.cashier.promotion.vo;

import com.wellatra.base.vo.BaseVO;

public class PromoAtyDetailsGoodsHisVO extends BaseVO {
	//未更新套装商品时，历史数量
	public int hisGoodsNum;
	//历史套装的信息
	public long hisSkuId;
	public String hisSkuName;

	public void updateHisVO(PromoAtyDetailsGoodsVO goodsVO){
		this.hisGoodsNum = goodsVO.getGoodsNum();
		Long skuId = goodsVO.getSkuId();
		// A missing sku id is stored as 0.
		this.hisSkuId = skuId == null ? 0 : skuId;
		this.hisSkuName = goodsVO.getSkuName();
	}
}
