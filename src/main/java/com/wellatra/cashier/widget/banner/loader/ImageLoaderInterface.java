package com.wellatra.cashier.widget.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * 功能：图片加载类
 */
public interface ImageLoaderInterface<T extends View> extends Serializable {

    /**
     * 加载图片，在此可以使用自己的图片加载框架或者自己的缓存
     *
     * @param context 上下文
     * @param path    图片加载地址
     */
    void displayImage(Context context, Object path, T imageView);


    /**
     * 创建 ImageView
     *
     * @param context 上下文
     */
    T createImageView(Context context);
}
