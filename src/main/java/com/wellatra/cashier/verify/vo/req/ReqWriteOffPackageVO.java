/*
 * Request body for writing off pickup orders. It holds a scene type that defaults to the cashier
 * scene and a list of orders; each order names an order number and the pickup order ids under it.
 */
package com.wellatra.cashier.verify.vo.req;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

public class ReqWriteOffPackageVO extends BaseVO {

    // 场景值：收银台
    public static final int SCENE_TYPE_CASHIER = 2;


    public Integer sceneType = SCENE_TYPE_CASHIER;

    /**
     * Stays null until setOrderList is called; no default list is created.
     */
    public List<OrderVO> orderList;

    public List<OrderVO> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderVO> orderList) {
        this.orderList = orderList;
    }

    public void setSceneType(Integer sceneType) {
        this.sceneType = sceneType;
    }

    public Integer getSceneType() {
        return sceneType;
    }

    public static class OrderVO extends BaseVO {
        public Long orderNo;
        /**
         * Pickup order ids belonging to orderNo; e.g. one order with two pickup ids is one OrderVO
         * whose list has two entries.
         */
        public List<Long> selfPickupOrderIdList;

        public Long getOrderNo() {
            return orderNo;
        }

        public List<Long> getSelfPickupOrderIdList() {
            return selfPickupOrderIdList;
        }


        public void setOrderNo(Long orderNo) {
            this.orderNo = orderNo;
        }

        public void setSelfPickupOrderIdList(List<Long> selfPickupOrderIdList) {
            this.selfPickupOrderIdList = selfPickupOrderIdList;
        }
    }
}
