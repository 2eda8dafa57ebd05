/*
 * Shows the details of one coupon write-off record in the right pane. showRecord converts the
 * chosen record and asks the presenter for the coupon by its code. The answer arrives in
 * showCouponDetails, which replaces detailVO with the fetched detail, fills the text views and
 * makes the scroll view visible. A null record, or hiding the fragment, hides the content.
 */
package com.wellatra.cashier.verify.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.utils.DateFormatUtil;
import com.wellatra.cashier.verify.contract.VerifyRecordsRightCouponDetailsContract;
import com.wellatra.cashier.verify.presenter.VerifyRecordsRightCouponDetailsPresenter;
import com.wellatra.cashier.verify.vo.BaseVerifyRecordsVO;
import com.wellatra.cashier.verify.vo.WriteOffCouponVO;

/**
 * 核销详情中的卡券详情
 */
@PresenterInject(VerifyRecordsRightCouponDetailsPresenter.class)
public class VerifyRecordsRightCouponDetailsFragment extends CashierBaseFragment<VerifyRecordsRightCouponDetailsPresenter> implements VerifyRecordsRightCouponDetailsContract.View {
    public static final String CLASS_NAME = VerifyRecordsRightCouponDetailsFragment.class.getCanonicalName();
    public NestedScrollView detailScrollView;
    public TextView couponNameText;
    public TextView couponTypeText;
    public TextView personText;
    public TextView writeOffTimeText;
    public TextView couponNumText;
    public TextView receiverText;
    public TextView takeTimeText;

    /**
     * Holds the converted record until the fetch returns and the fetched detail after that; it is
     * cast to WriteOffCouponVO, so the conversion must yield that type for coupon records.
     */
    public BaseVO detailVO;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            detailScrollView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_fragment_verify_records_right_coupon_details;
    }

    @Override
    public void initViews() {
        // 4 is View.INVISIBLE, so the left area of the bar keeps its space but is not drawn.
        naviBarHelper.setLeftLayoutVisibility(4);
        naviBarHelper.setTitle(R.string.cashier_verify_right_coupon_details);

        bindViews();
    }

    public final void bindViews() {
        detailScrollView = findViewById(R.id.nested_sv);

        couponNameText = findViewById(R.id.tv_write_off_coupon_name);
        couponTypeText = findViewById(R.id.tv_write_off_coupon_type);
        personText = findViewById(R.id.tv_write_off_person);
        writeOffTimeText = findViewById(R.id.tv_write_off_time);

        couponNumText = findViewById(R.id.tv_write_off_coupon_num);
        receiverText = findViewById(R.id.tv_write_off_coupon_receiper);
        takeTimeText = findViewById(R.id.tv_write_off_coupon_take_time);

    }

    public void showRecord(BaseVerifyRecordsVO baseVerifyRecordsVO) {
        // A null record hides the details and sends no request.
        if (null == baseVerifyRecordsVO) {
            detailScrollView.setVisibility(View.GONE);
            return;
        }

        detailVO = baseVerifyRecordsVO.transfer2BaseVO();
        requestCouponCode();
    }


    public final void requestCouponCode() {
        // The request is keyed only by the coupon code of the converted record.
        presenter.queryCouponRecord(((WriteOffCouponVO) detailVO).code);
    }

    @Override
    public void showCouponDetails(BaseVO baseVO) {
        bindCoupon((WriteOffCouponVO) baseVO);
    }


    /**
     * The scroll view is made visible only here, once fetched data is bound.
     */
    public final void bindCoupon(WriteOffCouponVO detail) {
        detailVO = detail;
        detailScrollView.setVisibility(View.VISIBLE);
        //卡券名称
        couponNameText.setText(detail.name);
        //卡券类型
        couponTypeText.setText(detail.getTypeName());
        //核销人
        personText.setText(detail.operatorName);
        //核销时间
        writeOffTimeText.setText(DateFormatUtil.formatDateTime(detail.consumeDate));
        //卡券编号
        couponNumText.setText(detail.code);
        //领取人
        receiverText.setText(detail.userNickName);
        //领取时间
        takeTimeText.setText(DateFormatUtil.formatDate(detail.publishTime, "yyyy/MM/dd HH:mm:ss"));
    }

}
