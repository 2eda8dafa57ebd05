/*
 * Contract of a dialog that lists goods for an activity benefit. The model offers three fetches,
 * each taking a parameter map and returning a Flowable: piece-order activity info, the goods list,
 * and the goods list by filter. The presenter exposes only two loads, and the view receives each
 * kind of result through its own show method.
 */
package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.BillGoodsVO;
import com.wellatra.cashier.billing.vo.atybenefit.PieceOrderActivityInfoVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

public interface AtyBenefitPutGoodsListDlgContract {

    /**
     * Both goods list fetches return the same BaseListVO shape, so the view renders either one the
     * same way.
     */
    abstract class Model extends AbsBaseModel {

        public abstract Flowable<PieceOrderActivityInfoVO> fetchPieceOrderActivityInfo(Map<String, Object> params);

        public abstract Flowable<BaseListVO<BillGoodsVO>> fetchBillGoodsList(Map<String, Object> params);

        public abstract Flowable<BaseListVO<BillGoodsVO>> fetchBillGoodsListByFilter(Map<String, Object> params);
    }

    /**
     * Drives one dialog view with two loads: piece-order info and the goods list.
     */
    abstract class Presenter extends AbsBasePresenter<Model, View> {

        /**
         * Unlike the other load, this one takes typed values rather than a parameter map; the odd
         * names are kept as they are.
         */
        public abstract void loadPieceOrderInfo(int pageTrigger, long cid);

        /**
         * Takes an ofType int as well as the map; the presenter has no separate filtered load.
         */
        public abstract void loadBillGoodsList(int ofType, Map<String, Object> params);
    }

    interface View extends IBaseView {
        void showPieceOrderInfo(PieceOrderActivityInfoVO orderInfo);

        /**
         * Results from both the plain and the filtered goods list fetch arrive here in the same shape.
         */
        void showBillGoodsList(BaseListVO<BillGoodsVO> billGoodsVOBaseListVO);
    }
}
