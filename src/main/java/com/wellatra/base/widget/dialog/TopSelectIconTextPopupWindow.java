/*
 * Shows a popup listing config.customItems as rows with a name and an icon; the row at
 * config.selectedIndex gets the selected text color and a visible icon. onViewCreated checks for a
 * context, a LinearLayout container, a non-empty item list and an item listener. loadColors then
 * reads both text colors once, and addTextItems inflates a row per item, appends it and wires a
 * click handler that dismisses the popup and passes the item object and its index on.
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
import com.wellatra.base.widget.dialog.vo.SearchItemVO;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.ObjectUtils;

/**
 * 顶部显示带列表,一个显示图标的弹框
 *
 */
public class TopSelectIconTextPopupWindow extends AbsPopupWindow {
    /**
     * Filled by loadColors, which must run before addTextItems because that method reads these
     * values for every row.
     */
    public int textColorSelected, textColorNormal;

    @Override
    public void onViewCreated(View view) {
        if (config == null || config.context == null || !(view.findViewById(R.id.ll_main) instanceof LinearLayout)) {
            return;
        }
        if (ObjectUtils.isEmpty(config.customItems) || config.itemVoClickListener == null) {
            return;
        }
        loadColors();
        LinearLayout llMain = view.findViewById(R.id.ll_main);
        addTextItems(llMain);
    }

    public void loadColors() {
        textColorSelected = config.context.getResources().getColor(R.color.color_2589ff);
        textColorNormal = config.context.getResources().getColor(R.color.color_191919);
    }

    public void addTextItems(LinearLayout llMain) {
        for (int i = 0; i < config.customItems.size(); i++) {
            // Each entry is cast to SearchItemVO, so the list must hold only that type or the cast
            // throws ClassCastException.
            SearchItemVO vo = (SearchItemVO) config.customItems.get(i);
            View view = LayoutInflater.from(config.context).inflate(R.layout.dialog_layout_top_select_text_icon, null);
            //设置布局属性
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(DisplayUtils.getScreenWidth(config.context), ViewGroup.LayoutParams.WRAP_CONTENT);
            // Rows are inflated without a parent, so the width is set here to the full screen
            // width.
            view.setLayoutParams(params);

            TextView tvText = view.findViewById(R.id.tv_text);
            tvText.setText(vo.getName());
            // The same comparison drives both the text color and the icon, so one row is
            // highlighted when selectedIndex is in range and none otherwise. For example, with
            // four items and selectedIndex 2 the third row is highlighted and the fourth hides its
            // divider.
            tvText.setTextColor(config.selectedIndex == i ? textColorSelected : textColorNormal);

            // 设置已选状态
            ImageView ivSelectStatus = view.findViewById(R.id.iv_icon);
            ivSelectStatus.setVisibility(config.selectedIndex == i ? View.VISIBLE : View.GONE);

            // 分割线
            View viewLine = view.findViewById(R.id.view_line);
            viewLine.setVisibility(i == config.customItems.size() - 1 ? View.GONE : View.VISIBLE);
            //添加到主布局中
            llMain.addView(view);
            //设置点击事件
            setItemClickListener(view, i, (SearchItemVO) config.customItems.get(i));
        }
    }

    public void setItemClickListener(final View view, final int index, final SearchItemVO item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The popup closes before the listener is called with the row view, the
                // SearchItemVO and its index.
                config.itemVoClickListener.onItemClick(view, item, index);
            }
        });
    }

}
