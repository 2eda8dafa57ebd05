/*
 * Starts other screens: a given class once the activity is checked to be alive, the photo viewer
 * with a path extra, and the app-market page for this package, showing a toast instead when no app
 * can open that page.
 */
package com.wellatra.base.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import com.wellatra.base.activity.PhotoViewActivity;
import com.wellatra.common.utils.ToastUtils;

import java.util.List;

public class IntentUtils {
    /**
     * activity 生命周期判断启动activity
     */
    public static void startActivityIfAlive(Activity activity, Class target) {
        // A null or finishing activity starts nothing and gives the caller no signal.
        if (null != activity && !activity.isFinishing()) {
            Intent intent = new Intent(activity, target);
            activity.startActivity(intent);
        }
    }

    /**
     * 打开图片浏览
     */
    public static void openPhotoView(Activity activity, String path){
        Intent mIntent = new Intent(activity, PhotoViewActivity.class);
        // The path is handed over under the extra key intent_path.
        mIntent.putExtra("intent_path", path);
        activity.startActivity(mIntent);
    }

    public static void openAppMarket(FragmentActivity activity) {
        //获取应用市场
        String url = String.format("market://woyou.market/appDetail?packageName=%s", activity.getPackageName());
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The handler check comes first because startActivity with no matching activity throws
        // ActivityNotFoundException; MATCH_DEFAULT_ONLY keeps only activities that accept
        // CATEGORY_DEFAULT, as an implicit start requires.
        List<ResolveInfo> list = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        //有应用市场
        if (list.size() > 0) {
            activity.startActivity(intent);
        } else {//没有应用市场
            ToastUtils.show(activity, "没有可用的应用市场，无法更新！");
        }
    }
}
