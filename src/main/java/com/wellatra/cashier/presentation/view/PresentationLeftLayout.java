/*
 * Drives the left pane of the customer display: a checklist that shows either a goods list or a
 * consumption list, a member row, and the discount and amount-paid fields. show() first builds the
 * two list managers, then finds the views and registers each manager under a type key in the
 * switching view, and last registers a broadcast receiver. After that, only broadcasts change the
 * pane: clear actions reset it, a settlement-success action loads a response object and the
 * current customer, and two actions are honored only when the host activity is the settings
 * screen. Pane visibility follows whether goods or consumption data exist.
 */
package com.wellatra.cashier.presentation.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.common.MultiTypeView;
import com.wellatra.cashier.billing.common.order.OrderConsumeHelper;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.common.order.OrderTypeBizConvertor;
import com.wellatra.cashier.billing.contract.ChecklistContract;
import com.wellatra.cashier.billing.presenter.ChecklistPresenter;
import com.wellatra.cashier.billing.vo.comfirm.ConfirmOrderResponseVO;
import com.wellatra.cashier.billing.vo.consume.ConsumeOrderResponseVO;
import com.wellatra.cashier.common.moneySymbolAdapter.MoneySymbolAdapterHelper;
import com.wellatra.cashier.customer.vo.CustomerVO;
import com.wellatra.cashier.presentation.common.order.PRSTLeftConsumeLayManager;
import com.wellatra.cashier.presentation.common.order.PRSTLeftGoodsLayManager;
import com.wellatra.cashier.settings.activity.SettingsActivity;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.widget.navi.NaviBar;
import com.wellatra.network.ImageLoaderProxy;

/**
 * Presentation，左侧的内容
 */
@PresenterInject(ChecklistPresenter.class)
public class PresentationLeftLayout {

    public Activity activity;

    //左侧导航栏
    public NaviBar naviBar;
    //会员布局
    public LinearLayout memberLayout;
    //会员头像
    public ImageView memberAvatarView;
    //会员名称
    public TextView memberNameView;
    //优惠券提示语
    public TextView couponNoticeView;
    //优惠券金额
    public TextView couponAmountView;
    //实收金额
    public TextView realityPayAmountView;
    //根布局
    public View rootView;
    //商品、消费数据布局切换
    public MultiTypeView multiTypeView;
    //商品布局
    public PRSTLeftGoodsLayManager goodsLayManager;
    //消费数据布局
    public PRSTLeftConsumeLayManager consumeLayManager;

    /**
     * Used here only to format the amount-paid value.
     */
    public ChecklistContract.Presenter presenter = new ChecklistPresenter();

    //货币符号
    public final String currencySymbol = MoneySymbolAdapterHelper.getInstance().getCurrencySign();

    public BroadcastReceiverHelper receiverHelper;

    /**
     * There is no constructor with arguments; the activity and the root view are set on the new
     * object here.
     */
    public static PresentationLeftLayout create(Activity activity, View view) {
        PresentationLeftLayout leftLayout = new PresentationLeftLayout();
        leftLayout.activity = activity;
        leftLayout.rootView = view;
        return leftLayout;
    }

    public void dismiss() {
        receiverHelper.unregister();
    }

    public void show() {
        // The managers are created first because initMultiTypeView() registers them in the
        // switching view.
        initLayManagers();
        initViews();
        // The receiver is registered last, so no broadcast arrives before the views are found.
        registerReceiver();
    }

    public final void initLayManagers() {
        goodsLayManager = new PRSTLeftGoodsLayManager(activity);
        goodsLayManager.initData();

        consumeLayManager = new PRSTLeftConsumeLayManager(activity);
    }

    public final void initViews() {
        initNaviBar();
        initCouponViews();
        initMemberViews();
        initMultiTypeView();

        //无商品数据则隐藏
        setVisible(OrderGoodsListHelper.hasGoodsData());
    }


    public void registerReceiver() {
        receiverHelper = BroadcastReceiverHelper.withContext(activity);
        receiverHelper.setReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if ("receiver.action.refresh_list".equals(intent.getAction())) {
                    // The refresh action does anything only when the clear-all flag is set; the
                    // save-customer flag decides whether the member row survives.
                    if (intent.getBooleanExtra("intent_key.is_clear_all", false)) {
                        //清空所有数据
                        refreshGoodsLayout(intent.getBooleanExtra("intent_key.save_customer_view", false));
                    }
                } else if ("receiver.action.clear_consume".equals(intent.getAction())) {
                    if (intent.getBooleanExtra("intent_key.is_clear_all", false)) {
                        // Passing null to both calls hides the member row and then the whole pane.
                        updateMemberInfo(null);
                        updateConsumeLayout(null);
                    }
                } else if ("receiver.action.notify_settlement_succ".equals(intent.getAction())) {
                    //结算成功，刷新当前页面的数据
                    BaseVO vo = (BaseVO) intent.getSerializableExtra("intent_key.response_vo");
                    // The member comes from the shared order state rather than from the intent,
                    // and is shown before the pane updates.
                    updateMemberInfo(OrderTypeBizConvertor.getInstance().getCurrentCustomer());
                    updateView(vo);
                } else if (activity instanceof SettingsActivity && "action_action_preview".equals(intent.getAction())) {
                    setVisible(intent.getBooleanExtra("intent_isPreviewOpenOrderStatus", false));
                } else if (activity instanceof SettingsActivity && "action_refresh_layout".equals(intent.getAction())) {
                    setVisible(OrderGoodsListHelper.hasGoodsData());
                }
            }
        });
        receiverHelper.register(new String[]{"receiver.action.refresh_list",
                "receiver.action.clear_consume",
                "receiver.action.notify_settlement_succ",
                "action_action_preview",
                "action_refresh_layout"});
    }

    public final void initNaviBar() {
        naviBar = rootView.findViewById(R.id.naviBar);
        naviBar.setNaviTitle("结账清单");
        naviBar.showUnderline(true);
    }

    public final void initCouponViews() {
        couponNoticeView = rootView.findViewById(R.id.tvCouponNotice);
        couponAmountView = rootView.findViewById(R.id.tvCouponAmount);
        realityPayAmountView = rootView.findViewById(R.id.tvRealityPayAmount);
    }

    public final void initMemberViews() {
        memberLayout = rootView.findViewById(R.id.llMember);
        memberAvatarView = rootView.findViewById(R.id.ivMemberAvatar);
        memberNameView = rootView.findViewById(R.id.tvMemberName);
    }

    public final void initMultiTypeView() {
        multiTypeView = rootView.findViewById(R.id.mtv_center_lay);
        // Keys 1 and 2 must match the types used by updateView() to pick goods or consumption.
        multiTypeView.addLayoutManager(1, goodsLayManager);
        multiTypeView.addLayoutManager(2, consumeLayManager);
    }

    public void updateView(BaseVO vo) {
        if (vo == null) {
            return;
        }
        // Response types other than these two are ignored, and the pane stays as it was.
        if (vo instanceof ConfirmOrderResponseVO) {
            multiTypeView.showViewByType(1);
            updateGoodsLayout((ConfirmOrderResponseVO) vo);
        } else if (vo instanceof ConsumeOrderResponseVO) {
            //消费订单相关
            multiTypeView.showViewByType(2);
            updateConsumeLayout((ConsumeOrderResponseVO) vo);
        }
    }

    public final void updateGoodsLayout(ConfirmOrderResponseVO vo) {
        // A null argument always takes this branch, so refreshGoodsLayout()'s call hides the pane.
        if (vo == null || !OrderGoodsListHelper.hasGoodsData()) {
            rootView.setVisibility(View.GONE);
            return;
        } else {
            rootView.setVisibility(View.VISIBLE);
        }
        // With a response but no commodity list, the goods are cleared and the amounts reset to
        // zero.
        if (vo.commodity == null) {
            //当前无商品数据
            goodsLayManager.clearGoods();
            showEmptyCoupon();
            return;
        }
        goodsLayManager.updateGoods(vo);

        realityPayAmountView.setText(presenter.formatAmount(vo.orderAmount));
        // The discount is added as is, without the formatting the amount paid gets: for example a
        // "$" sign and 5.5 show as "$5.5".
        couponAmountView.setText(currencySymbol + vo.discountAmount);
        setCouponNotice(vo.getNoticeText(true));
    }

    public final void updateConsumeLayout(ConsumeOrderResponseVO vo) {
        if (vo == null || !OrderConsumeHelper.hasConsumeData()) {
            rootView.setVisibility(View.GONE);
            return;
        } else {
            rootView.setVisibility(View.VISIBLE);
        }
        consumeLayManager.updateConsumeInfo(vo);
        realityPayAmountView.setText(presenter.formatAmount(vo.orderAmount));
        couponAmountView.setText(currencySymbol + vo.getPaymentInfo().discountAmount);
        setCouponNotice(vo.getNoticeText(true));
    }

    public final void showEmptyCoupon() {
        couponNoticeView.setVisibility(View.GONE);
        // The discount shows as the currency sign followed by "0", and the amount paid is
        // formatted from null.
        couponAmountView.setText(currencySymbol + "0");
        realityPayAmountView.setText(presenter.formatAmount(null));
    }

    public final void setCouponNotice(String noticeText) {
        if (!StringUtils.isEmpty(noticeText)) {
            couponNoticeView.setText(noticeText);
            couponNoticeView.setVisibility(View.VISIBLE);
        } else {
            couponNoticeView.setVisibility(View.GONE);
        }
    }

    public final void updateMemberInfo(CustomerVO customerVO) {
        // A customer whose id is 0 counts as no member, so the row is hidden just as it is for
        // null.
        if (customerVO == null || 0 == customerVO.getWid()) {
            memberLayout.setVisibility(View.GONE);
            return;
        }
        //设置头像
        ImageLoaderProxy.ImageLoaderBuilder builder = ImageLoaderProxy.builder(activity);
        builder.setPlaceholder(R.drawable.common_defualt_avatar);
        builder.setUrl(customerVO.getHeadurl());
        builder.into(memberAvatarView);

        //设置名称
        String mobile = StringUtils.isNotEmpty(customerVO.getMobileNo()) ? "/" + customerVO.getMobileNo() : "";

        memberNameView.setText(customerVO.getNickname() + mobile);


        //设置显示
        memberLayout.setVisibility(View.VISIBLE);
    }

    public final void refreshGoodsLayout(boolean isQuickCheckout) {
        goodsLayManager.clearGoods();
        // During quick checkout the member row is kept, and only the goods are cleared.
        if (!isQuickCheckout) {
            updateMemberInfo(null);
        }
        //展示默认优惠券数据
        updateGoodsLayout(null);
    }

    public final void setVisible(boolean visible){
        if (visible){
            rootView.setVisibility(View.VISIBLE);
        }else {
            rootView.setVisibility(View.GONE);
        }
    }
}
