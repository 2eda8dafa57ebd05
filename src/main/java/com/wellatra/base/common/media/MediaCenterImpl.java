/*
 * Runs uploads and watermarking on the shared MCSdk and turns the results into MediaCenterResp
 * objects delivered on the main thread. A request with one file uses SingleCallback, which reports
 * to the helper's MediaCenterCallback. A request with several files gives each file its own
 * MutilCallback, and these report to the MutilUploadCallback while sharing one results list and
 * the file count. upload starts each file of a multi-file request on a new thread, while
 * uploadToPath issues them from the calling thread.
 */
package com.wellatra.base.common.media;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.mediacenter.MCSdk;
import com.wellatra.mediacenter.listener.MCDataCallBack;
import com.wellatra.mediacenter.models.water.ImageWaterMark;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 上传图片到多媒体中心的接口实现类
 */

public class MediaCenterImpl implements MediaCenterApi {
    public final String logTag = MediaCenterImpl.class.getSimpleName();
    /**
     * Posting through the main looper makes listeners run on the UI thread, whichever thread the
     * SDK calls back on.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void addWaterMark(MediaCenterHelper uploadHelper, String imageUrl) {
        // An empty helper imageUrl ends the call without any callback.
        if (StringUtils.isEmpty(uploadHelper.imageUrl)) {
            return;
        }

        List<ImageWaterMark> imageWaterMarks = new ArrayList<ImageWaterMark>();
        // Only the SDK's default watermark is applied, and the result comes back through
        // SingleCallback like a single upload.
        imageWaterMarks.add(ImageWaterMark.defaultImageWater());

        MCSdk.getInstance().addWaterMarks(uploadHelper.imageUrl, imageWaterMarks, null, new SingleCallback(uploadHelper.callback, uploadHelper.imageDeal));
    }

    @Override
    public void upload(final MediaCenterHelper helper) {
        // The file count picks the path: one file uses SingleCallback and callback, more than one
        // uses MutilCallback and multiUploadCallback, and none only logs.
        if (helper.files.size() == 1) {
            MCSdk.getInstance().uploadFile(helper.files.get(0), helper.fileType.getFileType(), helper.files.get(0).getName(), new SingleCallback(helper.callback, helper.imageDeal));
        } else if (helper.files.size() > 1) {
            try {
                // One list is shared by every MutilCallback of this call, so each can tell how
                // many files have finished.
                final List<MediaCenterResp> results = new ArrayList<>();
                for (final File file : helper.files) {
                    // Each file uploads on its own thread, so completions may arrive in any order
                    // and on different threads, which is why MutilCallback locks the list.
                    new Thread() {
                        public void run() {
                            super.run();
                            MCSdk.getInstance().uploadFile(file, helper.fileType.getFileType(), file.getName(), new MutilCallback(helper.multiUploadCallback, helper.imageDeal, results, helper.files.size()));
                        }

                    }.start();
                }
            } catch (Exception e) {
                // This catch sees only exceptions thrown on the calling thread while the threads
                // are being started; an exception inside run does not reach it.
                if (helper.callback != null) {
                    helper.callback.onFailure(-100, "上传失败");
                }
                if (helper.multiUploadCallback != null) {
                    helper.multiUploadCallback.onFailure(-100, "上传失败", null, 0);
                }
            }
        } else {
            LogUtils.warn(logTag, "urls.size == 0");
        }
    }

    @Override
    public void uploadToPath(final MediaCenterHelper uploadHelper, String pathname) {
        if (uploadHelper.files.size() == 1) {
            MCSdk.getInstance().uploadFileWithName(uploadHelper.files.get(0), uploadHelper.fileType.getFileType(), pathname, uploadHelper.files.get(0).getName(), new SingleCallback(uploadHelper.callback, uploadHelper.imageDeal));
        } else if (uploadHelper.files.size() > 1) {
            try {
                final List<MediaCenterResp> results = new ArrayList<>();
                for (final File file : uploadHelper.files) {
                    // Unlike upload, these calls are made one after another on the calling thread,
                    // all sharing results and the file count.
                    MCSdk.getInstance().uploadFileWithName(file, uploadHelper.fileType.getFileType(), pathname, file.getName(), new MutilCallback(uploadHelper.multiUploadCallback, uploadHelper.imageDeal, results, uploadHelper.files.size()));
                }
            } catch (Exception e) {
                if (uploadHelper.callback != null) {
                    uploadHelper.callback.onFailure(-100, "上传失败");
                }

                if (uploadHelper.multiUploadCallback != null) {
                    uploadHelper.multiUploadCallback.onFailure(-100, "上传失败", null, 0);
                }
            }
        } else {
            LogUtils.warn(logTag, "urls.size == 0");
        }
    }

    //单个上传结果回调
    public class SingleCallback extends MCDataCallBack {
        /**
         * Either field may be null: a null callback only logs, and a null imageDeal leaves the url
         * as returned.
         */
        public MediaCenterCallback callback;
        public ImageDeal imageDeal;

        public SingleCallback(MediaCenterCallback callback, ImageDeal imageDeal) {
            this.callback = callback;
            this.imageDeal = imageDeal;
        }

        @Override
        public void onError(final int code, final String msg) {
            LogUtils.debug(logTag, "code:" + code + " msg:" + msg);
            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(code, msg);
                    }
                });
            } else {
                LogUtils.warn(logTag, "mediaCenterCallback == null");
            }
        }

        @Override
        public void onProgress(long current, long total, final int progress) {
            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(progress);
                    }
                });
            } else {
                LogUtils.warn(logTag, "mediaCenterCallback == null");
            }
        }

        @Override
        public void onResult(final String t) {
            // t is the SDK's JSON result, which Gson maps by field name into MediaCenterResp.
            final MediaCenterResp mediaCenterResp = new Gson().fromJson(t, MediaCenterResp.class);
            if (imageDeal != null) {
                //对原始url进行处理
                mediaCenterResp.url = imageDeal.processUrl(mediaCenterResp.url);
            }

            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(mediaCenterResp);
                    }
                });
            } else {
                LogUtils.warn(logTag, "uploadHelper.mediaCenterCallback == null");
            }

        }
    }

    //多个上传结果回调
    public class MutilCallback extends MCDataCallBack {
        /**
         * results and totalCount are the same for every MutilCallback created by one upload call.
         */
        public List<MediaCenterResp> results;
        public MutilUploadCallback callback;
        public ImageDeal imageDeal;
        public int totalCount;

        public MutilCallback(MutilUploadCallback callback, ImageDeal imageDeal, List<MediaCenterResp> results, int totalCount) {
            this.callback = callback;
            this.results = results;
            this.imageDeal = imageDeal;
            this.totalCount = totalCount;
        }

        @Override
        public void onError(final int code, final String msg) {
            if (results == null) {
                LogUtils.warn(logTag, "onFailure() ==> resultsContainer == null");
                return;
            }

            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reports the failure with the responses gathered so far and their count,
                        // read when the runnable runs on the main thread.
                        callback.onFailure(code, msg, results, results.size());
                    }
                });
            } else {
                LogUtils.warn(logTag, "onFailure() ==> uploadHelper.mutilUploadCallback == null");
            }
        }

        @Override
        public void onProgress(long current, long total, final int progress) {
            if (callback != null) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Passes this file's percentage together with how many files have finished
                        // so far.
                        callback.onProgress(progress, results.size());
                    }
                });
            }
        }

        @Override
        public void onResult(String t) {
            final MediaCenterResp mediaCenterResp = new Gson().fromJson(t, MediaCenterResp.class);

            // With a null list the response is still parsed, but nothing is added or reported,
            // since allDone stays false.
            if (results == null) {
                LogUtils.warn(logTag, "onResponse() => mediaCenterResps == null");
            }

            boolean allDone = false;
            if (results != null) {
                // The url is processed before the response joins results, so onAllSuccess, which
                // another upload's thread may post, never sees an unprocessed url.
                if (callback != null && imageDeal != null) {
                    mediaCenterResp.url = imageDeal.processUrl(mediaCenterResp.url);
                }
                // The add and the size check share one lock, so only the callback whose add brings
                // the size to totalCount sees allDone; with 3 files, that is the add that makes
                // the size 3.
                synchronized (results) {
                    results.add(mediaCenterResp);
                    allDone = results.size() == totalCount;
                }
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Posted for every file that succeeds; on the same handler it runs
                            // before any onAllSuccess this callback posts.
                            callback.onItemSuccess(mediaCenterResp);
                        }
                    });
                } else {
                    LogUtils.warn(logTag, "onResponse() => mutilUploadCallback == null");
                }
            }

            if (allDone) {
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Receives the shared results list itself, holding every response in
                            // completion order.
                            callback.onAllSuccess(results);
                        }
                    });
                } else {
                    LogUtils.warn(logTag, "onResponse() => mutilUploadCallback == null");
                }
            }
        }
    }
}
