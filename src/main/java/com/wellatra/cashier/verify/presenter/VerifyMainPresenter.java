/*
 * Presenter for the main verify screen. Its constructor only installs a VerifyMainModel, and it
 * declares nothing else.
 */
package com.wellatra.cashier.verify.presenter;

import com.wellatra.cashier.verify.contract.VerifyMainContract;
import com.wellatra.cashier.verify.model.VerifyMainModel;

public class VerifyMainPresenter extends VerifyMainContract.Presenter {

    public VerifyMainPresenter() {
        this.model = new VerifyMainModel();
    }

}
