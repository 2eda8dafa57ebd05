package com.wellatra.cashier.settings.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.settings.vo.ImgGroupModelVO;
import com.wellatra.cashier.vo.BaseListVO;

public interface MaterialImgsFilterContract$View extends IBaseView {
    /**
     * Receives the loaded image groups wrapped in BaseListVO.
     */
    void showImgGroups(BaseListVO<ImgGroupModelVO> data);
}
