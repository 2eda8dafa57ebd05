/*
 * Loads a delivery order's detail by order number and turns it into the list of paid coupons the
 * view shows. Only the first delivery item is examined. An empty item list gives the view an empty
 * coupon list. A first item flagged as a virtual goods coupon has its itemDetail JSON parsed with
 * Gson into PayCouponInfoVO objects. Any other item, or JSON that fails to parse, yields an error
 * message instead of coupons. The request runs on the IO scheduler and view callbacks happen on
 * the main thread.
 */
package com.wellatra.cashier.notes.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.notes.contract.DeliveryOrderDetailContract;
import com.wellatra.cashier.notes.model.DeliveryOrderDetailModel;
import com.wellatra.cashier.notes.vo.DeliveryOrderDetailVO;
import com.wellatra.cashier.notes.vo.DeliveryOrderItemVO;
import com.wellatra.cashier.notes.vo.PayCouponInfoVO;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.ObjectUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeliveryOrderDetailPresenter extends DeliveryOrderDetailContract.Presenter {

    public DeliveryOrderDetailPresenter(){
        model = new DeliveryOrderDetailModel();
    }

    public void loadDeliveryDetail(String orderNo) {
        Map<String,Object> map = new HashMap<>();
        map.put("orderNo",orderNo);
        model.fetchDeliveryOrderDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<DeliveryOrderDetailVO>(view) {

                    @Override
                    public void onRequestError(Throwable t) {
                        DeliveryOrderDetailPresenter.this.view.showMessage(t.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(DeliveryOrderDetailVO deliveryOrderDetailVO) {
                        // An empty item list still produces a showPayCoupons call, with an empty
                        // list, rather than an error message.
                        if(ObjectUtils.isEmpty(deliveryOrderDetailVO.deliveryItems)){
                            DeliveryOrderDetailPresenter.this.view.showPayCoupons(new ArrayList<>());
                            return;
                        }
                        DeliveryOrderItemVO deliveryOrderItemVO = deliveryOrderDetailVO.deliveryItems.get(0);
                        if(deliveryOrderItemVO.isVirGoodsCoupon()){
                            List<PayCouponInfoVO> payCouponInfoVOList = null;
                            try {
                                // The TypeToken subclass keeps the generic element type at
                                // runtime; with a plain List.class Gson would build maps instead
                                // of PayCouponInfoVO objects.
                                Type type = new TypeToken<List<PayCouponInfoVO>>(){}.getType();
                                Gson gson = new Gson();
                                payCouponInfoVOList = gson.fromJson(deliveryOrderItemVO.itemDetail,type);
                                DeliveryOrderDetailPresenter.this.view.showPayCoupons(payCouponInfoVOList);
                            }catch (JsonSyntaxException e){
                                LogUtils.error("DeliveryOrderDetailPresenter",e.getMessage());
                                DeliveryOrderDetailPresenter.this.view.showMessage("解析异常，不支持的数据类型");
                            }
                        }else {
                            DeliveryOrderDetailPresenter.this.view.showMessage("解析错误，不支持的数据类型");
                        }
                    }

                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }
}
