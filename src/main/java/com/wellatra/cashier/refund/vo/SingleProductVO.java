/*
 * Holds one single product line with its quantity and how many of it go into stock, where a
 * stockNum of -1 means all of them. getStockNum resolves that default by copying singleProductNum
 * into stockNum. getBreakNum derives the remainder from it, so both getters write to fields while
 * reading.
 */
package com.wellatra.cashier.refund.vo;

import com.wellatra.base.vo.BaseVO;

public class SingleProductVO extends BaseVO {

    public static final int SINGLE_PRODUCT_STATUS_COMMON = 0;

    public int breakNum;

    public String imageUrl;

    public boolean isStocked;

    public long referId;

    public String singleProductCode;

    public long singleProductId;

    public int singleProductNum;

    public int singleProductStatus;

    public String singleProductTitle;

    /**
     * 入库数量，默认为-1（即默认等于productNum）
     */
    public int stockNum = -1;

    /**
     * Recomputes breakNum on each call as singleProductNum minus the resolved stock count and
     * stores it. Example: 5 units with stockNum -1 gives 5 - 5 = 0; with stockNum 3 it gives 2.
     */
    public int getBreakNum() {
        breakNum = singleProductNum - getStockNum();
        return breakNum;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getReferId() {
        return referId;
    }

    public String getSingleProductCode() {
        return singleProductCode;
    }

    public long getSingleProductId() {
        return singleProductId;
    }

    public String getSingleProductNum() {
        return String.valueOf(singleProductNum);
    }

    public int getSingleProductStatus() {
        return singleProductStatus;
    }

    public String getSingleProductTitle() {
        return singleProductTitle;
    }

    public int getStockNum() {
        // Only the exact value -1 is replaced, and once it is, later changes to singleProductNum
        // no longer flow into stockNum.
        if (-1 == stockNum) {
            stockNum = singleProductNum;
        }

        return stockNum;
    }


    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setReferId(long referId) {
        this.referId = referId;
    }

    public void setSingleProductCode(String singleProductCode) {
        this.singleProductCode = singleProductCode;
    }

    public void setSingleProductId(long singleProductId) {
        this.singleProductId = singleProductId;
    }

    public void setSingleProductStatus(int singleProductStatus) {
        this.singleProductStatus = singleProductStatus;
    }

    public void setSingleProductTitle(String singleProductTitle) {
        this.singleProductTitle = singleProductTitle;
    }
}
