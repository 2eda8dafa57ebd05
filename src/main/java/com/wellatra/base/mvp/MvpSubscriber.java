/*
 * Wraps request callbacks in a Reactive Streams Subscriber that is tied to an IBaseView. The
 * subscriber from toSubscriber requests all items at once and shows the view's loading indicator
 * on subscribe when showLoading is set. It hides the indicator on each item, error or completion,
 * then calls onRequestSuccess, onRequestError or onRequestFinished. Every callback is dropped once
 * the view has no context or its activity is finishing, and that includes hiding the indicator.
 * Some API error codes open login-failure dialogs; network and other failures reach onRequestError
 * with a fixed message.
 */
package com.wellatra.base.mvp;

import android.app.Activity;

import com.wellatra.base.mvp.exception.ApiResultException;
import com.wellatra.base.utils.DialogUtils;
import com.wellatra.common.utils.LogUtils;

import java.net.SocketException;
import java.net.UnknownHostException;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class MvpSubscriber<R> {

    private static final String errorMessage = "服务出错，请稍后重试~";
    private static final String netMessage = "网络异常，请稍后重试~";
    public final String tag = MvpSubscriber.class.getSimpleName();

    private IBaseView view;
    public boolean showLoading;

    public MvpSubscriber(IBaseView view) {
        this.view = view;
    }

    public MvpSubscriber(IBaseView view, boolean showLoading) {
        this.view = view;
        this.showLoading = showLoading;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public MvpSubscriber setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
        return this;
    }

    public abstract void onRequestSuccess(R data);

    public abstract void onRequestError(Throwable throwable);

    public abstract void onRequestFinished();

    public void onSubscribed(Subscription s) {

    }

    /**
     * The view counts as unusable when its context is null or is a finishing Activity, and any
     * other non-null context counts as usable. The view given to the constructor must not be null.
     */
    public boolean isViewUnavailable() {
        if (view.getContext2() == null) {
            return true;
        }
        if (view.getContext2() instanceof Activity) {
            if (((Activity) view.getContext2()).isFinishing()) {
                return true;
            }
        }
        return false;
    }

    public Subscriber<R> toSubscriber() {
        return new Subscriber<R>() {

            @Override
            public void onSubscribe(Subscription s) {
                // Long.MAX_VALUE signals unbounded demand, so upstream may emit without waiting
                // for further requests.
                s.request(Long.MAX_VALUE);
                if (!isViewUnavailable()) {
                    if (isShowLoading()) {
                        view.showLoading();
                    }
                }
                onSubscribed(s);
            }

            @Override
            public void onNext(R r) {
                if (isViewUnavailable()) {
                    return;
                }
                if (isShowLoading()) {
                    view.hideLoading();
                }
                onRequestSuccess(r);
            }

            @Override
            public void onError(Throwable t) {
                if (isViewUnavailable()) {
                    return;
                }
                if (isShowLoading()) {
                    view.hideLoading();
                }
                // A null throwable is only logged, and onRequestError is not called, so the caller
                // gets no error callback.
                if (t == null) {
                    LogUtils.error(tag, "throwable is null");
                    return;
                } else {
                    LogUtils.logThrowable(tag, t);
                    if (t instanceof ApiResultException) {
                        ApiResultException apiResultException = (ApiResultException) t;
                        // Switching on a null String throws NullPointerException, so a missing
                        // code is replaced with an empty string, which falls to the default
                        // branch.
                        if (apiResultException.getErrorCode() == null) {
                            apiResultException.setErrorCode("");
                        }
                        switch (apiResultException.getErrorCode()) {
                            // These codes open a login-failure dialog instead of calling
                            // onRequestError, so the caller's error handler does not run for them.
                            case "1010920216004":
                                if (view.getContext2() == null) {
                                    return;
                                } else {
                                    DialogUtils.showLoginFailureDialog(view.getContext2(), apiResultException.getMessage() + "", true);
                                }
                                break;
                            case "1010920216005":
                            case "1010920116002":
                            case "1010920216006":
                            case "1010920216023":
                            case "1010920216024":
                                if (view.getContext2() == null) {
                                    return;
                                } else {
                                    DialogUtils.showLoginFailure(view.getContext2(), apiResultException.getMessage() + "");
                                }
                                break;
                            default:
                                LogUtils.error(tag, "no errorCode message >>> " + t.toString());
                                onRequestError(t);
                                break;
                        }
                    } else if (t instanceof UnknownHostException || t instanceof SocketException) {
                        // The original exception is replaced by a new Throwable that carries only
                        // the netMessage text, so callers see that message and not the cause.
                        // Other non-API errors get errorMessage in the same way.
                        onRequestError(new Throwable(netMessage));
                    } else {
                        onRequestError(new Throwable(errorMessage));
                    }
                }
            }

            @Override
            public void onComplete() {
                if (isViewUnavailable()) {
                    return;
                }
                if (isShowLoading()) {
                    view.hideLoading();
                }
                onRequestFinished();
            }
        };
    }
}
