/*
 * Loads promotion pages for the view. loadPromotions builds paging params, lets PromotionModel
 * fetch on the io scheduler, and hands the list or the error message to the view on the Android
 * main thread. Each call is an independent request, and no page state is kept here, so the caller
 * tracks which page comes next.
 */
package com.wellatra.cashier.promotion.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.promotion.contract.PromotionContract;
import com.wellatra.cashier.promotion.model.PromotionModel;
import com.wellatra.cashier.promotion.vo.PromotionVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PromotionPresenter extends PromotionContract.Presenter {
    public PromotionPresenter() {
        model = new PromotionModel();
    }

    public void loadPromotions(long pageNum) {
        Map<String, Object> param = new HashMap<>();
        param.put("pageNum", pageNum);
        // Page size is fixed at 30; only pageNum varies between calls.
        param.put("pageSize", 30);
        // Subscribed straight away with no loading flag set, unlike the calls in
        // PromoAtyDetailsPresenter.
        model.fetchPromotions(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<BaseListVO<PromotionVO>>(view) {
                    @Override
                    public void onRequestError(Throwable e) {
                        // Both ApiResultException from a non-"0" errCode and other request
                        // failures end here and are shown by their message text.
                        PromotionPresenter.this.view.showMessage(e.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(BaseListVO<PromotionVO> baseListVO) {
                        PromotionPresenter.this.view.showPromotions(baseListVO);
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }
}
