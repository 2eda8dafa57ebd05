/*
 * Maps each local upload category to the matching media-center MCFileType through a per-constant
 * override of getFileType(); MCUpload passes that value to the SDK's upload call.
 */
package com.wellatra.base.common.upload;

import com.wellatra.mediacenter.models.MCFileType;

/**
 * 文件类型
 */
public enum  FileType{
    Common {
        @Override
        public MCFileType getFileType() {
            return MCFileType.Common;
        }
    },
    Image {
        @Override
        public MCFileType getFileType() {
            return MCFileType.Image;
        }
    },
    Video {
        @Override
        public MCFileType getFileType() {
            return MCFileType.Video;
        }
    },
    Audio {
        @Override
        public MCFileType getFileType() {
            return MCFileType.Audio;
        }
    },
    ;

    public abstract MCFileType getFileType();

}
