/*
 * One goods group in a promotion detail request, holding a group id and the SKU lines placed under
 * it. It sits between the request and the goods line objects.
 */
package com.wellatra.cashier.promotion.vo.req;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

/**
 * Description : 商品分组
 */
public class PromoAtyDetailsGroupReqVO extends BaseVO {

    /**
     * SKU lines of this group; the list reference is stored as given.
     */
    public List<PromoAtyDetailsGoodsReqVO> goodsInfoList;
    public Long groupId;

    public List<PromoAtyDetailsGoodsReqVO> getGoodsInfoList() {
        return goodsInfoList;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGoodsInfoList(List<PromoAtyDetailsGoodsReqVO> goodsInfoList) {
        this.goodsInfoList = goodsInfoList;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }
}
