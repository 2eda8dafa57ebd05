/*
 * Sets the debug flags, then brings up the shared modules in a fixed order during onCreate and
 * publishes itself as a static instance. When the app returns to the foreground, it starts an
 * update check. It also keeps ActivityUtils' record of live activities through lifecycle
 * callbacks. MultiDex is installed in attachBaseContext, which runs before onCreate.
 */
package com.wellatra.saas;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.multidex.MultiDex;

import com.comm.log.leaker.major.LeakerHelper;
import com.tencent.bugly.crashreport.CrashReport;
import com.wellatra.base.BaseApplication;
import com.wellatra.base.bluetooth.LocalBluetoothManager;
import com.wellatra.base.common.AppFrontBackHelper;
import com.wellatra.base.common.ProtectAppManager;
import com.wellatra.base.common.media.MediaCenterHelper;
import com.wellatra.base.widget.event.OkEvent;
import com.wellatra.cashier.print.usb.UsbDeviceManager;
import com.wellatra.cashier.settings.utils.TicketSettingManager;
import com.wellatra.cashier.user.privacy.manager.SecretManager;
import com.wellatra.cashier.user.service.CheckUpdateService;
import com.wellatra.cashier.utils.ActivityUtils;
import com.wellatra.common.utils.CommonUtils;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.SharedPreferencesUtils;
import com.wellatra.library.groups.statistic.core.StatisticConfiguration;
import com.wellatra.library.groups.statistic.core.method.StatisticMethod;
import com.wellatra.library.groups.statistic.core.strategy.Strategy;
import com.wellatra.routerannotation.Modules;
import com.wellatra.saas.activity.SplashActivity;
import com.wellatra.saas.common.Host;
import com.wellatra.statistics.WMStatistics;

import java.util.HashMap;
import java.util.Map;

/**
 * 本类的主要职能包括:
 * 1. 全局上下文的管理
 * 2. 各模块的初始化
 */
@Modules
public class AppApplication extends BaseApplication {

    /**
     * Assigned in onCreate after super.onCreate, so getInstance returns null before that point.
     */
    public static AppApplication instance;

    public static AppApplication getInstance() {
        return instance;
    }

    private void registerFrontBackCallBack() {
        // Each time the app comes to the front, CheckUpdateService is started through instance,
        // which onCreate sets before this registration. The filter marks SplashActivity instances
        // for AppFrontBackHelper.
        AppFrontBackHelper.getInstance().init(this, new AppFrontBackHelper.OnAppFrontListener() {
            @Override
            public void onAppFront() {
                Intent intent = new Intent(instance, CheckUpdateService.class);
                instance.startService(intent);
            }
        }, new AppFrontBackHelper.IFilterActivityFunction() {
            @Override
            public boolean shouldFilter(Activity activity) {
                return activity instanceof SplashActivity;
            }
        });
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installing here, before onCreate, makes classes in secondary dex files loadable by all
        // startup code.
        MultiDex.install(this);
    }

    /**
     * Registers this application on the OkEvent bus and configures statistics to use POST, the
     * instant strategy and retry on failure. The SDK's debug mode then follows LogUtils' log flag.
     * The common parameters added at the end are attached to WMStatistics reports.
     */
    public void initStatistic() {
        OkEvent.getInstance().register(this);
        StatisticConfiguration.Builder builder = new StatisticConfiguration.Builder(this);
        builder.setUrl(Host.getHostUrlStastics());
        builder.setMethod(StatisticMethod.POST);
        builder.setStrategy(Strategy.INSTANT);
        builder.setRetryOnFailure(true);
        builder.setDebug(true);
        StatisticConfiguration configuration = builder.build();
        WMStatistics wmStatistics = WMStatistics.getInstance();
        wmStatistics.init(this, configuration);
        wmStatistics.setDebugMode(LogUtils.isLogEnabled());
        Map<String, Object> commonParamas = new HashMap<>();
        commonParamas.put("StatType", "saasapp");
        commonParamas.put("appVersion", CommonUtils.getAppVersionName(this));
        commonParamas.put("platform", "android");
        commonParamas.put("model", CommonUtils.getDeviceModel());
        commonParamas.put("platformVersion", CommonUtils.getSdkVersion());
        commonParamas.put("appmarket", "myApp");
        WMStatistics.getInstance().setCommonParams(commonParamas);
    }

    @Override
    public void onCreate() {
        // Set first so that code reading CommonUtils.isDebugEnabled afterwards, such as
        // NetLogUtils' static init, sees the build flag.
        CommonUtils.setDebugEnabled(BuildConfig.DEBUG);

        LeakerHelper.init(this, BuildConfig.DEBUG);

        // BaseApplication's setup runs after the debug flag and the leak helper are set, and
        // before any module init below.
        super.onCreate();
        instance = this;
        //step 1. 数据初始化
        SharedPreferencesUtils.init(this);

        //step 2. 设置全局常量
        Host.hostInit();

        //step 3. 隐私管理初始化
        SecretManager.Companion.getInstance().init(this);

        //step 4.资源加载初始化

        //step 4.1 初始化媒体库
        MediaCenterHelper.initSdk(this);

        //step 4.2 初始化蓝牙设备资源
        LocalBluetoothManager.init(this);
        //step 4.3 初始化USB设备资源
        UsbDeviceManager.init(this);

        // Strict mode is enabled after the storage, device and media setup above, then ticket
        // settings are loaded.
        CommonUtils.enableStrictMode();
        TicketSettingManager.getInstance().loadTicketSetting(this);

        // Crash reporting starts only when BuildConfig.DEBUG unboxes to false.
        if (!BuildConfig.DEBUG) {
            CrashReport.initCrashReport(getApplicationContext());
        }
        //初始化统计功能
        initStatistic();

        registerFrontBackCallBack();

        //监听Activity生命周期
        registerActivityLifecycleCallbacks(ProtectAppManager.getInstance());
        // Overrides only the created and destroyed callbacks, so ActivityUtils adds each activity
        // on creation and removes it on destruction.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacksImpl() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
                super.onActivityCreated(activity, savedInstanceState);
                ActivityUtils.addActivity(activity);
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                super.onActivityDestroyed(activity);
                ActivityUtils.removeActivity(activity);
            }
        });
    }


    /**
     * A no-op implementation of all seven lifecycle callbacks, so subclasses override only the
     * ones they need. Its private constructor still allows the anonymous subclass in onCreate,
     * because it sits inside the same top-level class.
     */
    public static class ActivityLifecycleCallbacksImpl implements Application.ActivityLifecycleCallbacks {

        private ActivityLifecycleCallbacksImpl() {
        }

        @Override
        public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

        }

        @Override
        public void onActivityStarted(@NonNull Activity activity) {

        }

        @Override
        public void onActivityResumed(@NonNull Activity activity) {

        }

        @Override
        public void onActivityPaused(@NonNull Activity activity) {

        }

        @Override
        public void onActivityStopped(@NonNull Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(@NonNull Activity activity) {

        }
    }
}
