/*
 * Models one item inside a filter group. It keeps a reference back to its ScreenTitleVO and a
 * separate parent id, its own id, title and type, a selection flag, a has-sub flag, a second-level
 * list and the id chosen from that list.
 */
package com.wellatra.base.vo;

import com.wellatra.common.utils.ObjectUtils;

import java.util.List;

public class ScreenVO extends BaseVO {

    /*关联标题*/
    private ScreenTitleVO parent;

    /**
     * id, title and type are boxed so they can be absent; their getters go through ObjectUtils,
     * while getParentId and getSelectedTwoLevelId return raw values that may be null.
     */
    private Long id;

    private String title;

    private Integer type;

    /**
     * hasSub is set independently of screenTwoLevelList; neither is checked against the other when
     * they are read.
     */
    private boolean hasSub;

    /*是否被选中 */
    private boolean selected;

    /*选中的二级列表项 的id*/
    private Long selectedTwoLevelId;

    /*二级列表项*/
    private List<Object> screenTwoLevelList;

    /*父筛选项Id*/
    private Long parentId;

    /**
     * Entries are typed as Object, so callers must cast them to whatever second-level type they
     * put in.
     */
    public List<Object> getScreenTwoLevelList() {
        return screenTwoLevelList;
    }

    public void setScreenTwoLevelList(List<Object> screenTwoLevelList) {
        this.screenTwoLevelList = screenTwoLevelList;
    }

    public Long getSelectedTwoLevelId() {
        return selectedTwoLevelId;
    }

    public void setSelectedTwoLevelId(Long selectedTwoLevelId) {
        this.selectedTwoLevelId = selectedTwoLevelId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public ScreenTitleVO getParent() {
        return parent;
    }

    /**
     * parent and ScreenTitleVO's item list refer to each other, and neither setter updates the
     * other side, so callers must set both links together.
     */
    public void setParent(ScreenTitleVO parent) {
        this.parent = parent;
    }

    public Long getId() {
        return ObjectUtils.nullToZero(id);
    }

    public void setId(Long id) {
        this.id = id;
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

    public boolean isHasSub() {
        return hasSub;
    }

    public void setHasSub(boolean hasSub) {
        this.hasSub = hasSub;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }
}
