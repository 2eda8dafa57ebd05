/*
 * Reads the build's channel from the MACHINE_CHANNEL meta-data entry in the app's manifest and
 * derives device checks from it: isPad and isCameraSupported are true only for the channel pad.
 * The brand-and-model check uses Build values instead of the channel.
 */
package com.wellatra.base.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.wellatra.common.utils.LogUtils;

public class MachineChannelUtil {
    public static final String TAG = MachineChannelUtil.class.getSimpleName();

    /**
     * 获取当前运行设备的渠道信息
     *
     * @return 在渠道划分不明确时，返回空字符串
     */
    public static String getMachineChannel(Application application) {
        // Stays empty when the meta-data is missing, empty or not a string, or the package lookup
        // fails.
        String machineChannel = "";
        try {
            ApplicationInfo info = application.getPackageManager().getApplicationInfo(application.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                String channel = info.metaData.getString("MACHINE_CHANNEL");
                if (channel != null && !channel.isEmpty()) {
                    machineChannel = channel;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LogUtils.log(TAG, "当前渠道为：" + machineChannel);
        return machineChannel;
    }

    public static boolean isPad(Application application) {
        String channel = getMachineChannel(application);
        // Exact, case-sensitive match, so Pad or an empty channel give false.
        return "pad".equals(channel);

    }

    /**
     * True when the brand contains the fixed brand text and the model contains T1, T2 or S2; both
     * sides are upper-cased first, so case does not matter.
     */
    public static boolean isSunmiDevice() {
        String brand = Build.BRAND;
        String model = Build.MODEL;
        return brand.toUpperCase().contains("SUNMI") && (model.toUpperCase().contains("T1") || model.toUpperCase().contains("T2") || model.toUpperCase().contains("S2"));

    }

    /**
     * Photos can be taken on pads; the cash register channels have no camera to take them with.
     */
    public static boolean isCameraSupported(Application application) {
        return isPad(application);
    }
}
