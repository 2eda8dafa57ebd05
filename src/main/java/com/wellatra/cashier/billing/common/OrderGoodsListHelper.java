/*
 * Holds the checkout's shared state in static fields: the confirm-order request being built, the
 * current member details and an optional backup of the request. Static methods change that state
 * and tell the screens through local broadcasts. An instance, made with create, sends the current
 * request to OrderUpdatePresenter. Its callback copies the confirm-order keys from a successful
 * response back into the shared request, or restores the backup on error, and then passes the
 * result on to an optional view. To make a failed display recoverable, call backupOrderRequest
 * before changing the request, then submitOrder.
 */
package com.wellatra.cashier.billing.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.cashier.billing.contract.OrderUpdateContract;
import com.wellatra.cashier.billing.fragment.OrderGoodsListFragment;
import com.wellatra.cashier.billing.presenter.OrderUpdatePresenter;
import com.wellatra.cashier.billing.vo.VipDetailsVO;
import com.wellatra.cashier.billing.vo.confirmOrder.ConfirmOrderRequestVO;
import com.wellatra.cashier.billing.vo.confirmOrder.ConfirmOrderResponseVO;
import com.wellatra.cashier.common.CashierApplication;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.cashier.utils.CopyUtil;
import com.wellatra.common.utils.ToastUtils;

import java.util.Map;

/**
 * 用来缓存会员和购物车信息
 */
public class OrderGoodsListHelper {

    //会员信息
    public static VipDetailsVO vipDetails;

    //确认单请求
    private static ConfirmOrderRequestVO confirmOrderRequest = new ConfirmOrderRequestVO();
    //备份确认单请求
    private static ConfirmOrderRequestVO backupRequest;

    /**
     * The activity given to create; the callback uses it as the view context, for toasts, and for
     * progress bars when it is an MvpBaseActivity.
     */
    public Context context;
    private OrderUpdatePresenter presenter = new OrderUpdatePresenter();
    /**
     * Optional second listener set through setView; while it is null, errors and confirm-order
     * responses are handled here and not passed on.
     */
    public OrderUpdateContract.View view;

    /**
     * The callback is bound here, so the presenter has its view before any submitOrder call.
     */
    private OrderGoodsListHelper(Activity activity) {
        this.context = activity;
        initCallback();
    }

    /**
     * Rebuilds an empty request if setConfirmOrderRequest(null) cleared it, so callers never get
     * null from this getter.
     */
    public static ConfirmOrderRequestVO getConfirmOrderRequest() {
        if (confirmOrderRequest == null) {
            confirmOrderRequest = new ConfirmOrderRequestVO();
        }
        return confirmOrderRequest;
    }

    public static void setConfirmOrderRequest(ConfirmOrderRequestVO confirmOrderRequest) {
        OrderGoodsListHelper.confirmOrderRequest = confirmOrderRequest;
    }

    /**
     * Lazily creates an empty member, which leaves the field non-null from then on;
     * addPendingOrder reads the field directly and can still see null.
     */
    public static VipDetailsVO getVipDetails() {
        if (vipDetails == null) {
            vipDetails = new VipDetailsVO();
        }
        return vipDetails;
    }

    /**
     * Returns null for a null activity, so callers must check before chaining setView.
     */
    public static OrderGoodsListHelper create(Activity activity) {
        if (activity == null) {
            return null;
        }
        return new OrderGoodsListHelper(activity);
    }

    //重置开单容器
    public static void resetOrderList(boolean resetVip) {
        // With resetVip true, the request, member and backup are dropped and the search view is
        // shown; with false, all state is kept. The list-reset broadcast is sent in both cases and
        // carries the flag.
        if (resetVip) {
            clearState();
            showSearchView();
        }
        BroadcastReceiverHelper.sendLocalBroadcast(CashierApplication.getApplication(), new Intent("action_action_reset_list").putExtra("intent_clear_list", resetVip));
    }

    public static void showSearchView() {
        BroadcastReceiverHelper.sendLocalBroadcast(CashierApplication.getApplication(), new Intent("action_reset_and_show_search_view"));
    }

    public static void clearAll() {
        resetOrderList(true);
    }

    public static void clearState() {
        // A fresh empty request rather than null, so the fields written in showConfirmOrder stay
        // reachable.
        confirmOrderRequest = new ConfirmOrderRequestVO();
        vipDetails = null;
        // Dropping the backup stops a late onError from restoring an order that was just cleared.
        backupRequest = null;
    }

    public static void setVipDetails(VipDetailsVO vipDetails) {
        OrderGoodsListHelper.vipDetails = vipDetails;
        // Writes the member into the current request as well, so a later submitOrder or
        // pending-order save carries it.
        getConfirmOrderRequest().setMemberInfo(vipDetails);
        BroadcastReceiverHelper.sendLocalBroadcast(CashierApplication.getApplication(), new Intent("action_refresh_member").putExtra(OrderGoodsListFragment.VIP_DETAIL_VO_KEY, vipDetails));
        // A null member also sends the search-view broadcast, after the refresh broadcast that
        // carries null.
        if (vipDetails == null) {
            showSearchView();
        }
    }

    /**
     * 通知更新未结单数量
     */
    public static void notifyPendingOrderNum() {
        BroadcastReceiverHelper.sendLocalBroadcast(CashierApplication.getApplication(), new Intent("action_pending_order_num"));
    }

    /**
     * 展示未结单的实体单
     */
    public static void showPendingOrder(String key) {
        BroadcastReceiverHelper.sendLocalBroadcast(CashierApplication.getApplication(), new Intent("action_pending_order").putExtra("intent_pending_order_key", key));
    }

    /**
     * Only broadcasts the list reset with the flag false; the member and request are left as they
     * are.
     */
    public static void resetOrderKeepList() {
        resetOrderList(false);
    }

    private OrderGoodsListHelper bindView(OrderUpdateContract.View rightsBtnHelperContractView) {
        if (presenter == null) {
            Log.e("error", "rightsBtnHelperContractView is null");
            return null;
        }
        presenter.attachView(rightsBtnHelperContractView);
        return this;
    }

    public OrderGoodsListHelper setView(OrderUpdateContract.View view) {
        this.view = view;
        return this;
    }

    public void submitOrder() {
        // Round-trips through fastjson to turn the request object into the Map the presenter
        // expects, using the static request as it is at the moment of the call.
        String trim = JSONObject.toJSONString(confirmOrderRequest);
        Map commitRequestVO = (Map<String, Object>) JSONObject.parse(trim);
        presenter.confirmOrder(commitRequestVO);
    }

    private void initCallback() {
        bindView(new OrderUpdateContract.View() {
            @Override
            public Context getViewContext() {
                return context;
            }

            @Override
            public void showProgressBar() {
                if (context instanceof MvpBaseActivity) {
                    ((MvpBaseActivity) context).showProgressBar();
                }
            }

            @Override
            public void hideProgressBar() {
                super.hideProgressBar();
                if (context instanceof MvpBaseActivity) {
                    ((MvpBaseActivity) context).hideProgressBar();
                }
            }

            @Override
            public void onError(CharSequence error) {
                super.onError(error);
                ToastUtils.show(context, error);
                // 展示确认单失败时恢复备份的请求
                if (backupRequest != null) {
                    confirmOrderRequest = backupRequest;
                    backupRequest = null;
                }
                if (view != null) {
                    view.onError(error);
                }
            }

            @Override
            public void showConfirmOrder(ConfirmOrderResponseVO vo) {
                super.showConfirmOrder(vo);
                // Copies the confirm-order key, track id and business line into whatever object is
                // the shared request now, so later submissions carry them.
                confirmOrderRequest.confirmOrderKey = vo.confirmOrderKey;
                confirmOrderRequest.tradeTrackId = vo.tradeTrackId;
                confirmOrderRequest.bizLineType = vo.bizLineType;
                if (view != null) {
                    view.showConfirmOrder(vo);
                }
            }
        });
    }

    //备份订单数据，以便展示失败时恢复
    public static void backupOrderRequest() {
        // A deep copy, so that edits to the live request after this call don't change the saved
        // state.
        backupRequest = CopyUtil.deepCopy(confirmOrderRequest);
    }

}
