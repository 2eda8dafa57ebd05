/*
 * Serializable description of one bar entry: a name, an int type, a current flag, message count,
 * and the TabViewItemVO entries shown under it. Its fields are public and also reachable through
 * plain getters and setters.
 */
package com.wellatra.common.widget.helper.vo;

import com.wellatra.common.utils.ObjectUtils;

import java.io.Serializable;
import java.util.List;

/**
 * Bar项描述类
 */
public class BarViewItemVO implements Serializable {

    public String itemName;

    public int barViewItemType;

    public boolean isCurrent;

    /**
     * The setter stores the caller's list reference itself, so later changes to that list show
     * through this item.
     */
    public List<TabViewItemVO> tabList;

    public Long messageCount;

    public int getBarViewItemType() {
        return barViewItemType;
    }

    public String getItemName() {
        return itemName;
    }

    public Long getMessageCount() {
        // The field may hold null, but this getter returns whatever ObjectUtils.nullToZero gives
        // for it, so reading messageCount directly and calling the getter can yield different
        // values.
        return ObjectUtils.nullToZero(messageCount);
    }

    public List<TabViewItemVO> getTabList() {
        return tabList;
    }

    public boolean isCurrent() {
        return isCurrent;
    }

    public void setBarViewItemType(int barViewItemType) {
        this.barViewItemType = barViewItemType;
    }

    public void setCurrent(boolean current) {
        isCurrent = current;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setMessageCount(Long messageCount) {
        this.messageCount = messageCount;
    }

    public void setTabList(List<TabViewItemVO> tabList) {
        this.tabList = tabList;
    }
}
