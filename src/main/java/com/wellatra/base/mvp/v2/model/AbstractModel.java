/*
 * Base for models that hold a public CompositeDisposable for RxJava subscriptions;
 * releaseResources disposes all of them and logs the count before and after.
 */
package com.wellatra.base.mvp.v2.model;

import android.util.Log;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

public abstract class AbstractModel {
    //rx管理
    public CompositeDisposable disposables = new CompositeDisposable();


    /**
     * 释放资源数据
     */
    public void releaseResources(){
        //释放rx
        Log.d("Model", "Model正在释放…… size = " + disposables.size());
        // After dispose the count reads 0, and anything added to the composite later is disposed
        // at once.
        disposables.dispose();
        Log.d("Model", "Model释放完成 size = " + disposables.size());
    }
}
