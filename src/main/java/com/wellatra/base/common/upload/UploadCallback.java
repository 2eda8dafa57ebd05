package com.wellatra.base.common.upload;

/**
 * 上传回调，T一般是 {@link Result}
 */
public interface UploadCallback<T> {
    /**
     * 上传进度
     */
    void onProgress(int progress);


    /**
     * 上传成功
     */
    void onSuccess(T t);

    /**
     * @param code 出错code
     * @param msg  出错原因
     */
    void onFailure(int code, String msg);
}
