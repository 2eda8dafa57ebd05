package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.BillGoodsVO;
import com.wellatra.cashier.billing.vo.atybenefit.PieceOrderActivityInfoVO;
import com.wellatra.cashier.vo.BaseListVO;

public interface AtyBenefitPutGoodsListDlgContract$View extends IBaseView {
    void showPieceOrderInfo(PieceOrderActivityInfoVO orderInfo);

    /**
     * Results from both the plain and the filtered goods list fetch arrive here in the same shape.
     */
    void showBillGoodsList(BaseListVO<BillGoodsVO> billGoodsVOBaseListVO);
}
