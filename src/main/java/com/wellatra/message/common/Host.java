/*
 * Chooses the API base URL at startup and stores it in Constant.ApiConst.baseUrl, which stays
 * unset until this runs. With logging off it uses the default HTTPS address; with logging on it
 * maps the build type to a matching server.
 */
package com.wellatra.message.common;

import com.comm.log.SwitchHostActivity;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.message.common.Constant.ApiConst;

public class Host {
    public static void initHost() {
        LogUtils.error("message host", "--- initHost ---");
        if (LogUtils.isLogEnabled()) {
            String buildType = SwitchHostActivity.getBuildType(MessageApplication.getApplication());
            LogUtils.error("openLog = true buildType = ", buildType);
            // A build type other than the three listed, or an unrecognised one, falls back to the
            // same default address as the logging-off branch.
            switch (buildType) {
                case "dev":
                    ApiConst.baseUrl ="http://saas-app.shop-dev.example/cashierapp/" ;
                    break;
                case "qa":
                    ApiConst.baseUrl = "http://saas-app.shop-qa.example/cashierapp/";
                    break;
                case "pl":
                    ApiConst.baseUrl = "http://saas-app.shop-pl.example/cashierapp/";
                    break;
                default:
                    ApiConst.baseUrl = "https://cashier.shopapp.example/";
                    break;
            }
        } else {
            ApiConst.baseUrl = "https://cashier.shopapp.example/";
        }
    }
}
