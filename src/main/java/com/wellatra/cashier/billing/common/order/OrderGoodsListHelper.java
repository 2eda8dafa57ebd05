/*
 * Keeps the in-progress goods order in static fields that all instances share: request, latest
 * confirm response, snapshot and settlement state. It submits the request through a presenter
 * whose callbacks write back into that state. Customer changes go through setCustomer, which
 * snapshots the request first so the error callback can restore it. The customer lives in
 * BaseOrderHelper.sharedCustomer, shared with the consume helper: resetGoods clears it, while
 * resetGoodsKeepMember rebuilds the request around it. Refreshes and held-order events go out as
 * local broadcasts for the list and settlement screens.
 */
package com.wellatra.cashier.billing.common.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.cashier.billing.contract.OrderUpdateContract;
import com.wellatra.cashier.billing.presenter.OrderUpdatePresenter;
import com.wellatra.cashier.billing.utils.BillingOverStockDlgUtils;
import com.wellatra.cashier.billing.vo.comfirm.BizLineTypeEnum;
import com.wellatra.cashier.billing.vo.comfirm.ConfirmOrderResponseVO;
import com.wellatra.cashier.billing.vo.comfirm.req.ConfirmOrderReqVO;
import com.wellatra.cashier.common.CashierApplication;
import com.wellatra.cashier.customer.vo.CustomerVO;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.cashier.utils.CopyUtil;
import com.wellatra.common.utils.ToastUtils;

import java.util.Map;

public class OrderGoodsListHelper extends BaseOrderHelper {
    public static ConfirmOrderReqVO goodsReq = new ConfirmOrderReqVO();
    /**
     * Set to 1 after each successful confirm; the error callback handles the value 257 separately.
     */
    public static int settlementState;
    public static ConfirmOrderResponseVO goodsResponse;
    /**
     * Deep copy of goodsReq made by backupGoodsReq; the error callback restores it once and clears
     * it.
     */
    public static ConfirmOrderReqVO goodsReqSnapshot;
    public OrderUpdateContract.View view;

    public OrderUpdatePresenter presenter = new OrderUpdatePresenter();

    public static void sendBroadcast(Intent intent) {
        BroadcastReceiverHelper.sendLocalBroadcast(CashierApplication.getApplication(), intent);
    }

    /**
     * Same effect as replaceGoodsReq, but without returning the request.
     */
    public static void setGoodsReq(ConfirmOrderReqVO req) {
        OrderGoodsListHelper.goodsReq = req;
    }

    public static void setSettlementState(int settlementState) {
        OrderGoodsListHelper.settlementState = settlementState;
    }

    public static ConfirmOrderReqVO getGoodsReqSnapshot() {
        return goodsReqSnapshot;
    }

    public static ConfirmOrderReqVO setGoodsReqSnapshot(ConfirmOrderReqVO goodsReqSnapshot) {
        OrderGoodsListHelper.goodsReqSnapshot = goodsReqSnapshot;
        return OrderGoodsListHelper.goodsReqSnapshot;
    }

    public static ConfirmOrderReqVO getGoodsReq() {
        return goodsReq;
    }

    public static ConfirmOrderReqVO replaceGoodsReq(ConfirmOrderReqVO req) {
        OrderGoodsListHelper.goodsReq = req;
        return OrderGoodsListHelper.goodsReq;
    }

    public static int getSettlementState() {
        return settlementState;
    }

    public static int replaceSettlementState(int settlementState) {
        OrderGoodsListHelper.settlementState = settlementState;
        return OrderGoodsListHelper.settlementState;
    }

    /**
     * Returns its argument so callers can chain.
     */
    public static ConfirmOrderResponseVO setGoodsResponse(ConfirmOrderResponseVO response) {
        OrderGoodsListHelper.goodsResponse = response;
        return response;
    }

    /**
     * 刷新商品列表, 清除选择器商品
     */
    public static void refreshGoodsList(boolean isClearAll) {
        // The flag decides whether the customer survives. true rebuilds the request and keeps the
        // member; false calls resetGoods, which also clears the shared customer.
        if (isClearAll) {
            resetGoodsKeepMember();
        } else {
            resetGoods();
        }
        Intent intent = new Intent("receiver.action.refresh_list");
        // Both extras are always true whatever isClearAll was, so receivers are told to clear
        // everything and keep the customer view.
        intent.putExtra("intent_key.is_clear_all", true);
        intent.putExtra("intent_key.save_customer_view", true);
        sendBroadcast(intent);
    }

    /**
     * 清除掉所有
     */
    public static void clearAllGoods() {
        // A full clear: data, customer and search view are reset before the broadcast.
        broadcastRefresh(true);
    }

    public static void refreshGoodsListKeep() {
        broadcastRefresh(false);
    }

    /**
     * Only a full clear resets data and the search view; otherwise the request is left untouched
     * and the broadcast carries false.
     */
    public static void broadcastRefresh(boolean clearAll) {
        if (clearAll) {
            //数据清除 ui搜索
            resetGoods();
            BaseOrderHelper.resetAndShowSearchView();
        }
        Intent intent = new Intent("receiver.action.refresh_list")
                .putExtra("intent_key.is_clear_all", clearAll);
        sendBroadcast(intent);
    }

    public static void resetGoods() {
        // Both reset paths clear the over-stock sku ids and drop the snapshot and response; they
        // differ only in what happens to the customer.
        BillingOverStockDlgUtils.clearOverStockSkuIds();
        goodsReq = new ConfirmOrderReqVO();
        // Clearing this shared field also removes the customer from the consume order side.
        BaseOrderHelper.sharedCustomer = null;
        goodsReqSnapshot = null;
        goodsResponse = null;
    }

    //清除 商品信息 维持会员信息
    public static void resetGoodsKeepMember() {
        BillingOverStockDlgUtils.clearOverStockSkuIds();
        //重建 但要维持客户信息
        goodsReq = new ConfirmOrderReqVO();
        // Applies whatever the shared customer is; when that is null, the new request gets null
        // member info.
        goodsReq.setMemberInfo(BaseOrderHelper.sharedCustomer);
        goodsReqSnapshot = null;
        goodsResponse = null;
    }

    //备份
    public static void backupGoodsReq() {
        // Deep copy, so later edits to goodsReq do not reach the snapshot.
        goodsReqSnapshot = CopyUtil.deepCopy(goodsReq);
    }

    public static ConfirmOrderReqVO ensureGoodsReq() {
        if (goodsReq == null) {
            goodsReq = new ConfirmOrderReqVO();
        }
        return goodsReq;
    }

    public static ConfirmOrderResponseVO ensureGoodsResponse() {
        if (goodsResponse == null) {
            goodsResponse = new ConfirmOrderResponseVO();
        }
        return goodsResponse;
    }

    public static boolean hasGoodsData() {
        // Counts as having data when the request has a customer or the last response reports
        // chosen goods; a missing response is first replaced by an empty one.
        return (ensureGoodsReq().hasCustomer()) ||
                ensureGoodsResponse().hasChooseGoods();
    }

    public static OrderGoodsListHelper create(BaseActivity activity) {
        // A null activity gives null.
        if (activity == null)
            return null;
        return new OrderGoodsListHelper(activity);
    }

    public OrderGoodsListHelper(Activity activity) {
        super(activity);
        // presenter is already set here, because field initializers run right after super().
        initContractView();
    }

    public static void sendPendingOrder(String key){
        // The held-order key travels in an extra whose name repeats the action string.
        Intent intent = new Intent("receiver.action.pending_order")
                .putExtra("receiver.action.pending_order_key", key);
        BroadcastReceiverHelper.sendLocalBroadcast(CashierApplication.getApplication(), intent);
    }

    public static void setCustomer(CustomerVO customerVO) {
        // The backup comes first, so an error from the next submit restores the request as it was
        // before this customer.
        backupGoodsReq();
        // Null keeps the previous shared customer, but null is still passed to setMemberInfo and
        // sent in the broadcast.
        if (customerVO != null) {
            BaseOrderHelper.sharedCustomer = customerVO;
        }
        ensureGoodsReq().setMemberInfo(customerVO);
        Intent intent = new Intent("action_refresh_customer")
                .putExtra("intent_key.customer_vo", customerVO);
        BroadcastReceiverHelper.sendLocalBroadcast(CashierApplication.getApplication(), intent);
    }

    public static void sendPendingOrderNum() {
        // No extras are attached; receivers get only the action.
        Intent intent = new Intent("receiver.action.pending_order_num");
        BroadcastReceiverHelper.sendLocalBroadcast(CashierApplication.getApplication(), intent);
    }


    public OrderGoodsListHelper setView(OrderUpdateContract.View view) {
        this.view = view;
        return this;
    }

    public final OrderGoodsListHelper attachView(OrderUpdateContract.View view) {
        if (presenter != null) {
            presenter.attachView(view);
            return this;
        } else {
            Log.e("error", "rightsBtnHelperContractView is null");
            return null;
        }
    }

    public final void initContractView() {
        attachView(new OrderUpdateContract.View() {

            @Override
            public Context getContext2() {
                return context;
            }

            @Override
            public void hideLoading() {
                super.hideLoading();
                if (context instanceof MvpBaseActivity) {
                    ((MvpBaseActivity) context).hideLoading();
                }
            }

            @Override
            public void showMessage(CharSequence message) {
                super.showMessage(message);
                ToastUtils.show(context, message);

                //先恢复一份数据
                ConfirmOrderReqVO snapshot = getGoodsReqSnapshot();
                // A snapshot replaces the live request once and is then cleared, so it cannot be
                // applied again.
                if (snapshot != null) {
                    replaceGoodsReq(getGoodsReqSnapshot());
                    setGoodsReqSnapshot(null);
                }

                //客户没了 清除掉
                CustomerVO customerClearable = null;
                // The shared customer is kept only when the current request has an ecBizWid;
                // otherwise it is set to null.
                customerClearable = getGoodsReq().ecBizWid == null ? customerClearable : BaseOrderHelper.sharedCustomer;
                BaseOrderHelper.sharedCustomer = customerClearable;
                int settlementState = getSettlementState();
                // In state 257 the error wipes the goods order, customer included, sets the state
                // back to 1 and returns. The outer view and the settlement-error broadcast are
                // skipped, but the toast above has already shown.
                if (257 == settlementState) {
                    resetGoods();
                    replaceSettlementState(1);
                    return;
                }

                if (view != null) {
                    view.showMessage(message);
                    Intent intent = new Intent("receiver.action.notify_settlement_err");
                    BroadcastReceiverHelper.sendLocalBroadcast(context, intent);
                }
            }

            @Override
            public void showConfirmOrderResult(ConfirmOrderResponseVO confirmOrderResponseVO) {
                super.showConfirmOrderResult(confirmOrderResponseVO);
                getGoodsReq().confirmOrderKey = confirmOrderResponseVO.confirmOrderKey;
                getGoodsReq().tradeTrackId = confirmOrderResponseVO.tradeTrackId;
                // Unlike the consume helper, the biz line type is fixed to the cashier type rather
                // than taken from the response.
                getGoodsReq().bizLineType = BizLineTypeEnum.CASHIER.getType();


                // Stored so hasGoodsData and hasChosenGoods checks read this server result.
                setGoodsResponse(confirmOrderResponseVO);

                //客户没了 清除掉
                CustomerVO customerClearable = BaseOrderHelper.sharedCustomer;
                customerClearable = getGoodsReq().ecBizWid == null ? null : customerClearable;
                BaseOrderHelper.sharedCustomer = customerClearable;

                // A successful confirm always leaves the settlement state at 1.
                replaceSettlementState(1);

                // Without a view set through setView, the result is stored but neither forwarded
                // nor broadcast.
                if (view != null) {
                    view.showConfirmOrderResult(confirmOrderResponseVO);
                    Intent intent = new Intent("receiver.action.notify_settlement_succ");
                    intent.putExtra("intent_key.response_vo", confirmOrderResponseVO);
                    BroadcastReceiverHelper.sendLocalBroadcast(context, intent);
                }
            }

            @Override
            public void showLoading() {
                if (context instanceof MvpBaseActivity) {
                    ((MvpBaseActivity) context).showLoading();
                }
            }
        });
    }

    public void submitGoodsOrder() {
        // A JSON round trip turns the request into a plain Map for the presenter.
        Map params = (Map) JSON.parse(JSON.toJSONString(goodsReq));
        presenter.submitOrderUpdate(params);
    }

}
