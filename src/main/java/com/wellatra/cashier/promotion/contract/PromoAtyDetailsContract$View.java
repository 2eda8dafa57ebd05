package com.wellatra.cashier.promotion.contract;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.promotion.vo.PromoAtyDetailsCalVO;
import com.wellatra.cashier.promotion.vo.PromotionAtyDetailsVO;

/**
 * Screen callbacks for the loaded details, recalculated prices and error messages.
 */
public interface PromoAtyDetailsContract$View extends IBaseView {
	void showDetails(PromotionAtyDetailsVO promotionAtyDetailsVO);

	void showError(String message);

	void showCalResult(PromoAtyDetailsCalVO data);

}
