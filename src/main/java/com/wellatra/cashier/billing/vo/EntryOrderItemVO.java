/*
 * One row of an entry-order list, tagged by itemType, with an optional nested list of rows plus
 * order key, customer, selected goods, goods count, time and operator name.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.vo.comfirm.GoodsSelectedShowVO;
import com.wellatra.cashier.customer.vo.CustomerVO;

import java.util.ArrayList;

public class EntryOrderItemVO extends BaseVO {
    public static final long serialVersionUID = 6142497414542077894L;

    public int itemType;

    /**
     * The only constructor takes itemType; every other field starts as null or 0 until set.
     */
    public EntryOrderItemVO(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Rows can hold child rows of the same type, so the list can nest to any depth.
     */
    public ArrayList<EntryOrderItemVO> entryOrderItemVOS;

    /**
     * 订单编号
     */
    public String keyOrder;

    /**
     * 客户信息
     */
    public CustomerVO customerVO;

    /**
     * 商品信息
     */
    public GoodsSelectedShowVO goodsSelectedShowVO;

    /**
     * 商品数量
     */
    public int goodsNum;

    /**
     * 操作时间
     */
    public String time;

    /**
     * 操作人
     */
    public String operateCashierName;
}
