/*
 * Uploads one image file through the media center helper and, on success, loads the returned URL
 * into the screen's only ImageView. It also builds a thumbnail URL for given sizes.
 */
package com.wellatra.base.example;

import android.os.Bundle;
import android.widget.ImageView;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.common.media.FileType;
import com.wellatra.base.common.media.ImageDeal;
import com.wellatra.base.common.media.MediaCenterCallback;
import com.wellatra.base.common.media.MediaCenterHelper;
import com.wellatra.base.common.media.MediaCenterResp;
import com.wellatra.network.ImageLoaderProxy;

import java.io.File;

public class SampleUploadActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ImageView imageView = new ImageView(this);
        setContentView(imageView);

        File file = new File("FilePath");

        // The builder collects the file, its type and the callback; build().upload() starts the
        // upload once all three are set.
        MediaCenterHelper.Builder builder = new MediaCenterHelper.Builder();
        builder.addFile(file);
        builder.setFileType(FileType.Image);
        builder.setCallback(new MediaCenterCallback<MediaCenterResp>() {
            @Override
            public void onSuccess(MediaCenterResp mediaCenterResp) {
                // This builder shadows the upload builder; it belongs to the image loader and
                // targets the imageView captured from onCreate.
                ImageLoaderProxy.ImageLoaderBuilder builder = ImageLoaderProxy.builder(SampleUploadActivity.this);
                builder.setUrl(mediaCenterResp.url);
                builder.into(imageView);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onProgress(int progress) {

            }
        });
        builder.build().upload();


        ImageDeal.buildThumbnailUrl("imageUrl", 100, 100, 100);

    }
}
