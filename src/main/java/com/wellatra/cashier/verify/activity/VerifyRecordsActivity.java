/*
 * Verification records screen. The left fragment lists records and calls back through
 * onRecordSelected, which passes the chosen record to whichever details fragment fills the right
 * panel. The right panel starts with the order details fragment.
 */
package com.wellatra.cashier.verify.activity;

import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.verify.fragment.VerifyRecordsLeftFragment;
import com.wellatra.cashier.verify.fragment.VerifyRecordsRightCouponDetailsFragment;
import com.wellatra.cashier.verify.fragment.VerifyRecordsRightOrderDetailsFragment;
import com.wellatra.cashier.verify.vo.BaseVerifyRecordsVO;

/**
 * 描述: 核销记录
 */
public class VerifyRecordsActivity extends CashierBaseActivity implements VerifyRecordsLeftFragment.OnVerifyRecordsLeftSelectedListener {

    @Override
    public void initViews() {
        showLeftFragment(VerifyRecordsLeftFragment.CLASS_NAME,null);
        loadRightFragment(VerifyRecordsRightOrderDetailsFragment.CLASS_NAME,null);
    }

    @Override
    public void onRecordSelected(BaseVerifyRecordsVO baseVerifyRecordsVO) {
        // Any right fragment that is not the order details fragment is treated as the coupon
        // details fragment.
        if (rightFragment instanceof VerifyRecordsRightOrderDetailsFragment){
            ((VerifyRecordsRightOrderDetailsFragment)rightFragment).showRecord(baseVerifyRecordsVO);
        }else {
            ((VerifyRecordsRightCouponDetailsFragment)rightFragment).showRecord(baseVerifyRecordsVO);
        }
    }

}
