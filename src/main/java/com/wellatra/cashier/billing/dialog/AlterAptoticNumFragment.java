/*
 * Shows a dialog for changing the quantity of one already-added item, identified by its SKU key.
 * showAlterDialog packs the key and current count into the fragment arguments. initView reads them
 * into fields and seeds the add/subtract stepper. Confirm pushes the stepper's value into the
 * order goods request, refreshes the list, and closes. The binding lives from getLayoutResIdView
 * until onDestroyView.
 */
package com.wellatra.cashier.billing.dialog;

import android.os.Bundle;
import android.view.View;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.cashier.base.CashierBaseDialogFragment;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.databinding.CashierFragmentDialogAlterAptoticNumBinding;
import com.wellatra.cashier.widget.AddAndSubLayout;
import com.wellatra.common.utils.LogUtils;

/**
 * 修改套装数量的dialog
 */

public class AlterAptoticNumFragment extends CashierBaseDialogFragment {

    public CashierFragmentDialogAlterAptoticNumBinding binding;
    public final String TAG = AlterAptoticNumFragment.class.getCanonicalName();
    public int buyedNum;
    public String skuKey;

    public static void showAlterDialog(BaseActivity baseActivity, String skuKey, int buyedNum) {
        // Skips showing when there is no activity or it is finishing, so no fragment transaction
        // runs on an activity that is going away.
        if (baseActivity != null && !baseActivity.isFinishing()) {
            AlterAptoticNumFragment fragment = new AlterAptoticNumFragment();
            Bundle bundle = new Bundle();
            // These argument keys must match the ones read back in loadArguments.
            bundle.putString("bundle.key.sku_key", skuKey);
            bundle.putInt("bundle.key.buyed_num", buyedNum);
            fragment.setArguments(bundle);
            fragment.show(baseActivity.getSupportFragmentManager(), null);
        }
    }

    @Override
    public void addListener() {
        binding.addAndSubLay.setOnIconClickListener(new AddAndSubLayout.OnIconClickListener() {
            @Override
            public boolean onSubClick(int current) {
                // Refuses to go below 1 with a toast, so the quantity can never reach 0; other
                // values return false.
                if (current <= 1) {
                    showToast("套装数量不能为0");
                    return true;
                }
                return false;
            }

            @Override
            public boolean onAddClick(int current) {
                return false;
            }
        });
        binding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        binding.tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stepper at confirm time, so every add/subtract step before confirm
                // counts.
                buyedNum = binding.addAndSubLay.getCurrentNum();
                OrderGoodsListHelper.ensureGoodsReq().alterAptoticSuitNum(skuKey, buyedNum);
                // Refreshes only after the request is changed, so the list shows the new count.
                OrderGoodsListHelper.refreshGoodsListKeep();
                dismiss();
            }
        });
    }

    public final void loadArguments() {
        // Without arguments, skuKey stays null and the stepper is left unseeded.
        if (getArguments() == null) {
            LogUtils.error(TAG, "getArguments() is null");
            return;
        }
        skuKey = getArguments().getString("bundle.key.sku_key");
        buyedNum = getArguments().getInt("bundle.key.buyed_num");

        // Needs binding already set, so this must run after getLayoutResIdView.
        binding.addAndSubLay.setCurrentNum(buyedNum);
    }

    @Override
    public View getLayoutResIdView() {
        binding = CashierFragmentDialogAlterAptoticNumBinding.inflate(activity.getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView(View rootView) {
        loadArguments();
    }

    @Override
    public boolean includeProgressBar() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the binding once the view is gone; anything that touches binding after this will
        // find it null.
        binding = null;
    }
}
