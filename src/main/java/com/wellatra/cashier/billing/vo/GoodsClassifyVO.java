/*
 * A goods category with an id, a title and child categories that form a tree, with its checked
 * state exposed through the OnCheckIntefece methods.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;
import com.wellatra.cashier.billing.common.OnCheckIntefece;

import java.util.List;

public class GoodsClassifyVO extends BaseVO implements OnCheckIntefece {
    public long classifyId;
    public String title;

    //子类包含
    public List<GoodsClassifyVO> childrenClassify;
    //是否选中
    public boolean isCheck = false;

    /**
     * Reads only this node's flag; nothing here passes a check to or from childrenClassify.
     */
    @Override
    public boolean isCheck() {
        return isCheck;
    }

    @Override
    public void setCheck(boolean check) {
        isCheck=check;
    }
}
