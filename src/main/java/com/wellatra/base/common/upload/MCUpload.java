/*
 * Uploads the files of an UploadHelper through the media-center SDK and relays the outcome to the
 * caller's listener on the main thread. One file makes a single SDK call with a Callback reporting
 * to helper.callback. Several files start one thread each, every thread with its own MutilCallback
 * reporting to helper.mutilCallback while sharing one synchronized result list and the file total.
 * Both callbacks parse the response JSON into Result with Gson, optionally rewrite its url through
 * ImageDeal, and post listener calls through a main-looper Handler. An empty file list only logs a
 * warning and calls no listener.
 */
package com.wellatra.base.common.upload;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.wellatra.common.utils.LogUtils;
import com.wellatra.mediacenter.MCSdk;
import com.wellatra.mediacenter.listener.MCDataCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 媒体中心上传
 */
public class MCUpload implements Upload {

    final String tag = "upload";
    /**
     * SDK callbacks may arrive on any thread; posting through this Handler runs every listener
     * method on the main thread, in posting order.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void upload(final UploadHelper helper) {
        // With one file only helper.callback is used; mutilCallback is ignored on this path.
        if (helper.files.size() == 1) {
            MCSdk.getInstance().upload(helper.files.get(0), helper.fileType.getFileType(), helper.files.get(0).getName(), new Callback(helper.callback, helper.imageDeal));
        } else if (helper.files.size() > 1) {
            try {
                // Shared by every MutilCallback of this call; its size is the number of finished
                // uploads, and it fills in completion order rather than file order.
                final List<Result> results = Collections.synchronizedList(new ArrayList<Result>());
                for (final File file : helper.files) {
                    // Each file uploads on its own thread, so the uploads run concurrently.
                    new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            MCSdk.getInstance().upload(file, helper.fileType.getFileType(), file.getName(), new MutilCallback(helper.mutilCallback,helper.imageDeal, results,helper.files.size()));
                        }
                    }.start();

                }
            } catch (Exception e) {
                if (helper.callback != null) {
                    helper.callback.onFailure(-100, "上传失败");
                }
                if (helper.mutilCallback != null) {
                    helper.mutilCallback.onFailure(-100, "上传失败", null, 0);
                }
            }


        } else {
            // No callback fires here, so a caller waiting on one hears nothing.
            Log.w(tag, "urls.size == 0");
        }
    }

    class Callback extends MCDataCallBack {
        private UploadCallback callback;
        private ImageDeal imageDeal;

        public Callback(UploadCallback callback, ImageDeal imageDeal) {
            this.callback = callback;
            this.imageDeal = imageDeal;
        }


        @Override
        public void onFailure(final int code, final String msg) {
            LogUtils.log(tag, "code:" + code + " msg:" + msg);
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(code, msg);
                    }
                });
            } else {
                Log.w(tag, "uploadCallback == null");
            }
        }

        @Override
        public void onProgress(long l, long l1, final int i) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onProgress(i);
                    }
                });

            } else {
                Log.w(tag, "uploadCallback == null");
            }
        }

        @Override
        public void onResponse(String s) {
            // Parsing runs on the SDK's callback thread, before anything is posted.
            final Result result = new Gson().fromJson(s, Result.class);
            if (imageDeal != null) {
                result.url = imageDeal.processUrl(result.url);
            }
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });

            } else {
                Log.w(tag, "uploadHelper.uploadCallback == null");
            }
        }

    }

    class MutilCallback extends MCDataCallBack {
        private MutilUploadCallback callback;
        private List<Result> results;
        private ImageDeal imageDeal;
        private int total;

        public MutilCallback(MutilUploadCallback callback, ImageDeal imageDeal, List<Result> results,int total) {
            this.callback = callback;
            this.results = results;
            this.imageDeal = imageDeal;
            this.total=total;
        }


        @Override
        public void onFailure(final int code, final String msg) {
            // Reports the shared list and its size as read when the runnable runs, i.e. the
            // uploads finished so far. Each failing file sends its own report, and because a
            // failed file adds nothing to results, onAllSuccess is then not posted.
            if (results == null) {
                Log.w(tag, "onFailure() ==> resultsContainer == null");
                return;
            }
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(code, msg, results, results.size());
                    }
                });
            } else {
                Log.w(tag, "onFailure() ==> uploadHelper.mutilUploadCallback == null");
            }
        }

        @Override
        public void onProgress(long l, long l1, final int i) {
            if (callback != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The second value is the count of finished uploads read on the main
                        // thread, not the position of the file reporting progress.
                        callback.onProgress(i, results.size());
                    }
                });

            }
        }

        @Override
        public void onResponse(String s) {
            final Result result = new Gson().fromJson(s, Result.class);

            if (results == null) {
                Log.w(tag, "onResponse() => results == null");
            }

            // -1 never equals total, which is at least 2 on this path, so a missing list never
            // triggers onAllSuccess.
            int count = -1;
            if (results != null) {
                // The URL is processed before the result is added, so onAllSuccess never sees an
                // unprocessed one.
                if (imageDeal != null) {
                    result.url = imageDeal.processUrl(result.url);
                }
                // Adding and reading the size under the list's own lock gives each response a
                // distinct count: with total 3 the responses see 1, 2 and 3, and only the one
                // seeing 3 posts onAllSuccess.
                synchronized (results) {
                    results.add(result);
                    count = results.size();
                }
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(result);
                        }
                    });
                } else {
                    Log.w(tag, "onResponse() => mutilUploadCallback == null");
                }
            } 

            // That thread posts onSuccess before onAllSuccess, so the listener gets the final
            // single result first; onAllSuccess receives the shared list itself.
            if (count == total) {
                if (callback != null) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onAllSuccess(results);
                        }
                    });
                } else {
                    Log.w(tag, "onResponse() => mutilUploadCallback == null");
                }
            }
        }

    }
}
