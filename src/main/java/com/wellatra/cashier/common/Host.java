package com.wellatra.cashier.common;

import com.comm.log.SwitchHostActivity;
import com.wellatra.common.utils.LogUtils;

public class Host {

    /**
     * Non-production hosts are used only when logging is on; otherwise, and for any unknown build
     * type, the production URL is used.
     */
    public static void initHost() {
        LogUtils.e("cashier host", "--- initHost ---");
        if (LogUtils.isOpenLog()) {
            String buildType = SwitchHostActivity.getBuildType(CashierApplication.getApplication());
            LogUtils.e("cashier openLog = true buildType = ", buildType);
            // A null buildType here throws NullPointerException.
            switch (buildType) {
                case "dev":
                    Constant.ApiConst.baseUrl = "http://saas-app.dev.example/cashierapp/";
                    break;
                case "qa":
                    Constant.ApiConst.baseUrl = "http://saas-app.qa.example/cashierapp/";
                    break;
                case "pl":
                    Constant.ApiConst.baseUrl = "http://saas-app.pl.example/cashierapp/";
                    break;
                default:
                    Constant.ApiConst.baseUrl = "https://cashier.retail.example/";
                    break;
            }
        } else {
            Constant.ApiConst.baseUrl = "https://cashier.retail.example/";
        }
    }
}
