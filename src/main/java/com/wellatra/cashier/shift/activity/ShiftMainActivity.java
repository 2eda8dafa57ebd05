/*
 * Runs the shift handover screen. initViews puts the summary fragment on the left and the details
 * fragment on the right, then asks the presenter for the shift details. The presenter answers
 * through onDetailsLoaded, which pushes the details into both fragments.
 */
package com.wellatra.cashier.shift.activity;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.shift.contract.ShiftMainContract;
import com.wellatra.cashier.shift.fragment.ShiftMainLeftFragment;
import com.wellatra.cashier.shift.fragment.ShiftMainRightFragment;
import com.wellatra.cashier.shift.presenter.ShiftMainPresenter;
import com.wellatra.cashier.shift.vo.ShiftDetailsVO;

/**
 * 交接班
 */
@PresenterInject(ShiftMainPresenter.class)
public class ShiftMainActivity extends CashierBaseActivity<ShiftMainPresenter> implements ShiftMainContract.View {

    @Override
    public void initViews() {
        showLeftFragment(ShiftMainLeftFragment.TAG, null);
        loadRightFragment(ShiftMainRightFragment.TAG, null);
        loadShiftDetails();
    }

    @Override
    public void onDetailsLoaded(ShiftDetailsVO shiftDetailsVO) {
        // A null result leaves both panes unchanged; otherwise the panes are cast to the two
        // fragment types that initViews installed.
        if (shiftDetailsVO == null) {
            return;
        }
        ((ShiftMainLeftFragment) leftFragment).bindDetails(shiftDetailsVO);
        ((ShiftMainRightFragment) rightFragment).bindDetails(shiftDetailsVO);
    }

    public final void loadShiftDetails() {
        presenter.loadShiftDetails();
    }
}
