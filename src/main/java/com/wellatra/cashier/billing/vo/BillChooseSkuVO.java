/*
 * Keeps a list of chosen SKU entries seeded with one SKU at construction, skipping duplicate
 * skuIds on add. getFirstSkuId reads the head of that list, which is the seed entry unless the
 * public list was changed from outside.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;

import java.util.ArrayList;

public class BillChooseSkuVO extends BaseVO {

    public ArrayList<SkuInfoVO> mChooseSkuInfoVOS;


    public BillChooseSkuVO(long skuId) {
        mChooseSkuInfoVOS = new ArrayList<>();
        mChooseSkuInfoVOS.add(new SkuInfoVO(skuId));
    }

    /**
     * contains uses SkuInfoVO.equals, so an entry whose skuId is already listed is not added;
     * adding skuId 7 twice leaves one entry.
     */
    public void addSkuInfoVO(SkuInfoVO infoVO) {
        if (mChooseSkuInfoVOS.contains(infoVO)) {
            return;
        }
        mChooseSkuInfoVOS.add(infoVO);
    }

    public ArrayList<SkuInfoVO> getChooseSkuInfoVOS() {
        if (mChooseSkuInfoVOS == null) {
            mChooseSkuInfoVOS = new ArrayList<>();
        }
        return mChooseSkuInfoVOS;
    }

    /**
     * Returns -1 for a null or empty list, otherwise the skuId at index 0.
     */
    public long getFirstSkuId() {
        if (mChooseSkuInfoVOS == null || mChooseSkuInfoVOS.size() <= 0) {
            return -1;
        }

        return mChooseSkuInfoVOS.get(0).skuId;
    }

    public static class SkuInfoVO extends BaseVO {

        public long skuId;

        public SkuInfoVO(long skuId) {
            this.skuId = skuId;
        }

        /**
         * Two SkuInfoVO objects are equal when their skuIds match; any other type falls through to
         * the superclass check.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof SkuInfoVO) {
                return skuId == ((SkuInfoVO) o).skuId;
            }
            return super.equals(o);
        }
    }
}
