/*
 * Opens system settings screens for the current app: the unknown-sources install page or the app's
 * permission page. openAppSettings uses a MIUI-specific permission editor on Xiaomi devices,
 * chosen by the MIUI version read through getprop, and the standard app details page otherwise.
 * Any exception on that path is turned into a toast of the caller's message.
 */
package com.wellatra.base.common.permission;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.wellatra.common.utils.ToastUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class PermissionUtils {

    /**
     * 未知应用安装权限设置
     * @param activity
     * @return activity 无效时返回 true，否则返回 false
     */
    public static boolean openInstallSourceSettings(Activity activity) {
        // 判断是否有效context
        if (activity == null || activity.isFinishing()) {
            return true;
        }

        // 判断设备版本
        if (Build.VERSION.SDK_INT >= 26) {

            // 跳转权限设置界面
            Uri selfPackageUri = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, selfPackageUri);
            activity.startActivityForResult(intent, 10086);
        }

        // Below API 26 nothing is opened, yet the method still returns false.
        return false;
    }

    public static void openAppSettings(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        String manufacturer = Build.MANUFACTURER;
        try {
            // Exact, case-sensitive match on Build.MANUFACTURER; any other value takes the
            // standard details page.
            if ("Xiaomi".equals(manufacturer)) {
                PermissionUtils.openMiuiPermissionEditor(activity);
            } else {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            // Catches failures from both branches, including when no activity handles the intent,
            // and shows message as a toast instead.
            ToastUtils.show(activity, message);
        }
    }

    public static String getMiuiVersionName() {
        BufferedReader reader = null;
        String version = null;

        try {
            // Reads the system property through a shell getprop process; the first output line is
            // the version, e.g. "V9". null is returned when reading fails or the process prints
            // nothing.
            Process process = Runtime.getRuntime().exec("getprop " + "ro.miui.ui.version.name");
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);

            version = reader.readLine();
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return version;
    }

    public static void openMiuiPermissionEditor(Activity activity) {
        String versionName = getMiuiVersionName();
        Intent intent = null;

        // Only V5 to V9 are matched: V5 uses the standard details page, V6–V7 and V8–V9 target
        // different security-center activities, and for any other value intent is still null when
        // startActivity is called.
        if ("V5".equals(versionName)) {
            Uri localUri = Uri.parse("package:" + activity.getApplicationInfo().packageName);
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, localUri);
        } else if ("V6".equals(versionName) || "V7".equals(versionName)) {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", activity.getPackageName());
        } else if ("V8".equals(versionName) || "V9".equals(versionName)) {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", activity.getPackageName());
        }

        activity.startActivity(intent);
    }
}
