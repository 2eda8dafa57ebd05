/*
 * Groups the MVP base types one request uses: a model that returns a Flowable for a path, a result
 * type and a parameter map; a view base that routes toasts, context and progress bar calls to the
 * BaseActivity it holds; and a presenter base typed on that model.
 */
package com.wellatra.base.common;

import android.content.Context;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.mvp.AbsBaseModel;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.IBaseView;

import io.reactivex.rxjava3.core.Flowable;

import java.util.Map;

/**
 * 处理MVP的基类工具
 */

public interface RequestContract {

    abstract class Model extends AbsBaseModel {
        public abstract <V> Flowable<V> request(String path, Class<V> type, Map<String, Object> params);
    }

    /**
     * One request's view: messages and loading go through the activity; onError shows the
     * message as a toast unless overridden.
     */
    abstract class AbsBaseView<V> implements IBaseView {
        public BaseActivity activity;

        public AbsBaseView(BaseActivity activity) {
            this.activity = activity;
        }

        public abstract void onSuccess(V data);

        /**
         * By default the message goes through showMessage, so a null message shows nothing at all.
         */
        public void onError(String msg) {
            showMessage(msg);
        }

        @Override
        public void showToast2(CharSequence toastMessage) {
            // Unlike showMessage, this hands the text to the activity without checking it for null
            // first.
            activity.showToast(toastMessage);
        }

        @Override
        public Context getContext2() {
            return activity;
        }

        @Override
        public void hideLoading() {
            activity.hideProgressBar();
        }

        @Override
        public void showMessage(CharSequence msg) {
            if (msg != null) {
                activity.showToast(msg);
            }
        }

        @Override
        public void showLoading() {
            activity.showProgressBar();
        }
    }

    abstract class Presenter extends AbsBasePresenter<Model, Object> {
    }
}
