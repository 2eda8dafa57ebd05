/*
 * Shows the store list on the left and the sub-store list on the right, passing each merchant
 * picked on the left to the right-hand fragment.
 */
package com.wellatra.cashier.user.activity;

import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.user.fragment.StoreSelectFragment;
import com.wellatra.cashier.user.fragment.SubStoreSelectFragment;
import com.wellatra.cashier.user.vo.user.BusinessVO;

public class StoreSelectActivity extends CashierBaseActivity implements StoreSelectFragment.OnSelectedStoreListener {

    @Override
    public void initViews() {
        showLeftFragment(StoreSelectFragment.class.getCanonicalName(),null);
        loadRightFragment(SubStoreSelectFragment.class.getCanonicalName(),null);
    }

    @Override
    public boolean needPresentation() {
        return false;
    }

    /**
     * The cast depends on initViews having loaded a SubStoreSelectFragment as the right fragment.
     */
    @Override
    public void onStoreSelected(BusinessVO vo) {
        ((SubStoreSelectFragment) rightFragment).selectBusiness(vo);
    }
}
