/*
 * Receives multi-file upload events, posted on the main thread: progress with the finished count,
 * each success, the full result list, or a failure with partial results.
 */
package com.wellatra.base.common.media;

import java.util.List;

public interface MutilUploadCallback<T> {

	/**
	 * 上传进度
	 */
	public void onProgress(int progress, int totalCount);

	/**
	 * 单个文件上传成功
	 */
	public void onItemSuccess(T t);

	/**
	 * 所有文件上传成功
	 */
	public void onAllSuccess( List<T> ts);

	/**
	 * 上传失败
	 *
	 * @param code
	 * @param msg
	 */
	public void onFailure(int code, String msg, List<T> successFiles, int totalCount);

}
