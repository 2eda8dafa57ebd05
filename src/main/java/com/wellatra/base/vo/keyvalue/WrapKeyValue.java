/*
 * A key-value pair with layout extras: spacing above it, a style code and an underline flag that
 * starts false. It adds no behaviour beyond plain accessors.
 */
package com.wellatra.base.vo.keyvalue;

/**
 * 键值对
 * 具有上间距
 */

public class WrapKeyValue extends BasicKeyValue {

	/**
	 * 与前一个view的间距
	 */
	public int upSpacing;

	/**
	 * 样式
	 */
	public int style;

	/**
	 * 是否显示分割线，默认不显示
	 */
	public boolean showUnderLine = false;

	public WrapKeyValue() {
		super();
	}

	/**
	 * Assigns the inherited key and value fields directly; upSpacing and style stay 0.
	 */
	public WrapKeyValue(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public boolean isShowUnderLine() {
		return showUnderLine;
	}

	public int getStyle() {
		return style;
	}

	public int getUpSpacing() {
		return upSpacing;
	}

	public void setShowUnderLine(boolean showUnderLine) {
		this.showUnderLine = showUnderLine;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	public void setUpSpacing(int upSpacing) {
		this.upSpacing = upSpacing;
	}

	@Override
	public String toString() {
		// Prints only the three extra fields; key and value are left out.
		return "WrapKeyValue{" +
				"upSpacing=" + upSpacing +
				", style=" + style +
				", showUnderLine=" + showUnderLine +
				'}';
	}
}
