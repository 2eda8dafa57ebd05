package com.wellatra.base.widget.button;

import android.graphics.Color;

/**
 * 按钮样式
 */

public enum ButtonStyle {

	/**
	 * 蓝色边框，实心蓝色背景，白色字体
	 */
	SOLID_BLUE(0, Color.parseColor("#2589FF"), Color.parseColor("#2589FF"), Color.WHITE),

	/**
	 * 蓝色边框，实心白色背景，蓝色字体
	 */
	HOLLOW_BLUE(1, Color.parseColor("#2589FF"), Color.WHITE, Color.parseColor("#2589FF")),
	//边框宽度，边框颜色，背景色，文字颜色

	/**
	 * 透明边框，实心透明背景，透明字体（无显示效果）
	 */
	SOLID_GRAY(0, 0, 0, 0),

	/**
	 * 灰色边框，实心白色背景，灰色字体
	 */
	HOLLOW_GRAY(1, Color.parseColor("#8A8A8F"), Color.WHITE, Color.parseColor("#61616A")),

	/**
	 * Zero-width stroke, white background and blue text; MoreButtonLayoutManager uses it for its
	 * "更多" button.
	 */
	HOLLOW_NO_STROKE(0, 0, 0xFFFFFFFF, 0xFF2589FF);

	public final int strokeWidth;
	public final int strokeColor;
	public final int solidColor;
	public final int textColor;

	private ButtonStyle(int strokeWidth, int strokeColor, int solidColor, int
			textColor) {
		this.solidColor = solidColor;
		this.strokeColor = strokeColor;
		this.strokeWidth = strokeWidth;
		this.textColor = textColor;
	}

	public int getSolidColor() {
		return solidColor;
	}

	public int getStrokeColor() {
		return strokeColor;
	}

	public int getStrokeWidth() {
		return strokeWidth;
	}

	public int getTextColor() {
		return textColor;
	}
}
