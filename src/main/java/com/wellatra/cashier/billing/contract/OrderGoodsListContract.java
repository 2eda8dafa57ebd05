/*
 * Declares the order goods list pieces: the presenter loads an order by number and converts
 * between order types, the model's queryReceivablesModes returns an RxJava 2 Flowable of
 * ReceivablesModeDataVO, and the view's showReceivablesMode takes that same type.
 */
package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.BillGoodsVO;
import com.wellatra.cashier.billing.vo.CommitOrderResponseVO;
import com.wellatra.cashier.billing.vo.ReceivablesModeDataVO;
import com.wellatra.cashier.billing.vo.confirmOrder.ConfirmOrderResponseVO;
import com.wellatra.cashier.billing.vo.confirmOrder.GoodsSelectedShowVO;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Map;

public interface OrderGoodsListContract {

    abstract class Presenter extends AbsBasePresenter<Model, View> {

        /**
         * Takes a boxed Long, so a null order number can reach implementations.
         */
        public abstract void loadOrder(Long orderNo);

        /**
         * This ConfirmOrderResponseVO comes from the confirmOrder package, not the comfirm package
         * used by OrderUpdateContract, so the two are distinct types.
         */
        public abstract void updateSelectedGoods(ConfirmOrderResponseVO orderResponse,
                                                 ArrayList<GoodsSelectedShowVO> mProductList);

        public abstract String extractOrderNo(ConfirmOrderResponseVO order);

        /**
         * Yields the same type that the model's query emits and the view shows.
         */
        public abstract ReceivablesModeDataVO toReceivablesMode(CommitOrderResponseVO order);

        public abstract BillGoodsVO toBillGoods(GoodsSelectedShowVO selected);
    }

    abstract class Model extends AbsBaseModel {
        public abstract Flowable<ReceivablesModeDataVO> queryReceivablesModes(Map<String, Object> params);
    }

    interface View extends IBaseView {

        void showReceivablesMode(ReceivablesModeDataVO receivablesModeDataVO);
    }
}
