/*
 * Picks the statistics upload URL for the current environment. hostInit runs three steps in order.
 * initEnvironment stores a build type derived from the package name if none is saved. apiInit then
 * maps the saved build type to an Api constant, but only when logging is enabled, and otherwise
 * forces RELEASE. Finally, application data is initialised. The chosen URL is kept in the static
 * hostUrlStastics, which getHostUrlStastics returns.
 */
package com.wellatra.saas.common;

import com.comm.log.SwitchHostActivity;
import com.wellatra.cashier.common.CashierApplication;
import com.wellatra.common.utils.CommonUtils;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.saas.AppApplication;
import com.wellatra.saas.utils.ApplicationHandleUtils;

/**
 * 域名管理
 **/
public class Host {

    /**
     * Starts as the release URL, so getHostUrlStastics returns a usable address even before
     * apiInit has run.
     */
    public static String hostUrlStastics = Api.RELEASE.getUrl();

    /**
     * Null until apiInit assigns it.
     */
    public static Api api;

    // 埋点日志环境地址
    // *****************  获取域名接口地址 *******************
    public static void apiInit() {
        // The saved build type is honoured only while logging is enabled. Otherwise the release
        // endpoint is used whatever type is stored.
        if (LogUtils.isLogEnabled()) {
            String buildType = SwitchHostActivity.getBuildType(AppApplication.getInstance());
            LogUtils.error("openLog = true buildType = ", buildType);
            // Any string other than dev, qa or pl, including "release", falls to RELEASE.
            switch (buildType) {
                case "dev":
                    api = Api.DEV;
                    break;
                case "qa":
                    api = Api.QA;
                    break;
                case "pl":
                    api = Api.PL;
                    break;
                default:
                    api = Api.RELEASE;
                    break;
            }
        } else {
            api = Api.RELEASE;
        }
        hostUrlStastics = api.getUrl();
    }

    /**
     * Each constant overrides getUrl to return one of the URL constants declared below.
     */
    public enum Api {
        DEV() {
            @Override
            public String getUrl() {
                return HOST_URL_STATISTICS_DEBUG;
            }
        },
        QA() {
            @Override
            public String getUrl() {
                return HOST_URL_STATISTICS_QA;
            }
        },
        PL() {
            @Override
            public String getUrl() {
                return HOST_URL_STATISTICS_PL;
            }
        },
        RELEASE() {
            @Override
            public String getUrl() {
                return HOST_URL_STATISTICS_RELEASE;
            }
        };

        public abstract String getUrl();
    }

    public static String getHostUrlStastics() {
        return hostUrlStastics;
    }

    public static final String HOST_URL_STATISTICS_DEBUG = "http://statistic-dev.analytics.example/wm/post";
    public static final String HOST_URL_STATISTICS_QA = "https://statistic-qa.analytics.example/wm/post";
    public static final String HOST_URL_STATISTICS_PL = "https://statistic.analytics.example/wm/post";
    public static final String HOST_URL_STATISTICS_RELEASE = "https://statistic.analytics.example/wm/post";

    /**
     * 域名初始化
     */
    public static void hostInit() {
        LogUtils.error("common host","--- hostInit ---");
        // initEnvironment must run first, so that apiInit reads a build type that has already been
        // seeded.
        initEnvironment();
        apiInit();
        // 初始化应用部分数据
        ApplicationHandleUtils.initApplications(AppApplication.getInstance());
    }

    public static void initEnvironment() {
            // Seeds a value only when nothing is stored, so an existing build type is kept across
            // restarts.
            if (StringUtils.isEmpty(SwitchHostActivity.getBuildType(CashierApplication.getApplication()))) {
                SwitchHostActivity.setBuildType(CashierApplication.getApplication(), getEnvironment());
            }
        }

    public static String getEnvironment() {
       String packageName = CommonUtils.getAppPackageName(CashierApplication.getApplication());
        LogUtils.error("common host","--- getEnvironment ---");
               // The checks run in order and the first match wins. For example, a package
               // containing "debug" maps to "dev" even if it also contains "qa". A package with
               // none of the markers maps to "release".
               if (packageName.contains("dev") || packageName.contains("debug")) {
           return "dev";
        } else if (packageName.contains("qa")) {
            return "qa";
        } else if (packageName.contains("pl")) {
            return "pl";
        } else if (packageName.contains("release")) {
            return "release";
        } else {
            return "release";
        }
    }
}
