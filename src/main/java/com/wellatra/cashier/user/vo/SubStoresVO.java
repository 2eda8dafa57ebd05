/*
 * Groups the sub-stores of one scene type, together with that type's code and display name.
 */
package com.wellatra.cashier.user.vo;

import com.wellatra.base.vo.BaseVO;

import java.util.List;

public class SubStoresVO extends BaseVO {

    public int sceneType;
    public String sceneTypeName;
    public List<SubStoreVO> sceneItems;
}
