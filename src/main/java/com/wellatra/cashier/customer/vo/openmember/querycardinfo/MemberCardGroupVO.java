/*
 * Models a group of card-opening form fields and, for unit-type groups, the repeatable units the
 * user fills in. fieldList holds the field definitions. groupValue holds the units, and each unit
 * is a list of FieldInfoVO entries that pair a field id and value with the MemberCardFieldsVO used
 * to show and edit it.
 */
package com.wellatra.cashier.customer.vo.openmember.querycardinfo;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

public class MemberCardGroupVO extends BaseVO {
    public List<MemberCardFieldsVO> fieldList;
    /**
     * 字段组id
     */
    public long groupId;
    /**
     * 字段组名称
     */
    public String groupName;
    /**
     * 一个单元唯一标识
     */
    public GroupValueVO groupValue;
    public int isFieldRepeat;// 字段是否支持重复  1是 其他不是
    public int maxLimitGroup;//可录入数量限制 "单元是否可重复录入: 0:单个;1:单个单元多个,2:多个单元多个"
    public int sort;//字段展示顺序
    /**
     * 字段组类型 : 字段信息-0、单元信息-1
     */
    public int type;

    /**
     * Shares its name with the int field; only a stored 1 counts as repeatable.
     */
    public boolean isFieldRepeat() {
        return 1 == isFieldRepeat;
    }

    public static class GroupValueVO extends BaseVO {
        public Long unitId;
        public String unitName;
        public List<UnitValueVO> unitValue;
    }

    public static class UnitValueVO extends BaseVO {
        public List<FieldInfoVO> fieldInfo;
        public boolean localUnitValue = true;//代表本地的新建单元

        /**
         * Returns true unless setLocalUnitValue(false) was called.
         */
        public boolean canLocalUnitValue() {
            return localUnitValue;
        }

        public void setLocalUnitValue(boolean localUnitValue) {
            this.localUnitValue = localUnitValue;
        }
    }

    public static class FieldInfoVO extends BaseVO {

        public String fieldName;
        /**
         * 字段id  用于创建空白单元列表用，新建单元的时候此值为null即可
         */
        public Long fieldId;
        /**
         * 字段值
         */
        public String fieldValue;

        public FieldInfoVO() {
        }

        /**
         * Sets only display state; fieldId, fieldValue and cardFields stay null until set, and
         * getCardFields creates cardFields on demand.
         */
        public FieldInfoVO(int viewType, int parentIndex, String showUnitName, boolean remove) {
            this.viewType = viewType;
            this.parentIndex = parentIndex;
            this.showUnitName = showUnitName;
            this.remove = remove;
        }

        public MemberCardFieldsVO cardFields;
        /**
         * Defaults to 2, the value MemberCardTemplateVO names VIEW_TYPE_ITEM, while remove
         * defaults to true.
         */
        public int viewType = 2;
        public boolean remove = true;
        public int parentIndex;
        public String showUnitName;

        public boolean canRemove() {
            return remove;
        }

        public int gainParentIndex() {
            return parentIndex;
        }

        public String gainShowUnitName() {
            return showUnitName;
        }

        public void setParentIndex(int parentIndex) {
            this.parentIndex = parentIndex;
        }

        public void setRemove(boolean remove) {
            this.remove = remove;
        }

        public void setShowUnitName(String showUnitName) {
            this.showUnitName = showUnitName;
        }

        public MemberCardFieldsVO getCardFields() {
            if (cardFields == null) {
                cardFields = new MemberCardFieldsVO();
            }
            return cardFields;
        }

        public int gainViewType() {
            return viewType;
        }

        /**
         * Clears the entry for reuse but keeps its display state. Because it goes through
         * getCardFields, it creates an empty MemberCardFieldsVO if none exists, then clears that
         * object's value and makes it editable again.
         */
        public void reset() {
            this.fieldId = null;
            this.fieldValue = null;
            this.getCardFields().value = null;
            this.getCardFields().canModify = true;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }
}
