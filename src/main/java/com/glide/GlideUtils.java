/*
 * Loads images in three steps. load shows the placeholder and records the wanted cache key for the
 * view, and a pool thread reads the bytes, decodes them with power-of-two sampling and applies the
 * transforms. The main thread then delivers the bitmap only if the view still wants that key. The
 * cache, the pending map and the thread pool are static and shared by every call. loadBitmap runs
 * the read and decode directly on the calling thread.
 */
package com.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.wellatra.network.ImageLoaderProxy;

import java.io.InputStream;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The image loader behind ImageLoaderProxy: loads a url (http(s), file path, file:// or
 * content://) off the main thread, decodes it no larger than asked, applies the builder's
 * options (rotation, circle or round corners, gray) and shows it in the target view on the main
 * thread. Loaded bitmaps are kept in a memory cache unless the builder turns caching off.
 * A size of Integer.MIN_VALUE means the image's own size.
 */
public class GlideUtils {

    /**
     * Three worker threads, so at most three images are read and decoded at once and further loads
     * queue.
     */
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Capacity is an eighth of the heap limit in bytes, counted by each bitmap's byte size; a 256
     * MB limit gives a 32 MB cache.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(
            (int) Math.min(Runtime.getRuntime().maxMemory() / 8, Integer.MAX_VALUE)) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * The url each view waits for, so a reused list row shows only its latest image.
     */
    private static final Map<View, String> pending = new WeakHashMap<>();

    public static void displayBitmap(Context context, Bitmap bitmap, ImageView imageView) {
        imageView.setImageBitmap(bitmap);
    }

    public static void displayResource(Context context, int res, ImageView imageView) {
        imageView.setImageResource(res);
    }

    /**
     * Loads synchronously (not on the main thread).
     *
     * @param sizeMultiplier part of the size to keep, 1 for all of it
     * @return the bitmap, or null when it could not be loaded
     */
    public static Bitmap loadBitmap(Context context, String url, float sizeMultiplier, int width, int height) {
        Bitmap bitmap = decode(context, url, width, height);
        // Only a factor strictly between 0 and 1 scales: 0.5 turns 800x600 into 400x300. max(1,
        // ...) keeps each side at least one pixel.
        if (bitmap != null && sizeMultiplier > 0 && sizeMultiplier < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * sizeMultiplier)),
                    Math.max(1, (int) (bitmap.getHeight() * sizeMultiplier)), true);
        }
        return bitmap;
    }

    public static void load(final ImageLoaderProxy.ImageLoaderBuilder builder) {
        final View target = builder.target;
        if (target == null) {
            // The view is required because it keys the pending map, even when a callback will
            // consume the bitmap.
            throw new IllegalArgumentException("target == null");
        }
        // The placeholder is shown at once, before the cache check or any load.
        if (builder.placeholderBitmap != null) {
            show(target, builder.placeholderBitmap);
        } else if (builder.placeholderRes != 0) {
            showResource(target, builder.placeholderRes);
        }
        final String url = builder.url;
        if (url == null || url.length() == 0) {
            // An empty url cancels any earlier load for this view, so a slow result cannot replace
            // the placeholder.
            synchronized (pending) {
                pending.remove(target);
            }
            return;
        }
        // Every option that changes the output is in the key, so the same url with another size or
        // transform is cached and matched separately.
        final String key = url + "#" + builder.maxWidth + "x" + builder.height + "r" + builder.rotation
                + (builder.circleCrop ? "c" : "") + "/" + builder.radius + (builder.gray ? "g" : "");
        synchronized (pending) {
            pending.put(target, key);
        }
        // With caching off, the cache is neither read here nor written after decoding.
        Bitmap cached = builder.cacheEnabled ? cache.get(key) : null;
        if (cached != null) {
            // A cache hit is delivered on the calling thread before load returns.
            deliver(builder, target, key, cached);
            return;
        }
        // Only the application context is handed to the worker, so the task does not keep an
        // activity alive. It is null when the builder has no context.
        final Context context = builder.context != null ? builder.context.getApplicationContext() : null;
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = transform(builder, decode(context, url, builder.maxWidth, builder.height));
                if (bitmap != null && builder.cacheEnabled) {
                    cache.put(key, bitmap);
                }
                final Bitmap result = bitmap;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Delivery reaches the main thread even for a null bitmap, so callbacks
                        // learn of a failure.
                        deliver(builder, target, key, result);
                    }
                });
            }
        });
    }

    private static void deliver(ImageLoaderProxy.ImageLoaderBuilder builder, View target, String key, Bitmap bitmap) {
        synchronized (pending) {
            // A view reused for another url now holds a different key, so this stale result is
            // dropped. When the same key is requested twice, only the first delivery runs, because
            // it removes the entry.
            if (!key.equals(pending.get(target))) {
                return;
            }
            pending.remove(target);
        }
        boolean handled = false;
        if (builder.callback != null) {
            // A callback or listener returning true has taken the bitmap, and the view is then
            // left unchanged.
            handled = builder.callback.onImageLoaded(builder.url, bitmap);
        }
        if (builder.loadListener != null) {
            handled |= builder.loadListener.onLoadOver(bitmap);
        }
        // A null bitmap never reaches the view, so the placeholder stays after a failed load.
        if (!handled && bitmap != null) {
            show(target, bitmap);
        }
    }

    private static void show(View target, Bitmap bitmap) {
        if (target instanceof ImageView) {
            ((ImageView) target).setImageBitmap(bitmap);
        } else {
            // A view that is not an ImageView gets the bitmap as its background.
            target.setBackground(new BitmapDrawable(target.getResources(), bitmap));
        }
    }

    private static void showResource(View target, int res) {
        if (target instanceof ImageView) {
            ((ImageView) target).setImageResource(res);
        } else {
            target.setBackgroundResource(res);
        }
    }

    private static Bitmap decode(Context context, String url, int width, int height) {
        try {
            byte[] bytes = read(context, url);
            if (bytes == null) {
                return null;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int sample = 1;
            // Doubles the sample while the next one still leaves at least the asked size. A width
            // of 4000 asked at 1000 gives sample 4 (1000 wide), since 8 would give 500. A width of
            // zero or less, such as Integer.MIN_VALUE, keeps sample 1, and a height of zero or
            // less is not checked.
            while ((width > 0 && options.outWidth / (sample * 2) >= width)
                    && (height <= 0 || options.outHeight / (sample * 2) >= height)) {
                sample *= 2;
            }
            // A fresh Options clears inJustDecodeBounds, so this second pass returns pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (Exception | OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    private static byte[] read(Context context, String url) throws Exception {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                // A non-success status or a missing body yields null, which decode treats as no
                // image.
                return response.isSuccessful() && response.body() != null ? response.body().bytes() : null;
            }
        }
        InputStream in;
        if (url.startsWith("content://") || url.startsWith("android.resource://")) {
            in = context.getContentResolver().openInputStream(Uri.parse(url));
        } else {
            in = new java.io.FileInputStream(url.startsWith("file://") ? Uri.parse(url).getPath() : url);
        }
        try {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // The whole stream is read into memory because the bytes are decoded twice, once for
            // bounds and once for pixels.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static Bitmap transform(ImageLoaderProxy.ImageLoaderBuilder builder, Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        // Any multiple of 360, including 0 and -360, skips the rotation; -90 rotates as given.
        if (builder.rotation % 360 != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(builder.rotation);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (builder.gray) {
            ColorMatrix colorMatrix = new ColorMatrix();
            colorMatrix.setSaturation(0);
            paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        }
        boolean circle = builder.circleCrop;
        // A circle crop wins over a radius, so the radius is ignored whenever circleCrop is set.
        boolean round = !circle && builder.radius > 0;
        // With no circle, corners or gray, the decoded or rotated bitmap is returned as is.
        if (!circle && !round && !builder.gray) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int size = Math.min(w, h);
        Bitmap out = circle ? Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                : Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        if (circle || round) {
            BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            if (circle) {
                Matrix shift = new Matrix();
                // Centres the crop: a 400x300 bitmap gives a 300 square and a shift of (-50, 0),
                // so the middle 300 columns are drawn.
                shift.setTranslate(-(w - size) / 2f, -(h - size) / 2f);
                shader.setLocalMatrix(shift);
            }
            paint.setShader(shader);
            if (circle) {
                canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
            } else {
                canvas.drawRoundRect(new RectF(0, 0, w, h), builder.radius, builder.radius, paint);
            }
        } else {
            // Gray only: the whole bitmap is drawn through the desaturating filter onto a new ARGB
            // copy.
            canvas.drawBitmap(bitmap, 0, 0, paint);
        }
        return out;
    }
}
