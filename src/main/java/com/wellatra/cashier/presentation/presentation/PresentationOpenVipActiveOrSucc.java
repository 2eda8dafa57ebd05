/*
 * Shows a card-opening overlay, made of a QR code, a colored status line and optional payment and
 * scan tips, in a host container view, driven by a value object. A single static instance is
 * reused: show() does nothing once the content view exists, and hide() unregisters the receiver,
 * detaches the view and clears the static so the next getInstance() builds a new object. While it
 * is shown, an update broadcast swaps in a new value object and rebinds the views, and a dismiss
 * broadcast hides the overlay. A null value object at bind time hides the overlay at once.
 */
package com.wellatra.cashier.presentation.presentation;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatra.cashier.R;
import com.wellatra.cashier.presentation.vo.PRSTOpenVipActiveOrSuccVO;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.network.ImageLoaderProxy;

/**
 * description 开卡激活
 * <p>
 */
public class PresentationOpenVipActiveOrSucc {

    public static final String TAG = PresentationOpenVipActiveOrSucc.class.getSimpleName();

    public Activity activity;
    public View parentView;
    public View contentView;
    /**
     * Value object; its fields fill every view in bindData().
     */
    public PRSTOpenVipActiveOrSuccVO mVO;
    public BroadcastReceiverHelper receiverHelper;
    /**
     * Shared instance, set by getInstance() and cleared by hide().
     */
    public static PresentationOpenVipActiveOrSucc instance;

    public PresentationOpenVipActiveOrSucc(Activity activity, View parentView, PRSTOpenVipActiveOrSuccVO vo) {
        this.activity = activity;
        this.parentView = parentView;
        this.mVO = vo;
    }

    /**
     * When an instance already exists, all three arguments are ignored and the existing object is
     * returned, so its value object only changes through the update broadcast.
     */
    public static PresentationOpenVipActiveOrSucc getInstance(Activity activity, View parentView, PRSTOpenVipActiveOrSuccVO vo) {
        if (instance == null) {
            synchronized (PresentationOpenVipActiveOrSucc.class) {
                if (instance == null) {
                    instance = new PresentationOpenVipActiveOrSucc(activity, parentView, vo);
                }
            }
        }
        return instance;
    }

    /**
     * 显示数据
     */
    public void show() {
        // Once the content view exists, the overlay is already attached, so a repeated show
        // broadcast cannot add a second copy.
        if (contentView != null){
            return;
        }
        initView();
        // bindData has already hidden the overlay when there is no VO.
        if (mVO == null) {
            return;
        }
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup) parentView).addView(contentView, lp);
        parentView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        receiverHelper.unregister();
        ((ViewGroup) parentView).removeView(contentView);
        parentView.setVisibility(View.GONE);
        // Clearing the static means the next show broadcast starts from a new object with its own
        // content view and value object.
        instance = null;
    }

    public final void initView() {
        contentView = activity.getLayoutInflater().inflate(R.layout.cashier_presentation_open_vip_active_or_succ,
                null);
        // registerReceiver() must run before bindData(), because bindData() calls hide() on a null
        // value object, and hide() uses receiverHelper.
        registerReceiver();
        bindData();
    }

    public final void registerReceiver() {
        receiverHelper = BroadcastReceiverHelper.withContext(parentView.getContext());
        receiverHelper.setReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();

                if ("action_open_vip_active_or_succ".equals(action)) {
                    // A missing extra gives a null value object, so bindData() hides the overlay
                    // instead of rebinding it.
                    mVO = (PRSTOpenVipActiveOrSuccVO) intent.getSerializableExtra("intent.key.presesnt_open_vip_active_or_succ");
                    bindData();
                } else if ("action_open_vip_active_or_succ.dismiss".equals(action)) {
                    hide();
                }
            }
        });
        receiverHelper.register(new String[]{"action_open_vip_active_or_succ",
                "action_open_vip_active_or_succ.dismiss"});
    }

    public final void bindData() {

        if (mVO == null){
            LogUtils.log(TAG, "mVO is null");
            hide();
            return;
        }

        // The views are looked up on each bind, because an update broadcast rebinds the same
        // inflated content view.
        ImageView ivQrCode = contentView.findViewById(R.id.iv_qr_code);
        TextView tvOpenStatus = contentView.findViewById(R.id.tv_open_status);
        TextView tvPaymentTips = contentView.findViewById(R.id.tv_payment_tips);
        TextView tvScanCodeTips = contentView.findViewById(R.id.tv_scan_code_tips);

        // 二维码
        ImageLoaderProxy.ImageLoaderBuilder builder = ImageLoaderProxy.builder(activity);
        builder.setPlaceholder(R.drawable.common_defualt_logo);
        builder.setUrl(mVO.getQrCodeUrl());
        builder.into(ivQrCode);

        // 状态
        int colorId = mVO.isOpenSucc() ? R.color.color_2589ff :
                R.color.color_ffb025;
        tvOpenStatus.setTextColor(activity.getResources().getColor(colorId));
        tvOpenStatus.setText(mVO.getOpenStatus());

        // 支付提示
        if (StringUtils.isNotEmpty(mVO.getPaymentTips())) {
            // The payment tip row is shown only when its text is not empty, and is otherwise
            // collapsed so it leaves no blank space.
            tvPaymentTips.setVisibility(View.VISIBLE);
            tvPaymentTips.setText(mVO.getPaymentTips());
        }else {
            tvPaymentTips.setVisibility(View.GONE);
        }

        // 扫码提示
        tvScanCodeTips.setText(mVO.getScanCodeTips());
    }
}
