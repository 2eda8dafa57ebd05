/*
 * Defines the promotion activity details contract. The model offers two parameter-map requests,
 * one for the details and one for a price recalculation, each returning its own Flowable. The view
 * has one callback per result and one for errors, and the presenter is typed on the pair.
 */
package com.wellatra.cashier.promotion.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.promotion.vo.PromoAtyDetailsCalVO;
import com.wellatra.cashier.promotion.vo.PromotionAtyDetailsVO;
import io.reactivex.rxjava3.core.Flowable;
import java.util.Map;

/**
 * Declared as a class, so its members need explicit public static modifiers; it holds no state.
 */
public class PromoAtyDetailsContract {
    /**
     * Data source for the details screen: loading one activity's details and recalculating prices for
     * the current goods selection.
     */
    public static abstract class Model extends AbsBaseModel {
    	/**
    	 * Request keys go in a loose map, so a wrong or missing key is not caught at compile time.
    	 */
    	abstract public Flowable<PromotionAtyDetailsVO> fetchDetails(Map<String, Object> params);

    	/**
    	 * Returns a VO type separate from fetchDetails, so its results never mix with the detail
    	 * data.
    	 */
    	abstract public Flowable<PromoAtyDetailsCalVO> fetchCalResult(Map<String, Object> params);

    }

    /**
     * Ties the details model to the details view; the behaviour is in subclasses.
     */
    public static abstract class Presenter extends AbsBasePresenter<Model,View> {
    }

    /**
     * Screen callbacks for the loaded details, recalculated prices and error messages.
     */
    public interface View extends IBaseView {
    	/**
    	 * Receives the value type fetchDetails emits.
    	 */
    	void showDetails(PromotionAtyDetailsVO promotionAtyDetailsVO);

    	/**
    	 * Takes a plain String, unlike the other two callbacks, which take VOs.
    	 */
    	void showError(String message);

    	/**
    	 * Receives the value type fetchCalResult emits.
    	 */
    	void showCalResult(PromoAtyDetailsCalVO data);

    }
}
