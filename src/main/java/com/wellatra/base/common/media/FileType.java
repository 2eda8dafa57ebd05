/*
 * Lists the file kinds the upload helpers accept and maps each one, through getFileType, to the
 * media SDK's MCFileType of the same name; MediaCenterImpl passes that value to every upload call.
 */
package com.wellatra.base.common.media;

import com.wellatra.mediacenter.models.MCFileType;

public enum FileType {

    Common() {
        @Override
        public MCFileType getFileType() {
            return MCFileType.Common;
        }
    },
    Image() {
        @Override
        public MCFileType getFileType() {
            return MCFileType.Image;
        }
    },
    Video() {
        @Override
        public MCFileType getFileType() {
            return MCFileType.Video;
        }
    },
    Audio() {
        @Override
        public MCFileType getFileType() {
            return MCFileType.Audio;
        }
    };

    public abstract MCFileType getFileType();
}
