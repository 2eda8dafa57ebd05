/*
 * Robolectric test of the permission helper in two cases: a permission granted beforehand, and one
 * the system denies while the app is in front. The lifecycle tracker is registered before the
 * activity is built, so it sees the activity resume. One-element arrays carry each callback's
 * permission out of the anonymous callbacks.
 */
package com.wellatra.base.common.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.tbruyelle.rxpermissions3.RxPermissions;
import com.wellatra.base.BaseApplication;
import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.common.ProtectAppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Permissions are asked through the activity; a grant reaches onGranted, a final denial while the
 * app is in front offers the settings dialog (ProtectAppManager registered as the app does).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class PermissionUiTest {

    @Test
    public void grantedAndDeniedPermissions() {
        BaseApplication.getInstance().registerActivityLifecycleCallbacks(ProtectAppManager.getInstance());
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // Setup runs the activity to resumed, which the tracker counts as in front.
        assertTrue(ProtectAppManager.getInstance().isForeground());

        final Permission[] granted = new Permission[1];
        // Granted beforehand, so the callback has run by the time requestPermissions returns and
        // no answer is needed.
        shadowOf(BaseApplication.getInstance()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        PermissionHelper.requestPermissions(activity, new PermissionCallback() {
            @Override
            public void onGranted(Permission permission) {
                granted[0] = permission;
            }
        }, Manifest.permission.READ_PHONE_STATE);
        assertEquals(Manifest.permission.READ_PHONE_STATE, granted[0].name);

        final Permission[] denied = new Permission[1];
        // CAMERA is not granted, so the request waits for the answer given below.
        PermissionHelper.requestPermissions(activity, new PermissionCallback() {
            @Override
            public void onGranted(Permission permission) {
            }

            @Override
            public void onSettingsDialogShown(Permission permission) {
                denied[0] = permission;
            }
        }, Manifest.permission.CAMERA);
        Fragment asker = activity.getSupportFragmentManager().findFragmentByTag("RxPermissions");
        assertNotNull("asked through the activity", asker);
        // Answers the pending request as the system would, with a denial for CAMERA.
        asker.onRequestPermissionsResult(42, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.CAMERA, denied[0].name);
        // Any dialog fragment now attached counts as the offered settings dialog.
        boolean dialogShown = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            dialogShown |= f instanceof DialogFragment;
        }
        assertTrue("settings dialog offered", dialogShown);
    }
}
