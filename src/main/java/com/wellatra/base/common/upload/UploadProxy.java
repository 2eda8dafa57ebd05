/*
 * Forwards each upload to an MCUpload instance held by this proxy.
 */
package com.wellatra.base.common.upload;

/**
 * 上传代理
 */
public class UploadProxy implements Upload {

    private Upload uploader = new MCUpload();

    @Override
    public void upload(UploadHelper helper) {
        uploader.upload(helper);
    }

}
