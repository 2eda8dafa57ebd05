/*
 * Receives a list of bitmaps; SFDStartCamera hands this callback to the camera handler.
 */
package com.MELDEREL;

import android.graphics.Bitmap;

import java.util.List;

public interface SFDPicCallBack {
    public void SFDCallback(List<Bitmap> bmp);
}
