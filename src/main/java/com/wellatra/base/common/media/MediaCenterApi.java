/*
 * Declares the upload, path upload and watermark operations, each driven by a configured
 * MediaCenterHelper.
 */
package com.wellatra.base.common.media;

/**
 * 上传图片到多媒体中心接口
 */
public interface MediaCenterApi {

    public void upload(MediaCenterHelper helper);

    public void uploadToPath(MediaCenterHelper helper, String pathname);

    public void addWaterMark(MediaCenterHelper helper, String imageUrl);

}
