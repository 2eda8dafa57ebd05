/*
 * Read-only holder of the area rows of one area-list reply, each row an AddressVO.
 */
package com.wellatra.base.common.addressmanager;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

/**
 * Answer of App.Area.AreaListByParentId: the areas under one parent code.
 */
public class AddressDataVO extends BaseVO {

    private List<AddressVO> areaInfoList;

    public List<AddressVO> getAreaInfoList() {
        return areaInfoList;
    }
}
