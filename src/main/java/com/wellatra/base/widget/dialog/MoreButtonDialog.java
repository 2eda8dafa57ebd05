/*
 * Shows a popup list of action buttons built in code rather than from XML rows. onViewCreated
 * caches the ll_main container, addButtons fills it with one text row per OperationButtonVO and
 * thin dividers between them, and each row click dismisses and reports its VO to the listener set
 * through setOnItemClickListener. adjustPosition moves the window relative to an anchor view, and
 * getDimAmount returns zero.
 */
package com.wellatra.base.widget.dialog;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.base.R;
import com.wellatra.base.widget.button.ButtonStyle;
import com.wellatra.base.widget.button.OperationButtonVO;
import com.wellatra.base.widget.dialog.base.AbsDialog;
import com.wellatra.common.utils.CommonUtils;
import com.wellatra.common.utils.DisplayUtils;

import java.util.List;

public class MoreButtonDialog extends AbsDialog {

    /**
     * Null until onViewCreated runs; addButtons and getContainer depend on it being set.
     */
    public LinearLayout container;
    private OnMoreButtonItemClickListener itemClickListener;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_more_button;
    }

    @Override
    public void onViewCreated(View viewRoot) {
        container = viewRoot.findViewById(R.id.ll_main);
    }

    public void addButtons(List<OperationButtonVO> list) {
        // Dividers go only between rows, so three buttons give button, divider, button, divider,
        // button; an empty list adds nothing.
        for (int i = 0; i < list.size(); i++) {
            OperationButtonVO button = list.get(i);
            View itemView = createButtonView(button);
            container.addView(itemView);
            if (i != list.size() - 1) {
                View divider = createDividerView();
                container.addView(divider);
            }
            bindButtonClick(itemView, button);
        }
    }

    public final void bindButtonClick(View view, final OperationButtonVO vo) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the click only dismisses.
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(vo);
                }
            }
        });
    }

    /**
     * Uses dialog and config.context, so it needs an already created dialog. The y offset is the
     * anchor's top on screen minus offsetHeight minus the status bar height, plus 8dp, and x is a
     * fixed 7dp. For example, anchorY 500, offsetHeight 200 and a 60px status bar give 240, then
     * params.y = 240 + dp2px(8).
     */
    public void adjustPosition(View anchorView, int offsetHeight) {
        int anchorY = CommonUtils.getLocationOnScreen(anchorView)[1];

        // 计算在anchorY上面
        int y = anchorY - offsetHeight - DisplayUtils.getStatusBarHeight(config.context);

        // 获取Window对象
        Window window = dialog.getWindow();

        // 获取LayoutParams
        WindowManager.LayoutParams params = window.getAttributes();

        // 设置y轴位置
        params.y = y + DisplayUtils.dp2px(config.context, 8);

        params.x = DisplayUtils.dp2px(config.context, 7);
        // 应用布局参数
        window.setAttributes(params);

    }

    public final View createButtonView(OperationButtonVO vo) {
        TextView textView = new TextView(config.context);
        textView.setBackgroundColor(Color.WHITE);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DisplayUtils.dp2px(config.context, 50)));
        textView.setGravity(Gravity.CENTER);
        // The sp value is converted to pixels first and passed with COMPLEX_UNIT_PX, so it is not
        // scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.sp2px(config.context, 15));

        ButtonStyle style = vo.getButtonStyle();
        // Without a ButtonStyle the TextView keeps its default text color.
        if (style != null) {
            textView.setTextColor(style.getTextColor());
        }
        textView.setText(vo.getButtonName());
        return textView;
    }

    public final View createDividerView() {
        View view = new View(config.context);
        view.setBackgroundColor(Color.parseColor("#E1E0E6"));
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtils.dp2px(config.context, 100),
                DisplayUtils.dp2px(config.context, 0.5));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        view.setLayoutParams(layoutParams);
        return view;
    }

    public View getContainer() {
        return container;
    }

    public void setOnItemClickListener(OnMoreButtonItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public float getDimAmount() {
        return 0f;
    }

    public interface OnMoreButtonItemClickListener {
        void onItemClick(OperationButtonVO vo);
    }
}
