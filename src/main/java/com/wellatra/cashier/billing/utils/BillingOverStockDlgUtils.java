/*
 * Decides whether adding a quantity of a SKU exceeds its available stock, and asks the cashier to
 * confirm when overselling is allowed. checkOverStock returns false when the purchase may go ahead
 * at once. It returns true when the purchase was blocked or a confirm dialog is pending. On
 * confirmation, the dialog records the SKU in the shared static overStockSkuIds list and, if asked
 * to, adds the goods to the cart or changes their quantity. That list suppresses repeat prompts
 * for the SKU until its count fits the stock again or clearOverStockSkuIds empties it.
 */
package com.wellatra.cashier.billing.utils;

import android.content.Context;
import android.view.View;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.base.widget.dialog.base.OnCancelListener;
import com.wellatra.base.widget.dialog.base.OnSureCancelClickListener;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.vo.comfirm.GoodsSelectedShowVO;
import com.wellatra.cashier.billing.vo.sku.GoodsSkuValueVO;
import com.wellatra.common.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 超库存dialog工具类
 */
public class BillingOverStockDlgUtils {

    /***超卖的skuId集合*/
    public static List<Long> overStockSkuIds = new ArrayList<>();

    /**
     * Returns the live static list, raw-typed; the confirm path adds to it through this getter.
     */
    public static List getOverStockSkuIds() {
        return overStockSkuIds;
    }

    /**
     * 检查库存并弹框，默认想购物车添加数量<code>buyNum</code>
     *
     * @param vo              对应的商品vo，GoodsSkuValueVO 或 GoodsSelectedShowVO
     * @param buyNum          购买数量
     * @param cancelListener  用于取消
     * @param addToCart       是否需要添加到购物车中
     * @param confirmListener 用于继续
     * @return true：超库存
     */
    public static boolean checkOverStock(Context context, BaseVO vo, int buyNum, OnCancelListener cancelListener, final Boolean addToCart, final OnConfirmListener confirmListener) {
        // 库存不足
        if (vo instanceof GoodsSkuValueVO && !((GoodsSkuValueVO) vo).inStock) {
            // A GoodsSkuValueVO flagged as not in stock is rejected before any count check,
            // whatever its oversell setting.
            showToastAndCancel(context, cancelListener, "该商品库存不足");
            return true;
        }

        final int num;
        // When the operation alters a quantity already in the cart, the already-bought count plus
        // buyNum is checked. For example, 3 in the cart plus 2 gives 5 to compare with stock.
        // Otherwise buyNum alone is compared.
        if (vo instanceof GoodsSkuValueVO && ((GoodsSkuValueVO) vo).isAlterNumOper) {
            num = OrderGoodsListHelper.ensureGoodsReq().gainGoodsBuyedNum(((GoodsSkuValueVO) vo).skuId) + buyNum;
        } else {
            num = buyNum;
        }
        // vo must be a GoodsSelectedShowVO or a GoodsSkuValueVO; any other BaseVO fails the cast
        // here with a ClassCastException.
        final Long skuId = vo instanceof GoodsSelectedShowVO ? ((GoodsSelectedShowVO) vo).skuId : ((GoodsSkuValueVO) vo).skuId;
        // Within stock (for example 5 against 5 available), the SKU's oversell mark is dropped, so
        // a later overrun prompts again.
        if (num <= (vo instanceof GoodsSelectedShowVO ? ((GoodsSelectedShowVO) vo).availableStockNum : ((GoodsSkuValueVO) vo).getAvailableStockNum())) {
            //没超出库存，移除标记
            overStockSkuIds.remove(skuId);
            return false;
        }

        //判断超卖
        if (vo instanceof GoodsSelectedShowVO ? !((GoodsSelectedShowVO) vo).isAllowOversold() : !((GoodsSkuValueVO) vo).isAllowOversold()) {
            // Over stock with overselling not allowed: a toast is shown, the cancel listener runs,
            // and true is reported.
            showToastAndCancel(context, cancelListener, "超出库存，不能购买");
            return true;
        }

        // Overselling was already confirmed for this SKU, so false lets the caller proceed without
        // another prompt.
        if (overStockSkuIds.contains(skuId)) {//已确认过超卖，不再提示
            return false;
        } else {//超卖第一次添加要提示
            final FreeDP.Builder scanDialog = FreeDP.builder(context);
            scanDialog.setDialogType(5);
            scanDialog.setMessage("该商品已经超出可售数量，是否继续添加?");
            // Back and outside touches cannot close the dialog, so one of its two buttons always
            // decides.
            scanDialog.setCancelable(false);
            scanDialog.setCanceledOnTouchOutside(false);
            scanDialog.setOnSureCancelClickListener(new OnSureCancelClickListener() {
                @Override
                public void onSureClick(View view) {
                    // The SKU is marked before anything else, so the next check for it returns
                    // false without a dialog.
                    getOverStockSkuIds().add(skuId);
                    if (confirmListener != null) {
                        confirmListener.onConfirm();
                    }
                    // addToCart is unboxed here, so a null value throws. When it is false, only
                    // the confirm listener runs and the caller does the add itself.
                    if (!addToCart) {
                        return;
                    }
                    boolean isConfirmAdd = true;
                    // A cart line has its itemId and buyNum passed to alterGoodsNum; a SKU value
                    // is added through addGoodsVO, whose result decides the refresh.
                    if (vo instanceof GoodsSelectedShowVO) {
                        OrderGoodsListHelper.ensureGoodsReq().alterGoodsNum(((GoodsSelectedShowVO) vo).itemId, buyNum);
                    } else {
                        isConfirmAdd = OrderGoodsListHelper.ensureGoodsReq().addGoodsVO((GoodsSkuValueVO) vo, buyNum);
                    }

                    // The list refreshes when addGoodsVO reports success; the alterGoodsNum path
                    // always refreshes.
                    if (isConfirmAdd) {
                        OrderGoodsListHelper.refreshGoodsListKeep();
                    }
                }

                @Override
                public void onCancelClick(View view) {
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                }
            });
            scanDialog.build().show();
            // true tells the caller not to add now; the outcome arrives later through the dialog's
            // listeners.
            return true;
        }

    }

    /**
     * 检查是否超库存，确认后加入购物车
     *
     * @param vo             对应的商品vo，GoodsSkuValueVO 或 GoodsSelectedShowVO
     * @param buyNum         购买数量
     * @param cancelListener 用于取消
     * @return true：超库存
     */
    public static boolean checkOverStockAndAdd(Context context, BaseVO vo, int buyNum, OnCancelListener cancelListener) {
        // Passes addToCart true and no confirm listener, so on confirmation the dialog itself adds
        // the goods.
        return checkOverStock(context, vo, buyNum, cancelListener, Boolean.TRUE, null);
    }

    /**
     * Empties the shared marks, so every SKU prompts again on its next overrun.
     */
    public static void clearOverStockSkuIds() {
        overStockSkuIds.clear();
    }

    /**
     * The toast is shown either way; the cancel listener may be null.
     */
    public static void showToastAndCancel(Context context, OnCancelListener cancelListener, String toastText) {
        ToastUtils.show(context, toastText);
        if (cancelListener != null) {
            cancelListener.onCancel();
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
