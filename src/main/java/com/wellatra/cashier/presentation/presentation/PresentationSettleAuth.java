/*
 * Shows a data-bound overlay in a host container view, inflating its layout and binding a view
 * model passed from the caller. show() inflates the layout, registers the receiver and binds the
 * model, then attaches the root and makes the host visible. An update broadcast binds a new model
 * from the intent, and a dismiss broadcast hides the overlay. A null model hides the overlay at
 * once during show(). Each create() call makes a new instance.
 */
package com.wellatra.cashier.presentation.presentation;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.vm.SettleAuthViewModel;
import com.wellatra.cashier.databinding.CashierPresentationSettleAuthBinding;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.common.utils.LogUtils;

/**
 * description 积分余额列表弹窗
 * <p>
 */
public class PresentationSettleAuth {

    public static final String TAG = PresentationSettleAuth.class.getSimpleName();

    public Activity activity;
    public View parentView;
    /**
     * Model bound at show time; update broadcasts do not change this field.
     */
    public SettleAuthViewModel viewModel;
    public CashierPresentationSettleAuthBinding binding;
    public BroadcastReceiverHelper receiverHelper;

    public PresentationSettleAuth(Activity activity, View parentView, SettleAuthViewModel viewModel) {
        this.activity = activity;
        this.parentView = parentView;
        this.viewModel = viewModel;
    }

    public static PresentationSettleAuth create(Activity activity, View view, SettleAuthViewModel fromViewModel) {
        return new PresentationSettleAuth(activity, view, fromViewModel);
    }

    /**
     * 显示数据
     */
    public void show() {
        initBinding();
        if (viewModel == null) {
            return;
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup) parentView).addView(binding.getRoot(), lp);
        parentView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // Throws if show() never ran, because receiverHelper is only assigned in
        // registerReceiver().
        receiverHelper.unregister();
        ((ViewGroup) parentView).removeView(binding.getRoot());
        parentView.setVisibility(View.GONE);
    }

    public final void initBinding() {
        // The layout is inflated without a parent and not attached, so show() can attach it with
        // match-parent sizes.
        binding = DataBindingUtil.inflate(activity.getLayoutInflater(),
                R.layout.cashier_presentation_settle_auth, null, false);
        // The receiver must be registered before the model is bound, because bindViewModel() calls
        // hide() on a null model, and hide() uses receiverHelper.
        registerReceiver();
        bindViewModel();
    }

    public final void bindViewModel() {

        if (viewModel == null){
            LogUtils.log(TAG, "mViewModel is null");
            hide();
            return;
        }

        binding.setViewModel(viewModel);
    }

    public final void registerReceiver() {
        receiverHelper = BroadcastReceiverHelper.withContext(parentView.getContext());
        receiverHelper.setReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if ("action_settle_auth_point_and_balance.update".equals(action)) {
                    SettleAuthViewModel viewModel = (SettleAuthViewModel) intent.getSerializableExtra("intent.key.settle_auth_view_model");
                    // The received model goes straight to the binding without a null check and
                    // without the hide path that bindViewModel() uses.
                    binding.setViewModel(viewModel);
                } else if ("action_settle_auth_point_and_balance.dismiss".equals(action)) {
                    hide();
                }

            }
        });
        receiverHelper.register(new String[]{
                "action_settle_auth_point_and_balance.update",
                "action_settle_auth_point_and_balance.dismiss"
        });
    }
}
