/*
 * Defines the promotion list contract. The model turns a parameter map into a Flowable of a
 * wrapped promotion list, and the view receives that same wrapped list. The presenter is typed on
 * both.
 */
package com.wellatra.cashier.promotion.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.promotion.vo.PromotionVO;
import com.wellatra.cashier.vo.BaseListVO;
import io.reactivex.rxjava3.core.Flowable;
import java.util.Map;

/**
 * A class used only as a namespace; its nested types are declared public static.
 */
public class PromotionContract {
    /**
     * Source of the promotion list that View shows.
     */
    public static abstract class Model extends AbsBaseModel {

    	/**
    	 * The promotions come wrapped in BaseListVO, the shared list container, rather than as a
    	 * bare List.
    	 */
    	abstract public Flowable<BaseListVO<PromotionVO>> fetchPromotions(Map<String, Object> params);
    }

    /**
     * Ties the promotion list model to its view; the behaviour is in subclasses.
     */
    public static abstract class Presenter extends AbsBasePresenter<Model,View> {
    }

    /**
     * Screen callback that receives the loaded promotion list.
     */
    public interface View extends IBaseView {
    	/**
    	 * Takes the same wrapper type the model emits, so the value can be handed on unchanged.
    	 */
    	void showPromotions(BaseListVO<PromotionVO> data);
    }
}
