/*
 * One rule group of a promotion suit, holding its goods list along with the must-buy and match
 * flags, which are 0/1 ints.
 */
package com.wellatra.cashier.promotion.vo;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

/**
 * 优惠套装，分组
 *
 */
public class PromoAtyDetailsGroupVO extends BaseVO {
    //活动分组规则id
    public long groupId;
    //活动分组规则名称
    public String groupName;
    //分组排序
    public int sort;
    //本次是否勾选中
    public boolean isCheck;
    //接口-是否匹配此规则(0代表匹配不上)
    public int isSatisfy;
    //是否必选套装
    public int isMustBuy;
    //必选件数(当必买时此才有意义)
    public int mustBuyNum;
    //活动id
    public long activityId;
    public String pid;
    //商品列表
    public List<PromoAtyDetailsGoodsVO> goodsList;

    public String getGroupName() {
        // A null groupName makes the StringBuffer constructor throw. With isMustBuy 1, groupName
        // "A" and mustBuyNum 2 give "A(必买2)".
        StringBuffer sb = new StringBuffer(groupName);
        if (1 == isMustBuy) {
            sb.append("(必买");
            sb.append(mustBuyNum);
            sb.append(")");
        }
        return sb.toString();
    }

    public boolean isSatisfy() {
        return 1 == isSatisfy;
    }

}
