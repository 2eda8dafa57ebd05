/*
 * Holds one upload request's settings, built through Builder; upload() hands the helper to a new
 * UploadProxy, which forwards it to MCUpload.
 */
package com.wellatra.base.common.upload;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 设置上传配置
 */
public class UploadHelper {
    /**
     * This is the builder's own list, not a copy, so files added to the Builder after build() also
     * appear here.
     */
    final List<File> files;
    final FileType fileType;
    final ImageDeal imageDeal;
    final UploadCallback callback;
    final String tag;
    final MutilUploadCallback mutilCallback;

    UploadHelper(Builder builder) {
        files = builder.files;
        fileType = builder.fileType;
        imageDeal = builder.imageDeal;
        callback = builder.callback;
        tag = builder.tag;
        mutilCallback = builder.mutilCallback;
    }

    public void upload() {
        new UploadProxy().upload(this);
    }


    /**
     * fileType must be set before uploading a non-empty list, because MCUpload calls getFileType()
     * on it. The public methods set only callback, which serves single-file uploads;
     * mutilCallback, imageDeal and tag have no setter here.
     */
    public static class Builder {
        FileType fileType;
        ImageDeal imageDeal;
        UploadCallback callback;
        String tag;

        List<File> files = new ArrayList<>();
        MutilUploadCallback mutilCallback;

        public Builder addFile(File file) {
            files.add(file);
            return this;
        }

        public Builder fileType(FileType fileType) {
            this.fileType = fileType;
            return this;
        }

        public Builder callback(UploadCallback callback) {
            this.callback = callback;
            return this;
        }

        public UploadHelper build() {
            return new UploadHelper(this);
        }

    }
}
