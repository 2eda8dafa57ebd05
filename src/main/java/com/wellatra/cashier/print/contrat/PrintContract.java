/*
 * Declares the print data contract. The model fetches a PrintVO from a parameter map as a
 * Flowable, the view receives it through onPrintDataLoaded, and the presenter adds no members.
 */
package com.wellatra.cashier.print.contrat;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.print.PrintVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

public interface PrintContract {


	interface View extends IBaseView {

		void onPrintDataLoaded(PrintVO printVO);
	}

	abstract class Model extends AbsBaseModel {

		public abstract Flowable<PrintVO> fetchPrintSettings(Map<String, Object> params);


	}

	abstract class Presenter extends AbsBasePresenter<Model, View> {

	}
}
