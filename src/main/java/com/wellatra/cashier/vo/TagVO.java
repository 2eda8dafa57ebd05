/*
 * Style and identity of one display tag: text, colours, font size, background images in three
 * sizes, category, id and priority. All fields are public and there is no behaviour.
 */
package com.wellatra.cashier.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * 标签类VO
 */
public class TagVO extends BaseVO {
    public String text;
    /**
     * 字体颜色
     */
    public String textColor;
    /**
     * 标签背景色
     */
    public String backgroundColor;
    /**
     * 边框颜色
     */
    public String borderColor;
    /**
     * 字号
     */
    public int textSize;
    public String smallBackgroundImgUrl;
    public String mediumBackgroundImgUrl;
    public String largeBackgroundImgUrl;
    /**
     * 标签类别
     */
    public int type;
    /**
     * 标签ID
     */
    public long id;
    /**
     * 标签优先级
     */
    public int priority;

}
