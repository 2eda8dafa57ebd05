/*
 * Base presenter that views drive through their lifecycle callbacks. Subclasses put a model in the
 * model field and add Rx subscriptions to disposables. Teardown happens in onDestroy for
 * activities and in onDetach for fragments: both release the model first, then dispose every
 * tracked subscription.
 */
package com.wellatra.base.mvp.v2;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.wellatra.base.mvp.IBaseView;
import com.wellatra.base.mvp.v2.model.AbstractModel;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * 公共Presenter 绑定生命周期方法,释放资源等 <br/>
 */
public abstract class AbstractPresenter<V extends IBaseView, M extends AbstractModel> {

    /**
     * A disposed CompositeDisposable stays disposed and disposes anything added later, so a
     * presenter is not reused after onDestroy or onDetach. The fragment bases create a new one
     * instead.
     */
    public CompositeDisposable disposables = new CompositeDisposable();
    public M model;

    public void attachView(V view) {
        // view层资源
    }

    public void onDestroy(Activity activity) {
        model.releaseResources();
        // These two logs show the count before and after disposal; after dispose the size reads 0.
        Log.d("Presenter", "Presenter正在释放…… size = " + disposables.size());
        disposables.dispose();
        Log.d("Presenter", "Presenter释放完成…… size = " + disposables.size());
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onCreate(Activity activity) {
    }

    public void onAttach(Fragment fragment) {
    }

    public void onDetach(Fragment fragment) {
        model.releaseResources();
        disposables.dispose();
    }

    public void onCreateView(Fragment fragment) {
    }

    public void onHiddenChanged(Fragment fragment, boolean hidden) {
    }
}
