/*
 * Chooses the API base URL at startup and writes it to Constant.ApiConst.apiBaseUrl. RequestModel
 * reads that value on each request, so initHost must run before the first call. When logging is
 * enabled, the build type saved by the host-switch screen selects the dev, qa or pl endpoint, and
 * any other value falls back to production. With logging off, production is always used.
 */
package com.wellatra.base.common;

import com.comm.log.SwitchHostActivity;
import com.wellatra.base.BaseApplication;
import com.wellatra.common.utils.LogUtils;

public class Host {

    public static void initHost() {
        LogUtils.debug("base host", "--- initHost ---");
        if (LogUtils.isLogEnabled()) {
            String buildType = SwitchHostActivity.getBuildType(BaseApplication.getInstance());
            LogUtils.debug("openLog = true buildType = ", buildType);
            // A null build type would make this string switch throw NullPointerException.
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
                    Constant.ApiConst.apiBaseUrl = "https://cashier.prod.example/";
                    break;
            }
        } else {
            Constant.ApiConst.apiBaseUrl = "https://cashier.prod.example/";
        }
    }

}
