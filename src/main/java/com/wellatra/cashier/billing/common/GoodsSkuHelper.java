/*
 * Turns a goods row into order lines. A load method stores the row, attaches a view callback to
 * GoodsSkuPresenter the first time, and asks the presenter for goods by id, by scanned code or by
 * activity detail. When goods info comes back, multi-spec goods, coupon goods or spec-change mode
 * open a spec dialog, and its confirm listener feeds the chosen spec into checkStockAndAddGoods.
 * Otherwise one matching spec is added directly with quantity 1. The last row, position, mode and
 * item id sit in fields, so each load call sets the context used by the callbacks that follow.
 */
package com.wellatra.cashier.billing.common;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.base.widget.dialog.base.OnCancelListener;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.contract.GoodsSkuContract;
import com.wellatra.cashier.billing.fragment.GoodsSelectSkuDialogFragment;
import com.wellatra.cashier.billing.presenter.GoodsSkuPresenter;
import com.wellatra.cashier.billing.utils.BillingDialogUtils;
import com.wellatra.cashier.billing.utils.BillingOverStockDlgUtils;
import com.wellatra.cashier.billing.vo.BillGoodsVO;
import com.wellatra.cashier.billing.vo.sku.GoodsSkuValueVO;
import com.wellatra.cashier.billing.vo.sku.OpenBillGoodsInfoVO;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.ToastUtils;

/**
 * 商品SKU处理工具帮助类
 * 使用{@link GoodsSkuPresenter}、{@link GoodsSkuContract.View}
 */

public class GoodsSkuHelper {

    public FragmentActivity activity;
    /** 外部调用时，附加在外部{@link FragmentActivity}下 */
    public static GoodsSkuHelper create(FragmentActivity activity){
        return new GoodsSkuHelper(activity);
    }

    public GoodsSkuHelper(FragmentActivity activity){
        this.activity = activity;
    }

    public GoodsSkuPresenter presenter = new GoodsSkuPresenter();
    public GoodsSkuContract.View skuView;
    public BillGoodsVO billGoods;
    public int position;
    public boolean chooseSkuMode;
    /**
     * 商品的条目属性ID
     */
    public int itemId = -1;

    /**
     * Stops when the over-stock check returns true; the cancel listener it is given hides loading.
     * Otherwise it copies the row's activity id and type onto the spec and adds it to the shared
     * goods request, refreshing the list only when addGoodsVO returns true. Reads billGoods, which
     * onGoodsInfoLoaded only reaches when it is non-null.
     */
    public final void checkStockAndAddGoods(GoodsSkuValueVO skuValue, int num){
        if(BillingOverStockDlgUtils.checkOverStockAndAdd(activity, skuValue,num,new OnCancelListener() {
            @Override
            public void onCancel() {
                if(activity instanceof MvpBaseActivity){
                    ((MvpBaseActivity)activity).hideLoading();
                }
            }
        }))
        {
            return;
        }
        skuValue.activityId = billGoods.activityId;
        skuValue.activityType = billGoods.activityType;
        if (OrderGoodsListHelper.ensureGoodsReq().addGoodsVO(skuValue, num)) {
            OrderGoodsListHelper.refreshGoodsListKeep();
        }
    }

    /**
     * Loading calls are forwarded only when the activity is an MvpBaseActivity; any other activity
     * gets no loading indicator.
     */
    public final void initSkuView(){
        attachView(new GoodsSkuContract.View(){
            @Override
            public void showLoading() {
                if (activity instanceof MvpBaseActivity) {
                    ((MvpBaseActivity) activity).showLoading();
                }
            }

            @Override
            public void hideLoading() {
                if (activity instanceof MvpBaseActivity){
                    ((MvpBaseActivity) activity).hideLoading();
                }
            }

            @Override
            public Context getContext2() {
                return activity;
            }

            @Override
            public void onGoodsInfoLoaded(OpenBillGoodsInfoVO vo) {
                // The result is dropped when no row has been stored yet or the presenter returned
                // nothing.
                if (billGoods == null || vo == null){
                    return;
                }
                // Dialog path: carries over the row's selected quantity and, in spec-change mode,
                // preselects the row's current spec id.
                if (vo.isMultiSku() || vo.isVirGoodsCoupon() || chooseSkuMode){
                    hideLoading();
                    vo.selectNum = billGoods.numSelect;
                    if (chooseSkuMode) {
                        vo.chooseSkuId = billGoods.skuId;
                    }
                    showSkuDialog(vo);
                }else{
                    if(ObjectUtils.isEmpty(vo.skuList)){
                        return;
                    }
                    // 加入商品列表
                    //规格属于模糊匹配列表的第一条 或者条码匹配的唯一一条
                    GoodsSkuValueVO skuValue = vo.isSingleMatched() && !vo.isEmptyForMatchedList() ?
                            vo.barCodeMatchedList.get(0) : vo.skuList.get(0);
                    skuValue.isAlterNumOper = true;
                    skuValue.inheritParentField(vo);
                    skuValue.itemId = itemId;
                    checkStockAndAddGoods(skuValue, 1);
                }
            }

            @Override
            public void showMessage(CharSequence msg) {
                // Error path: hides loading, shows the message as a toast, then sends a local
                // broadcast with the refresh_list_item_bg action.
                super.showMessage(msg);
                hideLoading();
                ToastUtils.show(activity, msg);
                BroadcastReceiverHelper.sendLocalAction(activity, "receiver.action.refresh_list_item_bg");
            }
        });
    }


    /**
     * Returns null instead of this when the presenter is null, so a chained call needs a null
     * check. Because the load methods only call initSkuView while skuView is null, each helper
     * attaches one view callback.
     */
    public GoodsSkuHelper attachView(GoodsSkuContract.View skuView){
        if (presenter == null){
            LogUtils.log(GoodsSkuHelper.class.getSimpleName(), "mGoodsSkuPresenter is null");
            return null;
        }
        this.skuView = skuView;
        presenter.attachView(this.skuView);
        return this;
    }

    /**
     * Copies the row's itemId before fetching by goods id, so specs added from this result carry
     * that item id.
     */
    public void loadSku(BillGoodsVO billGoods, int position, boolean isChooseSkuMode) {
        this.billGoods = billGoods;
        this.position = position;
        this.chooseSkuMode = isChooseSkuMode;
        if (skuView == null){
            initSkuView();
        }
        itemId = billGoods.itemId;
        presenter.fetchGoodsBySku(billGoods.goodsId, null);
    }

    /**
     * 按条码搜索商品
     * @param billGoods
     * @param position
     */
    public void loadSkuByCode(BillGoodsVO billGoods, int position, String scanCode) {
        // Always clears spec-change mode. Unlike loadSku, it leaves itemId at its previous value,
        // which starts at -1.
        this.billGoods = billGoods;
        this.position = position;
        this.chooseSkuMode = false;
        if (skuView == null){
            initSkuView();
        }
        presenter.checkAndAddGoods(billGoods, scanCode);
    }

    /**
     * 按团购或套餐详情id获取数据
     * @param actType
     * @param actDetailId
     */
    public void loadSkuByIds(int actType, long actDetailId, long position){
        // Stores no row, position or mode; results are handled with whatever an earlier load
        // stored, and are dropped when no row was ever stored.
        if (skuView == null){
            initSkuView();
        }
        presenter.fetchGoodsByActivity(actType, actDetailId, position);
    }

    public class OnClickConfirmSkuListener implements GoodsSelectSkuDialogFragment.OnConfirmSkuClickListener{

        public OpenBillGoodsInfoVO goodsInfo;

        public OnClickConfirmSkuListener(OpenBillGoodsInfoVO goodsInfo){
            this.goodsInfo = goodsInfo;
        }

        @Override
        public void onConfirm(GoodsSkuValueVO skuValueVO) {
            if (null == skuValueVO) {
                return;
            }
            // In spec-change mode the old spec id goes into alterSkuId and the line is marked as
            // no quantity change; otherwise it is marked as a quantity change.
            if (chooseSkuMode) {
                //如果从商品列表打开 选择规格弹窗，选择具体规格即为修改规格
                skuValueVO.alterSkuId = billGoods.skuId;
                skuValueVO.isAlterNumOper = false;
            } else {
                skuValueVO.isAlterNumOper = true;
            }
            skuValueVO.itemId = itemId;
            skuValueVO.inheritParentField(goodsInfo);
            // Adds the quantity picked in the dialog rather than the fixed 1 of the direct path.
            checkStockAndAddGoods(skuValueVO, skuValueVO.selectNum);
        }
    }

    public final void showSkuDialog(OpenBillGoodsInfoVO goodsInfo){
        // Uses the row position stored by the last load call.
        BillingDialogUtils.showGoodsSelectSkuDialog(activity, position, goodsInfo, new OnClickConfirmSkuListener(goodsInfo));
    }
}
