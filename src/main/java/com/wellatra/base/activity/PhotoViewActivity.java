/*
 * Full-screen image viewer that runs in one of two modes chosen by the launch intent: a single
 * image from the intent_path extra, or a swipeable pager over the intent_paths list opened at
 * default_position. In single mode the image loads into one PhotoView with a progress bar, and a
 * long press offers a save entry that, once the storage permission is granted, reloads the image
 * through the same load listener. That listener tells the first load from a save request by
 * whether the progress bar is still visible, and writes the bitmap to storage on a background
 * task. Tapping the image closes the screen in both modes.
 */
package com.wellatra.base.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.wellatra.base.R;
import com.wellatra.base.common.permission.Permission;
import com.wellatra.base.common.permission.PermissionCallback;
import com.wellatra.base.common.permission.PermissionHelper;
import com.wellatra.base.utils.DialogUtils;
import com.wellatra.base.widget.photoview.PhotoView;
import com.wellatra.base.widget.photoview.PhotoViewAttacher;
import com.wellatra.common.utils.BitmapUtils;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.PathUtils;
import com.wellatra.network.ImageLoadOverListener;
import com.wellatra.network.ImageLoaderProxy;

import java.util.ArrayList;

/**
 * 开启缩放查看界面
 */
public class PhotoViewActivity extends BaseActivity {

    /**
     * Set only in single-image mode; stays null in pager mode, as does path.
     */
    public PhotoView photoView;
    public ViewPager viewPager;
    /**
     * Pager-mode list; may be null, which the adapter treats as zero pages.
     */
    public ArrayList<String> paths;
    public String path;
    /**
     * Shared by the first load and every save reload, so what it does depends on the progress bar
     * state.
     */
    public ImageLoadOverListener loadListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the system status bar for the whole viewer.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photo_view);
        // The presence of intent_path, not its value, selects single mode; otherwise pager mode is
        // used.
        if (getIntent().hasExtra("intent_path")) {
            photoView = findViewById(R.id.photoView);
            final ProgressBar prsbar = findViewById(R.id.prsbar);
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });


            View.OnClickListener listenerFinish = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            };



            // The content frame and the progress bar also close the screen, so a tap outside the
            // image or during loading exits.
            mFlContent.setOnClickListener(listenerFinish);
            prsbar.setOnClickListener(listenerFinish);
            photoView.setVisibility(View.VISIBLE);
            photoView.setOnLongClickListener(new PhotoViewLongClickListener(this, "intent_path"));
            path = getIntent().getStringExtra("intent_path");
            prsbar.setVisibility(View.VISIBLE);
            LogUtils.error("PhotoViewActivity", "path:" + path);

            // 首次加载完成时隐藏进度条，之后再次加载则保存图片
            loadListener = new ImageLoadOverListener() {
                @Override
                public boolean onLoadOver(Object object) {

                    // First completion: the bar is still visible, so it is hidden and nothing is
                    // saved. Any later completion comes from a save request, because the bar stays
                    // gone afterwards.
                    if (prsbar.getVisibility() == View.VISIBLE) { //loading状态取消
                        prsbar.setVisibility(View.GONE);
                        return false;
                    } else {
                        showToast("\u56fe\u7247\u4fdd\u5b58\u4e2d...");
                    }

                    // Only a Bitmap, given directly or inside a BitmapDrawable, is saved; anything
                    // else skips the save.
                    if (object instanceof BitmapDrawable) {
                        object = ((BitmapDrawable) object).getBitmap();
                    }
                    final Object bitmap = object;
                    if (bitmap != null && bitmap instanceof Bitmap) {
                        new AsyncTask<Bitmap, Void, String>() {
                            @Override
                            public String doInBackground(Bitmap... params) {
                                // The current time in milliseconds names the file, so saves made
                                // in different milliseconds get different names.
                                String fileName = String.valueOf(System.currentTimeMillis());
                                String path = PathUtils.getSavePath((Context) PhotoViewActivity.this, fileName);
                                return BitmapUtils.saveBitmap(path, params[0], fileName);
                            }

                            @Override
                            public void onPostExecute(String s) {
                                super.onPostExecute(s);
                                // A non-empty result is taken as the saved path and shown in a
                                // long toast, only while the screen is not finishing; an empty
                                // result shows the failure toast.
                                if (!TextUtils.isEmpty(s)) {
                                    Activity activity = PhotoViewActivity.this;
                                    if (activity != null && !activity.isFinishing()) {
                                        showToastLong("\u56fe\u7247\u5df2\u4fdd\u5b58\u81f3" + s);
                                    }
                                } else {
                                    showToast("\u4fdd\u5b58\u5931\u8d25");
                                }
                            }
                        }.execute((Bitmap) bitmap);
                    }
                    return false;
                }
            };
            // Cache is off for the viewer load; an OutOfMemoryError while loading a large image is
            // logged with its path instead of ending the screen.
            try {
                ImageLoaderProxy.ImageLoaderBuilder builder = ImageLoaderProxy.builder(this);
                builder.setUrl(path);
                builder.setCacheEnabled(false);
                builder.setLoadListener(loadListener);
                builder.into(photoView);
            } catch (OutOfMemoryError e) {
                LogUtils.error("PhotoViewActivity", "OutOfMemoryError:path:" + path);
                e.printStackTrace();
            }
        } else {//是多张图片的的情况
            viewPager = findViewById(R.id.viewPager);
            viewPager.setVisibility(View.VISIBLE);
            // May be null if the extra is missing; getCount then reports zero pages.
            paths = getIntent().getStringArrayListExtra("intent_paths");
            SamplePagerAdapter adapter = new SamplePagerAdapter(this, paths);
            viewPager.setAdapter(adapter);
            // Defaults to the first page when no position is passed.
            int position = getIntent().getIntExtra("default_position", 0);
            viewPager.setCurrentItem(position);

        }
    }

    @Override
    public boolean includeTitleBar() {//Activity不需要标题栏
        return false;
    }

    /**
     * Long-press handler for single mode; the reload it starts uses the activity's path field.
     */
    public class PhotoViewLongClickListener implements View.OnLongClickListener {
        public BaseActivity activity;
        public String path;

        public PhotoViewLongClickListener(BaseActivity activity, String path) {
            this.activity = activity;
            this.path = path;
        }

        @Override
        public boolean onLongClick(final View v) {
            // The menu holds a single save entry, so position 0 is the only action.
            DialogUtils.showItemMenu(activity, new int[]{R.string.save}, -1, new DialogUtils.OnDialogItemClickListener() {


                @Override
                public void onItemClick(Object item, int position) {
                    if (position == 0) {
                        // Saving needs write access to external storage; the reload starts only
                        // after it is granted.
                        PermissionHelper.requestPermissions(PhotoViewActivity.this, new PermissionCallback() {
                            @Override
                            public void onGranted(Permission permission) {
                                // Stops with a toast when the SD card is not available.
                                if (!PathUtils.isSdCardAvailable()) {
                                    PhotoViewActivity.this.showToast("sdcard\u4e0d\u53ef\u7528!");
                                    return;
                                }
                                try {
                                    ImageLoaderProxy.ImageLoaderBuilder builder = ImageLoaderProxy.builder(activity);
                                    builder.setUrl(PhotoViewActivity.this.path);
                                    builder.setCacheEnabled(false);
                                    builder.setLoadListener(loadListener);
                                    // Loading again into the pressed view with loadListener is
                                    // what triggers the save branch, since the progress bar is
                                    // already gone by now.
                                    builder.into(v);
                                } catch (OutOfMemoryError e) {
                                    LogUtils.error("PhotoViewActivity", "OutOfMemoryError:path:" + PhotoViewActivity.this.path);
                                    e.printStackTrace();
                                }
                            }
                        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
                }
            });
            // Returning false leaves the long click unconsumed.
            return false;
        }
    }

    /**
     * Pager adapter that builds one page per path; pages load on their own and have no save menu.
     */
    public static class SamplePagerAdapter extends PagerAdapter {
        public Context context;
        public ArrayList<String> paths;

        public SamplePagerAdapter(Context context, ArrayList<String> paths) {
            this.context = context;
            this.paths = paths;
        }

        @Override
        public int getCount() {
            // A null list gives zero pages instead of failing.
            return paths == null ? 0 : paths.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(context, R.layout.item_photo_view, null);
            PhotoView photoView = view.findViewById(R.id.photoView);
            final ProgressBar prsbar = view.findViewById(R.id.prsbar);
            prsbar.setVisibility(View.VISIBLE);
            // Tapping a page closes the viewer; the context passed in must be an Activity for the
            // cast in this listener.
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    ((Activity) context).finish();
                }
            });
            try {
                ImageLoaderProxy.ImageLoaderBuilder builder = ImageLoaderProxy.builder(context);
                builder.setUrl(paths.get(position));
                builder.setCacheEnabled(false);
                // Each page hides its own progress bar when its image finishes loading.
                builder.setLoadListener(new ImageLoadOverListener() {
                    @Override
                    public boolean onLoadOver(Object object) {
                        prsbar.setVisibility(View.GONE);
                        return false;
                    }
                });
                builder.into(photoView);
            } catch (OutOfMemoryError e) {
                LogUtils.error("PhotoViewActivity", "OutOfMemoryError:path:" + paths.get(position));
                e.printStackTrace();
            }
            // The page fills the pager in both directions.
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Dropped pages are removed; a revisited page is inflated and loaded again.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // instantiateItem returns the page view itself as its key, so an identity check is
            // enough.
            return view == obj;
        }
    }
}
