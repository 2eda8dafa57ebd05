/*
 * Data-binding adapters that let layouts set an ImageView from a bitmap, a URL or a drawable
 * resource, each handing the work to ImageLoaderProxy with the view's own context.
 */
package com.wellatra.cashier.billing.helper;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.databinding.BindingAdapter;

import com.wellatra.cashier.R;
import com.wellatra.network.ImageLoaderProxy;

public class DataBindingImageHelper {
    @BindingAdapter({"imageBmp"})
    public static void setBitmapImage(ImageView imageView, Bitmap bmp) {
        ImageLoaderProxy.displayBitmap(imageView.getContext(), bmp, imageView);
    }

    @BindingAdapter({"imageUrl"})
    public static void loadImageUrl(ImageView imageView, String url) {
        ImageLoaderProxy.ImageLoaderBuilder builder = ImageLoaderProxy.builder(imageView.getContext());
        // A gray loading drawable is shown until the URL image arrives.
        builder.setPlaceholder(R.drawable.cashier_ic_settle_aut_loading_gray);
        builder.setUrl(url);
        builder.into(imageView);
    }

    @BindingAdapter({"srcGif"})
    public static void loadGifImage(ImageView imageView, int resId) {
        ImageLoaderProxy.displayResource(imageView.getContext(), resId, imageView);
    }


}
