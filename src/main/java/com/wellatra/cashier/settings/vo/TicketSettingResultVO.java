/*
 * Carries one success flag for a ticket setting result.
 */
package com.wellatra.cashier.settings.vo;

import com.wellatra.base.vo.BaseVO;

public class TicketSettingResultVO extends BaseVO {
    public boolean isSucceed;
}
