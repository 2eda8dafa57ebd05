/*
 * Plain data holder for the store and operator of a consume order, including the merchant's stores
 * in the reduced StoreSimpleInfo form.
 */
package com.wellatra.cashier.billing.vo.consume;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

/**
 * 商户信息
 */
public class ConsumeMerchantInfo extends BaseVO {

    public long storeId;

    public long pid;

    public int storeNum;

    public int isHeadStore;

    /**
     * 是否开通新的卖货方案
     */
    public boolean newSaleSolution;

    public String storeName;
    /**
     * 多门店信息
     */
    public List<StoreSimpleInfo> storeSimpleInfoList;


    public long operatorWid;

    /**
     * 操作员手机号
     */
    public String operatorPhone;

    /**
     * Each entry of storeSimpleInfoList repeats a subset of the outer class's store fields.
     */
    public static class StoreSimpleInfo extends BaseVO {
        public long storeId;
        public long pid;
        public String storeName;
        public int isHeadStore;
    }

}
