/*
 * Requests runtime permissions through RxPermissions and maps each per-permission result onto a
 * PermissionCallback. requestEach emits one result per requested name, so one call can invoke the
 * callback several times. The two entry points differ only in the last denial branch:
 * requestPermissions hands the permission to handleDenied, which may show a settings dialog, while
 * requestPermissionsQuietly calls onDenied and shows nothing.
 */
package com.wellatra.base.common.permission;

import androidx.fragment.app.FragmentActivity;

import com.tbruyelle.rxpermissions3.RxPermissions;
import com.wellatra.common.utils.LogUtils;

import io.reactivex.rxjava3.functions.Consumer;

public class PermissionHelper {

    public static final String TAG = "PermissionHelper";

    public static void requestPermissions(final FragmentActivity activity,
                                          final PermissionCallback callback, String... permissions) {

        // Without a callback no request is made at all; the call is only logged.
        if (callback == null) {
            LogUtils.log(TAG, "requestPermission callback == null");
            return;
        }

        RxPermissions rxPermissions = new RxPermissions(activity);
        try {
            rxPermissions.setLogging(LogUtils.isLogEnabled());
        }catch (IllegalStateException ise){
            ise.printStackTrace();
        }
        rxPermissions.requestEach(permissions).subscribe(new Consumer<com.tbruyelle.rxpermissions3.Permission>() {
            @Override
            public void accept(com.tbruyelle.rxpermissions3.Permission permission) throws Exception {
                Permission p = new Permission(permission.granted, permission.shouldShowRequestPermissionRationale, permission.name);
                // Granted is checked first; a denial where the system would still show a rationale
                // goes to onRationaleNeeded, and only a denial without rationale, such as after
                // "don't ask again", reaches handleDenied.
                if (permission.granted) {
                    callback.onGranted(p);
                } else if (permission.shouldShowRequestPermissionRationale) {
                    callback.onRationaleNeeded(p);
                } else {
                    if (!callback.handleDenied(activity, p)) {

                    }
                }
            }
        });
    }

    public static void requestPermissionsQuietly(final FragmentActivity activity,
                                          final PermissionCallback callback, String... permissions) {

        if (callback == null) {
            LogUtils.log(TAG, "requestPermission callback == null");
            return;
        }

        RxPermissions rxPermissions = new RxPermissions(activity);
        rxPermissions.setLogging(LogUtils.isLogEnabled());
        rxPermissions.requestEach(permissions).subscribe(new Consumer<com.tbruyelle.rxpermissions3.Permission>() {
            @Override
            public void accept(com.tbruyelle.rxpermissions3.Permission permission) throws Exception {
                Permission p = new Permission(permission.granted, permission.shouldShowRequestPermissionRationale, permission.name);
                if (permission.granted) {
                    callback.onGranted(p);
                } else if (permission.shouldShowRequestPermissionRationale) {
                    callback.onRationaleNeeded(p);
                } else {
                    // This is the only path that calls onDenied; requestPermissions never reaches
                    // it and shows the settings dialog instead.
                    callback.onDenied(p);
                }
            }
        });
    }
}
