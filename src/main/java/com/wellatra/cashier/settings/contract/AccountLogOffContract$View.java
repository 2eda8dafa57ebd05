package com.wellatra.cashier.settings.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.shift.vo.BoolResultVO;

/**
 * Receives the log-off outcome; the fragment acts only when result is true.
 */
public interface AccountLogOffContract$View extends IBaseView {

    /**
     * 注销账号结果
     */
    void onLogOffResult(BoolResultVO boolResultVO);
}
