package com.wellatra.base.common.media;

/**
 * Single-file results. MediaCenterImpl posts every call to the main thread.
 */
public interface MediaCenterCallback<T> {
    /**
     * 上传进度
     */
    public void onProgress(int progress);

    /**
     * 上传成功
     */
    public void onSuccess(T t);

    /**
     * 上传失败
     *
     * @param code
     * @param msg
     */
    public void onFailure(int code, String msg);

}
