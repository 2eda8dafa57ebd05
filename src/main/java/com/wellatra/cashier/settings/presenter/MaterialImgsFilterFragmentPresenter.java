/*
 * Fetches material image groups. The caller's query map goes to the model as given, and the
 * request runs on the IO scheduler. The resulting BaseListVO of ImgGroupModelVO is passed to the
 * view on the main thread. Errors reach the view as the throwable's message.
 */
package com.wellatra.cashier.settings.presenter;

import com.wellatra.base.mvp.MvpSubscriber;
import com.wellatra.cashier.settings.contract.MaterialImgsFilterContract;
import com.wellatra.cashier.settings.model.MaterialImgsFilterFragmentModel;
import com.wellatra.cashier.settings.vo.ImgGroupModelVO;
import com.wellatra.cashier.vo.BaseListVO;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

/**
 * 主方法列表：
 * 1.显示素材图片分组信息
 */
public class MaterialImgsFilterFragmentPresenter extends MaterialImgsFilterContract.Presenter {
    public MaterialImgsFilterFragmentPresenter() {
        this.model = new MaterialImgsFilterFragmentModel();
    }

    @Override
    public void loadImgGroups(Map<String, Object> map) {
        model.getImgGroups(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MvpSubscriber<BaseListVO<ImgGroupModelVO>>(view, true) {
            @Override
            public void onRequestError(Throwable throwable) {
                MaterialImgsFilterFragmentPresenter.this.view.showMessage(throwable.getMessage());
            }

            @Override
            public void onRequestSuccess(BaseListVO<ImgGroupModelVO> list) {
                // The list object is forwarded as received, with no filtering or empty check here,
                // so an empty result reaches the view the same way a full one does.
                MaterialImgsFilterFragmentPresenter.this.view.showImgGroups(list);
            }

            @Override
            public void onRequestFinished() {
                // nothing to do on completion
            }
        }.toSubscriber());
    }
}
