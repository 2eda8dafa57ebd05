/*
 * Declares the shift record list. The model's queryShiftRecords turns a request body map into a
 * Flowable of one ListPage of ShiftRecordVO, which the view receives in onShiftRecordsLoaded. The
 * presenter declares no methods beyond what AbsBasePresenter gives it.
 */
package com.wellatra.cashier.shift.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.shift.vo.ShiftRecordVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

public interface ShiftRecordsContract {

    interface View extends IBaseView {

        void onShiftRecordsLoaded(final ListPage<ShiftRecordVO> data);
    }

    abstract class Presenter extends AbsBasePresenter<ShiftRecordsContract.Model, ShiftRecordsContract.View> {
    }

    abstract class Model extends AbsBaseModel {

        public abstract Flowable<ListPage<ShiftRecordVO>> queryShiftRecords(final Map<String, Object> body);
    }
}
