/*
 * Shows the discount activities that apply to the current order as one flat list and reloads it
 * whenever a settlement-success broadcast arrives. initAdapter in onCreate creates flatItems and
 * hands that same list to the adapter, so all later updates mutate it in place and call
 * notifyDataSetChanged. initViews builds the list and loads the data through the presenter with
 * the order parameters; the presenter's result reaches showActivityBenefit, which turns plans,
 * activities and goods into typed rows. The receiver is registered in onViewCreated and
 * unregistered in onDestroyView.
 */
package com.wellatra.cashier.billing.fragment.atybenefit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.billing.adapter.atybenefit.ActivityBenefitAdapter;
import com.wellatra.cashier.billing.contract.ActivityBenefitContract;
import com.wellatra.cashier.billing.fragment.CashierMainRightContainerFragment;
import com.wellatra.cashier.billing.presenter.ActivityBenefitPresenter;
import com.wellatra.cashier.billing.vo.atybenefit.ActivityBenefitFlatVO;
import com.wellatra.cashier.billing.vo.atybenefit.ActivityBenefitVO;
import com.wellatra.cashier.billing.vo.atybenefit.AdaptGoodsVO;
import com.wellatra.cashier.billing.vo.atybenefit.DiscountActivityInfoListVO;
import com.wellatra.cashier.billing.vo.atybenefit.DiscountPlanInfoListVO;
import com.wellatra.cashier.common.CashierParamsHelper;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.ArrayList;

import org.reactivestreams.Publisher;

@PresenterInject(ActivityBenefitPresenter.class)
public class ActivityBenefitFragment extends MvpBaseFragment<ActivityBenefitContract.Presenter> implements ActivityBenefitContract.View {
    public static final String TAG = ActivityBenefitFragment.class.getCanonicalName();
    /**
     * Holds a reference to flatItems, so that list must be cleared and refilled, never replaced.
     */
    public ActivityBenefitAdapter benefitAdapter;
    public TextView confirmButton;
    /**
     * Rows the adapter displays, built from the nested plan, activity and goods data.
     */
    public ArrayList<ActivityBenefitFlatVO> flatItems;

    /**
     * Reset at the start of each activity and set once a row has been added for it; decides
     * whether goods rows draw a top line.
     */
    public boolean hasActivity;
    public PullListViewHelper pullListHelper;
    public PullRecyclerView pullRecyclerView;
    /**
     * Reloads the benefits when the settlement-success action is received.
     */
    public BroadcastReceiver settlementReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            if (action != null && "receiver.action.notify_settlement_succ".equals(intent.getAction())) {
                ActivityBenefitFragment.this.loadBenefitData();
            }
        }
    };
    /**
     * Rows for activities of type 32, kept apart and appended after all other rows.
     */
    public ArrayList<ActivityBenefitFlatVO> tempItems;

    @Override
    public void showActivityBenefit(final ActivityBenefitVO benefit) {
        flatItems.clear();
        tempItems = new ArrayList<>();
        // Only the first plan's first activity is checked; if it has no goods, nothing is shown
        // even when later plans have some.
        boolean notEmpty = (benefit == null || ObjectUtils.isEmpty(benefit.discountPlanInfoList) ||
                ObjectUtils.isEmpty(benefit.discountPlanInfoList.get(0).discountActivityInfoList) ||
                ObjectUtils.isEmpty(benefit.discountPlanInfoList.get(0).discountActivityInfoList.get(0).adaptGoodsList)) ? false : true;

        // The list was already cleared, so this empties the adapter and hides the confirm button's
        // container.
        if (!notEmpty) {
            benefitAdapter.notifyDataSetChanged();
            pullRecyclerView.refreshComplete();
            ((View) confirmButton.getParent()).setVisibility(View.GONE);
            return;
        }
        ((View) confirmButton.getParent()).setVisibility(View.VISIBLE);
        // No scheduler is used, so this subscription runs synchronously on the calling thread and
        // has finished before tempItems is appended below.
        Flowable.fromIterable(benefit.discountPlanInfoList)
          .concatMap(new Function<DiscountPlanInfoListVO, Publisher<DiscountActivityInfoListVO>>() {
            @Override
            public Publisher<DiscountActivityInfoListVO> apply(DiscountPlanInfoListVO planInfo) throws Exception {
                // A plan with a null activity list contributes no activities.
                return planInfo.discountActivityInfoList == null ? Flowable.<DiscountActivityInfoListVO>empty()
                        : Flowable.fromIterable(planInfo.discountActivityInfoList);
            }
        })
          .subscribe(new Consumer<DiscountActivityInfoListVO>() {
            @Override
            public void accept(DiscountActivityInfoListVO activityInfo) throws Exception {
                ActivityBenefitFragment.this.hasActivity = false;
                if (activityInfo.isAddTitleItem()) {
                    ActivityBenefitFlatVO titleItem;
                    if (activityInfo.activityType == 32) {
                        titleItem = new ActivityBenefitFlatVO(5);
                    } else {
                        titleItem = new ActivityBenefitFlatVO(1);
                    }
                    titleItem.activityType = activityInfo.activityType;
                    titleItem.activityId = activityInfo.activityId;
                    titleItem.enjoyDiscountStatus = activityInfo.enjoyDiscountStatus;
                    titleItem.discountDescription = activityInfo.discountDescription;
                    // Example of the resulting order: activity X (type 1, two goods) then Y (type
                    // 32, one goods), both with titles, give X title, X goods, X goods, type 4, Y
                    // goods, type 4, Y title, type 4. Only Y's title and its type 4 row are
                    // deferred; its goods rows stay in place.
                    if (titleItem.isShowAptoticSuit() && !ObjectUtils.isEmpty(activityInfo.adaptGoodsList)) {
                        titleItem.skuKey = activityInfo.adaptGoodsList.get(0).skuKey;
                        titleItem.buyNum = activityInfo.adaptGoodsList.get(0).buyNum;
                    }
                    if (!ObjectUtils.isEmpty(activityInfo.adaptGoodsList)) {
                        titleItem.itemId = activityInfo.adaptGoodsList.get(0).itemId;
                    }
                    // Activities of type 32 are collected separately and appended after all other items
                    if (activityInfo.activityType == 32) {
                        titleItem.sendGiftStatus = activityInfo.sendGiftStatus;
                        titleItem.giftGoodsList = activityInfo.giftGoodsList;
                        ActivityBenefitFragment.this.tempItems.add(titleItem);
                        ActivityBenefitFragment.this.tempItems.add(new ActivityBenefitFlatVO(4));
                    } else {
                        ActivityBenefitFragment.this.flatItems.add(titleItem);
                    }
                    ActivityBenefitFragment.this.hasActivity = true;
                }
                // Goods rows and the closing type 4 row are added even when no title row was
                // added, so every activity ends with a type 4 row.
                ActivityBenefitFragment.this.addGoodsItems(benefit.overSellMode, activityInfo);
                ActivityBenefitFlatVO replacementItem = new ActivityBenefitFlatVO(4);
                ActivityBenefitFragment.this.flatItems.add(replacementItem);
            }
        });

        flatItems.addAll(tempItems);
        benefitAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if (view.getId() == R.id.tvSure) {
            onNaviLeftClick(null);
        }
    }

    @Override
    public boolean shouldShowNaviBar() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_activity_benefit;
    }

    public final void loadBenefitData() {
        CashierParamsHelper paramsHelper = CashierParamsHelper.create();
        paramsHelper.addOrderParams();
        presenter.loadActivityBenefit(paramsHelper.build());
    }

    /**
     * A null goods list adds no rows. The first goods row gets no top line only when its activity
     * added no title row; every later row sets hasActivity, so the rows after it get the line.
     */
    public final void addGoodsItems(final int overSellMode, final DiscountActivityInfoListVO activityInfo) {
        if (activityInfo.adaptGoodsList == null) {
            return;
        }
        Flowable.fromIterable(activityInfo.adaptGoodsList).subscribe(new Consumer<AdaptGoodsVO>() {
            @Override
            public void accept(AdaptGoodsVO goods) throws Exception {
                ActivityBenefitFlatVO flatItem = new ActivityBenefitFlatVO(2);
                flatItem.isShowTopLine = ActivityBenefitFragment.this.hasActivity;
                flatItem.goodsId = goods.goodsId;
                flatItem.skuId = goods.skuId;
                flatItem.activityType = activityInfo.activityType;
                flatItem.activityId = activityInfo.activityId;
                flatItem.tag = activityInfo.tag;
                flatItem.availableStockNum = goods.availableStockNum;
                flatItem.overSellMode = overSellMode;
                flatItem.goodsTitle = goods.goodsTitle;
                flatItem.skuAttrInfoStr = goods.skuAttrInfoStr;
                flatItem.buyNum = goods.buyNum;
                flatItem.salePrice = goods.salePrice;
                flatItem.activityChooseInfo = goods.activityChooseInfo;
                flatItem.activityTagInfo = goods.activityTagInfo;
                flatItem.activities = goods.activities;
                flatItem.itemId = goods.itemId;
                ActivityBenefitFragment.this.flatItems.add(flatItem);
                ActivityBenefitFragment.this.hasActivity = true;
            }
        });
    }

    /**
     * Runs in onCreate, before the views exist, so the adapter and its list are ready for
     * initViews.
     */
    public final void initAdapter() {
        flatItems = new ArrayList<>();
        pullListHelper = PullListViewHelper.create(activity);
        benefitAdapter = new ActivityBenefitAdapter(activity, flatItems);
    }

    public final void initViews() {
        naviBarHelper.setTitle(R.string.cashier_activity_benefit);
        confirmButton = (TextView) findViewById(R.id.tvSure);
        confirmButton.setOnClickListener(this);

        pullRecyclerView = (PullRecyclerView) findViewById(R.id.plv);
        // Pull refresh and load-more are both turned off, so the whole list arrives in one load
        // triggered here and by the settlement broadcast.
        PullListViewHelper listViewHelper = pullListHelper.setupListWithDivider(pullRecyclerView, false);
        listViewHelper.setHideNoMoreHint(true);
        listViewHelper.setAdapter(benefitAdapter);
        listViewHelper.setPullRefreshEnabled(false);
        listViewHelper.setLoadingMoreEnabled(false);
        listViewHelper.setEmptyView(R.layout.cashier_empty_view_list_aty_benefit);

        // Inflated with a null parent and added as a list header above the rows.
        View headerSpaceView = activity.getLayoutInflater().inflate(R.layout.cashier_lay_inflator_15, null);
        pullListHelper.addHeader(headerSpaceView);
        loadBenefitData();
    }

    public final void registerSettlementReceiver() {
        BroadcastReceiverHelper.registerLocalReceiver(activity, new String[]{"receiver.action.notify_settlement_succ"}, settlementReceiver);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAdapter();
    }

    /**
     * Pairs with the registration in onViewCreated, so each view lifecycle registers the receiver
     * once.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BroadcastReceiverHelper.unregisterLocalReceiver(activity, settlementReceiver);
    }

    /**
     * Both the back arrow and the confirm button go here, switching the right side to the main
     * container fragment.
     */
    @Override
    public void onNaviLeftClick(View view) {
        ((CashierBaseActivity) activity).showRightFragment(CashierMainRightContainerFragment.CLASS_NAME, true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        registerSettlementReceiver();
    }
}
