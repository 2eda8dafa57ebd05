/*
 * Holds the ticket setting fields that a save sends, as public mutable fields, and can copy them
 * one to one into a TicketSettingVO.
 */
package com.wellatra.cashier.settings.vo;

import com.wellatra.base.vo.BaseVO;

public class TicketSettingRequestVO extends BaseVO {
    public int isAutomaticPrint;
    public int printNum;
    public String text;
    public int isHaveApplet;
    public int isHavePublicAccount;
    public int isHaveMember;
    public int format;
    public String onlineMallQRCode;
    public String memberQRCode;
    public String followQRCode;

    /**
     * Builds a new VO on each call, and text and the three QR code Strings are copied by
     * reference. A field added to both classes needs its own line here, or the VO keeps its Java
     * default of 0 or null.
     */
    public TicketSettingVO toTicketSettingVO() {
        TicketSettingVO vo = new TicketSettingVO();
        vo.isAutomaticPrint = this.isAutomaticPrint;
        vo.printNum = this.printNum;
        vo.text = this.text;
        vo.isHaveApplet = this.isHaveApplet;
        vo.isHavePublicAccount = this.isHavePublicAccount;
        vo.isHaveMember = this.isHaveMember;
        vo.format = this.format;
        vo.onlineMallQRCode = this.onlineMallQRCode;
        vo.memberQRCode = this.memberQRCode;
        vo.followQRCode = this.followQRCode;
        return vo;
    }
}
