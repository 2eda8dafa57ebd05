/*
 * Connects the money-symbol model to the view. The request is subscribed on the IO scheduler and
 * its result is delivered on the Android main thread. A loaded VO goes to onMoneySymbolLoaded and
 * an error's message goes to showMessage.
 */
package com.wellatra.cashier.common.moneySymbolAdapter.presenter;

import com.wellatra.cashier.common.moneySymbolAdapter.contract.MoneySymbolAdapterContract;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.common.moneySymbolAdapter.model.MoneySymbolAdapterModel;
import com.wellatra.cashier.common.moneySymbolAdapter.vo.MoneySymbolVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;

/**
 * 获取货币符号p
 */
public class MoneySymbolAdapterPresenter extends MoneySymbolAdapterContract.Presenter {

	public MoneySymbolAdapterPresenter() {
		// The model is created here, so fetchMoneySymbol works as soon as the presenter exists.
		this.model = new MoneySymbolAdapterModel();
	}


	public void fetchMoneySymbol(HashMap<String, Object> params) {

		model.queryMoneySymbol(params)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new MvpSubscriber<MoneySymbolVO>(view, true) {
					@Override
					public void onRequestSuccess(MoneySymbolVO data) {
						MoneySymbolAdapterPresenter.this.view.onMoneySymbolLoaded(data);
					}

					@Override
					public void onRequestError(Throwable t) {
						MoneySymbolAdapterPresenter.this.view.showMessage(t.getMessage());
					}

					// Nothing extra is needed once the request ends; success and error are handled
					// above.
					@Override
					public void onRequestFinished() {

					}


				}.toSubscriber());
	}
}
