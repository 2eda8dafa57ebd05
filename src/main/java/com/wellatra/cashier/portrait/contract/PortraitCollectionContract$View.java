package com.wellatra.cashier.portrait.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.portrait.vo.PortraitAbilityVO;

/**
 * @Description 会员头像采集View
 */
public interface PortraitCollectionContract$View extends IBaseView {
    /**
     * Receives the loaded ability. The helper shows the entry only when canGetCustomerFigure is
     * set.
     */
    void onAbilityLoaded(PortraitAbilityVO vo);
}
