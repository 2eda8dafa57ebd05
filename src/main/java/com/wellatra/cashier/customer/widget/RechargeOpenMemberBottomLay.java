/*
 * Bottom bar for a recharge or open-member screen, with confirm and cancel buttons and a line
 * describing the gifts and coupons that come with it. initView inflates the layout into this view
 * and wires tv_cancel and tv_confirm to the shared onClick. tv_gift_coupon gets the listener only
 * when updateGiftInfo has coupons to show. Button taps go to an OnButtonClickListener set by the
 * host. A coupon tap opens BrowseCouponDlgFragment with the list that updateGiftInfo last stored,
 * which requires the context to be a BaseActivity.
 */
package com.wellatra.cashier.customer.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.cashier.R;
import com.wellatra.cashier.customer.dialog.BrowseCouponDlgFragment;
import com.wellatra.cashier.customer.vo.recharge.CouponVO;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.utils.ToastUtils;

import java.util.List;

/**
 * description : 收银台 赠送礼品 布局
 */
public class RechargeOpenMemberBottomLay extends RelativeLayout implements View.OnClickListener {

    public TextView mTvGiftLight;
    public TextView mTvGiftMiddle;
    public TextView mTvGiftCoupon;
    public TextView mTvConfirm;
    /**
     * Null until updateGiftInfo runs; each call replaces it, and the coupon tap reads it.
     */
    public List<CouponVO> mRewardCoupons;

    public Context mContext;

    /**
     * Optional; while it is null, confirm and cancel taps do nothing.
     */
    public OnButtonClickListener mOnButtonClickListener;

    public interface OnButtonClickListener {
        void onConfirm();

        void onCancel();
    }

    public RechargeOpenMemberBottomLay(Context context) {
        super(context);
        initView(context);
    }

    public RechargeOpenMemberBottomLay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RechargeOpenMemberBottomLay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RechargeOpenMemberBottomLay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflating with this as root attaches the layout's children under this RelativeLayout, so
        // the lookups below find them on the returned view.
        View view = View.inflate(context, R.layout.cashier_lay_cus_recharge_open_member_bottom, this);
        mTvGiftLight = view.findViewById(R.id.tv_gift_light);
        mTvGiftMiddle = view.findViewById(R.id.tv_gift_middle);
        mTvGiftCoupon = view.findViewById(R.id.tv_gift_coupon);
        mTvConfirm = view.findViewById(R.id.tv_confirm);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        mTvConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The confirm check stands apart from the cancel/coupon chain, but the ids differ, so at
        // most one branch acts on a given tap.
        if (v.getId() == R.id.tv_confirm) {
            if(null != mOnButtonClickListener) {
                mOnButtonClickListener.onConfirm();
            }
        }

        if (v.getId() == R.id.tv_cancel) {
            if (null != mOnButtonClickListener) {
                mOnButtonClickListener.onCancel();
            }

        } else if (v.getId() == R.id.tv_gift_coupon) {
            // Shows a toast instead of opening the dialog with an empty or null list.
            if (ObjectUtils.isEmpty(mRewardCoupons)) {
                ToastUtils.show(mContext, "暂无优惠券赠送");
                return;
            }
            // The cast throws ClassCastException if the view was built with a context that is not
            // a BaseActivity.
            BrowseCouponDlgFragment.showCoupons((BaseActivity) mContext, mRewardCoupons);
        }
    }

    /**
     * 设置按钮可点击
     */
    public void setConfirmEnabled(boolean enabled) {
        // A disabled TextView delivers no clicks, so onConfirm is not called while it is disabled.
        mTvConfirm.setEnabled(enabled);
    }

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        mOnButtonClickListener = onButtonClickListener;
    }

    /**
     * 设置确认按钮文字
     */
    public void updateConfirmBtnTxt(String confirmBtnTxt) {
        mTvConfirm.setText(confirmBtnTxt);
    }

    /**
     * Stores the coupons, then either hides the whole gift group or fills the prefix, the gift
     * text and a coupon count. Example: non-empty gift text and two coupons make the coupon view
     * show "，" followed by cashier_customer_recharge_gift_coupon formatted with "2".
     */
    public void updateGiftInfo(String currentPrefixText,String  couponAndGiftText,List<CouponVO> coupons) {

        mRewardCoupons = coupons;

        // currentPrefixText is not checked, so a prefix alone is never shown. The early return
        // also leaves the child views' old text and listeners in place, hidden only through their
        // parent.
        if (StringUtils.isEmpty(couponAndGiftText)
                && ObjectUtils.isEmpty(mRewardCoupons)) {

            ((View) mTvGiftMiddle.getParent()).setVisibility(GONE);
            return;
        }

        ((View) mTvGiftMiddle.getParent()).setVisibility(VISIBLE);

        mTvGiftLight.setText(currentPrefixText);
        mTvGiftMiddle.setText(couponAndGiftText);

        if (ObjectUtils.isEmpty(mRewardCoupons)) {
            mTvGiftCoupon.setVisibility(GONE);
            // Detaching the listener keeps a tap on the hidden coupon view from reaching the
            // dialog branch.
            mTvGiftCoupon.setOnClickListener(null);
        } else {
            mTvGiftCoupon.setVisibility(VISIBLE);
            // Clearing before the appends below keeps repeated calls from piling text onto the
            // previous count.
            mTvGiftCoupon.setText(null);

            // The full-width comma separates the gift text from the coupon count only when
            // StringUtils.isNotEmpty accepts the gift text.
            if (StringUtils.isNotEmpty(couponAndGiftText)) {
                mTvGiftCoupon.append("，");
            }
            mTvGiftCoupon.append(mContext.getString(R.string.cashier_customer_recharge_gift_coupon, String.valueOf(mRewardCoupons.size())));
            // The only place the coupon view gets a listener, so coupon taps work only after a
            // call that had coupons.
            mTvGiftCoupon.setOnClickListener(this);
        }
    }
}
