/*
 * Serializable description of one tab inside a BarViewItemVO: a display name, an Integer value, a
 * single Integer parameter and a list of Integer parameters. Each field is public and also has a
 * plain getter and setter.
 */
package com.wellatra.common.widget.helper.vo;

import com.wellatra.common.utils.ObjectUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Bar Tab描述类
 */
public class TabViewItemVO implements Serializable {

    public String tabName;

    public Integer tabValue;

    public Integer tabParam;

    /**
     * Stored by reference as passed to the setter, with no copy.
     */
    public List<Integer> tabParamsList;

    public String getTabName() {
        return tabName;
    }

    public Integer getTabParam() {
        return tabParam;
    }

    public List<Integer> getTabParamsList() {
        return tabParamsList;
    }

    /**
     * Only tabValue goes through ObjectUtils.nullToZero. tabParam and tabParamsList come back
     * exactly as stored, which may be null.
     */
    public Integer getTabValue() {
        return ObjectUtils.nullToZero(tabValue);
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public void setTabParam(Integer tabParam) {
        this.tabParam = tabParam;
    }

    public void setTabParamsList(List<Integer> tabParamsList) {
        this.tabParamsList = tabParamsList;
    }

    public void setTabValue(Integer tabValue) {
        this.tabValue = tabValue;
    }
}
