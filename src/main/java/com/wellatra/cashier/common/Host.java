/*
 * Chooses the API base URL at startup by writing the shared Constant.ApiConst.apiBaseUrl. When
 * logging is enabled, the build type stored by the host switcher selects the dev, qa or pl server,
 * and any other value falls through to the production URL. With logging off, the production URL is
 * always used.
 */
package com.wellatra.cashier.common;

import com.comm.log.SwitchHostActivity;
import com.wellatra.common.utils.LogUtils;

public class Host {

    public static void initHost() {
        LogUtils.error("cashier host", "--- initHost ---");
        if (LogUtils.isLogEnabled()) {
            String buildType = SwitchHostActivity.getBuildType(CashierApplication.getApplication());
            LogUtils.error("cashier openLog = true buildType = ", buildType);
            switch (buildType) {
                case "dev":
                    Constant.ApiConst.apiBaseUrl = "http://saas-app.dev.example/cashierapp/";
                    break;
                case "qa":
                    Constant.ApiConst.apiBaseUrl = "http://saas-app.qa.example/cashierapp/";
                    break;
                case "pl":
                    Constant.ApiConst.apiBaseUrl = "http://saas-app.pl.example/cashierapp/";
                    break;
                default:
                    Constant.ApiConst.apiBaseUrl = "https://cashier.retail.example/";
                    break;
            }
        } else {
            Constant.ApiConst.apiBaseUrl = "https://cashier.retail.example/";
        }
    }
}
