/*
 * Right-panel page that shows one coupon's name, type, favour remark and usage remark, with a
 * verify button. initViews first reads the coupon from the arguments, then binds the views,
 * attaches the portrait-collection entry view and fills the texts. Tapping the button asks for
 * confirmation, and on confirm the presenter is given the coupon code. A successful result passed
 * to onVerifyResult pushes the success fragment onto the right panel.
 */
package com.wellatra.cashier.verify.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.portrait.PortraitCollectionHelper;
import com.wellatra.cashier.user.vo.BoolSuccessVO;
import com.wellatra.cashier.utils.CashierDialogUtil;
import com.wellatra.cashier.verify.contract.VerifyMainRightCouponDetailsContract;
import com.wellatra.cashier.verify.presenter.VerifyMainRightCouponDetailsPresenter;
import com.wellatra.cashier.verify.vo.WriteOffCouponVO;

/**
 * description: 核销详情(优惠券)
 */
@PresenterInject(VerifyMainRightCouponDetailsPresenter.class)
public class VerifyMainRightCouponDetailsFragment extends CashierBaseFragment<VerifyMainRightCouponDetailsPresenter> implements VerifyMainRightCouponDetailsContract.View {
    public static final String CLASS_NAME = VerifyMainRightCouponDetailsFragment.class.getCanonicalName();

    public TextView verifyButton;
    public TextView nameView;
    public TextView typeView;
    public TextView descView;
    public TextView useView;

    /**
     * Declared as BaseVO, but cast to WriteOffCouponVO wherever it is displayed or its code is
     * read.
     */
    public BaseVO couponInfo;

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_verify_main_right_coupon_details;
    }

    @Override
    public void initViews() {
        // Order matters: initContentViews casts and displays couponInfo, so the arguments have to
        // be read first.
        readArguments();
        initContentViews();
    }

    @Override
    public void initListeners() {
        verifyButton.setOnClickListener(this);
    }

    public final void readArguments(){
        // Without the key, couponInfo is left as it was.
        if (getArguments()!=null && getArguments().containsKey("bundle.key.verify.details")){
            couponInfo = (BaseVO) getArguments().getSerializable("bundle.key.verify.details");
        }
    }

    @Override
    public void onVerifyResult(BoolSuccessVO successVO) {
        // A result that is not successful leaves this page as it is.
        if (successVO.isSuccess()){
            activity2.pushRightFragment(VerifyMainRightSuccFragment.CLASS_NAME,null,true);
        }
    }


    public final void initContentViews() {
        // The left area of the bar is hidden but still takes up its space, because it is set to
        // INVISIBLE rather than GONE.
        naviBarHelper.setLeftLayoutVisibility(View.INVISIBLE);
        naviBarHelper.setTitle(R.string.cashier_verify_right_coupon_details);
        verifyButton = findViewById(R.id.tv_verify);
        nameView = findViewById(R.id.tv_write_off_coupon_name);
        typeView = findViewById(R.id.tv_write_off_coupon_type);
        descView = findViewById(R.id.tv_write_off_coupon_desc);
        useView = findViewById(R.id.tv_write_off_coupon_use);

        // The root view is cast to ViewGroup, so the layout's root must be a container.
        PortraitCollectionHelper.getInstance().attachEntryView((ViewGroup) getRootView(), 3);
        fillCouponInfo((WriteOffCouponVO) couponInfo);
    }

    public final void fillCouponInfo(WriteOffCouponVO couponInfo) {
        // Keeps the coupon passed in, because the click handler later reads its code from this
        // field.
        this.couponInfo = couponInfo;
        nameView.setText(couponInfo.name);
        typeView.setText(couponInfo.getTypeName());
        descView.setText(couponInfo.favorRemark);
        useView.setText(couponInfo.useRemark);

        // Starts a query for the coupon's wid after the texts have been set.
        PortraitCollectionHelper.getInstance().queryAbility(couponInfo.wid);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The base handler runs first, and only the verify button leads on to the dialog.
        if (R.id.tv_verify == view.getId()){
            // The dialog warns that verification cannot be undone, and nothing is sent unless the
            // user confirms.
            CashierDialogUtil.showSureDialogWithLabel(activity,"是否核销此优惠券？核销后不能撤销。","确定", new CashierDialogUtil.OnDialogSureClickListener() {
                @Override
                public void onSure() {
                    // The code is read from the stored couponInfo at the moment of confirmation.
                    presenter.queryCoupon(((WriteOffCouponVO)couponInfo).code);
                }
            },380);
        }
    }
}
