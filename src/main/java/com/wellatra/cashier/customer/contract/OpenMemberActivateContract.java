/*
 * Pairs queryMemberCard with showMemberCard through CustomerMemberCardVO, and bindCard with
 * showBindCardResult through CustomerBindCardVO; the Presenter is typed on this Model and View.
 */
package com.wellatra.cashier.customer.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.customer.vo.openmember.CustomerBindCardVO;
import com.wellatra.cashier.customer.vo.openmember.CustomerMemberCardVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * A customer's member card and its activation (binding with the extra fields filled in).
 */
public interface OpenMemberActivateContract {

    abstract class Model extends AbsBaseModel {
        public abstract Flowable<CustomerMemberCardVO> queryMemberCard(Map<String, Object> params);

        /**
         * The fields filled in for activation travel as entries of this map.
         */
        public abstract Flowable<CustomerBindCardVO> bindCard(Map<String, Object> params);
    }

    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    interface View extends IBaseView {
        void showMemberCard(CustomerMemberCardVO memberCardVO);

        void showBindCardResult(CustomerBindCardVO vo);

        /**
         * Text failure callback; a CharSequence lets the caller pass either a String or styled
         * text.
         */
        void showActivateError(CharSequence errorText);
    }
}
