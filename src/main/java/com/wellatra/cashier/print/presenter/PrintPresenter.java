/*
 * Loads print data for the view. It writes the current receipt format into the request, converts
 * the request to a map, runs the model call on the IO scheduler, and hands either the PrintVO or
 * the error message to the view on the main thread.
 */
package com.wellatra.cashier.print.presenter;

import com.alibaba.fastjson.JSON;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.print.PrintReqVO;
import com.wellatra.cashier.print.PrintVO;
import com.wellatra.cashier.print.contrat.PrintContract;
import com.wellatra.cashier.print.model.PrintModel;
import com.wellatra.cashier.settings.utils.TicketSettingManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

/**
 * @Description 打印的presenter层
 */

public class PrintPresenter extends PrintContract.Presenter {

    public void print(PrintReqVO printReqVO) {
        // 请求接口进行打印
        printReqVO.setReceiptFormat(TicketSettingManager.getInstance().getTicketSetting().getTicketModel());
        // Serializing to JSON and parsing back yields a Map of the request's fields, the shape
        // fetchPrintSettings takes.
        model.fetchPrintSettings((Map) JSON.parse(JSON.toJSONString(printReqVO))).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpSubscriber<PrintVO>(view, true) {
            @Override
            public void onRequestError(Throwable throwable) {
                view.showMessage(throwable.getMessage());
            }

            @Override
            public void onRequestFinished() {

            }

            @Override
            public void onRequestSuccess(PrintVO printVo) {
                view.onPrintDataLoaded(printVo);
            }
        }.toSubscriber());

    }

    public PrintPresenter() {
        // The model is set here, so print can use it without a null check.
        model = new PrintModel();
    }
}
