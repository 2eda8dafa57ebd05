/*
 * An empty model that adds nothing to GatheringDirectContract.Model.
 */
package com.wellatra.cashier.billing.model;

import com.wellatra.cashier.billing.contract.GatheringDirectContract;

public class GatheringDirectModel extends GatheringDirectContract.Model {
}
