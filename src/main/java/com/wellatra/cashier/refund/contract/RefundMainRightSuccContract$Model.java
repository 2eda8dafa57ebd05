package com.wellatra.cashier.refund.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.cashier.refund.vo.BatchStockResultVO;
import com.wellatra.cashier.refund.vo.SingleProductListVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Model for the refund-success panel. It fetches the single-product list and the batch stock
 * result as independent Flowables built from request parameters.
 */
public abstract class RefundMainRightSuccContract$Model extends AbsBaseModel {

    /**
     * 获取单品列表
     */
    public abstract Flowable<SingleProductListVO> fetchSingleProductList(Map<String, Object> params);

    /**
     * 获取批量库存结果
     */
    public abstract Flowable<BatchStockResultVO> fetchBatchStock(Map<String, Object> params);

}
