/*
 * Logs out by clearing the UserManager session, finishing the activities through the application,
 * then launching login from the passed activity.
 */
package com.wellatra.cashier.user.utils;

import android.app.Activity;

import com.wellatra.cashier.common.CashierApplication;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.cashier.utils.PackageUtils;

public class UserLogoutUtils {

    public static void logout(Activity activity, boolean isLoginConflict) {
        UserManager.getInstance().logout(activity, isLoginConflict);
        PackageUtils.finishAllActivities(CashierApplication.getApplication());
        UserIntentUtil.startLoginActivity(activity);
    }
}
