/*
 * Turns a '#'-separated permission string into a chain of nodes. Each node keeps the first segment
 * as its key and builds its child from the rest of the string.
 */
package com.wellatra.base.vo;

import com.wellatra.common.utils.StringUtils;

/**
 * 权限类；可以递归拆分权限字符串为单独一个 key 值
 */

public class PermissionVO extends BaseVO {

	public String permissionKey;
	public PermissionVO childPermission;

	public PermissionVO(String str) {
		if (StringUtils.isNotEmpty(str)) {
			String[] arr = str.split("#");
			permissionKey = arr[0];
			if (arr.length > 1) {
				// For example, "a#b#c" gives key "a" and a child built from "b#c", which gives "b"
				// and then "c". Because split drops trailing empty strings, "a#" has one part and
				// gets no child.
				int idx = str.indexOf("#");
				String childStr = str.substring(idx + 1);
				childPermission = new PermissionVO(childStr);
			}
		}
	}

	public PermissionVO getChildPermission() {
		return childPermission;
	}

	public String getPermissionKey() {
		return permissionKey;
	}

	public boolean hasPermission(String key) {
		// Only this node's key is compared; children are never searched.
		if (StringUtils.isNotEmpty(permissionKey)) return permissionKey.equals(key);
		return false;
	}

	public void printKey() {
		System.out.println(permissionKey);
		if (childPermission != null) childPermission.printKey();
	}
}
