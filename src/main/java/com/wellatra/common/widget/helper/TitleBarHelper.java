/*
 * Inflates common_layout_bar as a full-width title bar 45 dp high and keeps references to its
 * back, search, divider line and item container views. inflate() must run before the visibility
 * setters, because they use the references it assigns.
 */
package com.wellatra.common.widget.helper;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.wellatra.common.R;
import com.wellatra.common.utils.DisplayUtils;

import java.util.ArrayList;

public class TitleBarHelper {
    public Activity activity;
    public ImageView backArrow;
    public ImageView searchArrow;
    public View rootView;
    public View segmentLine;
    public LinearLayout itemsContainer;

    public TitleBarHelper(Activity activity) {
        this.activity = activity;
        new ArrayList<>();
    }

    /**
     * 创建函数
     * @param activity 对应的activity
     * @return
     */
    public static TitleBarHelper create(Activity activity) {
        return new TitleBarHelper(activity);
    }

    /**
     * 初始化布局
     * @return
     */
    public View inflate() {
        rootView = View.inflate(activity, R.layout.common_layout_bar, null);
        itemsContainer = rootView.findViewById(R.id.ll_items);
        backArrow = rootView.findViewById(R.id.iv_arrow_back);
        searchArrow = rootView.findViewById(R.id.iv_arrow_search);
        segmentLine = rootView.findViewById(R.id.view_segmenting_line);
        // The 45 dp height is converted to pixels for this activity's display before it is
        // applied.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                DisplayUtils.dp2px(activity, 45));
        rootView.setLayoutParams(params);
        return rootView;
    }

    public interface OnBarClickListener {
    }

    public void setOnBarClickListener(OnBarClickListener listener) {
    }

    /**
     * Call only after inflate(), which assigns searchArrow; GONE also frees the icon's space in
     * the bar.
     */
    public void setSearchVisible(boolean visible) {
        searchArrow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Also needs inflate() first; the same GONE rule applies to the divider line.
     */
    public void setSegmentLineVisible(boolean visible) {
        segmentLine.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
