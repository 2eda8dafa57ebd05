package com.wellatra.cashier.settings.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.settings.vo.MaterialImgVO;
import com.wellatra.cashier.settings.vo.MaterialUploadResultVO;
import com.wellatra.cashier.vo.BaseListVO;

/**
 * showMaterialImgs gets the listing and showUploadResult gets the upload answer, both as
 * BaseListVO.
 */
public interface MaterialImgsContract$View extends IBaseView {

    void showMaterialImgs(BaseListVO<MaterialImgVO> data);

    void showUploadResult(BaseListVO<MaterialUploadResultVO> data);
}
