/*
 * Shows the app version, waits for the privacy check in SecretManager, and then prepares the
 * device before leaving the splash screen. After the privacy callback fires, requestDeviceId
 * starts the Bluetooth service and quietly asks for READ_PHONE_STATE. Every permission outcome
 * stores a "deviceid" preference, saves the current version name and calls navigateNext. After a
 * one-second delay, navigateNext routes to the cashier main screen or to the login screen,
 * depending on the UserManager state.
 */
package com.wellatra.saas.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.wellatra.base.BaseApplication;
import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.bluetooth.ConnectNativeBluetoothService;
import com.wellatra.base.common.permission.Permission;
import com.wellatra.base.common.permission.PermissionCallback;
import com.wellatra.base.common.permission.PermissionHelper;
import com.wellatra.base.common.rx.RxHelper;
import com.wellatra.base.utils.IntentUtils;
import com.wellatra.cashier.billing.utils.BillingIntentUtils;
import com.wellatra.cashier.user.activity.LoginActivity;
import com.wellatra.cashier.user.privacy.manager.SecretManager;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.common.utils.CommonUtils;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.SharedPreferencesUtils;
import com.wellatra.saas.AppApplication;
import com.wellatra.saas.cashier.R;
import com.wellatra.statistics.WMStatistics;

public class SplashActivity extends BaseActivity {
    public static String TAG = "SplashActivity";

    /**
     * 跳转下个界面的延时
     */
    private static final int NEXT_DELAY = 1000;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        TextView versionTv = findViewById(R.id.tvVersion);
        String version = CommonUtils.getAppVersionName(AppApplication.getInstance());
        try {
            // Drops the last dot segment, so "1.2.3" shows as "1.2". A version with no dot gives
            // lastIndexOf -1, substring throws, and the catch appends the full string instead.
            versionTv.append(version.substring(0, version.lastIndexOf(".")));
        } catch (Exception e) {
            versionTv.append(version);
        }
        // Nothing after the privacy check runs until this callback is invoked. The lambda must
        // return a value, so it returns null.
        SecretManager.Companion.getInstance().checkNeedShowDialog(this, () -> {
            requestDeviceId();
            return null;
        });
    }

    @Override
    public boolean includeTitleBar() {
        return false;
    }

    /**
     * 获取设备的设备号并保存起来
     */
    public final void requestDeviceId() {
        //蓝牙初始化
        Intent intent = new Intent(this, ConnectNativeBluetoothService.class);
        intent.putExtra("ikey.is_connect_bluetooth", true);
        startService(intent);

        // All three outcomes store a device id, save the version and navigate, so the splash moves
        // on whether or not the permission is granted. Only the granted path adds the id to the
        // WMStatistics common parameters.
        PermissionHelper.requestPermissionsQuietly(this, new PermissionCallback() {
            @Override
            public void onRationaleNeeded(Permission permission) {
                // A fixed fallback id is stored under the same "deviceid" key, so later readers of
                // that preference always find a value.
                LogUtils.error(TAG, "deviceid = XMGV0000999");
                SharedPreferencesUtils.putString("deviceid", "XMGV0000999");
                updateVersionCode();
                navigateNext();
            }

            @Override
            public void onGranted(Permission permission) {
                String deviceId = CommonUtils.getDeviceId(BaseApplication.getInstance());
                LogUtils.error(TAG, "deviceid = " + deviceId);
                SharedPreferencesUtils.putString("deviceid", deviceId);
                updateVersionCode();
                WMStatistics.getInstance().addCommonParam("deviceid", deviceId);
                navigateNext();
            }

            @Override
            public void onDenied(Permission permission) {
                LogUtils.error(TAG, "deviceid = XMGV0000999");
                SharedPreferencesUtils.putString("deviceid", "XMGV0000999");
                updateVersionCode();
                navigateNext();
            }
        }, Manifest.permission.READ_PHONE_STATE);
    }


    @Override
    public boolean isDarkStatusBar() {
        return false;
    }

    /**
     * 延时后跳转
     */
    public final void navigateNext() {
        // The callback's String argument is not used. Only the delay matters.
        RxHelper.callAfterDelay(NEXT_DELAY, new RxHelper.Callback<String>() {
            @Override
            public void call(String s) {
                // The user may leave during the one-second delay. This guard stops a finishing
                // activity from starting the next screen.
                if (isFinishing()) {
                    return;
                }

                // 本地有登录记录，但是还没有选择业务进入登录页， 否则代表已经选选择业务进入了主页
                if (UserManager.getInstance().isLoggedIn()) {
                    // Both a login record and a selected business are needed to reach the main
                    // screen. Either one missing sends the user to LoginActivity.
                    if (UserManager.getInstance().isBusinessSelected()) {
                        // 跳到主界面
                        BillingIntentUtils.startCashierMain(SplashActivity.this);
                    } else {
                        // 跳到登录页
                        IntentUtils.startActivityIfAlive(SplashActivity.this, LoginActivity.class);
                    }
                } else {
                    // 跳到登录页
                    IntentUtils.startActivityIfAlive(SplashActivity.this, LoginActivity.class);
                }
                // Finishing here removes the splash from the back stack whichever screen was
                // started.
                finish();
            }
        });
    }

    /**
     * 把当前的应用内版本号更新保存
     */
    public final void updateVersionCode() {
        String versionCode = CommonUtils.getAppVersionName(this);
        // Writes only when the value changed. A null version name leaves the stored value
        // untouched.
        if (null != versionCode && !versionCode.equals(SharedPreferencesUtils.getString("key_current_version_code"))) {
            SharedPreferencesUtils.putString("key_current_version_code", versionCode);
        }
    }
}
