/*
 * Loads goods categories for a filter view. The model returns a Flowable for the caller's map, and
 * the request runs on the IO scheduler. Either the category list or the error message reaches the
 * view on the main thread.
 */
package com.wellatra.cashier.billing.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.billing.contract.GoodsFilterContract;
import com.wellatra.cashier.billing.model.GoodsFilterModel;
import com.wellatra.cashier.billing.vo.GoodsClassifyVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class GoodsFilterPresenter extends GoodsFilterContract.Presenter {
    
    public GoodsFilterPresenter() {
        model = new GoodsFilterModel();
    }

    @Override
    public void loadGoodsClassify(Map<String, Object> map) {
        Flowable<List<GoodsClassifyVO>> flowable = model.queryGoodsClassify(map);

        // The subscriber is built first and subscribed last, after the schedulers are set.
        MvpSubscriber<List<GoodsClassifyVO>> resultSubscriber = new MvpSubscriber<List<GoodsClassifyVO>>(view, true) {
            @Override
            public void onRequestSuccess(List<GoodsClassifyVO> classifyVOList) {
                GoodsFilterPresenter.this.view.showGoodsClassify(classifyVOList);
            }

            @Override
            public void onRequestError(Throwable cause) {
                // Only the throwable's message is shown; a throwable without a message passes null
                // to showMessage.
                GoodsFilterPresenter.this.view.showMessage(cause.getMessage());
            }

            @Override
            public void onRequestFinished() {
            }
            
        };
        
        flowable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resultSubscriber.toSubscriber());
    }
}
