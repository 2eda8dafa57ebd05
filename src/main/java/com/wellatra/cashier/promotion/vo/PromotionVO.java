/*
 * Summary of one promotion for a list: its end time formatted as text, its goods count as a
 * string, its goods images, and whether it is the CHANGELESS sub type.
 */
package com.wellatra.cashier.promotion.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.utils.DateFormatUtil;
import com.wellatra.cashier.vo.SubActivityTypeEnum;
import com.wellatra.common.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class PromotionVO extends BaseVO {

    public long activityId;
    public int subActivityType;
    public String name;
    public long endTime;
    public int goodsCount;
    public List<PromoAtyDetailsGoodsVO> goodsList;


    public String getExpiredTime() {
        return DateFormatUtil.formatDate(endTime, "yyyy/MM/dd HH:mm:ss");
    }

    public String getGoodsCount() {
        return String.valueOf(goodsCount);
    }

    /**
     * Returns a new list on each call; null goods entries are skipped, but an entry with a null
     * imgUrl still adds null to the list.
     */
    public List<String> getImageUrls() {
        if (ObjectUtils.isEmpty(goodsList)) {
            return new ArrayList<>();
        }
        List<String> urls = new ArrayList<>();
        for (PromoAtyDetailsGoodsVO goodsVO : goodsList) {
            if (goodsVO == null) {
                continue;
            }
            urls.add(goodsVO.imgUrl);
        }
        return urls;
    }

    public boolean isAptoticSuit() {
        return SubActivityTypeEnum.CHANGELESS.getSubActivityType() == this.subActivityType;
    }
}
