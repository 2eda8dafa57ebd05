/*
 * Plain value object for a selected position, which defaults to 0, and a clickable flag that
 * starts true; it adds no behaviour to BaseVO.
 */
package com.wellatra.cashier.common.receivables;

import com.wellatra.base.vo.BaseVO;

public class ReceivablesModeTag extends BaseVO {
    private int selectedPosition;
    private boolean canClick = true;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public boolean isCanClick() {
        return canClick;
    }

    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }
}
