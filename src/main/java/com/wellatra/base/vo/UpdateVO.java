/*
 * Holds an app-update check result, where integer codes become flags: hasNew must be 1, isForceUp
 * 2 means forced and 1 half-forced, and any other value is neither.
 */
package com.wellatra.base.vo;

public class UpdateVO extends BaseVO {

	/**
	 * 是否存在新版本
	 */
	public int hasNew;

	/**
	 * 是否强制升级
	 */
	public int isForceUp;

	/**
	 * 新版本号
	 */
	public String version;

	/**
	 * 描述信息
	 */
	public String description;

	/**
	 * 更新文件URL
	 */
	public String url;

	/**
	 * 电话号码
	 */
	public String phone;

	public boolean hasNew() {
		return 1 == hasNew;
	}

	/**
	 * 强制更新
	 */
	public boolean isForceUpdate() {
		return 2 == isForceUp;
	}

	/**
	 * 半强制，可选择升级
	 */
	public boolean isHalfForceUpdate() {
		return 1 == isForceUp;
	}
}
