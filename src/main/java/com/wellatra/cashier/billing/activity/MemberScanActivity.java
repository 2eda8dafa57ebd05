/*
 * Scans a customer or member QR code and resolves it to member details. On start it shows a hint
 * dialog. Each scan result is sent as a search key to VipPresenter. A successful lookup is
 * broadcast locally as "action_scan_code" with the details attached, and then the screen closes.
 * Errors and finished requests dismiss the hint dialog, and errors also show a toast.
 */
package com.wellatra.cashier.billing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;

import com.wellatra.base.mvp.MvpScanQRCodeActivity;
import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.contract.VipContract;
import com.wellatra.cashier.billing.presenter.VipPresenter;
import com.wellatra.cashier.billing.vo.VipDetailsVO;
import com.wellatra.cashier.billing.vo.req.ReqVipQueryDetailsVO;
import com.wellatra.cashier.common.ScanCodeRightDialogHelper;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.common.utils.ToastUtils;

@PresenterInject(value = VipPresenter.class)
public class MemberScanActivity extends MvpScanQRCodeActivity
        implements VipContract.View {

    /**
     * 扫码查会员提示框
     */
    private ScanCodeRightDialogHelper dialogHelper;

    /**
     * One request object is reused; each scan overwrites its search key before the next lookup.
     */
    private ReqVipQueryDetailsVO queryRequest = new ReqVipQueryDetailsVO();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setScanTip("请扫描客户/会员二维码");
        dialogHelper = ScanCodeRightDialogHelper.newInstance(this);
        dialogHelper.show();
    }

    @Override
    protected void initViews() {
        super.initViews();

        findViewById(R.id.tvBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Base handling runs first; this screen adds only the back view.
        super.onClick(v);

        if (v.getId() == R.id.tvBack) {
            finish();
        }
    }

    @Override
    public void onScanResult(String content) {
        super.onScanResult(content);

        queryVip(content);
    }

    @Override
    public void onRequestDone(CharSequence message) {
        // The hint dialog is hidden whenever the presenter reports a request finished, whatever
        // the outcome.
        super.onRequestDone(message);

        // 隐藏扫码查会员提示框
        dialogHelper.dismiss();
    }

    @Override
    protected void releaseDialog() {
        dialogHelper.release();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The dialog helper sees every touch before the base activity handles it.
        dialogHelper.onTouchEvent(event);

        return super.onTouchEvent(event);
    }

    /**
     * 查询会员或客户详情
     */
    private void queryVip(String wid) {
        queryRequest.setSearchWid(wid);

        ((VipPresenter) presenter)
                .loadVipDetails(queryRequest);
    }

    @Override
    public void showVipDetails(VipDetailsVO result) {
        // A null result is ignored: nothing is broadcast and the scanner stays open.
        if (result == null) return;

        // 发送扫码会员广播
        BroadcastReceiverHelper.sendLocalBroadcast(this, new Intent("action_scan_code")
                .putExtra("intent_scan_vip_vo", result));

        finish();
    }

    @Override
    public void showVipError(String error) {
        dialogHelper.dismiss();

        ToastUtils.show(this, error);
    }

    @Override
    public void finish() {
        super.finish();

        // An enter animation of 0 means the screen revealed underneath appears without animation
        // while this one fades out.
        overridePendingTransition(0, R.anim.cashier_alpha_out);
    }

    @Override
    public boolean isScanEnabled() {
        return true;
    }
}
