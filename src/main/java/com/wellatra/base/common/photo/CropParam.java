/*
 * Serializable so it can travel as the "cropVO" intent extra. aspectRatio is used only when
 * fixedAspect is true and the ratio is positive.
 */
package com.wellatra.base.common.photo;

import java.io.Serializable;

/**
 * How CropViewActivity crops: with a fixed aspect ratio (width / height) or the whole picture,
 * and the width in pixels of the saved image.
 */
public class CropParam implements Serializable {
    public boolean fixedAspect;
    public int cropWidth;
    public float aspectRatio;

    public CropParam(boolean fixedAspect, int cropWidth, float aspectRatio) {
        this.fixedAspect = fixedAspect;
        this.cropWidth = cropWidth;
        this.aspectRatio = aspectRatio;
    }
}
