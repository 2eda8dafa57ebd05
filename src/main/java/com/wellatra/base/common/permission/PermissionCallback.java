/*
 * Base callback for runtime permission results: subclasses must implement onGranted, and the other
 * hooks do nothing by default. PermissionHelper.requestPermissions routes each permission result
 * to one of these hooks, and for a denial without rationale it calls handleDenied, which may show
 * a dialog leading to the system settings. The message field is shared state: handleDenied
 * overwrites it with a permission-specific text, and both the dialog and the settings fallback
 * read it.
 */
package com.wellatra.base.common.permission;

import android.Manifest;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.wellatra.base.common.ProtectAppManager;
import com.wellatra.base.common.dialog.DialogClickListener;
import com.wellatra.base.utils.DialogUtils;

public abstract class PermissionCallback {

    /**
     * Mutable: handleDenied replaces it, so on the same instance a later unmatched permission
     * shows the text of the earlier match rather than this default.
     */
    public String message = "您没有该权限,请前往设置中心设置";
    public final String cameraMessage = "请您设置允许APP访问您的相机";
    public final String locationMessage = "请您设置允许APP访问您的位置";
    public final String callPhoneMessage = "请您设置允许APP拨打电话";
    public final String storageMessage = "请您设置允许APP访问存储卡";
    public final String installMessage = "请您设置允许安装未知应用权限";

    public abstract void onGranted(Permission permission);

    public void onRationaleNeeded(Permission permission) {
    }

    public void onDenied(Permission permission) {
    }

    public void onSettingsDialogShown(Permission permission) {
    }

    /**
     * Override to return true to suppress the settings dialog; handleDenied then returns true
     * without showing anything.
     */
    public boolean shouldIgnore(Permission permission) {
        return false;
    }

    // 权限被拒绝时弹出前往设置的对话框，弹出时返回 false
    public boolean handleDenied(final FragmentActivity activity, final Permission permission) {
        // All four conditions must hold for the dialog; the foreground check means nothing is
        // shown while the app is in the background.
        if (!shouldIgnore(permission) && activity != null && !activity.isFinishing() && ProtectAppManager.getInstance().isForeground()) {
            if (Manifest.permission.CAMERA.equals(permission.name)) {
                message = cameraMessage;
            } else if (Manifest.permission_group.LOCATION.equals(permission.name)) {
                // Both the location group name and ACCESS_COARSE_LOCATION map to the same location
                // text.
                message = locationMessage;
            } else if (Manifest.permission.CALL_PHONE.equals(permission.name)) {
                message = callPhoneMessage;
            } else if (Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission.name)) {
                message = locationMessage;
            } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission.name)) {
                message = storageMessage;
            } else if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission.name)) {
                message = installMessage;
            }
            onSettingsDialogShown(permission);
            DialogUtils.showCommonDialog(activity,
                    "", message, "设置", "知道了",
                    new DialogClickListener() {
                        @Override
                        public void onEnterClick(View view) {
                            // The install permission has its own settings screen; all other
                            // permissions go to the app settings, with message passed along as the
                            // toast text if that screen can't be opened.
                            if (Manifest.permission.REQUEST_INSTALL_PACKAGES.equals(permission.name)) {
                                PermissionUtils.openInstallSourceSettings(activity);
                            } else {
                                PermissionUtils.openAppSettings(activity, message);
                            }
                        }

                        @Override
                        public void onCancelClick(View view) {
                        }
                    });
            return false;
        }

        return true;
    }
}
