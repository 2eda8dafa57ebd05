/*
 * Runs the photo flow end to end: the test writes a red picture, hands its Uri to
 * ChoosePhotoHelper as a pick result, confirms the crop screen the helper starts, and then hands
 * back the crop result. The media SDK's environment manager is swapped in setUp so that uploads
 * reach the local Backend, and it is put back in tearDown. The test then waits for the helper's
 * callback and checks both the cropped file on disk and the media record the backend stored under
 * the returned URL.
 */
package com.wellatra.base.common.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.wellatra.base.BaseApplication;
import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.mediacenter.MCSdk;
import com.wellatra.mediacenter.core.MCEnviromentManager;
import com.wellatra.mediacenter.models.MCEnviromentType;
import com.wellatra.stubs.backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/**
 * A picked picture goes through the crop screen and the cropped file is uploaded to the media
 * centre (the stand-in's), whose URL reaches the callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class ChoosePhotoUiTest {
    Backend backend;

    @Before
    public void setUp() throws Exception {
        // The backend is started before the SDK, because the SDK's base URL below is read from
        // backend.url().
        backend = Backend.fromSeed().start(0);
        // The media centre's hosts are https only: its environment is pointed at the stand-in.
        final String base = backend.url().substring(0, backend.url().length() - 1);
        // The override ignores the environment type it is given and always writes the backend's
        // base, so the Release type passed to init still lands on the local server. It has to be
        // in place before init runs.
        MCEnviromentManager.instance = new MCEnviromentManager() {
            @Override
            public void setEnvironment(MCEnviromentType enviromentType) {
                baseUrl = base;
            }
        };
        MCSdk.getInstance().init(BaseApplication.getInstance(), 1027, MCEnviromentType.Release);
    }

    @After
    public void tearDown() {
        backend.stop();
        // The static instance would otherwise outlive this test and keep pointing later tests at a
        // stopped server.
        MCEnviromentManager.instance = new MCEnviromentManager();
    }

    @Test
    public void pickedPictureIsCroppedToFile() throws Exception {
        MvpBaseActivity activity = Robolectric.buildActivity(MvpBaseActivity.class).setup().get();
        File picture = new File(activity.getCacheDir(), "picked.png");
        // The source is 400 by 200 and solid red, so any crop of it is red all over.
        Bitmap bitmap = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // This is a one-slot array so that the anonymous callback can write the outcome; it stays
        // null until onSuccess or onFailure runs.
        final String[] result = new String[1];
        ChoosePhotoHelper helper = ChoosePhotoHelper.create(activity).configureUpload(true, 1027);
        helper.cropEnabled = true;
        // The checks at the end expect these settings to give a 100 by 100 crop of the 400 by 200
        // picture.
        helper.cropParam = new CropParam(true, 100, 1f);
        helper.setCallback(new ChoosePhotoHelper.ChoosePhotoCallback() {
            public void onSuccess(String url) { result[0] = url; }
            public void onFailure() { result[0] = "failure"; }
            public void onProgress(int progress) { }
        });
        // This plays the picker handing back the file's Uri, which makes the helper start the crop
        // screen instead of uploading straight away.
        helper.onActivityResult(ChoosePhotoHelper.ACTION_SELECT_PIC, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));

        Intent crop = shadowOf(activity).getNextStartedActivity();
        assertEquals(CropViewActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen is built from the very intent the helper started, so it receives
        // whatever extras the helper put there.
        ActivityController<CropViewActivity> controller = Robolectric.buildActivity(CropViewActivity.class, crop).setup();
        controller.get().findViewById(com.wellatra.base.R.id.tv_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(controller.get()).getResultCode());

        // The crop result carries no data, so the helper has to work from its own cropOutputFile.
        helper.onActivityResult(ChoosePhotoHelper.ACTION_CROP_PIC, Activity.RESULT_OK, null);
        // The upload finishes off the test thread. Each round idles the main looper so that posted
        // callbacks run, and the loop fails after 10 seconds.
        long end = System.currentTimeMillis() + 10000;
        while (result[0] == null) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        Bitmap cropped = BitmapFactory.decodeFile(helper.cropOutputFile.getAbsolutePath());
        assertEquals(100, cropped.getWidth());
        // A red channel above 200 at the centre of the 100-pixel crop shows that the picture's
        // content survived the crop.
        assertTrue(Color.red(cropped.getPixel(50, 50)) > 200);
        // The backend's server threads write to the store, so it is read under the store's own
        // lock.
        synchronized (backend.store) {
            // The record is looked up by the URL the callback reported, which ties the stored
            // media to this very upload.
            JsonObject uploaded = backend.store.find("media", "url", result[0]);
            assertEquals(100, uploaded.get("width").getAsInt());
            assertEquals(100, uploaded.get("height").getAsInt());
        }
    }
}
