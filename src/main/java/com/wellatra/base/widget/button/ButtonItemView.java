/*
 * Shows a row of operation buttons whose arrangement is picked from the ButtonVO's location.
 * Layout work goes to a ButtonLayoutManager chosen in updateLayoutManager. That manager is
 * attached to the ll_buttons container, gets the maximum visible count and click listener, then
 * adds or updates the buttons. The manager and listener are shared state: a listener set before
 * the manager exists is kept and handed over when the manager is created.
 */
package com.wellatra.base.widget.button;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.wellatra.base.R;
import com.wellatra.base.widget.AbsItemView;
import com.wellatra.base.widget.button.layout.AverageButtonLayoutManager;
import com.wellatra.base.widget.button.layout.ButtonLayoutManager;
import com.wellatra.base.widget.button.layout.MoreButtonLayoutManager;
import com.wellatra.base.widget.button.layout.SelfButtonLayoutManager;
import com.wellatra.common.utils.ObjectUtils;

/**
 * 按钮
 * 按钮排列方式由 ButtonLocation 决定
 */

public class ButtonItemView extends AbsItemView<ButtonVO> {

	/**
	 * 按钮容器
	 */
	public LinearLayout buttonContainer;

	/**
	 * Stays null when the data was invalid or no location flag matched; every use checks for this.
	 */
	public ButtonLayoutManager layoutManager;

	private OnButtonClickListener clickListener;

	/**
	 * @param context Context
	 * @param vo      ButtonVO
	 */
	public ButtonItemView(Context context, final ButtonVO vo) {
		super(context, vo);
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_two_button;
	}

	@Override
	public void bindViews(View rootView) {
		buttonContainer = (LinearLayout) rootView.findViewById(R.id.ll_buttons);
	}

	/**
	 * 根据排列方式创建布局管理器并添加按钮
	 */
	@Override
	public void bindData(ButtonVO buttonVO) {
		// Called from the AbsItemView constructor, so clickListener is still null here; it is
		// attached later through setOnButtonClickListener.
		updateLayoutManager(buttonVO);
		if (layoutManager == null) return;//布局管理器为null，不显示任何item

		layoutManager.attach(context, buttonContainer);
		layoutManager.addButtons(buttonVO.getButtonList());
	}

	/**
	 * 刷新按钮。
	 * 已有布局管理器时更新按钮，否则创建布局管理器并添加按钮
	 */
	public void refresh(ButtonVO buttonVO) {
		// An existing manager is reused, so a changed location in buttonVO has no effect. Managers
		// that do not override updateButtons leave the buttons as they are.
		if (layoutManager != null) {
			layoutManager.setMaxShowCount(buttonVO.getLayoutCanShowButtonCount());
			layoutManager.updateButtons(buttonVO.getButtonList());
		} else {
			// Unlike bindData, this path runs without hasValidData; a null location just returns
			// with no manager.
			updateLayoutManager(buttonVO);
			if (layoutManager == null) return;//布局管理器为null，不显示任何item

			layoutManager.attach(context, buttonContainer);
			layoutManager.addButtons(buttonVO.getButtonList());
		}
	}

	public final void updateLayoutManager(ButtonVO buttonVO) {
		ButtonLocation location = buttonVO.getButtonLocation();
		if (location == null) return;

		// These are independent checks, so if several flags were true the last assignment wins. If
		// none is, layoutManager keeps its previous value.
		if (location.isAverage()) layoutManager = new AverageButtonLayoutManager();
		if (location.isSelf()) layoutManager = new SelfButtonLayoutManager();
		if (location.isMore()) layoutManager = new MoreButtonLayoutManager();

		if (layoutManager != null) {
			layoutManager.setMaxShowCount(buttonVO.getLayoutCanShowButtonCount());
			if (clickListener != null) layoutManager.setOnButtonClickListener(clickListener);
		}
	}

	public void setOnButtonClickListener(OnButtonClickListener clickListener) {
		// Calls made before a manager exists, i.e. before valid data was bound, are kept and
		// applied when the manager is created.
		this.clickListener = clickListener;
		if (layoutManager == null) return;
		layoutManager.setOnButtonClickListener(clickListener);
	}

	@Override
	public boolean hasValidData(ButtonVO data) {
		return data != null && data.getButtonLocation() != null && !ObjectUtils.isEmpty(data
				.getButtonList());
	}
}
