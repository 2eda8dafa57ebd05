/*
 * Wraps GlideUtils behind static helpers and a fluent builder for showing images. The direct
 * helpers pass their arguments straight to GlideUtils. loadBitmapAsync runs the load on an
 * ExecutorsUtils worker and then posts the result to the main thread. ImageLoaderBuilder collects
 * options in public fields through chained setters. into() then completes the URL and hands the
 * whole builder to GlideUtils.load, so into() must be the last call in a chain.
 */
package com.wellatra.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.glide.GlideUtils;
import com.wellatra.common.utils.ExecutorsUtils;
import com.wellatra.common.utils.LogUtils;

import java.util.HashMap;
import java.util.Set;

public class ImageLoaderProxy {
    public static void displayBitmap(Context context, Bitmap bitmap, ImageView imageView) {
        GlideUtils.displayBitmap(context, bitmap, imageView);
    }

    /**
     * Delegates with Integer.MIN_VALUE for both explicit sizes, the same values loadBitmapAsync
     * passes.
     */
    public static Bitmap loadBitmap(Context context, String url, float targetWidthDp) {
        return loadBitmapSized(context, url, targetWidthDp, Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    public static Bitmap loadBitmapSized(Context context, String url, float targetWidthDp, int width, int height) {
        return GlideUtils.loadBitmap(context, url, targetWidthDp, width, height);
    }

    /**
     * The callback runs on the main thread and only when a bitmap came back. A null result is just
     * logged, so the caller is never told about the failure.
     */
    public static void loadBitmapAsync(final Context context, final String url, final float targetWidthDp, final ImgLoadCallback callback) {
        ExecutorsUtils.execute(new Runnable() {
            @Override
            public void run() {
                // The load runs on the executor thread, so any blocking in GlideUtils stays off
                // the UI thread.
                final Bitmap bitmap = loadBitmapSized(context, url, targetWidthDp, Integer.MIN_VALUE, Integer.MIN_VALUE);
                // A Handler bound to the main Looper moves delivery to the UI thread, where the
                // callback may touch views.
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            callback.onBitmapLoaded(bitmap);
                        } else {
                            LogUtils.log("TAG", "bitmap == null");
                        }
                    }
                });
            }
        });
    }

    public static void displayResource(Context context, int res, ImageView view) {
        GlideUtils.displayResource(context, res, view);
    }

    public interface ImgLoadCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    public static ImageLoaderBuilder builder(Context context) {
        return new ImageLoaderBuilder(context);
    }

    /**
     * GlideUtils.load receives this builder and reads these public fields directly. Only priority
     * (-1) and cacheEnabled (true) have explicit defaults; the rest start at 0, false or null.
     * params, priority, maxWidth, animate, autoPlay, keepAspect and placeholderBitmap have no
     * setter here and can only be assigned as fields.
     */
    public static class ImageLoaderBuilder {
        public HashMap<String, String> params;
        public Context context;
        public String url;
        public View target;
        public ImageCallback callback;
        public ImageLoadOverListener loadListener;
        public boolean crossFade;
        public int placeholderRes;
        public Bitmap placeholderBitmap;
        public int priority = -1;
        public boolean cacheEnabled = true;
        public boolean centerCrop;
        public boolean circleCrop;
        public int radius;
        public int rotation;
        public int maxWidth;
        public int height;
        public boolean animate;
        public boolean autoPlay;
        public boolean keepAspect;
        public boolean gray;

        public ImageLoaderBuilder(Context context) {
            this.context = context;
        }

        /**
         * 开始加载
         *
         * @param target 显示到的目标View,为null时不加载
         */
        public void into(View target) {
            if (target == null) return;
            if (params != null && params.size() > 0) {
                StringBuffer paramsbuffer = new StringBuffer();
                Set<String> keys = params.keySet();
                for (String key : keys) {
                    String value = params.get(key);
                    if (value == null) {
                        continue;
                    }
                    paramsbuffer.append(key).append("=").append(value).append("&");
                }
                url = url + (url != null && url.contains("?") ? "&" : "?") + paramsbuffer.toString();
            }
            // The target is stored only after url is final, because GlideUtils.load reads both
            // from this builder.
            this.target = target;

            // IllegalStateException and IllegalArgumentException from the load are printed and
            // swallowed. Any other runtime exception still reaches the caller.
            try {
                GlideUtils.load(this);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        /**
         * 设置缺省图
         *
         * @param placeholderRes 缺省图的资源id
         */
        public ImageLoaderBuilder setPlaceholder(int placeholderRes) {
            this.placeholderRes = placeholderRes;
            return this;
        }

        public ImageLoaderBuilder setLoadListener(ImageLoadOverListener loadListener) {
            this.loadListener = loadListener;
            return this;
        }

        /**
         * 设置加载图片的地址
         *
         * @param url 图片的网络地址,或本地url
         */
        public ImageLoaderBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * 设置加载过程中的回调
         *
         * @param callback 加载过程中的回调
         */
        public ImageLoaderBuilder setCallback(ImageCallback callback) {
            this.callback = callback;
            return this;
        }

        public ImageLoaderBuilder setCacheEnabled(boolean cacheEnabled) {
            this.cacheEnabled = cacheEnabled;
            return this;
        }

        public ImageLoaderBuilder setCenterCrop(boolean centerCrop) {
            this.centerCrop = centerCrop;
            return this;
        }

        public ImageLoaderBuilder setCrossFade(boolean crossFade) {
            this.crossFade = crossFade;
            return this;
        }

        public ImageLoaderBuilder setCircleCrop(boolean circleCrop) {
            this.circleCrop = circleCrop;
            return this;
        }

        public ImageLoaderBuilder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public ImageLoaderBuilder setRotation(int rotation) {
            this.rotation = rotation;
            return this;
        }

        public ImageLoaderBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        /**
         * 设置是否以灰度显示
         */
        public ImageLoaderBuilder setGray(boolean gray) {
            this.gray = gray;
            return this;
        }

    }

}
