/*
 * Groups display tags by category: industry, general and advanced activity, user, merchant, goods,
 * business, activity and coupon lists, plus one customized tag. Every field is public and stays
 * null until assigned.
 */
package com.wellatra.cashier.vo;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

public class TagInfoVO extends BaseVO {
    public List<TagVO> industryTagList;
    public List<TagVO> generalActivityTagList;
    public List<TagVO> advancedActivityTagList;
    public List<TagVO> allTagList;
    public List<TagVO> allActivityTagList;
    public List<TagVO> userTag;
    public List<TagVO> merchantTag;
    public List<TagVO> goodsUserTag;
    /**
     * 商品业务标签
     */
    public List<TagVO> goodsBizTag;
    public List<TagVO> bizTagList;
    /**
     * 活动标签
     */
    public List<TagVO> activityTag;
    public List<TagVO> couponTag;

    public TagVO customizedTag;

}
