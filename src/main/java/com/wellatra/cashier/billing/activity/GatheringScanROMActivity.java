/*
 * Same scan-to-pay screen, but with SettlementROMPresenter injected. On each resume, if the
 * launcher supplied a bizLineType, it gives the presenter a commit request that carries only that
 * value.
 */
package com.wellatra.cashier.billing.activity;

import com.wellatra.base.mvp.PresenterInject;
import com.wellatra.cashier.billing.presenter.settlement.SettlementROMPresenter;
import com.wellatra.cashier.customer.vo.commitorder.req.CustomerCommitOrderRequestVO;

@PresenterInject(SettlementROMPresenter.class)
public class GatheringScanROMActivity extends GatheringScanActivity {

    @Override
    public void initViews() {
        super.initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // -1 is the default for an absent extra, so nothing is restored unless the caller set
            // the key.
            Integer bizLineType = getIntent().getIntExtra("inteng.key.recharge_open_member.bizLineType", -1);
            if(!bizLineType.equals(-1)) {
                CustomerCommitOrderRequestVO requestVO = new CustomerCommitOrderRequestVO();
                requestVO.setBizLineType(bizLineType);
                ((SettlementROMPresenter)presenter).restoreCommitRequest(requestVO);
            }

        }
    }

}
