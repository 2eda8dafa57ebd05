/*
 * Shows a full-size overlay that holds a QR code image loaded from a URL inside a host container
 * view, and keeps it current through broadcasts. show() inflates the binding, registers the
 * receiver and loads the image, then attaches the root view to the host and makes the host
 * visible. An update broadcast replaces the URL and reloads the image, and a dismiss broadcast
 * runs hide(), which unregisters and detaches. The receiver helper and the binding are only
 * created by initBinding(), so hide() must not run before show().
 */
package com.wellatra.cashier.presentation.presentation;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.wellatra.cashier.R;
import com.wellatra.cashier.databinding.CashierPresentationCustomerScanBinding;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.network.ImageLoaderProxy;

/**
 * description 顾客扫一扫，查单弹窗
 *
 */
public class PresentationCustomerScan {

    public static final String TAG = PresentationCustomerScan.class.getSimpleName();

    /**
     * Host activity, used for the layout inflater and as the image loader's context.
     */
    public Activity activity;
    /**
     * Host container; it is cast to ViewGroup, so it must be one.
     */
    public View view;
    /**
     * Image URL, replaced by each update broadcast.
     */
    public String mQRCodeUrl;
    public CashierPresentationCustomerScanBinding binding;
    public BroadcastReceiverHelper receiverHelper;

    public PresentationCustomerScan(Activity activity, View view, String url) {
        this.activity = activity;
        this.view = view;
        this.mQRCodeUrl = url;
    }

    /**
     * Each call builds a new, independent overlay with its own receiver.
     */
    public static PresentationCustomerScan create(Activity activity, View view, String fromViewModel) {
        return new PresentationCustomerScan(activity, view, fromViewModel);
    }

    /**
     * 显示数据
     */
    public void show() {
        initBinding();
        // With a null URL, loadQrCode() has already called hide() inside initBinding(), so the
        // root is never attached.
        if (mQRCodeUrl == null) {
            return;
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup) view).addView(binding.getRoot(), lp);
        view.setVisibility(View.VISIBLE);
    }

    public void hide() {
        // Throws if show() never ran, because receiverHelper is only assigned in
        // registerReceiver().
        receiverHelper.unregister();
        ((ViewGroup) view).removeView(binding.getRoot());
        view.setVisibility(View.GONE);
    }

    public final void initBinding() {
        binding = CashierPresentationCustomerScanBinding.inflate(activity.getLayoutInflater());
        // The receiver must be registered before the image loads: on a null URL loadQrCode() calls
        // hide(), which needs receiverHelper to exist.
        registerReceiver();
        loadQrCode();
    }

    public final void loadQrCode() {
        if (mQRCodeUrl == null) {
            LogUtils.log(TAG, "mQRCodeUrl is null");
            hide();
            return;
        }
        ImageLoaderProxy.ImageLoaderBuilder builder = ImageLoaderProxy.builder(activity);
        builder.setPlaceholder(R.drawable.cashier_ic_settle_aut_loading_gray);
        builder.setUrl(mQRCodeUrl);
        builder.into(binding.ivQrCode);
    }

    public final void registerReceiver() {
        receiverHelper = BroadcastReceiverHelper.withContext(view.getContext());
        receiverHelper.setReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if ("action_cus_customer_sacn_and_query.update".equals(action)) {
                    // If the extra is missing the URL becomes null, and loadQrCode() then hides
                    // the overlay instead of loading an image.
                    mQRCodeUrl = intent.getStringExtra("intent.key.action_cus_customer_sacn_qrcode_url");
                    loadQrCode();
                } else if ("action_cus_customer_sacn_and_query.dismiss".equals(action)) {
                    hide();
                }

            }
        });
        // Only these two actions reach this overlay; the action that opens it is handled by the
        // full-screen controller.
        receiverHelper.register(new String[]{
                "action_cus_customer_sacn_and_query.update",
                "action_cus_customer_sacn_and_query.dismiss"
        });
    }
}
