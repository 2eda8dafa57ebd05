/*
 * Runs a model request on an IO thread, delivers the result on the Android main thread, and maps
 * the subscriber's callbacks onto the view's onSuccess and onError. The constructor always
 * installs a RequestModel. The loading flag is handed to MvpSubscriber when each request
 * subscribes.
 */
package com.wellatra.base.common;

import com.wellatra.base.mvp.MvpSubscriber;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.Map;

public class RequestPresenter extends RequestContract.Presenter {

    public RequestPresenter() {
        model = new RequestModel();
    }

    /**
     * Read at the moment request subscribes, so setLoading must be called before request for it to
     * take effect.
     */
    private boolean loading;

    /**
     * Work runs on Schedulers.io() and results arrive on the Android main thread. The view receives
     * only the error's message text, which may be null.
     */
    public <V> void request(String path, Class<V> type, Map<String, Object> params, final RequestContract.AbsBaseView<V> view) {
        model
                .request(path, type, params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpSubscriber<V>(view, loading) {
                    @Override
                    public void onRequestError(Throwable e) {
                        view.onError(e.getMessage());
                    }

                    @Override
                    public void onRequestSuccess(V data) {
                        view.onSuccess(data);
                    }

                    // Nothing happens on completion, so the view learns only of success or error.
                    @Override
                    public void onRequestFinished() {

                    }
                }.toSubscriber());
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }
}
