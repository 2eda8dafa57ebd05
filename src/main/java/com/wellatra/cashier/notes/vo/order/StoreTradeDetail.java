/*
 * Store trade details holding the logistics orders and identity card data for an in-store
 * transaction.
 */
package com.wellatra.cashier.notes.vo.order;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

/**
 * 门店交易详情
 *
 */
public class StoreTradeDetail extends BaseVO {

    public List<LogisticsOrderVO> logisticsOrderList; // 物流单
    public IDCardExtraInfo idCardExtraInfo; //身份证照片
    public String idCardNo; // 身份证号

}
