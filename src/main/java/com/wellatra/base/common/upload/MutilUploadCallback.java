package com.wellatra.base.common.upload;

import java.util.List;

/**
 * 多文件上传回调
 */
public interface MutilUploadCallback<T> {

    /**
     * 上传进度
     *
     * @param progress    上传进度
     * @param uploadCount 已上传文件数量
     */
    void onProgress(int progress, int uploadCount);

    /**
     * 上传成功，注意上传成功后文件上传还在进行
     */
    void onSuccess(T t);

    /**
     * 所有上传任务都成功了
     */
    void onAllSuccess(List<T> t);

    /**
     * @param code        出错code
     * @param msg         出错原因
     * @param t           已上传的结果
     * @param uploadCount 已上传文件数量
     */
    void onFailure(int code, String msg, List<T> t, int uploadCount);
}
