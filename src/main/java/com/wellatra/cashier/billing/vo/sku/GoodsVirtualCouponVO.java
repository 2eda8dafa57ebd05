package com.wellatra.cashier.billing.vo.sku;

import com.wellatra.base.vo.BaseVO;

/**
 * @Description 商品类型为 电子券的信息
 * */
public class GoodsVirtualCouponVO extends BaseVO {

        /**可用门店类型0：所有门店 1：指定门店适用2：指定门店不适用*/
        public int selectStoreType;
        /**可用商品类型 1：全部可用2：部分可用*/
        public int selectGoodsType;
        /**优惠详情*/
        public String discountDetail;
        /**使用说明*/
        public String receiveDesc;
        /**领取之后,多少天内可用*/
        public int expDayCount;
        /**使用限制类型: 1: 至 2: 领取后*/
        public int expireDateType;
        /**可用开始时间*/
        public Long couponStartTime;
        /**可用结束时间*/
        public Long couponEndTime;
        /**领取之后,多少天内生效*/
        public int startDayCount;
        /**
        *selectStoreType+selectGoodsType 关联的关系
        * 门店权益 (必多无一,多多无二) 是否和商品信息返回一致
        * */
        public int goodsRightConfig;
}
