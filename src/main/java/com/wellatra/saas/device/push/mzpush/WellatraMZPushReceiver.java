/*
 * Receives Meizu push SDK status callbacks and logs each one at info level. Only a registration
 * result whose code string equals "200" has any further effect. In that case its push ID and
 * expiry time go to the shared device push manager. It is the one receiver here that passes a real
 * expiry value instead of -1.
 */
package com.wellatra.saas.device.push.mzpush;

import android.content.Context;
import android.util.Log;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.wellatra.saas.device.push.WellatraDevicePushManager;

public class WellatraMZPushReceiver extends MzPushMessageReceiver {

    public static final String TAG = WellatraMZPushReceiver.class.getSimpleName();

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
        Log.i(TAG, "onPushStatus() ==> pushSwitchStatus = " + pushSwitchStatus);
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        Log.i(TAG, "onRegisterStatus() ==> registerStatus = " + registerStatus);
        // Putting the constant first means a null code counts as failure instead of throwing. Any
        // other code is logged above and then dropped, so nothing reaches the push manager.
        if ("200".equals(registerStatus.getCode())) {
            String pushId = registerStatus.getPushId();
            int expireTime = registerStatus.getExpireTime();
            WellatraDevicePushManager.getInstance().dispatchRegId(pushId, expireTime);
        }
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
        Log.i(TAG, "onSubAliasStatus() ==> subAliasStatus = " + subAliasStatus);
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
        Log.i(TAG, "onSubTagsStatus() ==> subTagsStatus = " + subTagsStatus);
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        Log.i(TAG, "onUnRegisterStatus() ==> unRegisterStatus = " + unRegisterStatus);
    }

}
