package com.wellatra.cashier.print.contrat;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.print.PrintVO;

import io.reactivex.Flowable;

import java.util.Map;

/**
 * Print data contract: the model maps request params to a PrintVO. The presenter adds no abstract
 * method.
 */
public interface PrintContract {


	interface View extends IBaseView {

		void showPrintData(PrintVO printVO);
	}

	abstract class Model extends AbsBaseModel {

		public abstract Flowable<PrintVO> fetchPrintData(Map<String, Object> params);


	}

	abstract class Presenter extends AbsBasePresenter<Model, View> {

	}
}
