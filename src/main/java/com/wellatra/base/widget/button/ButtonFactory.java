/*
 * Wraps a button list and an arrangement in a ButtonVO, builds a ButtonItemView (which lays out
 * its buttons while being constructed), then attaches a listener that forwards clicks to the
 * caller's listener only when that listener is non-null.
 */
package com.wellatra.base.widget.button;

import android.content.Context;

import java.util.List;

/**
 * 按钮工厂类
 */

public class ButtonFactory {


	/**
	 * 创建按钮
	 *
	 * @param context       context
	 * @param buttons       按钮列表
	 * @param location      按钮排列方式
	 * @param clickListener 点击回调
	 * @return 按钮item
	 */
	public static ButtonItemView create(Context context, List<OperationButtonVO> buttons, ButtonLocation location, final OnButtonClickListener clickListener) {
		final ButtonVO buttonVO = new ButtonVO();
		buttonVO.setButtonList(buttons);
		buttonVO.setButtonLocation(location);

		ButtonItemView view = new ButtonItemView(context, buttonVO);
		// Set after construction, so ButtonItemView passes it straight to the layout manager it
		// already built.
		view.setOnButtonClickListener(new OnButtonClickListener() {
			@Override
			public void onButtonClick(OperationButtonVO buttonVO) {
				if (clickListener != null) clickListener.onButtonClick(buttonVO);
			}
		});
		return view;
	}
}
