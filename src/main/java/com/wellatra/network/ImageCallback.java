/*
 * Receives the url with the bitmap, so one callback can tell apart loads of several urls.
 */
package com.wellatra.network;

import android.graphics.Bitmap;

/**
 * Told when an image load ends: the bitmap, or null when it failed.
 *
 * @return true when the callback has used the bitmap itself, so it is not shown in the target
 */
public interface ImageCallback {
    boolean onImageLoaded(String url, Bitmap bitmap);
}
