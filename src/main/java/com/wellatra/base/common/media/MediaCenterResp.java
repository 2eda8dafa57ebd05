package com.wellatra.base.common.media;

import com.wellatra.base.vo.BaseVO;

/**
 * 上传图片返回信息
 */
public class MediaCenterResp extends BaseVO {
    /**
     * 文件ID
     */
    public long mediaId;

    /**
     * 图片地址
     */
    public String url;

    /**
     * 图片宽度
     */
    public int width;

    /**
     * 图片高度
     */
    public int height;

    /**
     * 图片文件大小
     */
    public int fileSize;

    /**
     * 文件名称
     */
    public String name;
}
