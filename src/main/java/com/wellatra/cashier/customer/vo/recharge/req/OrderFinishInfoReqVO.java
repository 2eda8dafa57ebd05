/*
 * Request object for a finish-order call that carries bizLineType, channelType, ecBizWid and a
 * list of PayOrderCmdMessageVO orders. Setting parentOrderNo also builds orderList for the caller:
 * a single entry whose orderNo is that number as text. setEcBizWid passes its value through
 * ObjectUtils.validOrNull before storing it.
 */
package com.wellatra.cashier.customer.vo.recharge.req;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.customer.vo.PayOrderCmdMessageVO;
import com.wellatra.common.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderFinishInfoReqVO extends BaseVO {

    public Integer bizLineType;
    /**
     * channelType starts at 11 and has no setter, so it stays 11 unless the public field is
     * written directly.
     */
    public Integer channelType = 11;

    public Long ecBizWid;

    public List<PayOrderCmdMessageVO> orderList;

    // 订单号
    public Long parentOrderNo;

    public Integer getBizLineType() {
        return bizLineType;
    }

    public Integer getChannelType() {
        return channelType;
    }

    public Long getEcBizWid() {
        return ecBizWid;
    }

    public List<PayOrderCmdMessageVO> getOrderList() {
        return orderList;
    }

    public Long getParentOrderNo() {
        return parentOrderNo;
    }

    public void setBizLineType(Integer bizLineType) {
        this.bizLineType = bizLineType;
    }

    public void setEcBizWid(Long ecBizWid) {
        this.ecBizWid = ObjectUtils.validOrNull(ecBizWid);
    }

    /**
     * The raw value is always stored. orderList is replaced only when validOrNull returns
     * non-null; otherwise it keeps whatever it held. Example: 123 gives orderList = [orderNo
     * "123"].
     */
    public void setParentOrderNo(Long parentOrderNo) {
        this.parentOrderNo = parentOrderNo;
        if (ObjectUtils.validOrNull(parentOrderNo) != null) {
            this.orderList = new ArrayList<>();
            PayOrderCmdMessageVO payOrderCmdMessageVO = new PayOrderCmdMessageVO();
            payOrderCmdMessageVO.orderNo = String.valueOf(parentOrderNo);
            orderList.add(payOrderCmdMessageVO);
        }
    }

}
