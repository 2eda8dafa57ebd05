/*
 * Reports whether a message push setting update succeeded, as a Boolean that stays null until set.
 */
package com.wellatra.message.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * 更新消息推送设置状态Vo
 */
public class MsgSettingUpdateVo extends BaseVO{

    public static final long serialVersionUID = 789950869805877767L;
    public Boolean updateSuccess;//操作是否成功

    public Boolean getUpdateSuccess() {
        return updateSuccess;
    }

    public void setUpdateSuccess(Boolean updateSuccess) {
        this.updateSuccess = updateSuccess;
    }
}
