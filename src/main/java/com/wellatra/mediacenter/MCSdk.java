package com.wellatra.mediacenter;

import android.content.Context;

import com.wellatra.mediacenter.cache.MCPreferenceManager;
import com.wellatra.mediacenter.core.MCAction;
import com.wellatra.mediacenter.core.MCConfigManager;
import com.wellatra.mediacenter.core.MCEnviromentManager;
import com.wellatra.mediacenter.listener.MCDataCallBack;
import com.wellatra.mediacenter.models.MCEnviromentType;
import com.wellatra.mediacenter.models.MCFileType;
import com.wellatra.mediacenter.models.water.ImageWaterMark;
import com.wellatra.mediacenter.models.water.TextWaterMark;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * MediaCenter 主接口
 */
public class MCSdk {
    /**
     * Eagerly created shared instance; the state lives in the managers it calls.
     */
    public static MCSdk instance = new MCSdk();

    public static MCSdk getInstance() {
        return instance;
    }

    /**
     * 初始化环境
     *
     * @param context
     * @param appId           应用Id
     * @param enviromentType  环境类型
     * @return
     */
    public MCSdk init(Context context, int appId, MCEnviromentType enviromentType) {
        // Preferences come first because MCConfigManager.init reads the cached config from them.
        // The environment is set next because that init immediately requests the config. A null
        // enviromentType throws NullPointerException in the switch.
        MCPreferenceManager.init(context);
        MCEnviromentManager.getInstance().setEnvironment(enviromentType);
        MCConfigManager.getInstance().init(context, appId);
        return instance;
    }

    /**
     * debug模式
     *
     * @param isDebug 是否是调试模式
     *                true打印调试信息，false不打印
     */
    public void setDebug(boolean isDebug) {
        MCConfigManager.getInstance().setDebug(isDebug);
    }

    /**
     * 文件上传
     *
     * @param file           文件
     * @param fileType       文件类型
     * @param fileName       文件名
     * @param callBack       回调
     */
    public void uploadFile(File file, MCFileType fileType, String fileName, MCDataCallBack callBack) {
        // No save path. Non-image files over 20 MB are sliced and files over 250 MB are rejected,
        // both in MCAction.
        MCAction.uploadFileByType(file, fileType, null, fileName, callBack);
    }

    /**
     * 文件上传 指定上传Path
     *
     * @param file           文件
     * @param fileType       文件类型
     * @param callBack       回调
     * @param path           指定上传Path
     * @param fileName       文件名
     */
    public void uploadFileWithName(File file, MCFileType fileType, String path, String fileName, MCDataCallBack callBack) {
        MCAction.uploadFileByType(file, fileType, path, fileName, callBack);
    }

    /**
     * 图片自定义地址
     *
     * @param image 图片
     * @return 自定义完整Url
     */
    public String getImageUrl(String image) {
        return MCAction.getImageUrl(image);
    }

    /**
     * 图片添加水印
     *
     * @param callBack          回调
     * @param imageWaterMarks      图片水印
     * @param textWaterMarks      文本水印
     * @param image             图片url
     */
    public void addWaterMarks(String image, List<ImageWaterMark> imageWaterMarks, List<TextWaterMark> textWaterMarks, final MCDataCallBack callBack) {
        // Same as addWaterMarksTo, with no save key.
        addWaterMarksTo(image, imageWaterMarks, textWaterMarks, null, callBack);
    }

    /**
     * 图片添加水印
     *
     * @param callBack          回调
     * @param imageWaterMarks      图片水印
     * @param textWaterMarks      文本水印
     * @param image             图片url
     * @param saveKey           保存的key
     */
    public void addWaterMarksTo(String image, List<ImageWaterMark> imageWaterMarks, List<TextWaterMark> textWaterMarks, String saveKey, final MCDataCallBack callBack) {
        // Both lists go into the request as given, including null, and the image is sent under the
        // key "url".
        Map<String, Object> param = new HashMap<>();
        param.put("url", image);
        param.put("imageWaterMarks", imageWaterMarks);
        param.put("textWaterMarks", textWaterMarks);
        MCAction.uploadWaterMark(param, saveKey, callBack);
    }
}
