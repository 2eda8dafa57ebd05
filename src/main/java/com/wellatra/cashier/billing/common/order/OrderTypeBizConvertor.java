/*
 * Routes order actions to the goods helper or the consume helper, based on one process-wide mode
 * held in the singleton. orderType 2 means consume mode and 1 means goods mode. Most methods send
 * every value other than 2 down the goods path, while setCustomer and isIncomplete act only for 1
 * or 2. The customer is the same shared object in both modes, which syncCustomer relies on to
 * carry it from the goods order to the consume order.
 */
package com.wellatra.cashier.billing.common.order;

import android.content.Intent;

import com.wellatra.cashier.billing.fragment.couponcode.ConsumeCouponCodeFragment;
import com.wellatra.cashier.billing.fragment.couponcode.GoodsCouponCodeFragment;
import com.wellatra.cashier.billing.fragment.settlement.SettlementConsumeFragment;
import com.wellatra.cashier.billing.fragment.settlement.SettlementGoodsFragment;
import com.wellatra.cashier.billing.vo.consume.ConsumeOrderResponseVO;
import com.wellatra.cashier.customer.vo.CustomerVO;

public class OrderTypeBizConvertor  {
    public int orderType = 1;

    /**
     * The holder class is initialized on the first call, and JVM class initialization makes the
     * single construction happen once even if first calls race.
     */
    public static OrderTypeBizConvertor getInstance(){
        return Singleton.INSTANCE;
    }

    public static final class Singleton{
        public static final OrderTypeBizConvertor INSTANCE = new OrderTypeBizConvertor();
    }

    public void clearOrder(boolean allClear){
        if(isConsumeMode()){
            // In consume mode a full clear resets the whole consume order; otherwise only points,
            // balance and guider id are cleared, with their own broadcast.
            if(allClear){
                OrderConsumeHelper.clearAllConsume();
            }else{
                OrderConsumeHelper.clearPointBalance();
            }
        }else{
            // In goods mode a partial clear drops assets and guider id; broadcastRefresh then
            // resets the goods order only when allClear is true.
            if(!allClear){
                OrderGoodsListHelper.ensureGoodsReq().clearAssetsAndGuiderId();
            }
            OrderGoodsListHelper.broadcastRefresh(allClear);
        }
    }

    public void clearPointOrAssets(){
        if(isConsumeMode()){
            // Same clearing as the partial path of clearOrder, but with no broadcast or list
            // refresh.
            OrderConsumeHelper.ensureConsumeReq().clearPointBalanceAndGuiderId();
        }else{
            OrderGoodsListHelper.ensureGoodsReq().clearAssetsAndGuiderId();
        }
    }

    public void clearConsumeOrder(){
        if(isConsumeMode()){
            OrderConsumeHelper.clearAllConsume();
        }
    }

    public void clearOrderOrGoods(){
        if(isConsumeMode()){
            OrderConsumeHelper.clearAllConsume();
        }else{
            OrderGoodsListHelper.clearAllGoods();
        }
    }


    public Integer getBizLineType(){
        if(isConsumeMode()){
            return OrderConsumeHelper.ensureConsumeReq().bizLineType;
        }else{
            return OrderGoodsListHelper.ensureGoodsReq().bizLineType;
        }
    }

    public CustomerVO getCurrentCustomer(){
        if(isConsumeMode()){
            // Both modes read the same shared customer.
            return BaseOrderHelper.getSharedCustomer();
        }else{
            return BaseOrderHelper.getSharedCustomer();
        }
    }

    public long getCurrentWid(){
        if(isConsumeMode()){
            // The wid comes from the shared customer in either mode.
            return BaseOrderHelper.getSharedCustomer().getWid();
        }else{
            return BaseOrderHelper.getSharedCustomer().getWid();
        }
    }

    public String getOrderRemark(){
        if(isConsumeMode()){
            return OrderConsumeHelper.ensureConsumeReq().orderRemark;
        }else{
            return OrderGoodsListHelper.ensureGoodsReq().orderRemark;
        }
    }

    public boolean hasChosenGoodsInGoodsMode(){
        return isGoodsMode() && OrderGoodsListHelper.ensureGoodsResponse().hasChooseGoods();
    }

    public boolean isConsumeResponse(Intent intent){
        // The success broadcasts from both helpers put their response under this extra, so its
        // type shows which mode produced it.
        Object responseVO = intent.getSerializableExtra("intent_key.response_vo");
        return responseVO instanceof ConsumeOrderResponseVO;
    }


    public boolean isConsumeMode() {
        return 2 == orderType;
    }


    public boolean isGoodsMode(){
        return 1 == orderType;
    }

    public boolean hasNoChosenGoods(){
        return !OrderGoodsListHelper.ensureGoodsResponse().hasChooseGoods();
    }

    public boolean isIncomplete(){
        // An orderType other than 1 or 2 is never reported incomplete.
        return (isGoodsMode() && hasNoChosenGoods()) ||
                (isConsumeMode() && !OrderConsumeHelper.ensureConsumeReq().hasCostAmount());
    }

    public String getCouponFragmentTag(){
        if(isConsumeMode()){
            return ConsumeCouponCodeFragment.CLASS_NAME;
        }
        return GoodsCouponCodeFragment.CLASS_NAME;
    }

    public String getSettlementFragmentTag(){
        if(isConsumeMode()){
            return SettlementConsumeFragment.CONSUME_FRAGMENT_TAG;
        }
        return SettlementGoodsFragment.GOODS_FRAGMENT_TAG;
    }


    public void backupCurrentOrder(){
        if(isConsumeMode()){
            OrderConsumeHelper.backupConsumeReq();
        }else{
            OrderGoodsListHelper.backupGoodsReq();
        }
    }

    public void setOrderRemark(String orderRemark){
        if(isConsumeMode()){
            OrderConsumeHelper.ensureConsumeReq().orderRemark = orderRemark;
        }else{
            OrderGoodsListHelper.ensureGoodsReq().orderRemark = orderRemark;
        }
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setCustomer(CustomerVO customerVO){
        // Other orderType values leave the customer unchanged.
        if(isGoodsMode()){
            OrderGoodsListHelper.setCustomer(customerVO);
        }else if(isConsumeMode()){
            OrderConsumeHelper.setCustomer(customerVO);
        }
    }

    /**
     * 同步客户到另一个场景
     */
    public void syncCustomer() {

        // Runs only in goods mode, and only when the goods request already has a customer.
        if(isGoodsMode()
                && OrderGoodsListHelper.ensureGoodsReq().hasCustomer()) {
            //立即缓存客户信息
            CustomerVO customer = BaseOrderHelper.getSharedCustomer();

            // refreshGoodsList(false) runs resetGoods, which nulls the shared customer, so the
            // customer is read first. setMemberSilently then puts it back and sets it on the
            // consume request, without a backup or broadcast.
            OrderGoodsListHelper.refreshGoodsList(false);

            OrderConsumeHelper.setMemberSilently(customer);
        }
    }
}
