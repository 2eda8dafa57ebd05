/*
 * Builds a bottom sheet that lists config.items as tappable rows inside the ll_main container,
 * highlights config.selectedIndex by text color, and can append a cancel row. onViewCreated
 * decides whether any rows are built, addItemViews inflates them, and bindItemClick wires each row
 * to dismiss and report its text and index. Subclasses override addItemViews to change how rows
 * look while keeping the same guard and click wiring.
 */
package com.wellatra.base.widget.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.base.R;
import com.wellatra.base.widget.dialog.base.AbsDialog;
import com.wellatra.common.utils.ObjectUtils;

public class BottomSelectTextDialog extends AbsDialog {

    @Override
    public void onViewCreated(View view) {
        if (config == null || config.context == null) {
            return;
        }

        // No rows are added unless ll_main is a LinearLayout, items is non-empty and
        // itemClickListener is set; bindItemClick relies on this check for a non-null listener.
        if (view.findViewById(R.id.ll_main) instanceof LinearLayout
            && !ObjectUtils.isEmpty(config.items)
            && config.itemClickListener != null) {

            addItemViews((LinearLayout) view.findViewById(R.id.ll_main));

        }
    }

    public void addItemViews(LinearLayout parent) {
        int itemDefColor = config.context.getResources().getColor(R.color.color_000000);
        int itemSelectedColor = config.context.getResources().getColor(R.color.color_2589ff);
        for (int i = 0; i < config.items.length; i++) {
            // 生成子 View
            View childView = LayoutInflater.from(config.context).inflate(R.layout.dialog_bottom_select_item, null);
            TextView tvDialogItemContent = childView.findViewById(R.id.tv_dialog_item_content);
            tvDialogItemContent.setText(config.items[i]);
            tvDialogItemContent.setTextColor(i == config.selectedIndex ? itemSelectedColor : itemDefColor);


            parent.addView(childView);
            bindItemClick(childView, i, config.items[i]);
        }

        // 是否显示取消
        if (config.showCancelItem) {
            // 生成子 View
            View childView = LayoutInflater.from(config.context).inflate(R.layout.dialog_bottom_select_item, null);
            TextView tvDialogItemContent = childView.findViewById(R.id.tv_dialog_item_content);
            tvDialogItemContent.setText("取消");
            // The cancel row hides its divider and only dismisses; it reports nothing to
            // itemClickListener.
            View viewLine = childView.findViewById(R.id.view_line);
            viewLine.setVisibility(View.GONE);

            parent.addView(childView);
            childView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    public void bindItemClick(final View view, final int index, final String item) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The row view captured at bind time is passed, together with the item text and
                // its index in items.
                dismiss();
                config.itemClickListener.onItemClick(view, item, index);
            }
        });
    }

}
