package com.wellatra.cashier.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 功能：图片加载类
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    /**
     * Return a new view to hold an image loaded by displayImage()
     *
     * @param context
     * @return imageView
     */
    @Override
    public ImageView createImageView(Context context) {
        // Plain ImageView; subclasses only supply displayImage to fill it.
        return new ImageView(context);
    }
}
