package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.atybenefit.ActivityBenefitVO;

public interface ActivityBenefitContract$View extends IBaseView {
    /**
     * Receives the loaded activity benefit for display.
     */
    void showActivityBenefit(ActivityBenefitVO activityBenefitVO);
}
