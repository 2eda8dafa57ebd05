/*
 * Carries the settings for one upload request and starts it, and also configures the media SDK for
 * the app. Callers fill a Builder, call build, then call upload, uploadToPath or addWaterMark.
 * Each of those hands this object to a new MediaCenterProxy, which passes it on to
 * MediaCenterImpl. initSdk configures the shared MCSdk instance that all of them use.
 */
package com.wellatra.base.common.media;

import android.app.Application;

import com.comm.log.SwitchHostActivity;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.mediacenter.MCSdk;
import com.wellatra.mediacenter.models.MCEnviromentType;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * mediaSdk上传辅助类
 */
public class MediaCenterHelper {

	public final FileType fileType;
    public final List<File> files;
    public final String imageUrl;
    public final MediaCenterCallback callback;
    public final MutilUploadCallback multiUploadCallback;
    public final ImageDeal imageDeal;
    public final String extraParam;

    public MediaCenterHelper(Builder builder) {
        imageUrl = builder.imageUrl;
        // Shares the builder's list rather than copying it, so files added to the builder
        // afterwards also appear here.
        files = builder.files;
        fileType = builder.fileType;
        imageDeal = builder.imageDeal;
		callback = builder.callback;
        extraParam = builder.extraParam;
        multiUploadCallback = builder.multiUploadCallback;
    }

    public static void initSdk(final Application context) {
        // Release is used unless logging is enabled and the build type is dev, qa or pl; any other
        // build type keeps Release.
        MCEnviromentType enviromentType = MCEnviromentType.Release;
        if (LogUtils.isLogEnabled()) {
            final String buildType = SwitchHostActivity.getBuildType(context);

            LogUtils.error("mc openLog = true buildType = ", buildType);
            switch (buildType) {
                case "dev":
                    enviromentType = MCEnviromentType.DEV;
                    break;
                case "qa":
                    enviromentType = MCEnviromentType.QA;
                    break;
                case "pl":
                    enviromentType = MCEnviromentType.PL;
                    break;
            }
        }

        MCSdk.getInstance().init(context, 1027, enviromentType);
        MCSdk.getInstance().setDebug(LogUtils.isLogEnabled());
    }

    /**
     * MediaCenterImpl watermarks this helper's imageUrl field, set with setImageUrl, and does
     * nothing when that field is empty.
     */
    public void addWaterMark(final String imageUrl) {
        new MediaCenterProxy().addWaterMark(this, imageUrl);
    }

    public void upload() {
        new MediaCenterProxy().upload(this);
    }

    public void uploadToPath(final String pathname) {
        new MediaCenterProxy().uploadToPath(this, pathname);
    }

    public static class Builder {

        public FileType fileType;
        public List<File> files = new ArrayList<>();
        public String imageUrl;
        public MediaCenterCallback callback;
        /**
         * imageDeal, extraParam and multiUploadCallback have no setter and are assigned on these
         * public fields directly before build.
         */
        public ImageDeal imageDeal;
        public String extraParam;
        public MutilUploadCallback multiUploadCallback;

        public Builder setImageUrl(final String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * upload and uploadToPath call getFileType on this value without a null check, so it has
         * to be set before them.
         */
        public Builder setFileType(final FileType fileType) {
            this.fileType = fileType;
            return this;
        }

        /**
         * Duplicates are kept; one file gives a single upload reported to callback, while two or
         * more report to multiUploadCallback.
         */
        public Builder addFile(final File file) {
            this.files.add(file);
            return this;
        }

        public Builder setCallback(final MediaCenterCallback callback) {
            this.callback = callback;
            return this;
        }

        public MediaCenterHelper build() {
            return new MediaCenterHelper(this);
        }

    }
}
