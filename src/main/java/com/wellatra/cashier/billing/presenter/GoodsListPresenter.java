/*
 * Builds a goods-list query and routes its result to one of two pairs of view callbacks.
 * loadGoodsList fills the nested queryParameter map with fixed filter and sort values and hands
 * the full params to the model. The request runs on the IO scheduler, and its outcome arrives on
 * the Android main thread. The isQueryResult flag picks the callbacks: true sends data with
 * queryTag to onGoodsListLoaded and errors to showErrorMessage, while false sends them to
 * updateGoodsList and onLoadFailed.
 */
package com.wellatra.cashier.billing.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.billing.contract.GoodsListContract;
import com.wellatra.cashier.billing.model.GoodsListModel;
import com.wellatra.cashier.billing.vo.BillGoodsVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GoodsListPresenter extends GoodsListContract.Presenter {
    public GoodsListPresenter() {
        model = new GoodsListModel();
    }

    @Override
    public void loadGoodsList(Map<String, Object> params, final boolean isQueryResult, final String queryTag) {
        // The caller's params map is changed in place. An existing queryParameter map is reused,
        // its goodsBizTypeList, goodsShowType, sort and sortType entries are overwritten, and any
        // other keys it holds are kept.
        Map<String, Object> queryParameter = (Map<String, Object>) params.get("queryParameter");
        if(queryParameter == null) {
            queryParameter = new HashMap<>();
        }
        List<Integer> bizType = new ArrayList<>();
        bizType.add(1);
        bizType.add(3);
        queryParameter.put("goodsBizTypeList", bizType);
        queryParameter.put("goodsShowType", 0);
        queryParameter.put("sort", 0);
        queryParameter.put("sortType", 1);
        // Putting the map back is what attaches it in the case where it was newly created above;
        // for a reused map it is the same object.
        params.put("queryParameter", queryParameter);
        model.queryGoodsList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<BaseListVO<BillGoodsVO>>(view) {
                    @Override
                    public void onRequestError(Throwable t) {
                        if(isQueryResult) {
                            GoodsListPresenter.this.view.showErrorMessage(t.getMessage());
                        } else {
                            GoodsListPresenter.this.view.onLoadFailed(t.getMessage());
                        }
                    }

                    @Override
                    public void onRequestSuccess(BaseListVO<BillGoodsVO> data) {
                        if(isQueryResult) {
                            GoodsListPresenter.this.view.onGoodsListLoaded(data, queryTag);
                        } else {
                            GoodsListPresenter.this.view.updateGoodsList(data);
                        }
                    }

                    @Override
                    public void onRequestFinished() {
                    }
                }.toSubscriber());
    }
}
