/*
 * Checks whether a goods item may join the current order, then fetches its SKU detail and passes
 * it to the view. checkAndAddGoods keeps virtual coupon goods and ordinary goods apart in the
 * order state held by OrderGoodsListHelper. A repeated virtual coupon is refused with a toast, and
 * a mix of the two kinds opens a confirmation dialog whose sure button sends the pending order
 * before fetching. fetchGoodsBySku and fetchGoodsByActivity both call querySkuDetailInfo with
 * different request keys, and only the SKU path records the business line through setBizLineType.
 */
package com.wellatra.cashier.billing.presenter;

import android.view.View;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.base.widget.dialog.base.OnSureClickListener;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.contract.GoodsSkuContract;
import com.wellatra.cashier.billing.model.GuideGoodsSkuModel;
import com.wellatra.cashier.billing.vo.BillGoodsVO;
import com.wellatra.cashier.billing.vo.comfirm.BizLineTypeEnum;
import com.wellatra.cashier.billing.vo.sku.OpenBillDataVO;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.ToastUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;

public class GoodsSkuPresenter extends GoodsSkuContract.Presenter {

    public GoodsSkuPresenter() {
        model = new GuideGoodsSkuModel();
    }

    public void checkAndAddGoods(final BillGoodsVO goods, final String skuBarCode) {
        // Rejects a null goods, or one whose goodsId ObjectUtils.validOrNull maps to null, before
        // any order-helper lookup.
        if(goods == null || ObjectUtils.validOrNull(goods.goodsId) == null) {
            view.showMessage("goodsId不能为空");
            return;
        }
        // For a virtual coupon, the same coupon already in the order stops here. Any goods already
        // chosen lead to the dialog instead of a direct fetch.
        if(goods.isVirGoodsCoupon()) {
            if(OrderGoodsListHelper.ensureGoodsResponse().hasSameVirGoodsCoupon(goods.goodsId)) {
                ToastUtils.show(view.getContext2(), R.string.cashier_virtual_goods_buy_limit);
                return;
            } else {
                if(OrderGoodsListHelper.ensureGoodsResponse().hasChooseGoods()) {
                    showPendingConfirmDialog(goods, skuBarCode);
                    return;
                }
            }
        } else {
            // Ordinary goods need the dialog only when a virtual coupon is already chosen;
            // otherwise control falls through to the fetch.
            if(OrderGoodsListHelper.ensureGoodsResponse().hasChooseVirGoodsCoupon()) {
                showPendingConfirmDialog(goods, skuBarCode);
                return;
            }
        }
        // Reached only when none of the checks above returned early.
        fetchGoodsBySku(goods.goodsId, skuBarCode);
    }

    public void fetchGoodsBySku(long goodsId, final String skuBarCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("goodsId", goodsId);
        params.put("frontSaleChannelType", 2);
        params.put("skuBarCode", skuBarCode);
        model.querySkuDetailInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<OpenBillDataVO>(view, true) {
                    @Override
                    public void onRequestError(Throwable t) {
                        view.showMessage(t.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(OpenBillDataVO data) {
                        // When isCanAdd is false, errorMsg is shown and onGoodsInfoLoaded is not
                        // called.
                        if(data.isCanAdd) {
                            // The business line is taken from the returned goodsInfo before the
                            // view is told, so it follows what the response says rather than the
                            // goods that was passed in.
                            setBizLineType(data.goodsInfo.isVirGoodsCoupon());
                            GoodsSkuPresenter.this.view.onGoodsInfoLoaded(data.goodsInfo);
                        } else {
                            view.showMessage(data.errorMsg);
                        }
                    }

                    @Override
                    public void onRequestFinished() {
                    }
                }.toSubscriber());
    }

    /**
     * Uses the same request and callbacks as fetchGoodsBySku, but keyed by activity type, activity
     * id and goods id instead of a bar code. It leaves bizLineType unchanged.
     */
    public void fetchGoodsByActivity(int activityType, long activityId, long goodsId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activityType", activityType);
        params.put("activityId", activityId);
        params.put("goodsId", goodsId);
        model.querySkuDetailInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<OpenBillDataVO>(view, true) {
                    @Override
                    public void onRequestError(Throwable t) {
                        view.showMessage(t.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(OpenBillDataVO data) {
                        if(data.isCanAdd) {
                            GoodsSkuPresenter.this.view.onGoodsInfoLoaded(data.goodsInfo);
                        } else {
                            view.showMessage(data.errorMsg);
                        }
                    }

                    @Override
                    public void onRequestFinished() {
                    }
                }.toSubscriber());
    }

    /**
     * Writes into the shared request object from OrderGoodsListHelper.ensureGoodsReq(), so the
     * value outlives this call. For example, true stores BizLineTypeEnum.VIRTUAL's type and false
     * stores CASHIER's.
     */
    public final void setBizLineType(boolean isVirGoods) {
        OrderGoodsListHelper.ensureGoodsReq().bizLineType = isVirGoods ? BizLineTypeEnum.VIRTUAL.getType() : BizLineTypeEnum.CASHIER.getType();
    }

    public final void showPendingConfirmDialog(final BillGoodsVO goods, final String skuBarCode) {
        // The tip string is picked by the kind of goods being added, matching the two dialog cases
        // in checkAndAddGoods.
        int tipRes = goods.isVirGoodsCoupon() ? R.string.cashier_virtual_goods_pending_goods : R.string.cashier_virtual_goods_pending_vir_goods;
        FreeDP.Builder builder = FreeDP.builder(this.view.getContext2());
        builder.setDialogType(5);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        builder.setContent(tipRes);
        builder.setCancelText(R.string.user_cancel);
        builder.setSureText(R.string.cashier_virtual_goods_keep_buying);
        builder.setSureListener(new OnSureClickListener() {
            @Override
            public void onSureClick(View v) {
                // The pending-order call runs before the fetch. No cancel listener is set, so
                // cancelling does neither.
                OrderGoodsListHelper.sendPendingOrder(null);
                fetchGoodsBySku(goods.goodsId, skuBarCode);
            }
        });
        builder.build().show();
    }
}
