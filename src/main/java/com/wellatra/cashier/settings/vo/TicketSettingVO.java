/*
 * Holds ticket print options, with defaults of format 80, automatic print on, one copy and goods
 * preview.
 */
package com.wellatra.cashier.settings.vo;

import com.wellatra.base.vo.BaseVO;

public class TicketSettingVO extends BaseVO {

    public int format;

    public boolean manualPrint;

    public int isAutomaticPrint;

    public int printNum;

    public int previewTicketType;

    public TicketSettingVO() {
        format = 80;// 80mm - 小票类型
        isAutomaticPrint = 1;// 1 - 自动打印
        printNum = 1;// 1 - 打印联数
        previewTicketType = TicketTypeEnum.GOODS.getValue(); // 小票预览
    }

    public void enableManualPrint() {
        manualPrint = true;
    }

    /**
     * Reads and then clears the flag, so one enableManualPrint answers true to a single call and
     * false after that.
     */
    public boolean isManualPrint() {
        boolean ret = manualPrint;
        manualPrint = false;
        return ret;
    }

    public void manualPrintErr() {
        manualPrint = false;
    }

    /**
     * Only 1 counts as automatic, and setAutomaticPrint writes 1 or 0.
     */
    public boolean isAutomaticPrint() {
        return 1 == isAutomaticPrint;
    }

    public boolean useEightyModel() {
        return 80 == format;
    }

    public int getTicketModel() {
        return format;
    }

    /**
     * True stores 80 and false stores 58, while getTicketModel returns format unchanged, so any
     * other stored value passes through as it is.
     */
    public void setTicketModel(boolean useEightyModel) {
        this.format = useEightyModel ? 80 : 58;
    }

    public void setAutomaticPrint(boolean automaticPrint) {
        isAutomaticPrint = automaticPrint ? 1 : 0;
    }
}
