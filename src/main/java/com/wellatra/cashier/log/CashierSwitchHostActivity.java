/*
 * Extends the host switcher so that every click runs extra steps after the base handling. In
 * order, it reinitialises the host, deletes request.log, logs the user out and clears the stored
 * forever preferences.
 */
package com.wellatra.cashier.log;

import android.view.View;

import com.comm.log.PathUtils;
import com.comm.log.SwitchHostActivity;
import com.wellatra.base.utils.SpUserUtils;
import com.wellatra.cashier.common.Host;
import com.wellatra.cashier.user.utils.UserLogoutUtils;

public class CashierSwitchHostActivity extends SwitchHostActivity {
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // 初始化host
        Host.initHost();

        // 清空request.log
        PathUtils.getLogFile(this, null, "request.log").delete();
        // 退出登录
        UserLogoutUtils.logout(this, false);
        // 清理缓存
        SpUserUtils.clearForeverPrefs(this);
    }
}
