/*
 * Backs the material image screen with two independent requests. One fetches a list of
 * MaterialImgVO for a query map. The other uploads material described by a map and returns a list
 * of MaterialUploadResultVO. Both follow the same path: model call on the IO scheduler, callbacks
 * on the Android main thread, success sent to its own view method and failure shown as a message.
 * Neither waits on the other, so both can be in flight at once.
 */
package com.wellatra.cashier.settings.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.settings.contract.MaterialImgsContract;
import com.wellatra.cashier.settings.model.MaterialImgsModel;
import com.wellatra.cashier.settings.vo.MaterialImgVO;
import com.wellatra.cashier.settings.vo.MaterialUploadResultVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * 主方法列表：
 * 1.显示素材图片
 * 2.素材上传结果
 */
public class MaterialImgsPresenter extends MaterialImgsContract.Presenter {
    public MaterialImgsPresenter() {
        this.model = new MaterialImgsModel();
    }

    /**
     * The query map is handed to the model untouched; the presenter adds no paging or default
     * keys.
     */
    @Override
    public void loadMaterialImgs(Map<String, Object> map) {
        model.getMaterialImgs(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpSubscriber<BaseListVO<MaterialImgVO>>(view, true) {
            @Override
            public void onRequestError(Throwable throwable) {
                MaterialImgsPresenter.this.view.showMessage(throwable.getMessage());
            }

            @Override
            public void onRequestSuccess(BaseListVO<MaterialImgVO> list) {
                MaterialImgsPresenter.this.view.showMaterialImgs(list);
            }

            @Override
            public void onRequestFinished() {
                // nothing to do on completion
            }
        }.toSubscriber());
    }


    /**
     * The reply is a BaseListVO rather than a single result, and it is forwarded whole to
     * showUploadResult without being inspected here.
     */
    @Override
    public void uploadMaterial(Map<String, Object> map) {
        model.uploadMaterial(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpSubscriber<BaseListVO<MaterialUploadResultVO>>(view, true) {
            @Override
            public void onRequestError(Throwable throwable) {
                MaterialImgsPresenter.this.view.showMessage(throwable.getMessage());
            }

            @Override
            public void onRequestSuccess(BaseListVO<MaterialUploadResultVO> list) {
                MaterialImgsPresenter.this.view.showUploadResult(list);
            }

            @Override
            public void onRequestFinished() {
                // nothing to do on completion
            }
        }.toSubscriber());
    }
}
