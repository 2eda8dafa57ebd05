/*
 * Shows the goods scan dialog and the SKU selection dialog on a FragmentActivity, each under a
 * fixed fragment tag. Both methods first look up a dialog already under that tag and dismiss it,
 * then create a new fragment and show it. Each show is followed by executePendingTransactions, so
 * the dialog is added before the method returns. When the SKU dialog is requested from the goods
 * scan activity, it is shown on the main cashier activity instead, and the scan activity is
 * finished.
 */
package com.wellatra.cashier.billing.utils;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.wellatra.cashier.billing.activity.GoodsScanActivity;
import com.wellatra.cashier.billing.fragment.GoodsListScanFragment;
import com.wellatra.cashier.billing.fragment.GoodsSelectSkuDialogFragment;
import com.wellatra.cashier.billing.vo.BillGoodsVO;
import com.wellatra.cashier.billing.vo.sku.OpenBillGoodsInfoVO;
import com.wellatra.cashier.utils.ActivityUtils;

import java.util.ArrayList;

/**
 * 计算中心dialog
 */
public class BillingDialogUtils {
    /**
     * 显示扫码弹窗
     */
    public static void showGoodsListScanDialog(FragmentActivity activity, ArrayList<BillGoodsVO> goodsList, int editGoodsPosition, String barcode) {
        DialogFragment goodslistScanDialogFragment = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(GoodsListScanFragment.TAG);
        if (goodslistScanDialogFragment != null) {
            // dismissAllowingStateLoss lets the old dialog be removed even after the activity has
            // saved its state, where plain dismiss would throw.
            goodslistScanDialogFragment.dismissAllowingStateLoss();
        }
        GoodsListScanFragment fragment = GoodsListScanFragment.newInstance(goodsList,editGoodsPosition,barcode);
        fragment.show(activity.getSupportFragmentManager(),GoodsListScanFragment.TAG);
        // Runs the show transaction now, so a later findFragmentByTag with this tag finds the new
        // dialog rather than missing a still pending one.
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    public static void showGoodsSelectSkuDialog(FragmentActivity activity, int editGoodsPosition, OpenBillGoodsInfoVO openBillGoodsInfoVO, GoodsSelectSkuDialogFragment.OnConfirmSkuClickListener confirmSkuClickListener) {
        DialogFragment dialogFragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(GoodsSelectSkuDialogFragment.TAG);
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
        GoodsSelectSkuDialogFragment fragment = GoodsSelectSkuDialogFragment.newInstance(editGoodsPosition,openBillGoodsInfoVO);
        // The listener is set on the new instance before it is shown, because each call builds a
        // fresh fragment.
        fragment.setOnConfirmSkuClickListener(confirmSkuClickListener);
        // From the goods scan activity, the dialog is shown on the main cashier activity and the
        // scan screen is finished, so the dialog stays after the scan screen closes. If no main
        // activity is returned, nothing is shown and the scan screen stays open.
        if(activity instanceof GoodsScanActivity){
            FragmentActivity mainActivity = ActivityUtils.getCashierMainActivity();
            if(mainActivity !=null){
                fragment.show(mainActivity.getSupportFragmentManager(), GoodsSelectSkuDialogFragment.TAG);
                mainActivity.getSupportFragmentManager().executePendingTransactions();
                activity.finish();
            }
        }else {
            fragment.show(activity.getSupportFragmentManager(), GoodsSelectSkuDialogFragment.TAG);
            activity.getSupportFragmentManager().executePendingTransactions();
        }
    }
}
