package com.wellatra.cashier.billing.contract;

import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;
import com.wellatra.cashier.billing.vo.GoodsClassifyVO;

import io.reactivex.rxjava3.core.Flowable;

import java.util.List;
import java.util.Map;

/**
 * 商品过滤菜单MVP接口
 */
public interface GoodsFilterContract {

    /* 主持 */
    abstract class Presenter extends AbsBasePresenter<Model, View> {
        /**
         * Loads goods categories for the given params; the list is passed to showGoodsClassify.
         */
        public abstract void loadGoodsClassify(Map<String, Object> params);
    }

    /* 数据 */
    abstract class Model extends AbsBaseModel {
        public abstract Flowable<List<GoodsClassifyVO>> queryGoodsClassify(Map<String, Object> params);
    }

    /* 界面 */
    interface View extends IBaseView {
        /**
         * Receives the full category list from queryGoodsClassify, not one page of it.
         */
        void showGoodsClassify(List<GoodsClassifyVO> classifies);
    }
}
