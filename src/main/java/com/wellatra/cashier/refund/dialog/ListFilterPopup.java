/*
 * Shows a drop-down list of strings under an anchor view and reports which row was picked, tagged
 * with an id the caller supplies. The constructor builds the list and the PopupWindow straight
 * away. Callers then call bindData with the rows, the id and the selected row, and then showAt
 * with the anchor. A row tap, an outside touch or a tap on the blank area closes the window. Each
 * close goes through dismiss(), which tells the listener; a row tap also passes back the id stored
 * by the last bindData.
 */
package com.wellatra.cashier.refund.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.adapter.BaseListAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.notes.adapter.CashierNotesFilterAdapter;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表筛选弹窗
 */
public class ListFilterPopup {

    /**
     * Must be a BaseActivity, because createContentView casts it when it sets up the list helper.
     */
    public Context context;
    public PopupWindow popupWindow;
    public OnClickItemListener listener;

    public CashierNotesFilterAdapter adapter;
    /**
     * The caller's id from the last bindData; it is returned unchanged in onItemSelected.
     */
    public long dataId;

    public ListFilterPopup(Context context) {
        this.context = context;

        initPopup(context);
    }

    public static ListFilterPopup create(Context context) {
        return new ListFilterPopup(context);
    }

    /**
     * The window's own dismiss listener calls back into this method, so the isShowing check stops
     * a second dismiss. listener.onDismiss runs on every pass through here.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }

        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * Runs from the constructor through initPopup, after the context field is set, so the
     * BaseActivity cast below can use it.
     */
    public final View createContentView(final Context context) {
        View contentView = View.inflate(context, R.layout.cashier_popup_shift_select_cashiers, null);

        PullRecyclerView prvCashier = contentView.findViewById(R.id.prv_cashier);

        adapter = new CashierNotesFilterAdapter(context, new ArrayList<>());
        adapter.setItemClickListener(new BaseListAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View itemView, String data, int position) {
                // Closing the window here also fires the window's dismiss listener, so onDismiss
                // reaches the listener before onItemSelected.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

                if (listener != null) {
                    listener.onItemSelected(dataId, position, data);
                }
            }
        });

        // Throws ClassCastException if the popup was created with a context that is not a
        // BaseActivity.
        PullListViewHelper helper = PullListViewHelper.create((BaseActivity) this.context).setupListWithDivider(prvCashier, false);
        helper.setAdapter(adapter);
        //禁止上拉 禁止下拉
        helper.setPullRefreshEnabled(false);
        helper.setHideNoMoreHint(true);
        helper.setLoadingMoreEnabled(false);

        //点击空白区域，直接取消popup
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ListFilterPopup.this.dismiss();
            }
        });

        return contentView;
    }

    public final void initPopup(Context context) {
        final View contentView = createContentView(context);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // An empty ColorDrawable gives the window a transparent background.
        popupWindow.setBackgroundDrawable(new ColorDrawable());

        // 设置adjustResize
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 预先测量内容尺寸
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Measures the content with no size limits before the first show.
            contentView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ListFilterPopup.this.dismiss();
            }
        });
    }

    /**
     * A null list is ignored, so the earlier rows, dataId and selection stay as they were.
     */
    public void bindData(List<String> list, long dataId, int position) {
        if (list == null) {
            return;
        }
        this.dataId = dataId;
        adapter.replaceData(list);
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public void showAt(View parent) {
        // The popup is as wide as the anchor. The anchor must already be measured, or the width is
        // 0.
        int popWidth = parent.getMeasuredWidth();
        int popHeightMax = DisplayUtils.dp2px(context, 220);

        // 设置弹窗宽高
        popupWindow.setWidth(popWidth);

        //ListView item高度50 最大高度220
        int listItemCount = adapter.getItemCount();
        // Height is 10dp plus 50dp per row, capped at 220dp. For example, 3 rows give 160dp, and 5
        // rows give 260dp, which is cut to 220dp. With no rows the window is 10dp high.
        int listHeight = DisplayUtils.dp2px(context, 10)+listItemCount *DisplayUtils.dp2px(context, 50);
        if (listHeight >= popHeightMax) {
            popupWindow.setHeight(popHeightMax);
        } else {
            popupWindow.setHeight(listHeight);
        }
        popupWindow.update();

        //计算下弹出窗口的位置
        int[] location = new int[2];
        parent.getLocationOnScreen(location);

        // Below API 24 the window drops down under the anchor. From API 24 on, it is placed at the
        // anchor's screen x, with y at the anchor's bottom edge.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(parent);
        } else {
            popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] + parent.getMeasuredHeight());
        }
    }

    public interface OnClickItemListener {

        void onDismiss();

        void onItemSelected(long dataId, int position, String item);
    }
}
