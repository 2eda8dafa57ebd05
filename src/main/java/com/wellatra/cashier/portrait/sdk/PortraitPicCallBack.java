/*
 * Callback that receives one batch of face bitmaps delivered by the camera.
 */
package com.wellatra.cashier.portrait.sdk;

import android.graphics.Bitmap;

import java.util.List;

public interface PortraitPicCallBack {

    void onPicReceived(List<Bitmap> faceBitmaps);

}
