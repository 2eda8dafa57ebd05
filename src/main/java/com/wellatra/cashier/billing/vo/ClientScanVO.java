/*
 * Plain data holder for a customer found by a scan: a wid plus phone, nickname, avatar URL and
 * guider name.
 */
package com.wellatra.cashier.billing.vo;

import com.wellatra.base.vo.BaseVO;

public class ClientScanVO extends BaseVO {
    public long wid;
    /**
     * 客户电话
     */
    public String phone;
    /**
     * 客户昵称
     */
    public String nickName;
    /**
     * 客户头像
     */
    public String headUrl;
    /**
     * 导购
     */
    public String guiderName;
}
