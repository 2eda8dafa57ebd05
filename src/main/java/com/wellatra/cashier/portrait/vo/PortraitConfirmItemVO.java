/*
 * Pairs a bitmap with a checked flag, so a confirm list can show the image and track whether it is
 * selected.
 */
package com.wellatra.cashier.portrait.vo;

import android.graphics.Bitmap;

import com.wellatra.base.vo.BaseVO;

public class PortraitConfirmItemVO extends BaseVO {
    /**
     * 是否选中
     */
    public boolean isChecked;
    /**
     * 显示位图
     */
    public Bitmap bitmap;

    public PortraitConfirmItemVO(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

}
