/*
 * Address record carrying two parallel field sets: int fields with lower-case accessors, and
 * String/Boolean fields with conventional accessors. Java names are case-sensitive, so areaCode
 * and AreaCode are distinct fields holding separate values.
 */
package com.wellatra.base.common.dialog.selectAddr.vo;

import com.wellatra.base.vo.BaseVO;

public class AddressVO extends BaseVO {

    /**
     * Int-typed set, reached only through getid/setid, getareaCode and the like; writing it never
     * changes the capitalised set below.
     */
    private  int id;

    private int areaCode;

    private int parentCode;

    private String areaName;

    private int areaLevel;

    /**
     * String-typed set plus a Boolean leaf flag; only these fields appear in toString().
     */
    private String AreaCode;
    private String AreaLevel;
    private String Id;
    private Boolean IsLeaf;
    private String Name;
    private String ParentCode;
    private String PostCode;


    public int getid() {
        return id;
    }

    public void setid(int id) {
        this.id = id;
    }


    public int getareaCode() {
        return areaCode;
    }

    public void setareaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public int getparentCode() {
        return parentCode;
    }

    public void setparentCode(int parentCode) {
        this.parentCode = parentCode;
    }

    public String getareaName() {
        return areaName;
    }

    public void setareaName(String areaName) {
        this.areaName = areaName;
    }

    public int getareaLevel() {
        return areaLevel;
    }

    public void setareaLevel(int areaLevel) {
        this.areaLevel = areaLevel;
    }


    public String getAreaCode() {
        return AreaCode;
    }

    public void setAreaCode(String value) {
        this.AreaCode = value;
    }

    public String getAreaLevel() {
        return AreaLevel;
    }

    public void setAreaLevel(String value) {
        this.AreaLevel = value;
    }

    public String getId() {
        return Id;
    }

    public void setId(String value) {
        this.Id = value;
    }


    /**
     * Returns the boxed flag, so it is null when never set, and unboxing that into a boolean
     * throws NullPointerException.
     */
    public Boolean getLeaf() {
        return IsLeaf;
    }

    public void setLeaf(Boolean leaf) {
        this.IsLeaf = leaf;
    }

    public String getName() {
        return Name;
    }

    public void setName(String value) {
        this.Name = value;
    }

    public String getParentCode() {
        return ParentCode;
    }

    public void setParentCode(String value) {
        this.ParentCode = value;
    }

    public String getPostCode() {
        return PostCode;
    }

    public void setPostCode(String value) {
        this.PostCode = value;
    }

    /**
     * Prints only the capitalised fields, under the label ProvinceCity; the int fields are left
     * out.
     */
    @Override
    public String toString() {
        return "ProvinceCity{" +
                "AreaCode='" + AreaCode + '\'' +
                ", Id=" + Id +
                ", ParentCode='" + ParentCode + '\'' +
                ", Name='" + Name + '\'' +
                ", AreaLevel=" + AreaLevel +
                ", IsLeaf=" + IsLeaf +
                ", PostCode='" + PostCode + '\'' +
                '}';
    }
}
