/*
 * Opens the two billing dialogs: the goods-specification picker and the scannable goods list. Each
 * method looks up its fragment by a fixed tag, dismisses any copy already showing, creates a new
 * one and shows it under that same tag. It then flushes the fragment manager so the dialog is
 * attached before the method returns.
 */
package com.wellatra.cashier.billing.utils;

import android.app.Activity;
import android.app.DialogFragment;

import com.wellatra.cashier.billing.common.GoodsSkuHelper;
import com.wellatra.cashier.billing.fragment.GoodsListScanFragment;
import com.wellatra.cashier.billing.fragment.GoodsSelectSpecificationDialogFragment;
import com.wellatra.cashier.billing.vo.BillGoodsVO;
import com.wellatra.cashier.billing.vo.GuideOpenBillGoodsSkuVO;

import java.util.ArrayList;

public class BillDialogUtils {
    /**
     * 【显示选择商品规格的弹窗】
     */
    public static void showSelectGoodsSpecificationDialog(Activity activity,
                                                          GuideOpenBillGoodsSkuVO goodsSku, int chooseType, GoodsSkuHelper.OnShoppingCardAddClickListener addListener){
        // The tag looked up here must match the one passed to show below, or an older dialog would
        // never be found and dismissed and two could stack.
        DialogFragment dialogFragment = (DialogFragment)activity.getFragmentManager().findFragmentByTag("SelectGoodsSpecificationDialogFragment");
        if (dialogFragment != null){
            dialogFragment.dismiss();
        }

        // The add listener is set on the new instance before show, so it is in place by the time
        // the dialog can be used.
        dialogFragment = GoodsSelectSpecificationDialogFragment.newInstance(goodsSku, chooseType);
        ((GoodsSelectSpecificationDialogFragment)dialogFragment).setAddClickListener(addListener);

        dialogFragment.show(activity.getFragmentManager(), "SelectGoodsSpecificationDialogFragment");
        // Runs the pending show transaction at once rather than later, so the fragment is already
        // added when this method returns.
        activity.getFragmentManager().executePendingTransactions();

    }

    /**
     * 【商品一览扫码】
     */
    public static void showGoodsListScanDialog(Activity activity, ArrayList<BillGoodsVO> goodsList,int defaultOpenIndex,String keyWord) {
        DialogFragment dialogFragment = (DialogFragment) activity.getFragmentManager().findFragmentByTag("GoodsListScanFragment");
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
        // Same dismiss-then-replace pattern as above, keyed by its own tag so the two dialogs do
        // not replace each other.
        dialogFragment = GoodsListScanFragment.newInstance(goodsList,defaultOpenIndex,keyWord);
        dialogFragment.show(activity.getFragmentManager(), "GoodsListScanFragment");
        activity.getFragmentManager().executePendingTransactions();
    }

}
