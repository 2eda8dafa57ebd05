/*
 * Implements the Oppo push SDK result callback as one shared instance, created when the nested
 * holder class is first loaded. Only the registration callback has an effect: on a zero result it
 * forwards the push ID to the device push manager with -1 as expiry. The other callbacks do
 * nothing.
 */
package com.wellatra.saas.device.push.oppopush;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.wellatra.saas.device.push.WellatraDevicePushManager;

public class WellatraOppoPushManager implements ICallBackResultService {

    public static class InstanceHandler {
        public static WellatraOppoPushManager INSTANCE = new WellatraOppoPushManager();

        public static WellatraOppoPushManager getInstance() {
            return INSTANCE;
        }
    }

    public static WellatraOppoPushManager getInstance() {
        return InstanceHandler.getInstance();
    }

    @Override
    public void onUnRegister(int i) {

    }

    @Override
    public void onSetPushTime(int i, String s) {

    }

    @Override
    public void onGetPushStatus(int i, int i1) {

    }

    @Override
    public void onGetNotificationStatus(int i, int i1) {

    }

    @Override
    public void onRegister(int i, String pushId) {
        if (i == 0) {//成功
            WellatraDevicePushManager.getInstance().dispatchRegId(pushId, -1);
        }
    }

}
