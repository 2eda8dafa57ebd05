package com.wellatra.cashier.user.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.user.vo.BoolSuccessVO;
import com.wellatra.cashier.user.vo.SubStoresVO;
import com.wellatra.cashier.user.vo.WorkbenchAuthKeyVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

public interface SubStoreSelectContract {

    interface View extends IBaseView {

        /**
         * Sub-stores arrive wrapped in BaseListVO, grouped by scene type.
         */
        void showSubStores(final BaseListVO<SubStoresVO> data);

        void showAuthKey(final WorkbenchAuthKeyVO data);
    }

    /**
     * Store ids are long. loadSubStores pages the sub-stores of one merchant (pid), loadAuthKey asks
     * for the workbench keys of one sub-store, clockIn starts the shift.
     */
    abstract class Presenter extends AbsBasePresenter<SubStoreSelectContract.Model, SubStoreSelectContract.View> {

        public abstract void loadSubStores(final long pid, final int pageIndex);

        public abstract void loadAuthKey(final long pid, final long storeId);

        public abstract void clockIn();
    }

    abstract class Model extends AbsBaseModel {

        public abstract Flowable<BaseListVO<SubStoresVO>> getSubStores(final Map<String, Object> body);

        public abstract Flowable<WorkbenchAuthKeyVO> getWorkbenchAuthKey(final Map<String, Object> body);

        public abstract Flowable<BoolSuccessVO> startWork(final Map<String, Object> body);
    }
}
