/*
 * Pairs the register-style screen with its presenter: one callback for the country list and one
 * for the areas under a code.
 */
package com.wellatra.base.common.addressmanager.registerAddress;

import com.wellatra.base.mvp.IBaseView;

/**
 * Register-style address loading: countries, then the areas under a code.
 */
public interface AddressContract {

    interface View extends IBaseView {

        void showAddressList(RegisterAddressVo vo);

        void showAreaAddress(RegisterAddressVo vo);
    }
}
