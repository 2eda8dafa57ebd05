/*
 * Lays out buttons as equal-width cells across a full-width row. attach sets middle dividers,
 * makes the container match its parent's width at 60dp high with 15dp side margins, and hides the
 * sibling view_button in the parent. updateButtons is not overridden, so a refresh changes
 * nothing.
 */
package com.wellatra.base.widget.button.layout;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.base.R;
import com.wellatra.base.widget.button.ButtonStyle;
import com.wellatra.base.widget.button.OperationButtonVO;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.DrawableUtils;

import java.util.List;

/**
 * 等分按钮
 */

public class AverageButtonLayoutManager extends ButtonLayoutManager {

	@Override
	public void attach(Context context, LinearLayout container) {
		super.attach(context, container);

		container.setDividerDrawable(context.getResources().getDrawable(R.drawable.linearlayout_divider));
		container.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) container.getLayoutParams();
		// -1 is LayoutParams.MATCH_PARENT. The container's existing params object is changed in
		// place.
		params.width = -1;
		params.height = DisplayUtils.dp2px(context, 60);
		params.leftMargin = DisplayUtils.dp2px(context, 15);
		params.rightMargin = DisplayUtils.dp2px(context, 15);

		ViewParent viewParent = container.getParent();
		if (viewParent == null) return;

		View rootView = ((ViewGroup) viewParent).findViewById(R.id.view_button);
		if (rootView != null) rootView.setVisibility(View.GONE);
	}

	@Override
	public void addButtons(List<OperationButtonVO> buttons) {
		int size = buttons.size();
		// Every button has width 0 and weight 1, so three buttons each take a third of the row's
		// space beside the dividers.
		for (int i = 0; i < size; i++) {
			OperationButtonVO buttonVO = buttons.get(i);
			//按钮样式
			TextView button = createButton(buttonVO);
			container.addView(button);
		}

	}

	public TextView createButton(OperationButtonVO vo) {
		ButtonStyle style = vo.getButtonStyle();
		// A button with no style returns a bare TextView with no text, layout params or click
		// handling.
		if (style == null) return new TextView(context);

		TextView button = new TextView(context);
		// The dp size is converted to pixels and set in px units, so the text ignores the system
		// font scale.
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dp2px(context, 18));
		button.setGravity(Gravity.CENTER);
		button.setText(vo.getButtonName());
		button.setTextColor(style.getTextColor());

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, DisplayUtils.dp2px(context, 40));
		params.weight = 1;
		params.gravity = Gravity.CENTER_VERTICAL;
		button.setLayoutParams(params);

		DrawableUtils.setShapeBackground(button, style.getStrokeWidth(), style
				.getStrokeColor(), 60, style.getSolidColor());

		bindClickListener(button, vo);
		return button;
	}

}
