/*
 * Describes one filter group: a type code, a title, the display text of the current selection and
 * the list of ScreenVO items in that group.
 */
package com.wellatra.base.vo;

import com.wellatra.common.utils.ObjectUtils;

import java.util.List;

public class ScreenTitleVO extends BaseVO {

    /*编码*/
    private Integer type;

    /*显示名称*/
    private String title;

    /*选中项的显示名称*/
    private String selectedShowText;

    private List<ScreenVO> itemList;

    /**
     * Setters store values raw, including null, while the string and type getters pass them
     * through ObjectUtils helpers, so a getter's result can differ from what was stored.
     */
    public String getSelectedShowText() {
        return ObjectUtils.nullToEmpty(selectedShowText);
    }

    public void setSelectedShowText(String selectedShowText) {
        this.selectedShowText = selectedShowText;
    }

    public String getTitle() {
        return ObjectUtils.nullToEmpty(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getType() {
        return ObjectUtils.nullToZero(type);
    }

    public void setType(Integer type) {
        this.type = type;
    }

    /**
     * Unlike the other getters, this returns the field as stored, so it can be null when no list
     * has been set.
     */
    public List<ScreenVO> getItemList() {
        return itemList;
    }

    public void setItemList(List<ScreenVO> itemList) {
        this.itemList = itemList;
    }
}
