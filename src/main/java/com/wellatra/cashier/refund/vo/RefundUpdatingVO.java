/*
 * Carries the data for a partial refund screen of a cashier order: order-level totals, the reasons
 * to choose from, and one GoodsVO row per order item, each with its own list of RightsTypeVO
 * choices. Most order-level money getters return the text of BigDecimalUtils.round2 applied to the
 * field, not the raw BigDecimal. A serializer or view reading getters therefore sees strings,
 * while code reading the public fields sees the raw values. GoodsVO.getApplyAmount is the one
 * getter that changes state: it caps the requested amount at the item's maximum and stores the
 * capped value.
 */
package com.wellatra.cashier.refund.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.notes.vo.order.BizInfoVO;
import com.wellatra.cashier.vo.TagInfoVO;
import com.wellatra.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.List;

/**
 * <b>功能描述：</b>  收银台订单详情-维权
 * 收银台历史详情-部分维权-最大可维权金额&上次执行部分维权-售后订单状态 （返回订单状态，可维权金额等）
 */
public class RefundUpdatingVO extends BaseVO {
    /**
     * 商品列表
     */
    public List<GoodsVO> goodsList;
    /**
     * 是否允许修改金额
     */
    public int amountEditable;

    /**
     * 维权原因罗列
     */
    public List<String> customRightsReasonList;

    /**
     * 是否展示消息提醒
     */
    public int isShowAccount;

    /**
     * 最大可维权金额
     */
    public BigDecimal totalMaxPrice;

    /**
     * 总维权金额
     */
    public BigDecimal totalRefundAmount;

    /**
     * 累计退款余额
     */
    public BigDecimal totalRefundBalanceAmount;

    /**
     * 累计退款积分
     */
    public int totalRefundPoints;

    /**
     * 累计退款积分折算金额
     */
    public BigDecimal totalRefundPointsAmount;

    /**
     * 总维权冻结金额
     */
    public BigDecimal totalRefundStorageAmount;

    /**
     * 维权状态，true-已全部维权（不可再维权）
     */
    public boolean hasBeenAllRights;

    /**
     * Returns the stored list itself, not a copy; it stays null until setCustomRightsReasonList or
     * a direct field write fills it.
     */
    public List<String> getCustomRightsReasonList() {
        return customRightsReasonList;
    }

    /**
     * Rows come back in the order the list was set, and because the list itself is returned,
     * changes made through it show up in this object.
     */
    public List<GoodsVO> getGoodsList() {
        return goodsList;
    }

    public int getIsShowAccount() {
        return isShowAccount;
    }

    /**
     * Passes totalMaxPrice through BigDecimalUtils.round2 and returns its string form. The refund,
     * balance and storage totals follow the same pattern, so for these the getter type is String
     * while the setter takes a BigDecimal.
     */
    public String getTotalMaxPrice() {
        return BigDecimalUtils.round2(totalMaxPrice).toString();
    }

    public String getTotalRefundAmount() {
        return BigDecimalUtils.round2(totalRefundAmount).toString();
    }

    public String getTotalRefundBalanceAmount() {
        return BigDecimalUtils.round2(totalRefundBalanceAmount).toString();
    }

    /**
     * Points are kept as an int and exposed as text to match the neighbouring string totals; 0
     * comes back as "0".
     */
    public String getTotalRefundPoints() {
        return String.valueOf(totalRefundPoints);
    }

    /**
     * Unlike the other money totals, this amount is returned as the stored BigDecimal with no
     * round2 step, so its scale is whatever the caller set.
     */
    public BigDecimal getTotalRefundPointsAmount() {
        return totalRefundPointsAmount;
    }

    public String getTotalRefundStorageAmount() {
        return BigDecimalUtils.round2(totalRefundStorageAmount).toString();
    }

    /**
     * Returns the raw int flag despite the is-prefix; there is no boolean view of it, so callers
     * compare the number themselves.
     */
    public int isAmountEditable() {
        return amountEditable;
    }

    public boolean isHasBeenAllRights() {
        return hasBeenAllRights;
    }

    public void setAmountEditable(int amountEditable) {
        this.amountEditable = amountEditable;
    }

    public void setCustomRightsReasonList(List<String> customRightsReasonList) {
        this.customRightsReasonList = customRightsReasonList;
    }

    public void setGoodsList(List<GoodsVO> goodsList) {
        this.goodsList = goodsList;
    }

    public void setHasBeenAllRights(boolean hasBeenAllRights) {
        this.hasBeenAllRights = hasBeenAllRights;
    }

    public void setIsShowAccount(int isShowAccount) {
        this.isShowAccount = isShowAccount;
    }

    public void setTotalMaxPrice(BigDecimal totalMaxPrice) {
        this.totalMaxPrice = totalMaxPrice;
    }

    public void setTotalRefundAmount(BigDecimal totalRefundAmount) {
        this.totalRefundAmount = totalRefundAmount;
    }

    public void setTotalRefundBalanceAmount(BigDecimal totalRefundBalanceAmount) {
        this.totalRefundBalanceAmount = totalRefundBalanceAmount;
    }

    public void setTotalRefundPoints(int totalRefundPoints) {
        this.totalRefundPoints = totalRefundPoints;
    }

    public void setTotalRefundPointsAmount(BigDecimal totalRefundPointsAmount) {
        this.totalRefundPointsAmount = totalRefundPointsAmount;
    }

    public void setTotalRefundStorageAmount(BigDecimal totalRefundStorageAmount) {
        this.totalRefundStorageAmount = totalRefundStorageAmount;
    }

    /**
     * One order item row on the refund screen; its maxPrice bounds what getApplyAmount returns,
     * and rightsTypeList holds the rights types offered for the item.
     */
    public static class GoodsVO extends BaseVO{
        /**
         * 是否已维权，true-已维权，否则可维权
         */
        public boolean alreadyRights;
        /**
         * 商品是否允许修改真实金额 1-是 0-否
         */
        public int amountEditable;
        /**
         * 申请金额
         */
        public BigDecimal applyAmount;
        /**
         * 换货信息集合
         */
        public List<BizInfoVO> bizInfoVoList;
        /**
         * 业务类型
         */
        public int bizType;
        /**
         * 商品名
         */
        public String goodsTitle;
        /**
         * 商品图片
         */
        public String imageUrl;
        /**
         * 最大维权金额
         */
        public BigDecimal maxPrice;
        /**
         * orderItemId
         */
        public long orderItemId;
        public BigDecimal price;
        /**
         * 维权类型集合
         */
        public List<RightsTypeVO> rightsTypeList;
        /**
         * sku名
         */
        public String skuName;
        /**
         * 商品数量
         */
        public int skuNum;
        /**
         * 商品标签
         */
        public TagInfoVO tagInfo;

        public int getAmountEditable() {
            return amountEditable;
        }

        /**
         * Caps the requested amount at maxPrice and writes the capped value back into applyAmount,
         * so later reads of the public field also see the cap. Example: applyAmount 120.00 with
         * maxPrice 100.00 returns 100.00 and the field becomes 100.00, while 80.00 with the same
         * maxPrice is returned unchanged. If either value is null, nothing is compared and
         * applyAmount is returned as stored.
         */
        public BigDecimal getApplyAmount() {
            // compareTo ignores scale, so 100.0 against 100.00 counts as equal and no replacement
            // happens.
            if(applyAmount != null && maxPrice != null && applyAmount.compareTo(maxPrice)>0){
                applyAmount = maxPrice;
            }
            return applyAmount;
        }

        public List<BizInfoVO> getBizInfoVoList() {
            return bizInfoVoList;
        }

        public int getBizType() {
            return bizType;
        }

        public String getGoodsTitle() {
            return goodsTitle;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public BigDecimal getMaxPrice() {
            return maxPrice;
        }

        public long getOrderItemId() {
            return orderItemId;
        }

        public BigDecimal getPrice() {
            return price;
        }

        /**
         * Each entry is a RightsTypeVO; the list is null until set.
         */
        public List<RightsTypeVO> getRightsTypeList() {
            return rightsTypeList;
        }

        public String getSkuName() {
            return skuName;
        }

        public int getSkuNum() {
            return skuNum;
        }

        public TagInfoVO getTagInfo() {
            return tagInfo;
        }

        public boolean isAlreadyRights() {
            return alreadyRights;
        }

        public void setAlreadyRights(boolean alreadyRights) {
            this.alreadyRights = alreadyRights;
        }

        public void setAmountEditable(int amountEditable) {
            this.amountEditable = amountEditable;
        }

        /**
         * Stores any value, including one above maxPrice; the cap is applied only when
         * getApplyAmount runs.
         */
        public void setApplyAmount(BigDecimal applyAmount) {
            this.applyAmount = applyAmount;
        }

        public void setBizInfoVoList(List<BizInfoVO> bizInfoVoList) {
            this.bizInfoVoList = bizInfoVoList;
        }

        public void setBizType(int bizType) {
            this.bizType = bizType;
        }

        public void setGoodsTitle(String goodsTitle) {
            this.goodsTitle = goodsTitle;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * Lowering maxPrice after applyAmount was set makes the next getApplyAmount call cap to
         * the new limit.
         */
        public void setMaxPrice(BigDecimal maxPrice) {
            this.maxPrice = maxPrice;
        }

        public void setOrderItemId(long orderItemId) {
            this.orderItemId = orderItemId;
        }

        public void setPrice(BigDecimal price) {
            this.price = price;
        }

        public void setRightsTypeList(List<RightsTypeVO> rightsTypeList) {
            this.rightsTypeList = rightsTypeList;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public void setSkuNum(int skuNum) {
            this.skuNum = skuNum;
        }

        public void setTagInfo(TagInfoVO tagInfo) {
            this.tagInfo = tagInfo;
        }
    }

    /**
     * Pairs a lable text with a value string for one entry of GoodsVO.rightsTypeList.
     */
    public static class RightsTypeVO extends BaseVO{
        public String lable;
        public String value;

        public String getLable() {
            return lable;
        }

        public String getValue() {
            return value;
        }

        public void setLable(String lable) {
            this.lable = lable;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
