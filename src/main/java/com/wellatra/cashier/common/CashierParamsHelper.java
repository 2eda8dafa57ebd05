/*
 * Builds request parameters for cashier list and order calls on top of ParamsHelper. Refresh and
 * load-more keep whatever the base adds and then set the page size to 30. addOrderParams copies
 * the four order context fields from the shared goods request.
 */
package com.wellatra.cashier.common;

import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.common.utils.ParamsHelper;
import com.wellatra.common.widget.helper.PullListViewHelper;

public class CashierParamsHelper extends ParamsHelper {

    public static CashierParamsHelper create() {
        return new CashierParamsHelper();
    }

    @Override
    public ParamsHelper refreshParams(PullListViewHelper helper) {
        super.refreshParams(helper);
        // Written after the base call, so this value replaces any pageSize put there.
        put("pageSize", 30);
        return this;
    }

    @Override
    public ParamsHelper loadMoreParams(PullListViewHelper helper) {
        super.loadMoreParams(helper);
        put("pageSize", 30);
        return this;
    }

    public CashierParamsHelper addOrderParams() {
        put("bizLineType", OrderGoodsListHelper.ensureGoodsReq().bizLineType);
        put("channelType", OrderGoodsListHelper.ensureGoodsReq().channelType);
        put("sceneSource", OrderGoodsListHelper.ensureGoodsReq().sceneSource);
        put("confirmOrderKey", OrderGoodsListHelper.ensureGoodsReq().confirmOrderKey);
        return this;
    }
}
