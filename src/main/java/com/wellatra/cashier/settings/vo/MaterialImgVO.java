/*
 * Describes one material image; the constructor sets only url, and getCheckKey returns id boxed as
 * an Integer.
 */
package com.wellatra.cashier.settings.vo;

import com.wellatra.base.vo.BaseVO;

public class MaterialImgVO extends BaseVO {
    public long pid;//主键id
    public int id;//图片id
    public int groupId;//分组id
    public String key;//地址
    public String url;//图片地址

    public MaterialImgVO(String url) {
        this.url = url;
    }

    public Integer getCheckKey() {
        return id;
    }
}
