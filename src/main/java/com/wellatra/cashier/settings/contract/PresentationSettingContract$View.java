package com.wellatra.cashier.settings.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.common.vo.ResultBoleanVO;
import com.wellatra.cashier.settings.vo.SecondaryScreenConfigVO;

/**
 * showScreenConfig fills the page; onSaveScreenConfigResult reports the save outcome.
 */
public interface PresentationSettingContract$View extends IBaseView {
    void showScreenConfig(SecondaryScreenConfigVO secondaryScreenConfigVO);

    void onSaveScreenConfigResult(ResultBoleanVO resultBoleanVO);
}
