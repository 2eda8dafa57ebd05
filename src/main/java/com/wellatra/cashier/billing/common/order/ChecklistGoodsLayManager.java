/*
 * Drives the goods list of the cashier checklist: it shows the confirmed order's bought lines,
 * gifts and a footer in a pull list, opens the SKU editor for a tapped line, and holds or restores
 * pending orders. initData must run before createView, because initRecyclerView uses the adapter
 * and PullListViewHelper built there. When OrderGoodsListHelper delivers a confirm result, the
 * host is told through ReceiverCallback, and then the request's goods are replaced with the
 * returned lines. handleBroadcast routes the actions that getReceiverActions lists, and
 * checkBeforeSettle returns true when settlement must stop after a toast, dialog or screen has
 * been shown.
 */
package com.wellatra.cashier.billing.common.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.adapter.BaseListAdapter;
import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.base.widget.dialog.base.OnSureClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.billing.activity.CashierMainActivity;
import com.wellatra.cashier.billing.adapter.checklist.ChecklistGoodsListAdapter;
import com.wellatra.cashier.billing.common.CashierLayoutManager;
import com.wellatra.cashier.billing.common.GoodsSkuHelper;
import com.wellatra.cashier.billing.contract.OrderUpdateContract;
import com.wellatra.cashier.billing.vo.BillGoodsVO;
import com.wellatra.cashier.billing.vo.comfirm.ConfirmOrderBizInfo;
import com.wellatra.cashier.billing.vo.comfirm.ConfirmOrderResponseVO;
import com.wellatra.cashier.billing.vo.comfirm.DiscountActivityValidResult;
import com.wellatra.cashier.billing.vo.comfirm.GoodsSelectedShowVO;
import com.wellatra.cashier.billing.vo.comfirm.OrderDiscountInfo;
import com.wellatra.cashier.billing.vo.comfirm.PaymentInfo;
import com.wellatra.cashier.billing.vo.comfirm.SKUInfoVO;
import com.wellatra.cashier.billing.vo.sku.GoodsSkuValueVO;
import com.wellatra.cashier.common.permission.CashierPermissionManager;
import com.wellatra.cashier.customer.fragment.IDCardAddFragment;
import com.wellatra.cashier.customer.fragment.OpenMemberFragment;
import com.wellatra.cashier.customer.vo.CustomerVO;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.utils.ToastUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 收银主页面的列表页
 *
 */

public class ChecklistGoodsLayManager extends CashierLayoutManager<String> implements
        BaseListAdapter.OnItemClickListener<GoodsSelectedShowVO> {

    public final String logTag = ChecklistGoodsLayManager.class.getSimpleName();
    /**
     * Set by initData; handleBroadcast ignores every intent until it is non-null.
     */
    public ReceiverCallback receiverCallback;
    public OrderGoodsListHelper orderGoodsListHelper;
    public ChecklistGoodsListAdapter adapter;
    public GoodsSkuHelper goodsSkuHelper;
    /**
     * The adapter holds this same list, so it is only cleared and refilled in place and then
     * redrawn with notifyDataSetChanged; a new list assigned here would not reach the adapter.
     */
    public ArrayList<GoodsSelectedShowVO> selectedGoods;
    public PullListViewHelper pullListHelper;
    public PullRecyclerView recyclerView;
    // 选择后修改数量的商品背景
    public View selectedItemView;

    public ChecklistGoodsLayManager(Context context) {
        super(context);
    }

    /**
     * Returns null when the response, its payment info or its discount info is missing.
     */
    public OrderDiscountInfo getOrderDiscountInfo() {
        ConfirmOrderResponseVO response = OrderGoodsListHelper.ensureGoodsResponse();

        if (response == null || null == response.paymentInfo || null == response.paymentInfo.getDiscountInfo()) {
            return null;
        }
        return response.paymentInfo.getDiscountInfo();
    }

    /**
     * 校验优惠活动的有效性，如果无效则展示文案提示，并移除相应的优惠
     */
    public void checkDiscountValidity() {
        ConfirmOrderResponseVO response = OrderGoodsListHelper.ensureGoodsResponse();
        PaymentInfo paymentInfo = response.getPaymentInfo();

        if (null != paymentInfo && null != paymentInfo.getDiscountCombinationInfo()
                && null != paymentInfo.getDiscountCombinationInfo().discountActivityValidResult) {
            DiscountActivityValidResult validResult = paymentInfo.getDiscountCombinationInfo().discountActivityValidResult;
            // The toast is always shown on failure. A whole-order discount failure removes only
            // the whole-order preferential, a coupon-code failure removes all activities, and any
            // other failure is only logged.
            if (validResult.isValidFailure()) {
                ToastUtils.show(context, validResult.validBizInfo);
                // 移除整单优惠，或者移除全部优惠活动
                if (validResult.isWholeOrderPreferentail()) {
                    OrderGoodsListHelper.ensureGoodsReq().removeWholeOrderPreferential();
                } else if (validResult.isUseCouponCode()) {
                    OrderGoodsListHelper.ensureGoodsReq().removeAllActivity();
                } else {
                    LogUtils.error(logTag, "other errors of the discountActivityValidResult");
                }
            }
        }
    }

    @Override
    public void createView() {
        // The view is inflated without a parent; initRecyclerView then needs pullListHelper and
        // adapter from initData, or it fails with a null reference.
        layoutView = View.inflate(context, R.layout.cashier_layout_order_list_center_goods, null);
        initRecyclerView();
    }

    /**
     * 初始化RecyclerView
     */
    public final void initRecyclerView() {
        recyclerView = layoutView.findViewById(R.id.plv);
        PullListViewHelper pullListViewHelper = pullListHelper.setupListWithDivider(recyclerView, false);
        pullListViewHelper.setHideNoMoreHint(true);
        pullListViewHelper.setAdapter(adapter);
        pullListViewHelper.setPullRefreshEnabled(false);
        pullListViewHelper.setLoadingMoreEnabled(false);
        pullListViewHelper.setEmptyView(R.layout.cashier_empty_view_list_order_goods);
        adapter.setItemClickListener(this);
    }

    /**
     * Must run before createView, and context must be a BaseActivity. Builds the order request
     * helper, whose view callbacks reach the host, as well as the SKU helper, the list helper, and
     * the adapter over selectedGoods.
     */
    public void initData(ReceiverCallback receiverCallback) {
        this.receiverCallback = receiverCallback;

        // 订单请求Helper
        orderGoodsListHelper = OrderGoodsListHelper.create((BaseActivity) context);
        orderGoodsListHelper.setView(new OrderUpdateContract.View() {
            @Override
            public void showMessage(CharSequence msg) {
                // Every message from the request helper also redraws the list.
                super.showMessage(msg);
                notifyAdapterChanged();
            }

            @Override
            public void showConfirmOrderResult(ConfirmOrderResponseVO response) {
                // With no callback the result is dropped, and the goods list is not replaced
                // either.
                if (receiverCallback != null) {
                    receiverCallback.onOrderConfirmed(response);

                    // 订单数据更新后，再通知展示所选会员
                    receiverCallback.onCustomerSelected(BaseOrderHelper.getSharedCustomer());

                    // The host receives the order and the customer first; then the request's goods
                    // are rebuilt from the returned commodity lines, so the request carries their
                    // quantities.
                    List<SKUInfoVO> goodsSkuInfoVOList = response.commodity;
                    if (null != goodsSkuInfoVOList) {
                        replaceGoodsList(goodsSkuInfoVOList);
                    }
                }
            }
        });
        selectedGoods = new ArrayList<>();
        // 商品规格Helper
        goodsSkuHelper = GoodsSkuHelper.create((BaseActivity) context);
        // 列表
        pullListHelper = PullListViewHelper.create((BaseActivity) context);

        adapter = new ChecklistGoodsListAdapter(context, selectedGoods);
    }

    /**
     * adapter刷新
     */
    public final void notifyAdapterChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * These five actions are routed by handleBroadcast.
     */
    public List<String> getReceiverActions() {
        List<String> actions = new ArrayList<>();
        actions.add("receiver.action.refresh_list");
        actions.add("receiver.action.refresh_list_item_bg");
        actions.add("receiver.action.pending_order");
        actions.add("receiver.action.pending_order_num");
        actions.add("action_refresh_customer");
        return actions;
    }

    /**
     * Checks run in this order and the first match returns true: no goods; virtual coupon goods
     * with no customer, which offers to switch to the order tab; a customer error in the response;
     * a required ID card, which opens ID card entry for the shared customer's wid; and a notice in
     * the response. Returns false only when none apply.
     */
    public boolean checkBeforeSettle() {

        if (ObjectUtils.isEmpty(selectedGoods)) {
            ToastUtils.show(context, "请选择商品");
            return true;
        }

        // Only the first list entry is tested for virtual coupon goods.
        if (selectedGoods.get(0).isVirGoodsCoupon() && !OrderGoodsListHelper.ensureGoodsReq().hasCustomer()) {

            FreeDP.Builder builder = FreeDP.builder(context);
            builder.setDialogType(5);
            builder.setSureText(R.string.user_confirm);
            builder.setCancelText(R.string.user_cancel);
            builder.setContent(R.string.cashier_virtual_goods_customer_order);
            builder.setSureListener(new OnSureClickListener() {
                @Override
                public void onSureClick(View dialogView) {
                    switchToOrderTab();
                }
            });
            builder.build().show();

            return true;
        }

        ConfirmOrderResponseVO response = OrderGoodsListHelper.ensureGoodsResponse();

        // 检查会员信息
        if (response.isValidCustomerError()) {
            showValidBizDialog(response);
            return true;
        }

        ConfirmOrderBizInfo bizInfo = response.confirmOrderBizInfo;
        // 身份证录入界面弹窗
        if (bizInfo != null && bizInfo.isNeedIDCardInfo()) {
            IDCardAddFragment.startForCustomer((CashierBaseActivity) context, BaseOrderHelper.getSharedCustomer().getWid());
            return true;
        }

        // 根据返回结果来确定是否显示文案提示
        if (response != null && response.isNeedNotice()) {
            //弹窗展示
            FreeDP.Builder builder = FreeDP.builder(context);
            builder.setDialogType(5);
            builder.setSureText(R.string.user_confirm);
            builder.setContent(response.getNoticeText(false));
            builder.build().show();
            return true;
        }
        return false;
    }

    /**
     * 挂单
     */
    public void holdOrder() {
        // 消费模式不能挂单
        if (OrderTypeBizConvertor.getInstance().isConsumeMode()) {
            ToastUtils.show(context, "不能挂单");
            return;
        }

        // 选择的商品为空时候不能挂单
        if (ObjectUtils.isEmpty(selectedGoods)) {
            ToastUtils.show(context, "请选择商品");
            return;
        }

        // 是否有空间可以挂单
        if (!GoodsListPendingHelper.hasRoom()) {
            // When the pending list is full, confirming removes the oldest pending order and then
            // holds this one; cancelling changes nothing.
            FreeDP.Builder builder = FreeDP.builder(context);
            builder.setDialogType(5);
            builder.setContent("挂单列表已达上限，若继续挂单，将删除最早的挂单，是否继续？");
            builder.setSureListener(new OnSureClickListener() {
                @Override
                public void onSureClick(View dialogView) {
                    // 删除第一个挂单后，重新挂单
                    GoodsListPendingHelper.removeFirstPending();
                    loadPendingOrder(null);
                }
            });
            builder.build().show();
            return;
        }

        // A null intent only stores the current goods as a pending order and clears the list;
        // nothing is restored.
        loadPendingOrder(null);
    }

    @Override
    public void onItemClick(View view, GoodsSelectedShowVO item, int position) {
        // 促销套装不可编
        if (1 == item.itemType && !item.isPromotionSuit()) {
            int width = ((CashierMainActivity) context).getLeftContentWidth();
            // 商品可编
            goodsSkuHelper.loadSku(toBillGoods(item), width, true);
            selectedItemView = view.findViewById(R.id.llContent);
            selectedItemView.setTag(item);
            selectedItemView.setBackground(context.getDrawable(R.drawable.cashier_bg_blue_round_corner_1_5_check));
            setInputNumStyle(R.drawable.cashier_bg_solid_d5dfee_corner_1_5,
                    R.color.color_a2a5b6,
                    R.color.color_a2a5b6);
        }
    }

    /**
     * On refresh_list, a missing is_clear_all counts as false and only resubmits the order; with
     * clear-all, loading is hidden and the list is emptied, and the customer stays only if
     * save_customer_view is true. A customer refresh resubmits only in goods mode.
     */
    public void handleBroadcast(Intent intent) {
        if (receiverCallback == null) {
            return;
        }
        String action = intent.getAction();
        // 刷新列表
        if ("receiver.action.refresh_list".equals(action)) {
            boolean isClearAll = intent.getBooleanExtra("intent_key.is_clear_all", false);
            if (isClearAll) {
                ((MvpBaseActivity) context).hideLoading();

                // 是否保留当前已选会员
                boolean isSaveCustomer = intent.getBooleanExtra("intent_key.save_customer_view", false);
                refreshOrderList(isSaveCustomer);
            } else {
                refreshOrder();
            }
        } else if ("action_refresh_customer".equals(action)) {
            if (!OrderTypeBizConvertor.getInstance().isGoodsMode()) {
                return;
            }
            refreshOrder();
        } else if ("receiver.action.pending_order_num".equals(action)) {
            // 挂单数量
            receiverCallback.onPendingOrderCountChanged();
        } else if ("receiver.action.refresh_list_item_bg".equals(action)) {
            // 清除选中高亮
            clearSelectedHighlight();
        } else if ("receiver.action.pending_order".equals(action)) {
            // 加载挂单
            loadPendingOrder(intent);
        }
    }

    /**
     * 保存当前订单为挂单，
     * 如果传入了pendingOrderKey，
     * 则还原该挂单
     *
     * @param intent 携带挂单Key的intent
     */
    public final void loadPendingOrder(Intent intent) {

        // 缓存当前列表数据到挂单
        GoodsListPendingHelper.holdGoods(selectedGoods);
        // 清空当前列表数据
        OrderGoodsListHelper.clearAllGoods();

        // The current goods are always saved first, so switching to another pending order keeps
        // the current one as pending. The key must be present and non-empty to restore: the host
        // is told, then the settlement state, the request and the customer are loaded from that
        // pending entry, and the entry is removed so it cannot be restored a second time.
        if (intent != null
                && intent.hasExtra("receiver.action.pending_order_key")
                && !StringUtils.isEmpty(intent.getStringExtra("receiver.action.pending_order_key"))) {

            receiverCallback.onPendingOrderSelected();
            // 还原选中的挂单
            String pendingOrderKey = intent.getStringExtra("receiver.action.pending_order_key");
            OrderGoodsListHelper.setSettlementState(257);
            OrderGoodsListHelper.setGoodsReq(GoodsListPendingHelper.loadConfirmRequest(pendingOrderKey));
            OrderGoodsListHelper.setCustomer(GoodsListPendingHelper.loadMember(pendingOrderKey));
            // 从当前挂单列表中删除选中挂单
            GoodsListPendingHelper.removePending(pendingOrderKey);
        }
    }

    /**
     * 清除选中商品的高亮
     */
    public final void clearSelectedHighlight() {
        // Acts only while a row is highlighted. Virtual coupon lines get the grey number box back
        // and other lines the white box with a stroke; clearing the tag and the reference makes a
        // second call do nothing.
        if (selectedItemView != null) {
            selectedItemView.setBackground(context.getDrawable(R.drawable.cashier_bg_white_round_corner_1_5));
            GoodsSelectedShowVO item = (GoodsSelectedShowVO) selectedItemView.getTag();
            if (item.isVirGoodsCoupon()) {
                setInputNumStyle(R.drawable.cashier_bg_solid_e9eaee_corner_1_5,
                        R.color.color_a2a5b6,
                        R.color.color_a2a5b6);
            } else {
                setInputNumStyle(R.drawable.cashier_bg_solid_white_stroke_d9d7dc_corner_1_5,
                        R.color.color_191919,
                        R.color.color_61616A);
            }

            selectedItemView.setTag(null);
            selectedItemView = null;
        }
    }

    /**
     * 检查商品权益，若不可用，提示展示相关文案
     *
     * @param response 订单数据
     */

    public final void showValidBizDialog(final ConfirmOrderResponseVO response) {
        // The dialog style cannot be dismissed with back or an outside touch, and on confirm it
        // opens membership only if the account has that permission, otherwise it shows a toast.
        // The non-dialog style shows the message and switches to the order tab.
        if (response.validBizResult.isShowDialogStyle()) {
            FreeDP.Builder builder = new FreeDP.Builder(context);
            builder.setDialogType(5);
            builder.setCancelable(false);
            builder.setCanceledOnTouchOutside(false);
            builder.setContent(response.validBizResult.validBizInfo);
            builder.setCancelText(context.getString(R.string.cashier_cancel)); // 取消
            builder.setSureText(context.getString(R.string.cashier_confirm)); // 确认
            builder.setSureListener(new OnSureClickListener() {
                @Override
                public void onSureClick(View dialogView) {
                    if (CashierPermissionManager.getInstance().hasOpenMembershipPermission()) {
                        // 弹出开通会员界面
                        CashierBaseActivity activity = (CashierBaseActivity) context;
                        OpenMemberFragment.openMemberFor(activity, BaseOrderHelper.sharedCustomer);
                    } else {
                        // 无权限
                        ToastUtils.show(context, "您的账号无开通会员权限，请联系店长");
                    }
                }
            });
            builder.build().show();
        } else {
            ToastUtils.show(context, response.validBizResult.validBizInfo);
            switchToOrderTab();
        }
    }

    /**
     * 将订单接口返回的商品列表替换到请求商品列表里
     */
    public final void replaceGoodsList(List<SKUInfoVO> skuInfoVOList) {
        // 替换原有选中商品数据
        OrderGoodsListHelper.ensureGoodsReq().goodsList.clear();
        // Each returned line is converted and added with its buyNum; an empty list leaves the
        // request with no goods.
        for (SKUInfoVO item : skuInfoVOList) {
            GoodsSkuValueVO valueVO = item.convert2GoodsSkuValueVO();
            OrderGoodsListHelper.ensureGoodsReq().addGoodsVO(valueVO, item.buyNum);
        }
    }

    /**
     * 刷新订单列表
     */
    public void refreshGoods(ConfirmOrderResponseVO response) {
        // When the response has no commodity lines, buildGoodsList leaves selectedGoods as it was,
        // but the adapter is still redrawn.
        buildGoodsList(response, selectedGoods);
        adapter.notifyDataSetChanged();
    }

    /**
     * 构建商品列表(商品、赠品、标题等结构混杂的列表)
     */
    public final void buildGoodsList(ConfirmOrderResponseVO rspHolder, ArrayList<GoodsSelectedShowVO> allGoods) {
        // A null or empty commodity list returns with allGoods unchanged. Otherwise the entries
        // are bought lines (type 1), then, when gifts exist, a header (type 2) and the gifts (type
        // 3), then a footer (type 5). Example: 2 lines and 3 gifts give 7 entries: 1, 1, 2, 3, 3,
        // 3 with isLastGift set, and 5.
        if (allGoods == null || rspHolder == null || rspHolder.commodity == null || rspHolder.commodity.isEmpty()) {
            // 结果为空 不处理
            return;
        }
        // 先清除掉之前的list
        allGoods.clear();
        // 先放购买商品
        for (SKUInfoVO item : rspHolder.commodity) {
            GoodsSelectedShowVO goods = item.convert2ShowVO(
                    rspHolder.getMerchantInfo().overSellMode);
            goods.itemType = 1;
            allGoods.add(goods);
        }
        // 再放赠品头部
        if (null != rspHolder.giftList && !rspHolder.giftList.isEmpty()) {
            GoodsSelectedShowVO tv = new GoodsSelectedShowVO();
            tv.itemType = 2;
            allGoods.add(tv);

            final int giftNum = rspHolder.giftList.size();
            int count = 0;

            // 再放赠品
            for (SKUInfoVO giftInfo : rspHolder.giftList) {
                GoodsSelectedShowVO goods = giftInfo.convert2ShowVO(
                        rspHolder.getMerchantInfo().overSellMode);
                goods.itemType = 3;
                // count runs from 0 to giftNum - 1, so only the final gift matches; for 3 gifts,
                // that is when count is 2.
                if (count == giftNum - 1) {
                    goods.isLastGift = true;
                }
                count++;
                allGoods.add(goods);
            }
        }

        // 添加底部商品列表最后一个尾部
        GoodsSelectedShowVO mark = new GoodsSelectedShowVO();
        mark.itemType = 5;
        allGoods.add(mark);
    }

    /**
     * 设置数量背景色
     */
    public final void setInputNumStyle(int inputNumBg, int inputNumFontColor, int inputUnitFontColor) {
        // selectedItemView must be non-null; onItemClick sets it before calling, and
        // clearSelectedHighlight checks it. The colors are resolved from resource ids.
        selectedItemView.findViewById(R.id.llInputNum).setBackgroundResource(inputNumBg);
        ((TextView) selectedItemView.findViewById(R.id.tvInputNum)).setTextColor(context.getResources().getColor(inputNumFontColor));
        ((TextView) selectedItemView.findViewById(R.id.tvInputUnit)).setTextColor(context.getResources().getColor(inputUnitFontColor));
    }

    /**
     * 刷新订单
     *
     * @param isSaveCustomer 是否保存当前用户
     */
    public final void refreshOrderList(boolean isSaveCustomer) {
        // Returns before createView has found the recycler. Otherwise it empties the list, clears
        // the customer unless told to keep it, then updates the pending count and reports the
        // cleared list. receiverCallback must be set, which handleBroadcast checks before it calls
        // this.
        if (recyclerView == null) {
            return;
        }
        clearGoodsAndEmptyView();

        if (!isSaveCustomer) {
            // 清除所选会员
            receiverCallback.onCustomerSelected(null);
        }

        // 刷新挂单数
        receiverCallback.onPendingOrderCountChanged();
        // 通知列表已清空
        receiverCallback.onListCleared();
    }

    /**
     * 刷新列表
     */
    public void clearAndRefresh() {
        // After emptying the list, it also ends the recycler's refresh state.
        selectedGoods.clear();
        adapter.notifyDataSetChanged();
        recyclerView.refreshComplete();
    }

    /**
     * 刷新列表
     */
    public final void clearGoodsAndEmptyView() {
        // The recycler's empty-view handling runs before the adapter is redrawn.
        selectedGoods.clear();
        recyclerView.handleEmptyView();
        adapter.notifyDataSetChanged();
    }

    /**
     * 刷新订单列表
     */
    public void refreshOrder() {
        // 清空消费金额
        OrderTypeBizConvertor.getInstance().clearConsumeOrder();

        // The consume order is cleared first in every case; the goods order is resubmitted only
        // after initData has created the helper.
        if (orderGoodsListHelper != null) {
            orderGoodsListHelper.submitGoodsOrder();
        }
    }

    /**
     * 转化为BillGoodsVO，用于商品规格弹窗
     */

    public final BillGoodsVO toBillGoods(GoodsSelectedShowVO temp) {
        // Only the goods, sku and item ids and the quantity are copied; every other BillGoodsVO
        // field keeps its default.
        BillGoodsVO goodsVO = new BillGoodsVO();
        goodsVO.goodsId = temp.goodsId;
        goodsVO.numSelect = temp.buyNum;
        goodsVO.skuId = temp.skuId;
        goodsVO.itemId = temp.itemId;
        return goodsVO;
    }

    /**
     * 切换tab事件
     */
    public final void switchToOrderTab() {
        // The tab change is requested as a local broadcast with tab value 3, so the receiver of
        // action_change_tab performs it.
        Intent intent = new Intent("action_change_tab").putExtra("intent.key.changeTab", 3);
        BroadcastReceiverHelper.sendLocalBroadcast(context, intent);
    }

    /**
     * Implemented by the host; the confirm-result view callback, handleBroadcast, refreshOrderList
     * and loadPendingOrder call it.
     */
    public interface ReceiverCallback {
        void onOrderConfirmed(ConfirmOrderResponseVO response);

        void onCustomerSelected(CustomerVO customerVO);

        void onListCleared();

        void onPendingOrderCountChanged();

        void onPendingOrderSelected();
    }

}
