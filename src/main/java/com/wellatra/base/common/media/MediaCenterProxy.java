/*
 * Forwards each MediaCenterApi call unchanged to impl, a new MediaCenterImpl per proxy; replacing
 * that public field redirects every operation.
 */
package com.wellatra.base.common.media;

/**
 * 上传图片到多媒体中心代理类，所有方法都经过代理类
 */
public class MediaCenterProxy implements MediaCenterApi {

    public MediaCenterApi impl = new MediaCenterImpl();

    @Override
    public void addWaterMark(MediaCenterHelper uploadHelper, String imageUrl) {
        impl.addWaterMark(uploadHelper, imageUrl);
    }

    @Override
    public void upload(MediaCenterHelper helper) {
        impl.upload(helper);
    }

    @Override
    public void uploadToPath(MediaCenterHelper uploadHelper, String pathname) {
        impl.uploadToPath(uploadHelper, pathname);
    }
}
