/*
 * Request object for placing a recharge order. It carries ecBizWid, the key returned by order
 * confirmation, a trade tracking id and a nested ReqRechargeBizInfoVO holding the recharge amount
 * and the guide selection. The routing fields bizLineType, sceneSource, channelType, source and
 * entryType start with fixed defaults and have no setters. operationSource also starts with a
 * default but can be changed. The nested object keeps isSelectGuide in step with guideWidId
 * whenever the guide is set through its setter.
 */
package com.wellatra.cashier.customer.vo.recharge.req;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.vo.comfirm.BizLineTypeEnum;

import java.math.BigDecimal;

public class RechargeOrderReqVO extends BaseVO {

//  店铺wid
    public Long ecBizWid;

    /**
     * Taken from BizLineTypeEnum.RECHARGE when the object is built; there is no setter, so every
     * instance reports the recharge line.
     */
    public Integer bizLineType = BizLineTypeEnum.RECHARGE.getType();
    /**
     * sceneSource, channelType and entryType have getters but no setters, so 2, 11 and 3 are the
     * values read unless the public fields are assigned directly.
     */
    public Integer sceneSource = 2;
    public Integer channelType = 11;

//    确认订单返回 primaryKey id
    public String confirmOrderKey;
    // 结算单来源
    public Integer source = 8;
    public Integer entryType = 3;
    // 操作来源
    public Integer operationSource = 4;

    public Integer getBizLineType() {
        return bizLineType;
    }

    public Integer getChannelType() {
        return channelType;
    }

    public String getConfirmOrderKey() {
        return confirmOrderKey;
    }

    public Long getEcBizWid() {
        return ecBizWid;
    }

    public Integer getEntryType() {
        return entryType;
    }

    public Integer getOperationSource() {
        return operationSource;
    }

    public ReqRechargeBizInfoVO getRechargeBizInfo() {
        return rechargeBizInfo;
    }

    public Integer getSceneSource() {
        return sceneSource;
    }

    public Integer getSource() {
        return source;
    }

    public String getTradeTrackId() {
        return tradeTrackId;
    }

    public void setConfirmOrderKey(String confirmOrderKey) {
        this.confirmOrderKey = confirmOrderKey;
    }

    public void setEcBizWid(Long ecBizWid) {
        this.ecBizWid = ecBizWid;
    }

    public void setOperationSource(Integer operationSource) {
        this.operationSource = operationSource;
    }

    public void setRechargeBizInfo(ReqRechargeBizInfoVO rechargeBizInfo) {
        this.rechargeBizInfo = rechargeBizInfo;
    }

    public void setTradeTrackId(String tradeTrackId) {
        this.tradeTrackId = tradeTrackId;
    }

    // 交易标识
    public String tradeTrackId;

    /**
     * Null until setRechargeBizInfo is called, so getRechargeBizInfo can return null.
     */
    public ReqRechargeBizInfoVO rechargeBizInfo;


    /**
     * Recharge details nested in the order request: the guide, whether the amount was
     * user-defined, and the recharge amount.
     */
    public static class ReqRechargeBizInfoVO extends BaseVO {
        public Long guideWidId;
        /**
         * Starts true while guideWidId starts null; the two agree only after setGuideWidId has
         * run.
         */
        public Boolean isSelectGuide = true;
        public Boolean isUserDefined;
        public BigDecimal rechargeBalance;

        public Long getGuideWidId() {
            return guideWidId;
        }

        public Boolean getIsSelectGuide() {
            return isSelectGuide;
        }

        public Boolean getIsUserDefined() {
            return isUserDefined;
        }

        public BigDecimal getRechargeBalance() {
            return rechargeBalance;
        }

        public void setGuideWidId(Long guideWidId) {
            // The flag is derived from the argument, not the field, so the order of these two
            // lines does not matter: setGuideWidId(88L) gives true, setGuideWidId(null) gives
            // false.
            this.isSelectGuide = new Boolean(guideWidId != null);
            this.guideWidId = guideWidId;
        }

        public void setIsUserDefined(Boolean isUserDefined) {
            this.isUserDefined = isUserDefined;
        }

        public void setRechargeBalance(BigDecimal rechargeBalance) {
            this.rechargeBalance = rechargeBalance;
        }
    }

}
