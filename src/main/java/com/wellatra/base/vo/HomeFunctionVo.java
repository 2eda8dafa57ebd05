/*
 * Holds one function entry: a name, a numeric data value, a drawable resource id for its icon, an
 * integer type code and an integer visibility flag, exposed through plain getters and setters.
 */
package com.wellatra.base.vo;

import android.support.annotation.DrawableRes;

public class HomeFunctionVo extends BaseVO {

    /**
     * 功能名称
     */
    private String functionName;
    /**
     * 数据
     */
    private long functionData;
    /**
     * 图标ID
     */
    private int functionIconId;
    /**
     * 功能类型
     */
    private int functionType;

    /**
     * 是否可见
     */
    private int visible = 0;

    /**
     * functionData is taken as an int but stored as a long, so constructor values are limited to
     * the int range while setFunctionData accepts any long; visible is not a parameter and starts
     * at 0.
     */
    public HomeFunctionVo(String functionName, int functionData, @DrawableRes int functionIconId, int functionType) {
        this.functionName = functionName;
        this.functionData = functionData;
        this.functionIconId = functionIconId;
        this.functionType = functionType;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public long getFunctionData() {
        return functionData;
    }

    public void setFunctionData(long functionData) {
        this.functionData = functionData;
    }

    public int getFunctionIconId() {
        return functionIconId;
    }

    public void setFunctionIconId(@DrawableRes int functionIconId) {
        this.functionIconId = functionIconId;
    }

    public int getVisible() {
        return visible;
    }

    /**
     * visible is an int rather than a boolean; only its default of 0 is set here, and other values
     * come from callers.
     */
    public void setVisible(int visible) {
        this.visible = visible;
    }

    public int getFunctionType() {
        return functionType;
    }

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

}
