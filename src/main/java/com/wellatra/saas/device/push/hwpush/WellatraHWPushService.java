/*
 * Receives Huawei push token callbacks: each new token goes to the shared device push manager with
 * -1 as its expiry, while token errors are only logged at debug level.
 */
package com.wellatra.saas.device.push.hwpush;

import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.wellatra.saas.device.push.WellatraDevicePushManager;

public class WellatraHWPushService extends HmsMessageService {

    public static final String TAG = WellatraHWPushService.class.getSimpleName();

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        WellatraDevicePushManager.getInstance().dispatchRegId(token, -1);
    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
        Log.d(TAG, "获取华为pushId失败：" + e.getMessage());
    }

}
