/*
 * Keeps at most maxShowCount buttons in the row and moves the rest into a "更多" popup. splitButtons
 * runs before each add or update and refills visibleButtons and moreButtons. Visible buttons are
 * reversed and the "更多" entry goes first, and the result then goes to the SelfButtonLayoutManager
 * logic. A click on a button with an empty type opens a MoreButtonDialog listing moreButtons.
 */
package com.wellatra.base.widget.button.layout;

import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.wellatra.base.widget.button.ButtonStyle;
import com.wellatra.base.widget.button.OperationButtonVO;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.base.widget.dialog.MoreButtonDialog;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * more按钮
 * <p>
 * 超出最大可显示个数的按钮收进“更多”弹窗
 * </p>
 */

public class MoreButtonLayoutManager extends SelfButtonLayoutManager {

	public List<OperationButtonVO> moreButtons = new ArrayList<>();
	public List<OperationButtonVO> visibleButtons = new ArrayList<>();

	@Override
	public void onButtonClick(final View view, OperationButtonVO vo) {
		// Runs only after the external listener has already been given this button, as
		// ButtonLayoutManager requires that listener to be set.
		super.onButtonClick(view, vo);

		if (ObjectUtils.isEmpty(vo.getButtonType()) && !ObjectUtils.isEmpty(moreButtons)) {
			final MoreButtonDialog dialog = new MoreButtonDialog();
			FreeDP.Builder builder = new FreeDP.Builder(context);

			builder.setHolder(dialog);
			builder.setGravity(Gravity.LEFT | Gravity.TOP);
			builder.setWidth(DisplayUtils.dp2px(context, 130));

			// The dialog is shown before its buttons are added. Positioning is posted to the
			// container so it runs after layout, when the measured height is known.
			builder.create().show();

			dialog.addButtons(moreButtons);
			dialog.getContainer().post(new Runnable() {
				@Override
				public void run() {
					if (view.getParent() instanceof LinearLayout) {
						dialog.adjustPosition((LinearLayout) view.getParent(), dialog.getContainer().getHeight());
					}
				}
			});

			dialog.setOnItemClickListener(new MoreButtonDialog.OnMoreButtonItemClickListener() {
				@Override
				public void onItemClick(OperationButtonVO btn) {
					// Popup items go straight to the external listener and do not reach
					// onButtonClick.
					if (clickListener != null) clickListener.onButtonClick(btn);
				}
			});
		}
	}

	@Override
	public void addButtons(List<OperationButtonVO> buttons) {
		splitButtons(buttons);
		super.addButtons(visibleButtons);
	}

	@Override
	public void updateButtons(List<OperationButtonVO> buttons) {
		splitButtons(buttons);
		super.updateButtons(visibleButtons);
	}

	/**
	 * 拆分数据
	 *
	 * @param buttons 按钮全集
	 */
	public final void splitButtons(List<OperationButtonVO> buttons) {
		visibleButtons.clear();
		moreButtons.clear();
		// Example: with maxShowCount 2 and [A,B,C,D], visible becomes [B,A] and then ["更多",B,A],
		// and more becomes [C,D]. With the default -1, every button of a non-empty list goes to
		// more and only "更多" is shown.
		if (!ObjectUtils.isEmpty(buttons) && buttons.size() > maxShowCount) {
			for (int i = 0; i < buttons.size(); i++) {
				if (i < maxShowCount) visibleButtons.add(buttons.get(i));
				else moreButtons.add(buttons.get(i));
			}

			Collections.reverse(visibleButtons);//按钮显示顺序是倒序关系
			visibleButtons.add(0, new OperationButtonVO("更多", ButtonStyle.HOLLOW_NO_STROKE, ""));
		} else {
			visibleButtons.addAll(buttons);
			Collections.reverse(visibleButtons);//按钮显示顺序是倒序关系
		}
	}


}
