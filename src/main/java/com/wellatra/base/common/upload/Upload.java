package com.wellatra.base.common.upload;

/**
 * Implemented by MCUpload, with UploadProxy delegating to it.
 */
public interface Upload {

    /**
     * 上传
     *
     * @param helper 配置
     */
    void upload(UploadHelper helper);
}
