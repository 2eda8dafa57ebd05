/*
 * Base for the strategies that place buttons in a LinearLayout. attach must run first, because it
 * stores the context and container that the subclasses use to create and add views. Click handling
 * goes through bindClickListener: the external listener is called first, then the onButtonClick
 * hook that subclasses extend. maxShowCount starts at -1 and is read only by
 * MoreButtonLayoutManager.
 */
package com.wellatra.base.widget.button.layout;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.base.widget.button.ButtonStyle;
import com.wellatra.base.widget.button.OnButtonClickListener;
import com.wellatra.base.widget.button.OperationButtonVO;
import com.wellatra.common.utils.DrawableUtils;

import java.util.List;

/**
 * 按钮排列布局管理
 */

public abstract class ButtonLayoutManager {

	/**
	 * 添加按钮容器，上下文
	 */
	public LinearLayout container;
	public Context context;

	/**
	 * 按钮最大可显示个数
	 */
	public int maxShowCount = -1;

	public OnButtonClickListener clickListener;

	public void setMaxShowCount(int maxShowCount) {
		this.maxShowCount = maxShowCount;
	}

	/**
	 * 适配容器
	 *
	 * @param context   上下文
	 * @param container 按钮容器
	 */
	public void attach(Context context, LinearLayout container) {
		this.container = container;
		this.context = context;
	}

	/**
	 * 添加按钮集合
	 *
	 * @param buttons 按钮集合
	 */
	public abstract void addButtons(List<OperationButtonVO> buttons);

	/**
	 * 刷新按钮集合
	 *
	 * @param buttons 按钮集合
	 */
	public void updateButtons(List<OperationButtonVO> buttons) {

	}

	public void setOnButtonClickListener(OnButtonClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public void bindClickListener(final View button, final OperationButtonVO vo) {
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener field is read when the click happens, so a listener set after
				// binding still receives it. With no listener the subclass hook is skipped too.
				if (clickListener != null && vo != null) {
					clickListener.onButtonClick(vo);
					onButtonClick(v, vo);
				}
			}
		});
	}

	/**
	 * 按钮点击事件，用以扩展子类
	 */
	public void onButtonClick(View v, OperationButtonVO vo) {

	}


	/**
	 * 更新按钮文字,颜色等
	 *
	 * @param buttonVO button info
	 * @param button   button
	 */
	public void bindButton(OperationButtonVO buttonVO, TextView button) {
		button.setText(buttonVO.getButtonName());
		// The click listener is set again on every call, replacing the one from an earlier
		// binding.
		bindClickListener(button, buttonVO);

		ButtonStyle style = buttonVO.getButtonStyle();
		// With no style, a reused view keeps its previous colors and background.
		if (style == null) return;

		//更新按钮颜色
		button.setTextColor(style.getTextColor());
		DrawableUtils.setShapeBackground(button, style.getStrokeWidth(), style
				.getStrokeColor(), 60, style.getSolidColor());
	}

}
