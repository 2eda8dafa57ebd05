/*
 * Value object holding a selected position, which defaults to 0, and a canClick flag that starts
 * true; it has no logic beyond its getters and setters.
 */
package com.wellatra.cashier.billing.common.settlement.receivables;

import com.wellatra.base.vo.BaseVO;

public class ReceivablesModeTag extends BaseVO {
    private int selectedPosition;

    private boolean canClick = true;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
