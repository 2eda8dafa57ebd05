/*
 * Drives the goods refund panel. A loaded order is split into refundable and non-refundable lists,
 * and the cashier toggles items singly or all at once. Every change immediately sends the current
 * selection to the presenter as an update request. The answer arrives in showRefundUpdating, which
 * stores it in updatingVO, moves items whose rights are used up into the non-refundable list and
 * fills in the amounts. The refund button only opens the confirm dialog while the selection is
 * non-empty and updatingVO is set. buildApplyRequest then turns the selected rows plus updatingVO
 * into the apply request.
 */
package com.wellatra.cashier.refund.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.notes.vo.CashierNotesDetailVO;
import com.wellatra.cashier.notes.vo.order.SkuGoodsInfo;
import com.wellatra.cashier.portrait.PortraitCollectionHelper;
import com.wellatra.cashier.refund.itemview.RefundInvalidGoodsViewItem;
import com.wellatra.cashier.refund.itemview.RefundOperGoodsViewItem;
import com.wellatra.cashier.refund.presenter.RefundMainRightOperPresenter;
import com.wellatra.cashier.refund.vo.RefundResultVO;
import com.wellatra.cashier.refund.vo.RefundUpdatingVO;
import com.wellatra.cashier.refund.vo.req.ReqRefundApplyVO;
import com.wellatra.cashier.refund.vo.req.ReqRefundUpdatingVO;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

 @PresenterInject(RefundMainRightOperPresenter.class)
public class RefundMainRightOperGoodsFragment extends RefundMainRightOperFragment {
     /**
      * Used as the log tag in onClick and by the query fragment as the key when it pushes this
      * fragment.
      */
     public static final String GOODS_FRAGMENT_TAG = RefundMainRightOperGoodsFragment.class.getCanonicalName();

    //退款选项相关控件
    public CheckBox selectAllCheckBox;
    public RelativeLayout invalidGoodsLayout;
    public TextView storedValueCardText;

    //数据与适配器相关
    public List<Object> selectedGoods = new ArrayList<>();
    /**
     * Adapter for the refundable rows; their isSelected flags are what buildApplyRequest reads.
     */
    public OneTypeAdapter<SkuGoodsInfo> goodsAdapter;
    /**
     * Adapter for rows shown in the horizontal non-refundable strip.
     */
    public OneTypeAdapter<SkuGoodsInfo> invalidGoodsAdapter;
    public RefundOperGoodsViewItem goodsViewItem;
    public RecyclerView invalidGoodsRecycler;

    //初始化视图
    @Override
    public void initViews2() {
        super.initViews2();
        selectAllCheckBox = (CheckBox) findViewById(R.id.cb_select_all);
        storedValueCardText = (TextView) findViewById(R.id.tv_refund_stored_value_card);
        initGoodsList();
        // Attaches the portrait entry view to the container of the select-all checkbox; onStop
        // releases the helper again.
        PortraitCollectionHelper.getInstance().attachEntryView(((ViewGroup) selectAllCheckBox.getParent()), 3);
    }

    //监听器处理
    @Override
    public void addListener() {
        // Fires on programmatic setChecked as well as on taps, which submitRefundUpdate relies on
        // to reset the selection.
        selectAllCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> selectAllGoods(isChecked));
        super.addListener();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_refund_main_right_oper_goods;
    }

    @Override
    public void onStop() {
        super.onStop();
        PortraitCollectionHelper.getInstance().release();
    }

    //订单详情展示
    @Override
    public void onNotesDetailLoaded(CashierNotesDetailVO dto) {
        if (dto == null) {
            return;
        }
        this.notesDetail = dto;
        resetOrderAmounts();

        List<SkuGoodsInfo> validSkuGoods = new ArrayList<>();
        List<SkuGoodsInfo> invalidSkuGoods = new ArrayList<>();
        // An order without items hides the non-refundable area and returns before the refundable
        // list is touched.
        if (dto.itemList == null || dto.itemList.isEmpty()) {
            invalidGoodsLayout.setVisibility(View.GONE);
            return;
        }

        //已退完或退款中的商品显示在不可退商品区域
        for (SkuGoodsInfo sgi : dto.itemList) {
            // Status 1 or 2 goes to the non-refundable area; null or any other value counts as
            // refundable. Example: statuses 0, 1, null give two refundable rows and one invalid
            // row.
            if (sgi.rightsStatus != null && (sgi.rightsStatus == 2 || sgi.rightsStatus == 1)) {
                invalidSkuGoods.add(sgi);
            } else {
                validSkuGoods.add(sgi);
            }
        }

        if (validSkuGoods.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            goodsAdapter.setData(validSkuGoods);
        }

        if (invalidSkuGoods.isEmpty()) {
            invalidGoodsLayout.setVisibility(View.GONE);
        } else {
            // The invalid area gets a 10dp top margin when it is the first block on screen, and no
            // margin when it follows the refundable list.
            if (validSkuGoods.isEmpty()) {
                int top10Margin = DisplayUtils.dp2px(activity, 10);
                ((LinearLayout.LayoutParams) invalidGoodsLayout.getLayoutParams()).topMargin = top10Margin;
            } else {
                ((LinearLayout.LayoutParams) invalidGoodsLayout.getLayoutParams()).topMargin = 0;
            }
            invalidGoodsLayout.setVisibility(View.VISIBLE);
            invalidGoodsAdapter.setData(invalidSkuGoods);
        }
    }

    //提交退款相关请求
    @Override
    public void submitRefundUpdate() {
        // An empty selection sends nothing and resets instead. A ticked box is unticked, which
        // fires selectAllGoods(false) through the listener; otherwise selectAllGoods(false) is
        // called directly. selectAllGoods(false) never calls back here, so this cannot loop.
        if (selectedGoods.isEmpty()) {
            if (selectAllCheckBox.isChecked()) {
                selectAllCheckBox.setChecked(false);
            } else {
                selectAllGoods(false);
            }
            return;
        }

        ReqRefundUpdatingVO reqDto = new ReqRefundUpdatingVO();
        reqDto.setOrderNo(notesDetail.orderNo);

        List<ReqRefundApplyVO.OrderItemVO> orderItems = new ArrayList<>();
        for (Object skuGoods : selectedGoods) {
            SkuGoodsInfo sgi = (SkuGoodsInfo) skuGoods;
            ReqRefundApplyVO.OrderItemVO item = ReqRefundUpdatingVO.transferFromSkuGoodsInfo(sgi);
            orderItems.add(item);
        }
        reqDto.setOrderItemList(orderItems);
        // Cleared before the request so onClick blocks the refund button until a fresh response is
        // stored.
        updatingVO = null;
        presenter.updateRefund(reqDto);
    }

    //申请退款相关请求参数构建
    @Override
    public ReqRefundApplyVO buildApplyRequest(ReqRefundApplyVO reqDto) {
        //退款方式不为10时，不传自定义支付方式ID、名称
        if (10 != reqDto.refundPaymentMethodId.intValue()) {
            reqDto.refundCustomPayMethodId = null;
            reqDto.refundCustomPayMethodName = null;
        }

        List<ReqRefundApplyVO.OrderItemVO> orderItems = new ArrayList<>();
        // Reads the isSelected flags on the adapter rows rather than selectedGoods. After
        // showRefundUpdating these flags mark exactly the rows the response still allows.
        for (SkuGoodsInfo skuGoods : goodsAdapter.getData()) {
            if (skuGoods.isSelected) {
                ReqRefundApplyVO.OrderItemVO item = ReqRefundApplyVO.transferFromSkuGoodsInfo(skuGoods);
                orderItems.add(item);
            }
        }

        reqDto.setOrderItemList(orderItems);
        reqDto.transferFromUpdatingVO(notesDetail, updatingVO);
        // Takes the rights type from the first item, so at least one row must be selected when
        // this runs.
        reqDto.setRightsType(orderItems.get(0).rightsType);
        return reqDto;
    }

    //显示退款更新数据
    @Override
    public void showRefundUpdating(RefundUpdatingVO dto) {
        // A null or empty response leaves the previous selection, amounts and updatingVO
        // untouched.
        if (dto == null || dto.getGoodsList() == null || dto.getGoodsList().isEmpty()) {
            return;
        }

        //全权益提示
        if (dto.isHasBeenAllRights()) {
            // Returns before storing dto, so updatingVO stays null and the refund button
            // does nothing.
            showAllRightsDialog();
            return;
        }

        this.updatingVO = dto;
        List<SkuGoodsInfo> invalidSkuGoods = new ArrayList<>();
        // Walks backwards because matched rows are removed by index inside the loop. With three
        // rows, removing index 1 still leaves index 0 next, whereas a forward walk would skip the
        // row that slid into the removed slot.
        for (int i = goodsAdapter.getData().size() - 1; i >= 0; i--) {
            SkuGoodsInfo skuGoods = goodsAdapter.getData().get(i);
            // Every row is deselected first, and only rows matched in the response and not fully
            // used are selected again, so the response defines the selection.
            skuGoods.isSelected = false;

            for (RefundUpdatingVO.GoodsVO refundedItem : dto.getGoodsList()) {
                // Rows are matched to response entries by order item id, and the search stops at
                // the first match.
                if (skuGoods.id == refundedItem.getOrderItemId()) {
                    //已退完权益，移到不可退商品区域
                    if (refundedItem.isAlreadyRights()) {
                        invalidSkuGoods.add(skuGoods);
                        goodsAdapter.getData().remove(i);
                        selectedGoods.remove(skuGoods);
                    } else {
                        skuGoods.isSelected = true;
                        skuGoods.maxPrice = refundedItem.getMaxPrice();
                        skuGoods.applyAmount = refundedItem.getApplyAmount();
                        skuGoods.rightsTypeList = refundedItem.getRightsTypeList();
                    }
                    break;
                }
            }
        }

        goodsAdapter.notifyDataSetChanged();
        //追加已退完权益的商品
        if (!invalidSkuGoods.isEmpty()) {
            invalidGoodsLayout.setVisibility(View.VISIBLE);
            // Appends to the strip's existing rows instead of replacing them, and shows the area
            // even if it was hidden.
            invalidGoodsAdapter.getData().addAll(invalidSkuGoods);
            invalidGoodsAdapter.notifyDataSetChanged();
        }

        totalText.setText(getString(R.string.cashier_refund_total, moneySymbol, dto.getTotalMaxPrice()));
        receiveText.setText(moneySymbol + dto.getTotalRefundAmount());
        storedValueCardText.setVisibility(View.VISIBLE);
        pointText.setVisibility(View.VISIBLE);
        balanceText.setVisibility(View.VISIBLE);

        storedValueCardText.setText(getString(R.string.cashier_refund_stored_value_card, moneySymbol, updatingVO.getTotalRefundStorageAmount()));
        pointText.setText(getString(R.string.cashier_refund_point, updatingVO.getTotalRefundPoints()));
        balanceText.setText(getString(R.string.cashier_refund_balance, moneySymbol, updatingVO.getTotalRefundBalanceAmount()));
    }

    @Override
    public void showRefundResult(RefundResultVO vo) {
        super.showRefundResult(vo);
    }

    //初始化商品列表
    public final void initGoodsList() {
        invalidGoodsLayout = (RelativeLayout) findViewById(R.id.rl_invalid_goods);
        invalidGoodsRecycler = (RecyclerView) findViewById(R.id.rv_invalid_goods);
        invalidGoodsRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        invalidGoodsRecycler.setLayoutManager(llm);
        invalidGoodsAdapter = new OneTypeAdapter<>();
        invalidGoodsAdapter.setViewItem(new RefundInvalidGoodsViewItem());
        invalidGoodsRecycler.setAdapter(invalidGoodsAdapter);

        goodsAdapter = new OneTypeAdapter<>();
        goodsViewItem = new RefundOperGoodsViewItem();
        // A click rejects gifts with a toast. For orders awaiting delivery, it shows the row's tip
        // only when the row is being selected and the tip is non-empty. It then toggles the row,
        // keeps selectedGoods in step, refreshes the list and resubmits at once. Deselecting the
        // last row therefore leads to the reset path in submitRefundUpdate.
        goodsViewItem.setOnItemClickListener((itemView, position, item) -> {
            //赠品不能单独退款
            if (item.isGift()) {
                showToast("赠品不能单独退款");
                return;
            }

            //待发货处理
            if (notesDetail.isWaitDelivered()) {
                if (!item.isSelected && StringUtils.isNotEmpty(item.getRefundTipsAtWaitDelivered())) {
                    showToast(item.getRefundTipsAtWaitDelivered());
                }
            }

            item.isSelected = !item.isSelected;
            if (item.isSelected) {
                selectedGoods.add(item);
            } else {
                selectedGoods.remove(item);
            }
            goodsAdapter.notifyDataSetChanged();

            //立即提交退款更新
            submitRefundUpdate();
        });

        // When the row view item reports through this listener, the current selection is sent
        // again unchanged.
        goodsViewItem.setListener(() -> {
            //立即提交退款更新
            submitRefundUpdate();
        });
        goodsAdapter.setViewItem(goodsViewItem);
        setupPullList(goodsAdapter);
    }

    //全选操作
    public final void selectAllGoods(boolean selected) {
        // The flag is set on every row, including gifts, but only non-gifts enter selectedGoods.
        // Selecting all on an all-gift order leaves selectedGoods empty, so submitRefundUpdate
        // unticks the box and resets everything.
        updateSelectAllText(selected);
        selectedGoods.clear();
        for (SkuGoodsInfo skuGoods : goodsAdapter.getData()) {
            skuGoods.isSelected = selected;
            if (selected && !skuGoods.isGift()) {
                selectedGoods.add(skuGoods);
            }
        }

        //刷新页面
        goodsAdapter.notifyDataSetChanged();
        if (selected) {
            //立即提交退款更新
            submitRefundUpdate();
        } else {
            //置空
            updatingVO = null;
            resetOrderAmounts();
        }
    }

    //校验选中数据
    public final boolean checkSelection() {
        // Returns true when the click must be blocked, after showing a toast.
        if (selectedGoods.isEmpty()) {
            showToast("请至少选择一个商品");
            return true;
        }
        return false;
    }

    public final void updateSelectAllText(boolean selected) {
        if (selected) {
            selectAllCheckBox.setText("全不选");
        } else {
            selectAllCheckBox.setText("全选");
        }
    }

    @Override
    public String getAllRightsTips() {
        return activity.getResources().getString(R.string.cashier_refund_right_all_rights_tips);
    }

    @Override
    public void onClick(View v) {
        // The superclass handles the click first. For any view routed here, the selection check
        // and the updatingVO check then run before the refund button id is compared.
        super.onClick(v);
        if (checkSelection()) {
            return;
        }

        if (updatingVO == null) {
            LogUtils.error(GOODS_FRAGMENT_TAG, "mRefundUpdatingDto is null");
            return;
        }

        if (R.id.tv_refund == v.getId()) {
            showConfirmDialog("确定对选中的商品退款?");
        }
    }
}
