/*
 * Shows the billing screen's checkout cart: selected goods, member, discount and payable amounts,
 * a pending-order badge, and buttons to hold, retrieve and settle orders. Order changes go through
 * OrderGoodsListHelper. refreshData calls submitOrder, and the helper's view callback passes each
 * ConfirmOrderResponseVO to onOrderUpdated, which has the presenter rebuild goodsList, refreshes
 * the adapter and redraws the bottom bar. Local broadcasts registered in onCreate let other
 * screens clear or reload the list, change the member, swap in a pending order, update the badge,
 * or reset the highlighted row after the specification dialog closes. Settlement asks the
 * presenter for receivables modes and opens SettlementFragment only when payment abilities exist.
 * initData runs in onCreate; the views are bound later in onViewCreated.
 */
package com.wellatra.cashier.billing.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.base.widget.dialog.base.OnSureClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.billing.activity.OrderGoodsListActivity;
import com.wellatra.cashier.billing.adapter.OrderGoodsListAdapter;
import com.wellatra.cashier.billing.common.OrderGoodsListHelper;
import com.wellatra.cashier.billing.common.OrderPendingListHelper;
import com.wellatra.cashier.billing.contract.OrderGoodsListContract;
import com.wellatra.cashier.billing.contract.OrderUpdateContract;
import com.wellatra.cashier.billing.presenter.OrderGoodsListPresenter;
import com.wellatra.cashier.billing.utils.BillingPopuWindowUtil;
import com.wellatra.cashier.billing.vo.CommitOrderResponseVO;
import com.wellatra.cashier.billing.vo.ReceivablesModeDataVO;
import com.wellatra.cashier.billing.vo.VipDetailsVO;
import com.wellatra.cashier.billing.vo.confirmOrder.ConfirmOrderResponseVO;
import com.wellatra.cashier.billing.vo.confirmOrder.DiscountActivityValidResultVO;
import com.wellatra.cashier.billing.vo.confirmOrder.GoodsSelectedShowVO;
import com.wellatra.cashier.common.base.CashierBaseListAdapter;
import com.wellatra.cashier.common.dialog.ReceivablesModeTipDialog;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.common.utils.BigDecimalUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;
import com.wellatra.network.ImageLoaderProxy;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 开单页 - 购物车购物栏列表
 */
@PresenterInject(OrderGoodsListPresenter.class)
public class OrderGoodsListFragment extends MvpBaseFragment<OrderGoodsListContract.Presenter> implements
        OrderGoodsListContract.View, CashierBaseListAdapter.OnItemClickListener<GoodsSelectedShowVO> {

    private PullRecyclerView recyclerView;
    private OrderGoodsListAdapter adapter;
    /**
     * The same list instance is handed to the adapter in initData. It is changed in place by
     * clear() and presenter.updateSelectedGoods, which is why every change is followed by
     * adapter.refresh().
     */
    private ArrayList<GoodsSelectedShowVO> goodsList;
    private PullListViewHelper listViewHelper;

    private TextView tvCouponNotice;
    private TextView tvRealityPayAmount;//实收金额
    private TextView tvCouponAmount;
    private TextView tvSaveOrder, tvSettlement;
    private LinearLayout llGetOrder;//取单
    private TextView tvOrderNum;//挂单数量
    private View tvDetail;

    private LinearLayout llMember;
    private ImageView ivMemberAvatar;
    private TextView tvMemberName;
    private TextView tvMemberCancel;

    private OrderGoodsListHelper goodsListHelper;
    /**
     * Stays null until the first response arrives. The detail and settlement clicks read it, so
     * they work from the latest result shown rather than re-querying.
     */
    private ConfirmOrderResponseVO confirmOrder;//最后一次的订单确认结果
    /**
     * The row highlighted when the specification dialog opens. It is reset and cleared when the
     * dialog's dismiss broadcast arrives.
     */
    private View selectedItemView;

    private BroadcastReceiverHelper receiverHelper;

    /**
     * Extra key under which the action_refresh_member broadcast carries the VipDetailsVO.
     */
    public static String VIP_DETAIL_VO_KEY = "intent_vip_detail_vo";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiverHelper = BroadcastReceiverHelper.withContext(activity);
        receiverHelper.setReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("action_action_reset_list".equals(action)) {
                    // With the clear flag set, the list, member block and bottom bar are emptied
                    // locally without asking the helper. Otherwise refreshData re-submits the
                    // current order.
                    boolean isClearList = intent.getBooleanExtra("intent_clear_list", false);
                    if (isClearList) {
                        goodsList.clear();
                        recyclerView.handleEmptyView();
                        adapter.refresh();
                        showMember(null);
                        showConfirmOrder(null);
                    } else {
                        refreshData();
                    }
                } else if ("action_reset_list_item_background".equals(action)) {
                    //规格选择弹窗关闭后，清除选中项高亮
                    if (selectedItemView != null) {
                        selectedItemView.setBackground(activity.getDrawable(R.drawable.cashier_bg_white_round_corner_1_5));
                        selectedItemView = null;
                    }
                } else if ("action_refresh_member".equals(action)) {
                    //会员返回
                    VipDetailsVO vd = (VipDetailsVO) intent.getSerializableExtra(VIP_DETAIL_VO_KEY);
                    // A null member, or one whose wid is 0, hides the member block before the
                    // order is re-submitted.
                    showMember(vd);
                    refreshData();
                } else if ("action_pending_order".equals(action)) {
                    //当前商品挂单并清空
                    OrderPendingListHelper.addPendingOrder(goodsList);
                    OrderGoodsListHelper.clearAll();
                    //执行取单
                    String orderNo = intent.getStringExtra("intent_pending_order_key");
                    OrderGoodsListHelper.setConfirmOrderRequest(OrderPendingListHelper.getPendingRequest(orderNo));
                    OrderGoodsListHelper.setVipDetails(OrderPendingListHelper.getPendingMember(orderNo));
                    OrderPendingListHelper.removePendingOrder(orderNo);
                } else if ("action_pending_order_num".equals(action)) {
                    updatePendingBadge();
                }
            }
        }).register(new String[]{
                "action_reset_list_item_background",
                "action_action_reset_list",
                "action_refresh_member",
                "action_pending_order",
                "action_pending_order_num"});
        // Creates the helper, list and adapter during onCreate, so they exist before onViewCreated
        // binds the list view to the adapter.
        initData();
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate, so no broadcast reaches this fragment after it
        // is destroyed.
        receiverHelper.unregister();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cashier_fragment_selected_goods_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public void initData() {
        goodsListHelper = OrderGoodsListHelper.create(activity);
        // Every confirm result from the helper is routed into onOrderUpdated. On error, the
        // adapter is refreshed so the rows show the list's unchanged contents again.
        goodsListHelper.setView(new OrderUpdateContract.View() {
            @Override
            public void showConfirmOrder(ConfirmOrderResponseVO confirmOrder) {
                super.showConfirmOrder(confirmOrder);

                onOrderUpdated(confirmOrder);
            }

            @Override
            public void onError(CharSequence tip) {
                super.onError(tip);
                if (adapter != null) {
                    adapter.refresh();//出错时刷新列表
                }
            }
        });
        goodsList = new ArrayList<>();
        listViewHelper = PullListViewHelper.create(getActivity());
        adapter = new OrderGoodsListAdapter(getActivity(), goodsList, listViewHelper);
    }

    public void initViews() {
        setupTitleBar();
        initBottomBar();
        initMemberViews();
        initListView();
        // Submits the order once when the view is ready, so the list and bottom bar are filled
        // from the helper's current request.
        refreshData();

        // Arguments with againPay set and a CommitOrderResponseVO under commitOrderResponse skip
        // straight to the settlement screen.
        if (getArguments() != null && getArguments().getBoolean("againPay", false)) {
            Serializable serializable = getArguments().getSerializable("commitOrderResponse");
            if (serializable != null && serializable instanceof CommitOrderResponseVO) {
                showAgainPay((CommitOrderResponseVO)serializable);
            }
        }
    }

    private void initListView() {
        recyclerView = findView(R.id.plv);
        // Pull-to-refresh is on and load-more is off. The empty layout's image and hint are
        // customised just below.
        listViewHelper.bind(recyclerView, false)
                .setRefreshEnabled(true)
                .setAdapter(adapter)
                .setLoadMoreEnabled(false)
                .setAutoRefresh(false)
                .setEmptyView(R.layout.cashier_empty_view_list);
        adapter.setOnItemClickListener(this);
        ((ImageView) listViewHelper.getEmptyView().findViewById(R.id.ivEmptyImg)).setImageResource(R.drawable.cashier_no_order_goods);
        ((TextView) listViewHelper.getEmptyView().findViewById(R.id.tvEmptyHint)).setText("添加商品");
    }

    private void initBottomBar() {
        tvCouponNotice = findView(R.id.tvCouponNotice);
        tvCouponAmount = findView(R.id.tvCouponAmount);
        tvRealityPayAmount = findView(R.id.tvRealityPayAmount);
        tvSaveOrder = findView(R.id.tvSaveOrder);
        llGetOrder = findView(R.id.llGetOrder);
        tvOrderNum = findView(R.id.tvOrderNum);
        tvDetail = findView(R.id.tvDetail);
        tvDetail.setOnClickListener(this);
        tvSaveOrder.setOnClickListener(this);
        llGetOrder.setOnClickListener(this);
        tvSettlement = findView(R.id.tvSettlement);
        tvSettlement.setOnClickListener(this);
    }

    private void initMemberViews() {
        llMember = findView(R.id.llMember);
        ivMemberAvatar = findView(R.id.ivMemberAvatar);
        tvMemberName = findView(R.id.tvMemberName);
        tvMemberCancel = findView(R.id.tvMemberCancel);
        tvMemberCancel.setOnClickListener(this);
    }

    public void setupTitleBar() {
        naviBar.setTitle("结账清单");
        naviBar.setLeftIcon(R.drawable.cashier_more);
        naviBar.setLeftVisible(true);
    }

    /**
     * A count of 3 shows "3"; a count of 0 or less hides the badge.
     */
    public void updatePendingBadge() {
        int pendingCount = OrderPendingListHelper.getPendingCount();
        if (pendingCount > 0) {
            tvOrderNum.setText(pendingCount + "");
            tvOrderNum.setVisibility(View.VISIBLE);
        } else {
            tvOrderNum.setVisibility(View.GONE);
        }
    }

    public void showConfirmOrder(ConfirmOrderResponseVO confirmOrderVO) {
        // Remembered for the detail and settlement clicks, including null.
        confirmOrder = confirmOrderVO;
        updatePendingBadge();

        // A null result resets the bar: a plain settlement label, a discount of ¥0, the
        // presenter's null-case pay amount and a hidden notice.
        if (confirmOrderVO == null) {
            tvRealityPayAmount.setText(null);
            tvCouponAmount.setText(null);
            tvSettlement.setText("结算");
            tvCouponNotice.setVisibility(View.GONE);

            tvCouponAmount.setText("¥0");
            tvRealityPayAmount.setText(presenter.formatPayAmount(null));
            return;
        }
        tvRealityPayAmount.setText(presenter.formatPayAmount(confirmOrderVO));
        tvCouponAmount.setText("¥" + confirmOrderVO.discountAmount);

        if (confirmOrderVO.commodity != null && confirmOrderVO.commodity.size() > 0) {
            // The label counts commodity entries, so two entries read 结算(2). A missing or empty
            // list gives the plain label.
            tvSettlement.setText("结算(" + confirmOrderVO.commodity.size() + ")");
        } else {
            tvSettlement.setText("结算");
        }
        // The notice is shown only when the response returns a non-null text.
        String text = confirmOrderVO.getNoticeText(true);
        if (text != null) {
            tvCouponNotice.setText(text);
            tvCouponNotice.setVisibility(View.VISIBLE);
        } else {
            tvCouponNotice.setVisibility(View.GONE);
        }
    }

    private void showMember(VipDetailsVO vd) {
        // Shown only for a member with a non-zero wid. The name line is the nickname, followed by
        // "/" and the mobile number when that number is non-empty.
        if (vd != null && vd.getWid() != 0) {
            ImageLoaderProxy.builder(getActivity()).setPlaceholder(R.drawable.common_defualt_avatar).setUrl(vd.getHeadurl()).into(ivMemberAvatar);
            String phone = "";
            if (StringUtils.isNotEmpty(vd.getMobileNo()))
                phone = "/" + vd.getMobileNo();
            tvMemberName.setText(vd.getNickname() + phone);
            llMember.setVisibility(View.VISIBLE);
        } else {
            llMember.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNaviLeftClick(View v) {
        BillingPopuWindowUtil.showCashierMenuPopup(activity, naviBar.leftView);
    }

    public void refreshData() {
        if (goodsListHelper != null) {
            // The result comes back asynchronously through the helper view set in initData, so
            // this method only starts the update. The null check covers calls made before
            // initData.
            goodsListHelper.submitOrder();
        }
    }

    /**
     * 业务逻辑层操作数据之后的回调
     */
    public void onOrderUpdated(ConfirmOrderResponseVO confirmOrderResponseVO) {
        // A null result leaves the list and bottom bar as they were.
        if (confirmOrderResponseVO == null) {
            return;
        }
        //没有商品时清空列表
        if (confirmOrderResponseVO.commodity == null) {
            // A null commodity list means the cart is empty. The list is cleared and the
            // pull-refresh indicator is stopped before the bar is redrawn.
            goodsList.clear();
            adapter.refresh();
            recyclerView.refreshComplete();
            showConfirmOrder(confirmOrderResponseVO);
            return;
        }
        //商品列表显示
        presenter.updateSelectedGoods(confirmOrderResponseVO, goodsList);
        adapter.refresh();
        showConfirmOrder(confirmOrderResponseVO);

        //检查活动是否失效
        if(confirmOrderResponseVO.paymentInfo != null && confirmOrderResponseVO.paymentInfo.discountCombinationInfo != null) {
            handleDiscountResult(confirmOrderResponseVO.paymentInfo.discountCombinationInfo.discountActivityValidResult);
        }
    }

    public void handleDiscountResult(DiscountActivityValidResultVO discountResultVO) {
        if (discountResultVO == null) {
            return;
        }
        // Only an explicit false counts as failure; a null or true validSuccess does nothing. On
        // failure, the response's message is shown and every activity is removed from the shared
        // confirm-order request.
        if (discountResultVO.validSuccess == null || discountResultVO.validSuccess) {
            return;
        }
        //订单有活动失效
        showToast(discountResultVO.validBizInfo);
        //取消所有活动
        OrderGoodsListHelper.getConfirmOrderRequest().removeAllActivity();
    }

    @Override
    public void onItemClick(View item, GoodsSelectedShowVO data, int position) {
        // Passes the list's width as the dialog's left margin, so the right-aligned dialog is
        // sized to screen width minus list width minus 0.5dp. The tapped row stays highlighted
        // until the dialog's dismiss broadcast clears it.
        adapter.skuHelper.showSpecificationDialog(presenter.toBillGoods(data), recyclerView.getWidth(), true);
        selectedItemView = item.findViewById(R.id.llContent);
        selectedItemView.setBackground(activity.getDrawable(R.drawable.cashier_bg_blue_round_corner_1_5_check));
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        int id = view.getId();
        if (id == R.id.llGetOrder) {
            ((CashierBaseActivity) activity).pushRightFragment(EntryOrderFragment.class.getCanonicalName(), null, true);
        } else if (id == R.id.tvSaveOrder) {
            // Holding an order needs at least one goods line.
            if (goodsList == null || goodsList.size() == 0) {
                showToast("请选择商品");
                return;
            }
            // With room left, the cart goes straight to pending storage. Otherwise a confirmation
            // dialog removes the oldest pending order before adding this one and clearing the
            // cart.
            if (OrderPendingListHelper.hasRoom()) {
                OrderPendingListHelper.addPendingOrder(goodsList);
                OrderGoodsListHelper.clearAll();
            } else {
                FreeDP.with(activity)
                        .setDialogType(5)
                        .setMessage("挂单列表已达上限，若继续挂单，将删除最早的挂单，是否继续？")
                        .setOnSureClickListener(new OnSureClickListener() {
                            @Override
                            public void onSureClick(View view) {
                                //删除最早的挂单
                                OrderPendingListHelper.removeOldestPendingOrder();
                                OrderPendingListHelper.addPendingOrder(goodsList);
                                OrderGoodsListHelper.clearAll();
                            }
                        })
                        .build()
                        .show();
            }
        } else if (id == R.id.tvMemberCancel) {
            // Clears the member held by OrderGoodsListHelper.
            OrderGoodsListHelper.setVipDetails(null);
        } else if (id == R.id.tvDetail) {
            // The popup needs the last confirm result, with its discount info and commodity list.
            // It shows mjmzDiscountAmount, plus the sum of couponDiscountAmount and
            // couponCodeDiscountAmount from BigDecimalUtils.add2.
            if (confirmOrder == null
                    || confirmOrder.paymentInfo == null
                    || confirmOrder.paymentInfo.getDiscountInfo() == null
                    || confirmOrder.commodity == null) {
                return;
            }
            BillingPopuWindowUtil.showDiscountCouponPopup(
                    activity,
                    tvDetail,
                    confirmOrder.paymentInfo.getDiscountInfo().mjmzDiscountAmount + "",
                    BigDecimalUtils.add2(
                            confirmOrder.paymentInfo.getDiscountInfo().couponDiscountAmount,
                            confirmOrder.paymentInfo.getDiscountInfo().couponCodeDiscountAmount
                    ) + "");
        } else if (id == R.id.tvSettlement) {
            if (goodsList == null || goodsList.size() == 0) {
                showToast("请选择商品");
                return;
            }
            //是否允许结算
            if (confirmOrder != null
                    && confirmOrder.commitOrderSwitches != null
                    && confirmOrder.commitOrderSwitches.enableCommit != null
                    && !confirmOrder.commitOrderSwitches.enableCommit) {
                //不允许结算
                FreeDP.with(activity).setDialogType(5).setSureText("确定").setMessage(confirmOrder.getNoticeText(false)).build().show();
                return;
            }
            // The receivables modes come back through showReceivablesMode, which opens settlement
            // with againPay set to false.
            presenter.loadOrder(OrderGoodsListHelper.getVipDetails().getWid());
        }
    }

    public void showAgainPay(CommitOrderResponseVO commitOrderResponse) {
        // Converts the earlier commit response into receivables-mode data and passes it on with
        // againPay set to true, so the settlement screen gets the original response too.
        goToSettlement(presenter.toReceivablesMode(commitOrderResponse), true, commitOrderResponse);
    }

    @Override
    public void showReceivablesMode(ReceivablesModeDataVO receivablesMode) {
        goToSettlement(receivablesMode, false, null);
    }

    private void goToSettlement(ReceivablesModeDataVO receivablesMode, boolean againPay, CommitOrderResponseVO commitOrderResponse) {
        // Without receivables data or any payment ability, a tip dialog is shown and no navigation
        // happens.
        if (receivablesMode == null || ObjectUtils.isEmpty(receivablesMode.getPaymentAbilityList())) {
            FreeDP.with(activity)
                    .setDialog(new ReceivablesModeTipDialog())
                    .setGravity(Gravity.CENTER)
                    .build()
                    .show();
            return;
        }

        // Uses the same againPay and commitOrderResponse keys that initViews reads from this
        // fragment's own arguments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("receivablesModeData", receivablesMode);
        bundle.putSerializable("commitOrderResponse", commitOrderResponse);
        bundle.putBoolean("againPay", againPay);
        ((OrderGoodsListActivity) activity).pushRightFragment(SettlementFragment.class.getCanonicalName(), bundle, true);
    }
}
