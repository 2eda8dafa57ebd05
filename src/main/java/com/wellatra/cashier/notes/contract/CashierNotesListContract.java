/*
 * Declares the contract for the notes list. The model's queryOrderList emits a page of
 * CashierNotesVO for a parameter map, the view receives that page, and the presenter starts a load
 * from the map.
 */
package com.wellatra.cashier.notes.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.notes.vo.CashierNotesVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

public interface CashierNotesListContract {

	abstract class Model extends AbsBaseModel {
		public abstract Flowable<ListPage<CashierNotesVO>> queryOrderList(Map<String, Object> params);
	}

	interface View extends IBaseView {
		void onNotesLoaded(ListPage<CashierNotesVO> data);
	}

	abstract class Presenter extends AbsBasePresenter<Model, View> {
		public abstract void loadList(Map<String, Object> params);
	}
}
