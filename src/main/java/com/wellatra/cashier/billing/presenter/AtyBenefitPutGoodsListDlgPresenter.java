/*
 * Fetches piece-order activity info and goods lists for a benefit view. loadPieceOrderInfo builds
 * the order parameters itself, while loadBillGoodsList takes a prepared map and picks one of two
 * goods-list requests by activity type. Both run on the IO scheduler and pass either the result or
 * the error message to the view on the main thread.
 */
package com.wellatra.cashier.billing.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.billing.common.order.OrderGoodsListHelper;
import com.wellatra.cashier.billing.contract.AtyBenefitPutGoodsListDlgContract;
import com.wellatra.cashier.billing.model.AtyBenefitPutGoodsListDlgModel;
import com.wellatra.cashier.billing.vo.BillGoodsVO;
import com.wellatra.cashier.billing.vo.atybenefit.PieceOrderActivityInfoVO;
import com.wellatra.cashier.common.CashierParamsHelper;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

public class AtyBenefitPutGoodsListDlgPresenter extends AtyBenefitPutGoodsListDlgContract.Presenter {

    public AtyBenefitPutGoodsListDlgPresenter() {
       model = new AtyBenefitPutGoodsListDlgModel();
    }

    @Override
    public void loadPieceOrderInfo(int activityType, long activityId) {

        // Starts from the shared order parameters and then adds the activity fields. The raw Map
        // lets values of mixed types be put without casts.
        final CashierParamsHelper helper = CashierParamsHelper.create();
        helper.addOrderParams();
        Map map = helper.build();
        // A non-positive type or id is sent as null rather than as the number; for example, an
        // activityId of 0 puts null under "activityId".
        map.put("activityType", activityType > 0 ? activityType : null);
        map.put("activityId", activityId > 0 ? activityId : null);
        // The business id comes from OrderGoodsListHelper.ensureGoodsReq(), not from the caller.
        map.put("ecBizWid", OrderGoodsListHelper.ensureGoodsReq().ecBizWid);
        map.put("operationSource", 4);
        Flowable<PieceOrderActivityInfoVO> flowable = model.fetchPieceOrderActivityInfo(map);

        flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpSubscriber<PieceOrderActivityInfoVO>(view) {
            @Override
            public void onRequestError(Throwable t) {
                AtyBenefitPutGoodsListDlgPresenter.this.view.showMessage(t.getMessage());
            }

            @Override
            public void onRequestFinished() {

            }

            @Override
            public void onRequestSuccess(PieceOrderActivityInfoVO data) {
                AtyBenefitPutGoodsListDlgPresenter.this.view.showPieceOrderInfo(data);
            }

        }.toSubscriber());


    }


    @Override
    public void loadBillGoodsList(int activityType, Map<String, Object> map) {
        // The filter request is built first and is kept only when activityType is 32. Any other
        // type, including 0, replaces it before anything subscribes.
        Flowable<BaseListVO<BillGoodsVO>> flowable = model.fetchBillGoodsListByFilter(map);
        if (32 != activityType) { //活动类型不是32时改用另一个商品列表接口
            flowable = model.fetchBillGoodsList(map);
        }
        flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpSubscriber<BaseListVO<BillGoodsVO>>(view) {
            @Override
            public void onRequestError(Throwable t) {
                AtyBenefitPutGoodsListDlgPresenter.this.view.showMessage(t.getMessage());
            }

            @Override
            public void onRequestFinished() {

            }

            @Override
            public void onRequestSuccess(BaseListVO<BillGoodsVO> data) {
                AtyBenefitPutGoodsListDlgPresenter.this.view.showBillGoodsList(data);
            }

        }.toSubscriber());
    }


}
