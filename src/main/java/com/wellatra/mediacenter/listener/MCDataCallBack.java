/*
 * Callback base: subclasses must implement onError, while onResult and onProgress do nothing by
 * default.
 */
package com.wellatra.mediacenter.listener;

public abstract class MCDataCallBack {

    public void onResult(String result) {
    }

    public abstract void onError(int code, String msg);

    public void onProgress(long totalFileSize, long fetchedFileSize, int speed) {
    }

}
