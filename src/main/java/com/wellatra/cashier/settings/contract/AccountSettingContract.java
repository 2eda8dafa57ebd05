/*
 * Defines the account settings contract. The model fetches the cashier record with no parameters,
 * and the presenter declares the call that starts that load. The view receives the record.
 */
package com.wellatra.cashier.settings.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.notes.vo.CashierVO;
import io.reactivex.rxjava3.core.Flowable;

/**
 * Used only as a namespace; every nested type is public static.
 */
public class AccountSettingContract {
    /**
     * @desc 账户设置
     */
    public static abstract class Model extends AbsBaseModel {
        /**
         * Fetches the cashier record whose role list the account page shows.
         */
        public abstract Flowable<CashierVO> getCashierInfo();
    }

    /**
     * @desc 账户设置
     */
    public static abstract class Presenter extends AbsBasePresenter<Model, View> {
        /**
         * Starts the cashier info request; the fragment calls it once, from initViews.
         */
        public abstract void loadCashierInfo();
    }

    /**
     * @desc 账户设置
     */
    public interface View extends IBaseView {
        /**
         * Receives the cashier record used to fill the role line.
         */
        void showCashierInfo(CashierVO cashierVO);
    }
}
