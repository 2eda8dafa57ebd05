/*
 * Shows a popup listing config.items as text rows and marks the row at config.selectedIndex with
 * an icon. onViewCreated first checks that there is a context, a LinearLayout container, at least
 * one item and a click listener. addIconItems then inflates one row per item, appends it to the
 * container and attaches a handler that closes the popup and reports the row's text and index.
 */
package com.wellatra.base.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.base.R;
import com.wellatra.base.widget.dialog.base.AbsPopupWindow;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.ObjectUtils;

/**
 * 顶部显示带列表,一个显示图标的弹框
 *
 */
public class TopSelectIconPopupWindow extends AbsPopupWindow {

    @Override
    public void onViewCreated(View view) {
        // instanceof is also false when the view is missing, so this check guards the later
        // assignment to a LinearLayout.
        if (config == null || config.context == null || !(view.findViewById(R.id.ll_main) instanceof LinearLayout)) {
            return;
        }
        if (ObjectUtils.isEmpty(config.items) || config.itemClickListener == null) {
            return;
        }
        LinearLayout llMain = view.findViewById(R.id.ll_main);
        addIconItems(llMain);
    }

    public void addIconItems(LinearLayout llMain) {
        for (int i = 0; i < config.items.length; i++) {
            // The row is inflated with no parent, so it gets explicit layout params: full screen
            // width and wrap-content height.
            View view = LayoutInflater.from(config.context).inflate(R.layout.dialog_bottom_select_item_icon, null);

            //设置布局属性
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(config.context), ViewGroup.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);

            //设置内容
            TextView textView = view.findViewById(R.id.tv_dialog_item_content);
            textView.setText(config.items[i]);
            // 设置已选状态
            ImageView ivSelectStatus = view.findViewById(R.id.iv_select_image);
            // With items A, B, C and selectedIndex 1, only B shows the icon and only C hides its
            // divider; an index outside 0..2 marks no row.
            ivSelectStatus.setVisibility(i == config.selectedIndex ? View.VISIBLE : View.GONE);

            // 分割线
            View viewLine = view.findViewById(R.id.view_line);
            viewLine.setVisibility(i == config.items.length - 1 ? View.GONE : View.VISIBLE);

            //添加到主布局中
            llMain.addView(view);

            //设置点击事件
            setItemClickListener(view, i, config.items[i]);
        }
    }

    public void setItemClickListener(final View view, final int index, final String text) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the listener runs, and the listener receives the
                // row view, its text and its index in that order.
                dismiss();
                config.itemClickListener.onItemClick(view, text, index);
            }
        });
    }

}
