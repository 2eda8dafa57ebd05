/*
 * Sends media files to the media service through MCHttpManager, and uploads large non-image files
 * as resumable slices. uploadFileByType picks the path: images are compressed first, other files
 * over 250 MB are refused, files over 20 MB are checksummed and split, and smaller ones go to an
 * audio, video or general endpoint. For slices, preUpload asks the server which parts it already
 * holds, then uploadBlockInternal sends each missing part and counts successes per fieldId. Two
 * static collections are shared by these calls: a crc-to-fieldId list mirrored into preferences,
 * and the per-fieldId count of finished parts.
 */
package com.wellatra.mediacenter.core;

import android.util.Log;

import com.google.gson.Gson;
import com.wellatra.mediacenter.cache.MCPreferenceManager;
import com.wellatra.mediacenter.listener.MCDataCallBack;
import com.wellatra.mediacenter.models.MCFileType;
import com.wellatra.mediacenter.models.MCSliceFieldModel;
import com.wellatra.mediacenter.models.MCUploadPart;
import com.wellatra.mediacenter.utils.Crc32;
import com.wellatra.mediacenter.utils.MCImageUtil;
import com.wellatra.mediacenter.utils.MCSliceTool;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * MCAction 请求处理中心
 * 1、图片、音频、视频、文件上传
 * 2、20M以上的非图片文件分片上传
 */

public class MCAction {
    /**
     * 5 MB, the slice size handed to MCSliceTool.splitFile.
     */
    public static final Integer SLICE_SIZE = 5 * 1024 * 1024;//分片大小
    /**
     * Only files strictly larger than this (20 MB = 20,971,520 bytes) are sliced; a file of
     * exactly 20 MB goes up in a single request.
     */
    public static final Integer SLICE_THRESHOLD = 20 * 1024 * 1024;//开始分片需要的文件大小
    /**
     * Checked before the slice threshold; 250 MB is 262,144,000 bytes, so a non-image file one
     * byte larger is refused with code -1.
     */
    public static final Integer MAX_FILE_SIZE = 250 * 1024 * 1024;//最大文件大小
    /**
     * Keyed by fieldId; preUpload seeds each entry with the number of parts the server already
     * has, and each successful slice adds one.
     */
    public static Map<String, Integer> uploadedBlockCounts = new HashMap<>();//分片上传已经上传的数量
    /**
     * Each element maps one file crc32 to the fieldId the server assigned; preUpload replaces it
     * with the persisted list, and it is written back whenever it changes.
     */
    public static List<Map<String, String>> sliceCacheList = new ArrayList<>();//分片上传缓存列表

    public static List getSliceCacheList() {
        return sliceCacheList;
    }

    public static Map getUploadedBlockCounts() {
        return uploadedBlockCounts;
    }

    /**
     * 分片上传
     */
    public static void uploadBlock(String blockPath, String saveKey, String fieldId, String crc32, final int i, final int count, final MCDataCallBack callBack) {
        // Thin entry point; all the work happens in uploadBlockInternal.
        uploadBlockInternal(blockPath, saveKey, fieldId, crc32, i, count, callBack);
    }

    /**
     * 读取配置
     */
    public static void getConfig(final MCDataCallBack callBack) {
        // MCConfigManager.loadConfig calls this and handles both the reply and the retry.
        MCHttpManager.getInstance().get2("/media/config", null, null, callBack);
    }

    /**
     * 图片自定义地址
     */
    public static String getImageUrl(String image) {
        return MCImageUrlHelper.convertUrl(image);
    }

    /**
     * 图片水印
     */
    public static void uploadWaterMark(Map<String, Object> params, String saveKey, final MCDataCallBack callBack) {
        // Posts the url and watermark lists built by MCSdk.addWaterMarksTo, with saveKey passed
        // alongside.
        MCHttpManager.getInstance().post2("/media/watermark", params, saveKey, callBack);
    }

    /**
     * 预处理分片
     */
    public static void preUpload(final List<String> blocks, final String crc32, final String fileName, final String saveKey, final MCDataCallBack callBack) {
        //url编码
        Gson gson = new Gson();
        // Request parameters: the block count, the URL-encoded file name and, when this crc was
        // seen before, its earlier fieldId.
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("blocks", blocks.size());
        param.put("fileName", URLEncoder.encode(fileName));
        // Reloads the shared list from preferences, so entries saved by earlier sessions are
        // visible to the lookup below and to later duplicate checks.
        sliceCacheList = MCPreferenceManager.getInstance().getList("PF_KEY_FIELDID_CRC32_CODE_LIST");
        for (Map<String, String> item : sliceCacheList) {
            // Only the first match is used; its fieldId tells the server which earlier upload this
            // request continues.
            if (item.containsKey(crc32)) {
                param.put("fieldId", item.get(crc32));
                break;
            }
        }

        MCHttpManager.getInstance().get2("/media/preUpload", param, null, new MCDataCallBack() {
            @Override
            public void onResult(String data) {
                // The reply carries the fieldId to use and, optionally, the parts the server
                // already holds.
                MCSliceFieldModel sliceFieldModel = gson.fromJson(data, MCSliceFieldModel.class);
                final String fieldId = sliceFieldModel.fieldId;
                Map<String, String> item = new HashMap<>();
                item.put(crc32, fieldId);
                // Map equality compares the single crc-fieldId pair, so repeating preUpload for
                // the same file and fieldId adds no duplicate entry.
                if (!getSliceCacheList().contains(item)) {
                    getSliceCacheList().add(item);
                }
                // Saved before any slice is sent, so an interrupted upload can find its fieldId
                // again by crc.
                MCPreferenceManager.getInstance().putList("PF_KEY_FIELDID_CRC32_CODE_LIST", getSliceCacheList());
                if (MCConfigManager.getInstance().getDebug()) {
                    Log.d("sliceCacheList", "" + getSliceCacheList().toString());
                }

                // Part numbers the server marks as uploaded; those blocks are skipped below.
                List<Integer> finishedList = new ArrayList<>();
                ArrayList<MCUploadPart> uploadedBlocks = sliceFieldModel.uploadParts;
                if (uploadedBlocks != null && uploadedBlocks.size() > 0) {
                    for (MCUploadPart part : sliceFieldModel.uploadParts) {
                        if (part.isUpload()) {
                            finishedList.add(part.getPart());
                        }
                    }
                    // Counts the parts the server already has, not every part it lists.
                    getUploadedBlockCounts().put(fieldId, finishedList.size());
                } else {
                    // No part list means nothing is stored yet, so the counter starts at zero;
                    // uploadBlockInternal reads this entry on each success.
                    getUploadedBlockCounts().put(fieldId, 0);
                }
                if (MCConfigManager.getInstance().getDebug()) {
                    Log.d("sliceUploadedList", "" + finishedList.toString());
                }

                // Blocks are numbered from 1 to match the server's part numbers. Example: with
                // four blocks and parts 1 and 3 finished, only blocks 2 and 4 are sent, the
                // counter starts at 2, and completion happens when it reaches 4.
                int i = 1;
                for (String block : blocks) {
                    if (!finishedList.contains(i)) {
                        // Every block shares the caller's callback, which gets progress per part
                        // and the result only after the last one.
                        uploadBlock(block, saveKey, fieldId, crc32, i, blocks.size(), callBack);
                    }
                    i++;
                }
            }

            @Override
            public void onError(int status, String message) {
                // Any preUpload failure reaches the caller as code -1 with the server's message
                // kept.
                callBack.onError(-1, message);
            }
        });
    }

    /**
     * 分片上传
     */
    public static void uploadBlockInternal(String blockPath, String saveKey, final String fieldId, final String crc32, final int i, final int count, final MCDataCallBack callBack) {
        final File fileData = new File(blockPath);
        long blockPartCrc = 0;
        Map<String, Object> params = new HashMap<>();
        params.put("fieldId", fieldId);
        params.put("block", "" + i);
        try {
            // Per-slice checksum, sent as the crc query parameter beside the fieldId and block
            // number.
            blockPartCrc = Crc32.computeCrc32(fileData);
        } catch (IOException e) {
            callBack.onError(-1, "crc32\u6821\u9a8c\u7801\u5f02\u5e38");
            blockPartCrc = 0;
        }
        String url = "/media/sliceUpload?fieldId=" + fieldId + "&block=" + i + "&crc=" + blockPartCrc;
        MCHttpManager.getInstance().upload(url, fileData, null, saveKey, null, new MCDataCallBack() {
            @Override
            public void onResult(String data) {
                super.onResult(data);
                // Relies on preUpload having stored a counter for this fieldId; the total covers
                // parts finished in earlier runs as well as this one.
                Integer uploadedCount = ((Integer) getUploadedBlockCounts().get(fieldId)).intValue() + 1;
                getUploadedBlockCounts().put(fieldId, uploadedCount);
                // Reports total, done and an integer percentage: with 7 blocks and 3 done, 3 * 100
                // / 7 gives 42.
                callBack.onProgress(count, uploadedCount, uploadedCount * 100 / count);
                // Only the success that brings the counter to the block total completes the
                // upload; earlier successes just report progress.
                if (uploadedCount == count) {
                    Iterator<Map<String, String>> itr = getSliceCacheList().iterator();
                    while (itr.hasNext()) {
                        Map<String, String> item = itr.next();
                        if (item.containsKey(crc32)) {
                            // Removed through the list, and the loop stops at once so the iterator
                            // is never advanced after the change; the shorter list is then saved,
                            // so this crc is no longer offered for resumption.
                            getSliceCacheList().remove(item);
                            MCPreferenceManager.getInstance().putList("PF_KEY_FIELDID_CRC32_CODE_LIST", getSliceCacheList());
                            break;
                        }
                    }

                    // The final slice response is handed to the caller as the upload result, after
                    // which MCSliceTool is asked to clear the local slices for this crc.
                    callBack.onResult(data);
                    MCSliceTool.clearSliceCache(crc32);
                }

            }

            @Override
            public void onError(int status, String message) {
                // The in-memory crc entry is dropped so the same file can be retried; the
                // persisted entry stays, so preUpload can still resume with its fieldId.
                Iterator<Map<String, String>> failedItr = getSliceCacheList().iterator();
                while (failedItr.hasNext()) {
                    if (failedItr.next().containsKey(crc32)) {
                        failedItr.remove();
                    }
                }
                // Every slice failure reaches the caller as code -1 with a fixed message rather
                // than the server's.
                callBack.onError(-1, "\u6587\u4ef6\u4e0a\u4f20\u5931\u8d25");
            }
        });
    }


    /**
     * 普通文件上传
     *
     * @param file     文件
     * @param saveKey  保存的key
     * @param fileName 文件名
     * @param callBack 回调
     */
    public static void uploadGeneralFile(File file, final String saveKey, final String fileName, final MCDataCallBack callBack) {
        // Endpoint for types other than Audio, Video and Image that stay under the slice
        // threshold.
        MCHttpManager.getInstance().upload("/media/upload", file, null, saveKey, fileName, callBack);
    }

    /**
     * 音频上传
     */
    public static void uploadAudio(File file, final String saveKey, final String fileName, final MCDataCallBack callBack) {
        MCHttpManager.getInstance().upload("/media/audio/upload", file, null, saveKey, fileName, callBack);
    }

    /**
     * 根据文件类型自动切换不同的后缀
     */
    public static void uploadFileByType(File file, MCFileType fileType, final String saveKey, final String fileName, final MCDataCallBack callBack) {
        //文件类型：  Video  Audio Image
        if (fileType == MCFileType.Image) {
            // Images skip the size limit and slicing; they are compressed and sent in one request,
            // with 5 * 1024 passed as the quality argument.
            uploadCompressedImage(file, saveKey, fileName, 5 * 1024, callBack);
        } else {
            long fileSize = file.length();
            if (fileSize > MAX_FILE_SIZE) {
                callBack.onError(-1, "\u6587\u4ef6\u4e0d\u652f\u6301\u8d85\u8fc7250M\u7684");
            } else if (fileSize > SLICE_THRESHOLD) {
                try {
                    // The whole-file crc identifies the file across attempts: it names its slices
                    // and keys the fieldId cache.
                    String crc32 = String.valueOf(Crc32.computeCrc32(file));
                    // Only the in-memory list is checked; a crc found there means the file is
                    // treated as already uploading, and the call stops with code -3.
                    for (int i = 0; sliceCacheList != null && i < sliceCacheList.size(); i++) {
                        Map<String, String> item = sliceCacheList.get(i);
                        if (item.containsKey(crc32)) {
                            callBack.onError(-3, "\u5f53\u524d\u6587\u4ef6\u6b63\u5728\u4e0a\u4f20\u4e2d");
                            return;
                        }
                    }
                    // Any exception from checksumming, splitting or building the request is caught
                    // below and reported as code -1.
                    preUpload(MCSliceTool.splitFile(file, crc32, SLICE_SIZE), crc32, file.getName(), saveKey, callBack);
                } catch (Exception e) {
                    e.printStackTrace();
                    callBack.onError(-1, "\u6587\u4ef6\u5904\u7406\u5f02\u5e38");
                }
            } else {
                // Under 20 MB, Audio and Video use their own endpoints, and every other non-image
                // type uses the general one.
                switch (fileType) {
                    case Audio:
                        uploadAudio(file, saveKey, fileName, callBack);
                        break;
                    case Video:
                        uploadVideo(file, saveKey, fileName, callBack);
                        break;
                    default:
                        uploadGeneralFile(file, saveKey, fileName, callBack);
                        break;
                }
            }
        }
    }


    /**
     * 图片上传
     *
     * @param file     图片
     * @param saveKey  保存的key
     * @param fileName 文件名
     * @param quality  压缩参数
     * @param callBack 回调
     */
    public static void uploadCompressedImage(File file, final String saveKey, final String fileName, int quality, final MCDataCallBack callBack) {
        File compressedImage = null;
        try {
            // Written into the cache of the context stored by MCConfigManager.init, with 4320 and
            // 2880 as the size arguments, so init must have run first.
            compressedImage = MCImageUtil.compressImageToCache(MCConfigManager.getInstance().getContext(), file, 4320, 2880, quality);
        } catch (IOException e) {
            e.printStackTrace();
            // On failure nothing is uploaded; the caller gets code -1.
            callBack.onError(-1, "image compression failed");
            return;
        }
        MCHttpManager.getInstance().upload("/media/image/upload", compressedImage, null, saveKey, fileName, callBack);
    }

    /**
     * 视频上传
     *
     * @param file     视频
     * @param saveKey  保存的key
     * @param fileName 文件名
     * @param callBack 回调
     */
    public static void uploadVideo(File file, String saveKey, String fileName, final MCDataCallBack callBack) {
        MCHttpManager.getInstance().upload("/media/video/upload", file, null, saveKey, fileName, callBack);
    }

}
