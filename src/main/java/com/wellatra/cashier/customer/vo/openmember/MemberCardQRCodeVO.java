/*
 * Describes the QR code for claiming a card on one channel, with its long and short links.
 */
package com.wellatra.cashier.customer.vo.openmember;

import com.wellatra.base.vo.BaseVO;

public class MemberCardQRCodeVO extends BaseVO {
    public int channel;//领卡的二维码渠道
    public String channelName;//领卡的渠道名称
    public String originalUrl;//长链
    public String qrcodeUrl;//二维码地址
    public String shortUrl;//短链
}
