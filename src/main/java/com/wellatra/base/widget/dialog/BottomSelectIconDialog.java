/*
 * Marks the selected row of the bottom list with a select image instead of a text color, and adds
 * no cancel row, while reusing the parent's guard and click wiring.
 */
package com.wellatra.base.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.base.R;

public class BottomSelectIconDialog extends BottomSelectTextDialog {

    @Override
    public void addItemViews(LinearLayout parent) {
        // For three items and selectedIndex 1, only row 1 shows its select image and only row 2
        // hides its divider; the builder default of -1 matches no row, so no image shows.
        for (int i = 0; i < config.items.length; i++) {
            // 生成子 View
            View childView = LayoutInflater.from(config.context).inflate(R.layout.dialog_bottom_select_item_icon, null);
            TextView tvDialogItemContent = childView.findViewById(R.id.tv_dialog_item_content);
            tvDialogItemContent.setText(config.items[i]);

            // 选中提示
            ImageView ivSelectImage = childView.findViewById(R.id.iv_select_image);
            ivSelectImage.setVisibility(i == config.selectedIndex ? View.VISIBLE : View.GONE);

            View viewLine = childView.findViewById(R.id.view_line);
            viewLine.setVisibility(i == config.items.length - 1 ? View.GONE : View.VISIBLE);

            parent.addView(childView);
            bindItemClick(childView, i, config.items[i]);
        }
    }
}
