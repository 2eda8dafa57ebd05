/*
 * Shows past shift records: the left list fragment reports a chosen record through
 * onRecordSelected, and the activity forwards it to the right fragment to load.
 */
package com.wellatra.cashier.shift.activity;

import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.shift.fragment.ShiftRecordsLeftFragment;
import com.wellatra.cashier.shift.fragment.ShiftRecordsRightFragment;
import com.wellatra.cashier.shift.vo.ShiftRecordVO;

/**
 * 交接班记录
 */
public class ShiftRecordsActivity extends CashierBaseActivity implements ShiftRecordsLeftFragment.OnShiftRecordsLeftSelectedListener {

    /**
     * Relies on the right pane being the ShiftRecordsRightFragment added in initViews.
     */
    @Override
    public void onRecordSelected(ShiftRecordVO shiftRecordVO) {
        ((ShiftRecordsRightFragment) rightFragment).loadRecord(shiftRecordVO);
    }

    @Override
    public void initViews() {
        showLeftFragment(ShiftRecordsLeftFragment.TAG, null);
        loadRightFragment(ShiftRecordsRightFragment.TAG5, null);
    }
}
