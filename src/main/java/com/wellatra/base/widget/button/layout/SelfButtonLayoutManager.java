/*
 * Places fixed 80x30dp buttons in list order with a 10dp right margin, or 15dp on the last one.
 * updateButtons reuses existing child views by index: it rebinds the ones that exist, creates
 * views for extra items and removes surplus views from the end.
 */
package com.wellatra.base.widget.button.layout;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.base.widget.button.OperationButtonVO;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.ObjectUtils;

import java.util.List;

/**
 * 按钮固定大小，依次排列
 */

public class SelfButtonLayoutManager extends ButtonLayoutManager {

	@Override
	public void addButtons(List<OperationButtonVO> buttons) {
		int size = buttons.size();
		for (int i = 0; i < size; i++) {
			OperationButtonVO buttonVO = buttons.get(i);
			//按钮样式
			TextView button = createButton(buttonVO);
			setButtonLayout(button, i == (size - 1));

			container.addView(button);
		}
	}

	@Override
	public void updateButtons(List<OperationButtonVO> buttons) {
		// An empty list returns at once and leaves the current buttons on screen.
		if (ObjectUtils.isEmpty(buttons)) return;

		int count = container.getChildCount();
		if (count == 0) {
			addButtons(buttons);
			return;
		}

		//是否新增了按钮
		boolean hasVisibilityChange = false;
		int size = buttons.size();
		for (int i = 0; i < size; i++) {
			OperationButtonVO buttonVO = buttons.get(i);//最新按钮

			View v;
			// Child views that are not TextViews are skipped and keep their old content.
			if (i < count) {//更新
				v = container.getChildAt(i);
				if (v instanceof TextView) {
					TextView button = (TextView) v;
					//更新按钮样式
					bindButton(buttonVO, button);
					// The last-button flag is worked out again, so the button that used to be last
					// gets its margin cut from 15dp to 10dp.
					setButtonLayout(button, (i == size - 1));
				}
			} else {//添加按钮
				hasVisibilityChange = true;
				//按钮样式
				TextView button = createButton(buttonVO);
				setButtonLayout(button, (i == size - 1));

				container.addView(button);
			}
		}

		//如果有按钮移除
		if (!hasVisibilityChange && count > buttons.size()) {
			int needRemove = count - buttons.size();
			for (int i = 0; i < needRemove; i++) {
				int childCount = container.getChildCount();
				container.removeViewAt(childCount - 1);
			}
		}
	}

	/**
	 * 创建按钮
	 *
	 * @param vo 按钮信息
	 */
	public TextView createButton(OperationButtonVO vo) {
		TextView button = new TextView(context);
		// The dp size is set in px units, so the text ignores the system font scale.
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dp2px(context, 15));
		button.setGravity(Gravity.CENTER);

		bindButton(vo, button);
		return button;
	}

	/**
	 * 更新按钮大小
	 *
	 * @param button 按钮
	 * @param isLast 是否为最后一个按钮
	 */
	public void setButtonLayout(TextView button, boolean isLast) {

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(context, 80), DisplayUtils
				.dp2px(context, 30));
		params.gravity = Gravity.CENTER_VERTICAL;
		params.rightMargin = DisplayUtils.dp2px(context, isLast ? 15 : 10);
		button.setLayoutParams(params);
	}

}
