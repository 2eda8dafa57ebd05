/*
 * Shows one coupon's code, receiver nickname and publish time in three text views. newInstance
 * stores the coupon in the arguments bundle. Once the view exists, onViewCreated calls initView,
 * which binds the views and then has fillData read the coupon back and write the texts.
 */
package com.wellatra.cashier.verify.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.wellatra.base.mvp.MvpBaseFragment;
import com.wellatra.cashier.R;
import com.wellatra.cashier.utils.DateFormatUtil;
import com.wellatra.cashier.verify.vo.WriteOffCouponVO;

public class VerifyMainLeftCouponFragment extends MvpBaseFragment{
    public static final String CLASS_NAME = VerifyMainLeftCouponFragment.class.getCanonicalName();

    public TextView codeView;
    public TextView receiverView;
    public TextView takeTimeView;


    /**
     * The coupon is stored under the same key that fillData reads, so it is still there whenever
     * the fragment's view is created.
     */
    public static VerifyMainLeftCouponFragment newInstance(WriteOffCouponVO couponInfo) {
        VerifyMainLeftCouponFragment leftCouponFragment = new VerifyMainLeftCouponFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("bundle.key.verify.details", couponInfo);
        leftCouponFragment.setArguments(bundle);
        return leftCouponFragment;
    }

    public final void fillData() {
        // If there are no arguments or the key is absent, the three views keep whatever text the
        // layout gives them.
        if (getArguments() != null && getArguments().containsKey("bundle.key.verify.details")) {
            WriteOffCouponVO couponInfo = (WriteOffCouponVO) getArguments().getSerializable("bundle.key.verify.details");
            codeView.setText(couponInfo.code);
            receiverView.setText(couponInfo.userNickName);
            // publishTime is formatted as a slash-separated date with a four-digit year, followed
            // by a 24-hour time with seconds.
            takeTimeView.setText(DateFormatUtil.formatDate(couponInfo.publishTime, "yyyy/MM/dd HH:mm:ss"));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_verify_main_left_coupon;
    }

    public final void initView(View rootView) {
        codeView = rootView.findViewById(R.id.tv_coupon_num);
        receiverView = rootView.findViewById(R.id.tv_coupon_receiper);
        takeTimeView = rootView.findViewById(R.id.tv_coupon_take_time);
        // fillData has to run after the three lookups above, because it writes into those fields.
        fillData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }
}
