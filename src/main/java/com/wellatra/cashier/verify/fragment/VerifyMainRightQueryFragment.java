/*
 * Right-pane query screen of the write-off page: the cashier types or scans a code, and a radio
 * group chooses whether it is looked up as a package order or as a coupon. Typed input, scan
 * results and a scan-code broadcast all end in onQueryResult. That method updates the left
 * fragment and pushes the package or coupon detail fragment, passing the result under the same
 * bundle key the package detail screen reads. The broadcast receiver lives for the fragment's
 * whole lifetime, from onCreate to onDestroy, not just while its view exists.
 */
package com.wellatra.cashier.verify.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierKeyboardBaseFragment;
import com.wellatra.cashier.utils.BroadcastReceiverHelper;
import com.wellatra.cashier.verify.activity.VerifyMainActivity;
import com.wellatra.cashier.verify.contract.VerifyMainRightQueryContract;
import com.wellatra.cashier.verify.presenter.VerifyMainRightQueryPresenter;
import com.wellatra.cashier.verify.utils.VerifyIntentUtil;
import com.wellatra.cashier.verify.vo.WriteOffPackageVO;
import com.wellatra.common.utils.StringUtils;

/**
 * 核销主页-右侧查询
 */
@PresenterInject(VerifyMainRightQueryPresenter.class)
public class VerifyMainRightQueryFragment extends CashierKeyboardBaseFragment implements VerifyMainRightQueryContract.View {
    public static final String CLASS_NAME = VerifyMainRightQueryFragment.class.getCanonicalName();
    public BroadcastReceiverHelper receiverHelper;
    // 切换按钮
    public RadioGroup rgVerify;
    // 核销订单
    public RadioButton writeOffRadio;

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_verify_main_right_query;
    }

    public final void initView(View view) {
        writeOffRadio = (RadioButton) findViewById(R.id.rb_write_off_order);
        rgVerify = (RadioGroup) findViewById(R.id.rg_verify);
        rgVerify.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The input hint follows the mode: the order hint for the write-off order radio
                // and the coupon hint for any other choice.
                if(checkedId == R.id.rb_write_off_order){
                    inputEditText.setHint(getString(R.string.cashier_verify_right_order_hint));
                }else {
                    inputEditText.setHint(getString(R.string.cashier_verify_right_coupon_hint));
                }
                // Each switch also passes an empty string and 0 to the inherited onKeyboardInput
                // handler.
                onKeyboardInput("", 0);
            }
        });
    }

    @Override
    public void onKeyboardOperation(String code) {
        // Empty input shows a toast and sends no query.
        if (StringUtils.isEmpty(code)) {
            showToast("请输入内容");
            return;
        }
        queryVerify(code);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivScan) {
            // The scan screen gets type 1 in order mode and 2 in coupon mode, plus the left pane
            // width; hosts other than VerifyMainActivity get no scan screen.
            int type = writeOffRadio.isChecked() ? 1 : 2;
            if (activity instanceof VerifyMainActivity) {
                VerifyIntentUtil.startVerifyScanActivity(activity,
                        ((VerifyMainActivity) activity).getLeftContentWidth(), type);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 扫码广播接收器
        receiverHelper = BroadcastReceiverHelper.withContext(activity);
        // The scan screen returns its lookup result through this broadcast, which goes straight to
        // onQueryResult without another query.
        receiverHelper.setReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("verify_action_scan_code".equals(action)) {
                    BaseVO orderVO = (BaseVO) intent.getSerializableExtra("intent_scan_verify_vo");
                    onQueryResult(orderVO);
                }
            }
        });
        receiverHelper.register(new String[]{"verify_action_scan_code"});
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in onCreate.
        receiverHelper.unregister();
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateScanCallback(true);
        // initView finds the radio views here, after the view exists.
        initView(view);
    }

    public final void queryVerify(String keyword) {
        ((VerifyMainRightQueryPresenter) presenter).queryPackageOrCoupon(writeOffRadio.isChecked(), keyword);
    }

    /**
     * Reached from both the presenter and the scan broadcast, so the host may already be closing;
     * in that case the result is dropped.
     */
    @Override
    public void onQueryResult(BaseVO result) {
        if (scanActivity.isFinishing() || scanActivity.isDestroyed()) {
            return;
        }
        // 更新左侧
        ((VerifyMainLeftFragment) scanActivity.getLeftFragment()).showVerifyDetail(result);
        // 右侧详情
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle.key.verify.details", result);
        //是否是套餐订单
        boolean isPackageOrder = result instanceof WriteOffPackageVO;
        scanActivity.pushRightFragment(isPackageOrder ?VerifyMainRightPackageDetailsFragment.CLASS_NAME:VerifyMainRightCouponDetailsFragment.CLASS_NAME, bundle, true);

    }

    //扫码结果
    @Override
    public void onScanCodeResult(String result) {
        // A blank scan is rejected with a toast before any query is made.
        if (StringUtils.isEmpty(result)) {
            showToast("请扫描有效的条形码");
            return;
        }
        queryVerify(result);
    }
}
