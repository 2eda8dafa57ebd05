/*
 * Loads the picture named by the intent, shows it and waits for confirm or cancel. onClick saves
 * through save, which writes the output of crop as JPEG at quality 90. The result code is
 * RESULT_OK only when that write succeeded; every other path finishes with RESULT_CANCELED.
 */
package com.wellatra.base.common.photo;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.wellatra.base.R;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Crops the picture at extra "pathImg" to the centred part the CropParam (extra "cropVO") asks
 * for and, on confirm, saves it as JPEG at extra "saveCropImgPath" and returns RESULT_OK.
 */
public class CropViewActivity extends Activity implements View.OnClickListener {

    public String pathImg;
    public String saveCropImgPath;
    public CropParam cropParam;
    public Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_view);
        pathImg = getIntent().getStringExtra("pathImg");
        saveCropImgPath = getIntent().getStringExtra("saveCropImgPath");
        cropParam = (CropParam) getIntent().getSerializableExtra("cropVO");
        // A missing path or an undecodable file ends the screen at once, so crop never sees a null
        // source.
        source = pathImg == null ? null : BitmapFactory.decodeFile(pathImg);
        if (source == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ((ImageView) findViewById(R.id.iv_crop)).setImageBitmap(source);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm && save()) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * The largest centred part with the asked ratio, scaled to the asked width.
     */
    public Bitmap crop() {
        int width = source.getWidth();
        int height = source.getHeight();
        if (cropParam != null && cropParam.fixedAspect && cropParam.aspectRatio > 0) {
            // A picture too wide for the ratio loses width, otherwise it loses height. For
            // example, a 4000x3000 picture at ratio 1 becomes 3000x3000, offset 500 from the left.
            if (width / (float) height > cropParam.aspectRatio) {
                width = Math.round(height * cropParam.aspectRatio);
            } else {
                height = Math.round(width / cropParam.aspectRatio);
            }
        }
        // The offsets centre the part; odd differences are halved with integer division, which
        // rounds down.
        Bitmap cropped = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        // Only scales down: a cropWidth of 0, or one at least the cropped width, keeps the size.
        // For example, a 3000x3000 crop at cropWidth 600 becomes 600x600.
        if (cropParam != null && cropParam.cropWidth > 0 && cropParam.cropWidth < width) {
            int scaledHeight = Math.max(1, Math.round(height * cropParam.cropWidth / (float) width));
            cropped = Bitmap.createScaledBitmap(cropped, cropParam.cropWidth, scaledHeight, true);
        }
        return cropped;
    }

    private boolean save() {
        // Without a target path, nothing is written and the result is canceled.
        if (saveCropImgPath == null) {
            return false;
        }
        // try-with-resources closes the stream even when compress fails, and a write error returns
        // false.
        try (FileOutputStream out = new FileOutputStream(saveCropImgPath)) {
            return crop().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
