/*
 * Builds a batch inventory order request from single products. transferFromSingleProducts groups
 * the products by referId, keeps only those in status SINGLE_PRODUCT_STATUS_COMMON, and emits one
 * StockOrderVO per group with one StockSingleProductVO per kept product. The constructor presets
 * inventoryType to 1 and referType to 1104. StockOrderVO equality compares referId alone, which
 * lets the grouping loop recognise a group it has already built.
 */
package com.wellatra.cashier.refund.vo.req;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.refund.vo.SingleProductVO;

import java.util.ArrayList;
import java.util.List;

public class ReqRefundBatchStockVO extends BaseVO {

    public List<StockOrderVO> batchCreateInventoryOrderVo;

    /**
     * 入库类型，默认为1
     */
    public int inventoryType;


    /**
     * 订单来源，默认为1104
     */
    public int referType;


    public ReqRefundBatchStockVO() {
        inventoryType = 1;
        referType = 1104;
    }

    public List<StockOrderVO> getBatchCreateInventoryOrderVo() {
        return batchCreateInventoryOrderVo;
    }

    public int getInventoryType() {
        return inventoryType;
    }

    public int getReferType() {
        return referType;
    }

    public void setBatchCreateInventoryOrderVo(List<StockOrderVO> batchCreateInventoryOrderVo) {
        this.batchCreateInventoryOrderVo = batchCreateInventoryOrderVo;
    }

    public void setInventoryType(int inventoryType) {
        this.inventoryType = inventoryType;
    }

    public void setReferType(int referType) {
        this.referType = referType;
    }

    /**
     * 按referId将普通状态的单品分组转换为入库单
     */
    public void transferFromSingleProducts(List<SingleProductVO> allSingleProducts){
        // A null or empty input returns at once and leaves batchCreateInventoryOrderVo as it was,
        // which is null on a new object.
        if (null==allSingleProducts || allSingleProducts.isEmpty()){
            return;
        }

        List<StockOrderVO> orderVOS = new ArrayList<>();
        for (SingleProductVO singleProduct: allSingleProducts) {
            StockOrderVO currentStockOrderVO = new StockOrderVO();
            currentStockOrderVO.referId = singleProduct.getReferId();
            // contains relies on StockOrderVO.equals, so a referId that already has a group is
            // skipped. A referId whose products are all non-common never gets a group, so each of
            // its later products repeats the scan and again finds nothing.
            if (!orderVOS.contains(currentStockOrderVO)){

                // 填充currentStockOrderVO详情
                List<StockSingleProductVO> childSingleProductVOS = new ArrayList<>();
                // Rescans the whole input for each new referId, so the work grows with the square
                // of the list length; groups come out in the order their referId first appears.
                for (SingleProductVO singleProduct1 : allSingleProducts) {
                    if (!currentStockOrderVO.referId.equals(singleProduct1.getReferId())){
                        continue;
                    }
                    if (SingleProductVO.SINGLE_PRODUCT_STATUS_COMMON != singleProduct1.getSingleProductStatus()){
                        continue;
                    }
                    StockSingleProductVO singleProductVO = new StockSingleProductVO();
                    singleProductVO.setSingleProductId(singleProduct1.getSingleProductId());
                    // The quantity comes from getStockNum, so a product still at stockNum -1
                    // contributes its full singleProductNum. Example: A (referId 7, num 3,
                    // stockNum -1) and B (referId 7, num 2, stockNum 1) plus C (referId 9,
                    // non-common status) give one order for referId 7 with quantities 3 and 1, and
                    // none for 9.
                    singleProductVO.setStockChangeNum(new Long(singleProduct1.getStockNum()));
                    childSingleProductVOS.add(singleProductVO);
                }

                if (!childSingleProductVOS.isEmpty()){
                    currentStockOrderVO.setBatchCreateInventoryOrderItemVo(childSingleProductVOS);
                    orderVOS.add(currentStockOrderVO);
                }
            }
        }
        this.batchCreateInventoryOrderVo = orderVOS;
    }

    public static class StockOrderVO extends BaseVO {
        public List<StockSingleProductVO> batchCreateInventoryOrderItemVo;

        public Long referId;

        @Override
        public boolean equals(Object obj) {
            StockOrderVO cObj = (StockOrderVO) obj;

            return referId.equals(cObj.referId);
        }

        public List<StockSingleProductVO> getBatchCreateInventoryOrderItemVo() {
            return batchCreateInventoryOrderItemVo;
        }

        public Long getReferId() {
            return referId;
        }

        public void setBatchCreateInventoryOrderItemVo(List<StockSingleProductVO> batchCreateInventoryOrderItemVo) {
            this.batchCreateInventoryOrderItemVo = batchCreateInventoryOrderItemVo;
        }

        public void setReferId(Long referId) {
            this.referId = referId;
        }
    }

    public static class StockSingleProductVO extends BaseVO{
        public Long singleProductId;

        public Long stockChangeNum;

        public Long getSingleProductId() {
            return singleProductId;
        }

        public Long getStockChangeNum() {
            return stockChangeNum;
        }

        public void setSingleProductId(Long singleProductId) {
            this.singleProductId = singleProductId;
        }

        public void setStockChangeNum(Long stockChangeNum) {
            this.stockChangeNum = stockChangeNum;
        }
    }
}
