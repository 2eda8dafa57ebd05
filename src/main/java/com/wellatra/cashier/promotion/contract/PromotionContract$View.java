package com.wellatra.cashier.promotion.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.promotion.vo.PromotionVO;
import com.wellatra.cashier.vo.BaseListVO;

/**
 * Screen callback that receives the loaded promotion list.
 */
public interface PromotionContract$View extends IBaseView {
	void showPromotions(BaseListVO<PromotionVO> data);
}
