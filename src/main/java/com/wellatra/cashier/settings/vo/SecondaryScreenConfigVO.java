/*
 * Groups two secondary screen item configs, one for the open state and one for the free state,
 * with three QR code strings. Both item getters create an empty item when the field is null, so
 * after a setter stores null the next get still returns a usable object.
 */
package com.wellatra.cashier.settings.vo;

import com.wellatra.base.vo.BaseVO;

public class SecondaryScreenConfigVO extends BaseVO {

    public SecondaryScreenConfigItemVO secondaryScreenOpenConfig;

    public SecondaryScreenConfigItemVO secondaryScreenFreeConfig;

    /**
     * These three QR code strings have no accessors and are read and written directly.
     */
    public String memberQRCode;

    public String followQRCode;

    public String onlineMallQRCode;

    public void setSecondaryScreenOpenConfig(SecondaryScreenConfigItemVO secondaryScreenOpenConfig) {
        this.secondaryScreenOpenConfig = secondaryScreenOpenConfig;
    }

    public void setSecondaryScreenFreeConfig(SecondaryScreenConfigItemVO secondaryScreenFreeConfig) {
        this.secondaryScreenFreeConfig = secondaryScreenFreeConfig;
    }

    public SecondaryScreenConfigItemVO getSecondaryScreenOpenConfig() {
        if (null == secondaryScreenOpenConfig) {
            secondaryScreenOpenConfig = new SecondaryScreenConfigItemVO();
        }
        return secondaryScreenOpenConfig;
    }

    public SecondaryScreenConfigItemVO getSecondaryScreenFreeConfig() {
        if (null == secondaryScreenFreeConfig) {
            secondaryScreenFreeConfig = new SecondaryScreenConfigItemVO();
        }
        return secondaryScreenFreeConfig;
    }
}
