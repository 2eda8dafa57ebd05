/*
 * Adds a list of child entries to WrapKeyValue; the list is typed Object, so callers must check
 * each child's type.
 */
package com.wellatra.base.vo.keyvalue;

import java.util.List;

/**
 * A key value row that holds child rows under it.
 */
public class NestWrapKeyValue extends WrapKeyValue {

	public List<Object> content;

	public List<Object> getContent() {
		return content;
	}

	public void setContent(List<Object> content) {
		this.content = content;
	}
}
