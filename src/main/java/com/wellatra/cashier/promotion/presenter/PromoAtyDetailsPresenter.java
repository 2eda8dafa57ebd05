/*
 * Loads a promotion activity's details and requests a calculation for it, both through
 * PromoAtyDetailsModel. Each method builds a params map and runs the model's Flowable on the io
 * scheduler. Results arrive on the Android main thread and reach the view through an MvpSubscriber
 * with the loading flag on. Detail errors go to view.showMessage, while calculation errors go to
 * view.showError. The model is created in the constructor, and the callbacks call the inherited
 * view field directly.
 */
package com.wellatra.cashier.promotion.presenter;

import com.alibaba.fastjson.JSON;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.billing.common.order.BaseOrderHelper;
import com.wellatra.cashier.promotion.contract.PromoAtyDetailsContract;
import com.wellatra.cashier.promotion.model.PromoAtyDetailsModel;
import com.wellatra.cashier.promotion.vo.PromoAtyDetailsCalVO;
import com.wellatra.cashier.promotion.vo.PromotionAtyDetailsVO;
import com.wellatra.cashier.promotion.vo.req.PromoAtyDetailsCalReqVO;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.ObjectUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PromoAtyDetailsPresenter extends PromoAtyDetailsContract.Presenter {
    /**
     * Log tag holding the simple class name, used when calculatePromoDetails skips a request.
     */
    public final String tag = PromoAtyDetailsPresenter.class.getSimpleName();

    public PromoAtyDetailsPresenter() {
        model = new PromoAtyDetailsModel();
    }

    public void loadSpecialInfo(long specialActivityId) {
        Map<String, Object> params = new HashMap<>();
        params.put("activityId", specialActivityId);
        // getSharedCustomer() must return non-null here; its wid goes through
        // ObjectUtils.nullToZero before being sent as ecBizWid.
        params.put("ecBizWid", ObjectUtils.nullToZero(BaseOrderHelper.getSharedCustomer().getWid()));
        // The request runs on io, and the callbacks switch to the main thread because they update
        // the view.
        Flowable<PromotionAtyDetailsVO> flowable = model.fetchDetails(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        MvpSubscriber<PromotionAtyDetailsVO> subscriber = new MvpSubscriber<PromotionAtyDetailsVO>(view) {
            @Override
            public void onRequestError(Throwable e) {
                PromoAtyDetailsPresenter.this.view.showMessage(e.getMessage());
            }

            @Override
            public void onRequestSuccess(PromotionAtyDetailsVO details) {
                PromoAtyDetailsPresenter.this.view.showDetails(details);
            }

            @Override
            public void onRequestFinished() {

            }
        };
        // Set before subscribe, because subscribing is what starts the request.
        subscriber.setShowLoading(true);
        flowable.subscribe(subscriber.toSubscriber());
    }

    public void calculatePromoDetails(PromoAtyDetailsCalReqVO calReqVO) {
        // calReqVO must be non-null. With no group info the calculation is skipped: only a log
        // line is written and the view gets no callback.
        if (ObjectUtils.isEmpty(calReqVO.getGroupInfoList())) {
            LogUtils.error(tag, "interactCal - groupInfoList is empty");
            return;
        }
        // Round-trips the request VO through fastjson to get a map keyed by its serialized field
        // names; for an object JSON.parse yields a JSONObject, which implements Map, so the cast
        // holds.
        Map<String, Object> param = (Map<String, Object>) JSON.parse(JSON.toJSONString(calReqVO));
        Flowable<PromoAtyDetailsCalVO> flowable = model.fetchCalResult(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        MvpSubscriber<PromoAtyDetailsCalVO> subscriber = new MvpSubscriber<PromoAtyDetailsCalVO>(view) {
            @Override
            public void onRequestError(Throwable e) {
                // Calculation failures use showError, while detail failures in loadSpecialInfo use
                // showMessage.
                PromoAtyDetailsPresenter.this.view.showError(e.getMessage());
            }

            @Override
            public void onRequestSuccess(PromoAtyDetailsCalVO promoAtyDetailsCalVO) {
                PromoAtyDetailsPresenter.this.view.showCalResult(promoAtyDetailsCalVO);
            }

            @Override
            public void onRequestFinished() {

            }
        };
        subscriber.setShowLoading(true);
        flowable.subscribe(subscriber.toSubscriber());
    }
}
