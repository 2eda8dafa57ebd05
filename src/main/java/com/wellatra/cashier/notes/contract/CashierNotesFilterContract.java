/*
 * Declares the contract for the cashier filter list. The model's queryAccountRoles emits a page of
 * CashierVO for a parameter map, the view receives that page, and the presenter starts a load from
 * the same kind of map.
 */
package com.wellatra.cashier.notes.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.vo.ListPage;
import com.wellatra.cashier.notes.vo.CashierVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

public interface CashierNotesFilterContract {

	abstract class Model extends AbsBaseModel {
		public abstract Flowable<ListPage<CashierVO>> queryAccountRoles(Map<String, Object> params);
	}

	interface View extends IBaseView {
		void onCashierListLoaded(ListPage<CashierVO> data);
	}

	abstract class Presenter extends AbsBasePresenter<Model, View> {
		public abstract void loadFilteredList(Map<String, Object> params);
	}
}
