/*
 * Describes what one secondary screen state shows: a display way plus promotion QR code and
 * carousel picture settings. The getters for both create empty objects on first call, so they
 * never return null.
 */
package com.wellatra.cashier.settings.vo;

import com.wellatra.base.vo.BaseVO;

/**
 * 副屏 -- 显示项
 */
public class SecondaryScreenConfigItemVO extends BaseVO {

    // 1轮播图,0文字与二维码
    public int displayWay;

    public PromotionQRCodeConfigVO promotionQRCodeConfig;

    public CarouselPictureVO carouselPicture;

    public int displayScene;

    /**
     * Only 0 counts as text and QR code; 1 and any other value give false.
     */
    public boolean isDisplayTxtAndRQCode() {
        return 0 == displayWay;
    }

    public void setDisplayWayTextAndQRCode() {
        displayWay = 0;
    }

    public void setDisplayWayCarouselPicture() {
        displayWay = 1;
    }

    /**
     * A setter may store null, but the next get call replaces it with a new empty object.
     */
    public CarouselPictureVO getCarouselPicture() {
        if (null == carouselPicture) {
            carouselPicture = new CarouselPictureVO();
        }
        return carouselPicture;
    }

    public void setCarouselPicture(CarouselPictureVO carouselPicture) {
        this.carouselPicture = carouselPicture;
    }

    public void setPromotionQRCodeConfig(PromotionQRCodeConfigVO promotionQRCodeConfig) {
        this.promotionQRCodeConfig = promotionQRCodeConfig;
    }

    public PromotionQRCodeConfigVO getPromotionQRCodeConfig() {
        if (null == promotionQRCodeConfig) {
            promotionQRCodeConfig = new PromotionQRCodeConfigVO();
        }
        return promotionQRCodeConfig;
    }
}
