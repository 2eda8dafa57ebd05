/*
 * A Retrofit interface that posts a JSON body to one cashier endpoint and emits the wrapped
 * money-symbol result as a Flowable, with fixed JSON content and accept headers.
 */
package com.wellatra.cashier.common.moneySymbolAdapter;

import com.wellatra.base.common.ApiResultBean;
import com.wellatra.cashier.common.moneySymbolAdapter.vo.MoneySymbolVO;

import io.reactivex.rxjava3.core.Flowable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface CashierMoneyAdapterApi {

    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("cashier/kaleido/getResultByKaleido")
    Flowable<ApiResultBean<MoneySymbolVO>> fetchMoneySymbol(@Body RequestBody body);
}
