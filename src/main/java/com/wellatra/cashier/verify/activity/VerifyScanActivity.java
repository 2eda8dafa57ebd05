/*
 * Scan screen for verification lookups. A scanned code goes to the presenter, and when the
 * presenter answers through onQueryResult, the result is handed back by local broadcast and the
 * screen closes. The verify type from the launching intent picks both the prompt text and the kind
 * of lookup.
 */
package com.wellatra.cashier.verify.activity;

import android.content.Intent;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.base.BaseScanQRCodeActivity;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.cashier.verify.contract.VerifyMainRightQueryContract;
import com.wellatra.cashier.verify.presenter.VerifyMainRightQueryPresenter;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.utils.ToastUtils;

/**
 * 扫码核销、扫码查询页
 */
@PresenterInject(VerifyMainRightQueryPresenter.class)
public class VerifyScanActivity extends BaseScanQRCodeActivity<VerifyMainRightQueryPresenter> implements VerifyMainRightQueryContract.View{

    /**
     * Set only in getScanPrompt, from the intent, with a default of 1. handleScanCode relies on
     * that call having run first; 1 means pickup codes and any other value means coupon codes.
     */
    public int verifyType;

    /**
     * 扫码结果接收广播
     */
    public static final String ACTION_VERIFY_SCAN_CODE = "verify_action_scan_code";
    public static final String PARAM_VERIFY_SCAN_CODE = "intent_scan_verify_vo";
    @Override
    public void onQueryResult(BaseVO baseVO) {
        // Receivers registered for ACTION_VERIFY_SCAN_CODE read the result from the
        // PARAM_VERIFY_SCAN_CODE extra.
        BroadcastReceiverHelper.sendLocalBroadcast(this,new Intent(ACTION_VERIFY_SCAN_CODE).putExtra(PARAM_VERIFY_SCAN_CODE,baseVO));
        finish();
    }

    @Override
    public void onScanResult(String s) {
        super.onScanResult(s);
        if (StringUtils.isEmpty(s)) {
            ToastUtils.show(this, "请扫描正确的二维码");
            return;
        }
        handleScanCode(s);
    }

    @Override
    public String getScanPrompt() {
        verifyType = getIntent().getIntExtra("intent.key.verify.type",1);
        return verifyType == 1 ? "请扫描提货二维码" : "请扫描优惠券二维码";
    }

    /**
     * 处理扫码结果
     */
    public final void handleScanCode(String code) {
        // Codes beginning with "HB" go to the batch lookup whatever the verify type, so "HB123"
        // never reaches queryPackageOrCoupon.
        if (code.startsWith("HB")) {
            presenter.queryPackageByBatchCode(code);
        } else {
            presenter.queryPackageOrCoupon(verifyType == 1, code);
        }
    }

}
