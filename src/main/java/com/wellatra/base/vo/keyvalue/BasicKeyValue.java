/*
 * Plain holder of three strings that are public and also have getters and setters, so code may use
 * either way without any check; all three stay null after the no-argument constructor.
 */
package com.wellatra.base.vo.keyvalue;

import com.wellatra.base.vo.BaseVO;

/**
 * 键值对: a label, its value and the value's type (e.g. "tel", "show").
 */
public class BasicKeyValue extends BaseVO {

	public String key;

	public String value;

	public String type;

	public BasicKeyValue() {
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
