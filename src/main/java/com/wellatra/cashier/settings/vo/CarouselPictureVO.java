/*
 * Holds a list of picture strings for a carousel, and the getter creates an empty list on first
 * use, so callers never receive null.
 */
package com.wellatra.cashier.settings.vo;

import com.wellatra.base.vo.BaseVO;

import java.util.ArrayList;
import java.util.List;

public class CarouselPictureVO extends BaseVO {

    public List<String> pictureList;

    public List<String> getPictureList() {
        if (null == pictureList) {
            pictureList = new ArrayList<>();
        }
        return pictureList;
    }

    public void setPictureList(List<String> pictureList) {
        this.pictureList = pictureList;
    }
}
