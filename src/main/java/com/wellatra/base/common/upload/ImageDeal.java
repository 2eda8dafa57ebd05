/*
 * Builds image URLs by appending width, height and quality to a URL and passing it to the
 * media-center SDK's buildUrl.
 */
package com.wellatra.base.common.upload;

import com.wellatra.mediacenter.MCSdk;

/**
 * 图片处理
 */
public class ImageDeal {
    int width;
    int height;
    /**
     * 图片质量
     */
    int quality;

    /**
     * Uses this instance's package-private fields, which stay 0 unless set; e.g. "a.jpg" with 200,
     * 100, 80 becomes "a.jpg@w_200_h_100_q_80" before buildUrl.
     */
    public String processUrl(String oldUrl) {
        StringBuilder sb = new StringBuilder(oldUrl).append("@w_").append(width).append("_h_").append(height).append("_q_").append(quality);

        String newUrl = MCSdk.getInstance().buildUrl(sb.toString());
        return newUrl;
    }

    public static String processUrl(String oldUrl, int width, int height, int quality) {
        StringBuilder sb = new StringBuilder(oldUrl).append("@w_").append(width).append("_h_").append(height).append("_q_").append(quality);

        String newUrl = MCSdk.getInstance().buildUrl(sb.toString());
        return newUrl;
    }


}
