/*
 * Binds the direct-gathering contract to a GatheringDirectModel and adds no behaviour of its own.
 */
package com.wellatra.cashier.billing.presenter;

import com.wellatra.cashier.billing.contract.GatheringDirectContract;
import com.wellatra.cashier.billing.model.GatheringDirectModel;

public class GatheringDirectPresenter extends GatheringDirectContract.Presenter {
    public GatheringDirectPresenter() {
        model = new GatheringDirectModel();
    }
}
