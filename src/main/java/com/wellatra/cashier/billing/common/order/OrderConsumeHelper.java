/*
 * Holds the in-progress consume order in static fields that every instance shares, and submits it
 * through a presenter whose callbacks update that same state. setCustomer and backupConsumeReq
 * deep-copy the request into a snapshot before a change. submitConsumeOrder then sends the
 * request. The error callback restores the snapshot; the success callback copies the returned keys
 * into the request and stores the response. The customer lives in BaseOrderHelper.sharedCustomer,
 * which the goods-order helper shares, so a reset here clears it for both.
 */
package com.wellatra.cashier.billing.common.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.cashier.billing.contract.OrderConsumeUpdateContract;
import com.wellatra.cashier.billing.presenter.OrderConsumeUpdatePresenter;
import com.wellatra.cashier.billing.vo.consume.ConsumeOrderResponseVO;
import com.wellatra.cashier.billing.vo.consume.req.ConsumeOrderReqVO;
import com.wellatra.cashier.common.CashierApplication;
import com.wellatra.cashier.customer.vo.CustomerVO;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.cashier.utils.CopyUtil;
import com.wellatra.common.utils.ToastUtils;

import java.util.Map;

public class OrderConsumeHelper extends BaseOrderHelper {
    /**
     * Static, so one consume order exists per process however many helpers are created.
     */
    public static ConsumeOrderReqVO consumeReq = new ConsumeOrderReqVO();
    public static ConsumeOrderResponseVO consumeResponse;

    /**
     * Deep copy taken before a change. The error callback restores it once and clears it, and
     * resetConsume nulls it.
     */
    public static ConsumeOrderReqVO consumeReqSnapshot;

    public OrderConsumeUpdateContract.View view;
    public OrderConsumeUpdatePresenter presenter = new OrderConsumeUpdatePresenter();

    public static ConsumeOrderReqVO getConsumeReqSnapshot() {
        return consumeReqSnapshot;
    }

    public static ConsumeOrderReqVO setConsumeReqSnapshot(ConsumeOrderReqVO consumeReqSnapshot) {
        OrderConsumeHelper.consumeReqSnapshot = consumeReqSnapshot;
        return OrderConsumeHelper.consumeReqSnapshot;
    }

    public static ConsumeOrderReqVO getConsumeReq() {
        return consumeReq;
    }

    public static ConsumeOrderReqVO setConsumeReq(ConsumeOrderReqVO consumeReq) {
        OrderConsumeHelper.consumeReq = consumeReq;
        return consumeReq;
    }

    /**
     * Also nulls the shared customer, which removes it from the goods-order side too.
     */
    public static void resetConsume() {
        consumeReq = new ConsumeOrderReqVO();
        BaseOrderHelper.sharedCustomer = null;
        consumeReqSnapshot = null;
        consumeResponse = null;
    }

    public static void clearDiscount(){
        clearDiscountInfo();
        // Uses the same action as clearAllConsume but without the clear-all extra, so receivers
        // can tell a discount-only clear from a full one.
        sendBroadcast(new Intent("receiver.action.clear_consume"));
    }

    public static void clearAllConsume(){
        resetConsume();
        // The search view is reset after the data, and the broadcast goes last, so receivers see
        // the already-cleared state.
        BaseOrderHelper.resetAndShowSearchView();
        sendBroadcast(new Intent("receiver.action.clear_consume")
                .putExtra("intent_key.is_clear_all",true));
    }

    public static void clearDiscountInfo(){
        // Goes through ensureConsumeReq, so it works even after the request was nulled through
        // setConsumeReq.
        ensureConsumeReq().getConsumeBizInfo().getConsumeDiscountInfo().clearConsumeDiscountInfo();
    }

    public static void clearPointBalance(){
        ensureConsumeReq().clearPointBalanceAndGuiderId();
        sendBroadcast(new Intent("receiver.action.clear_point_balance_gwid"));
    }

    public static ConsumeOrderReqVO ensureConsumeReq(){
        if(consumeReq == null) {
            consumeReq = new ConsumeOrderReqVO();
        }
        return consumeReq;
    }

    public static ConsumeOrderResponseVO ensureConsumeResponse(){
        if(consumeResponse == null) {
            consumeResponse = new ConsumeOrderResponseVO();
        }
        return consumeResponse;
    }

    /**
     * True when the request has either a customer or a cost amount.
     */
    public static boolean hasConsumeData() {
        return
                ensureConsumeReq().hasCustomer() ||
                ensureConsumeReq().hasCostAmount();
    }

    public static OrderConsumeHelper create(Activity activity){
        // A null activity yields null rather than a helper.
        if (activity == null)
            return null;
        return new OrderConsumeHelper(activity);
    }

    public OrderConsumeHelper(Activity activity) {
        super(activity);
        // Field initializers run after super() returns and before this call, so presenter is
        // already set when the view is attached.
        initContractView();
    }


    public static void setCustomer(CustomerVO customerVO) {
        // The snapshot is taken before the change, so an error from the next submit rolls the
        // request back to the previous customer.
        backupConsumeReq();
        // A null customer leaves the shared customer as it was, but null is still passed to
        // setMemberInfo and sent in the broadcast.
        if (customerVO != null) {
            BaseOrderHelper.sharedCustomer = customerVO;
        }
        ensureConsumeReq().setMemberInfo(customerVO);
        sendBroadcast(new Intent("action_refresh_customer")
                .putExtra("intent_key.customer_vo", customerVO));
    }

    public static void backupConsumeReq() {
        consumeReqSnapshot = CopyUtil.deepCopy(consumeReq);
    }

    public static void sendBroadcast(Intent intent) {
        BroadcastReceiverHelper.sendLocalBroadcast(CashierApplication.getApplication(), intent);
    }

    /**
     * Unlike setCustomer, this skips the backup and the broadcast and ignores null entirely.
     */
    public static void setMemberSilently(CustomerVO customerVO) {
        if (customerVO == null) return;
        BaseOrderHelper.sharedCustomer = customerVO;
        ensureConsumeReq().setMemberInfo(customerVO);
    }

    public final OrderConsumeHelper attachView(OrderConsumeUpdateContract.View view) {
        // presenter is set by its initializer, so the null branch runs only if it was replaced
        // with null.
        if (presenter != null){
            presenter.attachView(view);
            return this;
        }else {
            Log.e("error", "rightsBtnHelperContractView is null");
            return null;
        }
    }

    public final void initContractView(){
        attachView(new OrderConsumeUpdateContract.View() {

            @Override public Context getContext2() {
                return context;
            }

            @Override public void hideLoading() {
                super.hideLoading();
                // The loading indicator is shown or hidden only when the context is an
                // MvpBaseActivity; other contexts get none.
                if(context instanceof MvpBaseActivity){
                    ((MvpBaseActivity)context).hideLoading();
                }
            }

            @Override public void showMessage(CharSequence message) {
                super.showMessage(message);
                ToastUtils.show(context,message);

                //先恢复一份数据
                ConsumeOrderReqVO snapshot = getConsumeReqSnapshot();
                // After the toast, a snapshot replaces the live request once and is then cleared,
                // so a second error does not roll back again.
                if (snapshot != null) {
                    setConsumeReq(getConsumeReqSnapshot());
                    setConsumeReqSnapshot(null);
                }

                //客户没了 清除掉
                CustomerVO customerClearable = null;
                // The shared customer survives only if the request, possibly just restored, still
                // has an ecBizWid; otherwise it becomes null.
                customerClearable = getConsumeReq().ecBizWid == null ? customerClearable : BaseOrderHelper.sharedCustomer;
                BaseOrderHelper.sharedCustomer = customerClearable;

                // Nothing reaches the outer view or the settlement-error receivers until setView
                // has been called.
                if(view != null){
                    view.showMessage(message);
                    Intent intent = new Intent("receiver.action.notify_settlement_err");
                    BroadcastReceiverHelper.sendLocalBroadcast(context, intent);
                }
            }

            @Override public void showConsumeOrderResult(ConsumeOrderResponseVO consumeOrderResponseVO) {
                super.showConsumeOrderResult(consumeOrderResponseVO);
                // The confirm key, trade track id and biz line type from the server are written
                // into the live request, and the step is set to 2.
                getConsumeReq().confirmOrderKey = consumeOrderResponseVO.confirmOrderKey;
                getConsumeReq().tradeTrackId = consumeOrderResponseVO.tradeTrackId;
                getConsumeReq().bizLineType = consumeOrderResponseVO.bizLineType;

                //进入步骤 2
                getConsumeReq().getConsumeBizInfo().step = 2;

                // Stored so that ensureConsumeResponse returns the server result instead of an
                // empty response.
                consumeResponse = consumeOrderResponseVO;

                //客户没了 清除掉
                CustomerVO customerClearable = BaseOrderHelper.sharedCustomer;
                // Same rule as on error: without an ecBizWid on the request, the shared customer
                // is cleared.
                customerClearable = getConsumeReq().ecBizWid == null ? null : customerClearable;
                BaseOrderHelper.sharedCustomer = customerClearable;

                if(view != null){
                    view.showConsumeOrderResult(consumeOrderResponseVO);
                    Intent intent = new Intent("receiver.action.notify_settlement_succ");
                    // Receivers can check this extra's type, as
                    // OrderTypeBizConvertor.isConsumeResponse does, to tell a consume result from
                    // a goods result.
                    intent.putExtra("intent_key.response_vo", consumeOrderResponseVO);
                    BroadcastReceiverHelper.sendLocalBroadcast(context, intent);
                }
            }

            @Override
            public void showLoading() {
                if(context instanceof MvpBaseActivity){
                    ((MvpBaseActivity)context).showLoading();
                }
            }
        });
    }

    public void submitConsumeOrder() {
        // The request is serialized to JSON text and parsed back, giving the presenter a plain Map
        // of its fields.
        Map params = (Map) JSON.parse(JSON.toJSONString(consumeReq));
        presenter.updateConsumeOrder(params);
    }

    public OrderConsumeHelper setView(OrderConsumeUpdateContract.View view) {
        this.view = view;
        return this;
    }
}
