/*
 * Refund records screen, where a record chosen in the left list is shown in detail on the right. A
 * null selection is sent on as id 0.
 */
package com.wellatra.cashier.refund.activity;

import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.refund.fragment.RefundRecordsLeftFragment;
import com.wellatra.cashier.refund.fragment.RefundRecordsRightFragment;
import com.wellatra.cashier.refund.vo.RefundRecordInfoVO;

/**
 * Description : 退款记录界面
 */

public class RefundRecordsActivity extends CashierBaseActivity implements RefundRecordsLeftFragment.OnRefundRecordsLeftSelectedListener {


    /**
     * The cast holds only because initViews loads a RefundRecordsRightFragment into the right
     * slot.
     */
    @Override
    public void onRecordSelected(RefundRecordInfoVO recordInfoVO) {
        ((RefundRecordsRightFragment) rightFragment).showRightDetail(null == recordInfoVO ? 0L : recordInfoVO.getId());
    }

    @Override
    public void initViews() {
        // The left list is set up before the right detail fragment that its selections drive.
        showLeftFragment(RefundRecordsLeftFragment.TAG, null);
        loadRightFragment(RefundRecordsRightFragment.TAG, null);
    }
}
