/*
 * Pairs each Model query with a View callback of the same VO: openImmediately with
 * showImmediateOpening for ImmediateOpeningVO, and queryRepaymentMemberCard with
 * showRepaymentMemberCard for RepaymentMemberCardVO. The Presenter is typed on this Model and
 * View.
 */
package com.wellatra.cashier.customer.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.customer.vo.openmember.ImmediateOpeningVO;
import com.wellatra.cashier.customer.vo.openmember.RepaymentMemberCardVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * Opening (claiming) a member card at once, after a free or paid opening.
 */
public interface ImmediateOpeningContract {

    abstract class Model extends AbsBaseModel {
        /**
         * Both calls take their request fields as an untyped map.
         */
        public abstract Flowable<ImmediateOpeningVO> openImmediately(Map<String, Object> params);

        public abstract Flowable<RepaymentMemberCardVO> queryRepaymentMemberCard(Map<String, Object> params);
    }

    abstract class Presenter extends AbsBasePresenter<Model, View> {
    }

    interface View extends IBaseView {
        void showImmediateOpening(ImmediateOpeningVO vo);

        void showRepaymentMemberCard(RepaymentMemberCardVO vo);
    }
}
