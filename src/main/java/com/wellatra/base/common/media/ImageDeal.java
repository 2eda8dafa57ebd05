/*
 * buildThumbnailUrl appends size and quality options to a URL before the SDK resolves it, e.g.
 * a.jpg with 100, 80, 90 becomes a.jpg@w_100_h_80_q_90; subclasses rewrite upload result URLs
 * through processUrl.
 */
package com.wellatra.base.common.media;

import com.wellatra.mediacenter.MCSdk;

/**
 * <p>图片处理类</p>
 */
public abstract class ImageDeal {

    /**
     * 获取缩略图
     */
    public static String buildThumbnailUrl(String url, int w, int h, int q) {
        return MCSdk.getInstance().getImageUrl(new StringBuilder(url)
                .append("@").append("w").append("_").append(w)
                .append("_h").append("_").append(h)
                .append("_q").append("_").append(q).toString());
    }

    /**
     * 处理Url，返回
     *
     * @param url
     * @return 处理后的url
     */
    public abstract String processUrl(String url);

}
