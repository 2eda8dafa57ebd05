package com.wellatra.cashier.user.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.shift.vo.ShiftCashierVO;
import com.wellatra.cashier.user.vo.BoolSuccessVO;
import com.wellatra.cashier.user.vo.SubStoresVO;
import com.wellatra.cashier.user.vo.WorkbenchAuthKeyVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.Flowable;

import java.util.Map;

public interface SubStoreSelectContract {

    interface View extends IBaseView {

        /**
         * Sub-stores arrive wrapped in BaseListVO, while cashiers arrive as ListPage, so the two
         * lists are read through different types.
         */
        void showSubStores(final BaseListVO<SubStoresVO> data);

        void showCashiers(final ListPage<ShiftCashierVO> data);

        void showAuthKey(final WorkbenchAuthKeyVO data);
    }

    /**
     * Store ids are long and terminalId is int. loadCashiers and loadAuthKey take only storeId,
     * while selectSubStore needs both the store id and the sub-store id.
     */
    abstract class Presenter extends AbsBasePresenter<SubStoreSelectContract.Model, SubStoreSelectContract.View> {

        public abstract void loadSubStores();

        public abstract void loadCashiers(final long storeId);

        public abstract void loadAuthKey(final long storeId, final int terminalId);

        public abstract void selectSubStore(final long storeId, final long subStoreId);
    }

    abstract class Model extends AbsBaseModel {

        public abstract Flowable<BaseListVO<SubStoresVO>> fetchSubStores(final Map<String, Object> body);

        public abstract Flowable<ListPage<ShiftCashierVO>> fetchCashiers(final Map<String, Object> body);

        public abstract Flowable<WorkbenchAuthKeyVO> fetchAuthKey(final Map<String, Object> body);

        public abstract Flowable<BoolSuccessVO> submitSelection(final Map<String, Object> body);
    }
}
