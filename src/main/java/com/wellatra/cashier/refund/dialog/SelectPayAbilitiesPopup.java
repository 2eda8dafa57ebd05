/*
 * Shows a list of payment abilities as a popup above an anchor view and reports the one tapped.
 * The constructor builds the adapter, the row view and the window. bindData loads the rows, and
 * showAt places the window so its right edge lines up with the width of the anchor's parent. A tap
 * on a row first closes the window and then calls the listener; a tap on the blank area or outside
 * only closes it.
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
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.refund.itemview.PaymentAbilityViewItem;
import com.wellatra.cashier.refund.vo.PaymentAbilitiesVO;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.widget.ListDividerItemDecoration;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.List;

public class SelectPayAbilitiesPopup {

    public Context context;
    public PopupWindow popupWindow;

    public OnClickItemListener listener;

    /**
     * Must be a BaseActivity, because the list helper in createContentView is made from a cast of
     * this field.
     */
    public OneTypeAdapter<PaymentAbilitiesVO.PaymentAbilityVO> adapter;

    public SelectPayAbilitiesPopup(Context context) {
        this.context = context;

        initPopup(context);
    }

    public static SelectPayAbilitiesPopup create(Context context) {
        return new SelectPayAbilitiesPopup(context);
    }

    /**
     * The window's dismiss listener calls back into this method; at that point isShowing is false,
     * so nothing runs twice.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public final View createContentView(final Context context) {
        View contentView = View.inflate(context, R.layout.cashier_popup_pay_ability, null);
        PullRecyclerView cashierRecyclerView = contentView.findViewById(R.id.prv_cashier);
        int paddingSpacing = this.context.getResources().getDimensionPixelSize(R.dimen.margin_15);
        // Adds a divider inset by the margin_15 size on both sides.
        cashierRecyclerView.addItemDecoration(new ListDividerItemDecoration(paddingSpacing, paddingSpacing));

        adapter = new OneTypeAdapter<>();
        FreeTypeListenerViewItem<PaymentAbilitiesVO.PaymentAbilityVO> itemView = new PaymentAbilityViewItem();
        itemView.setOnItemClickListener(new OnItemClickListener<PaymentAbilitiesVO.PaymentAbilityVO>() {
            @Override
            public void onItemClick(View v, int position, PaymentAbilitiesVO.PaymentAbilityVO item) {
                SelectPayAbilitiesPopup.this.dismiss();

                if (listener != null) {
                    listener.onPayAbilitySelected(position, item);
                }
            }
        });
        adapter.setViewItem(itemView);

        PullListViewHelper helper = PullListViewHelper.create((BaseActivity) this.context).setupListWithDivider(cashierRecyclerView, false);
        helper.setAdapter(adapter);
        //禁止上拉下拉
        helper.setPullRefreshEnabled(false);
        helper.setLoadingMoreEnabled(false);
        helper.setLoadMoreRootViewHeight(DisplayUtils.dp2px(this.context, 30));

        //点击空白区域，直接取消popup
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        return contentView;
    }

    public final void initPopup(Context context) {
        View contentView = createContentView(context);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置adjustResize
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 预先测量内容尺寸
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            contentView.measure(
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
    }

    public void bindData(List<PaymentAbilitiesVO.PaymentAbilityVO> data) {
        if (data == null) {
            return;
        }
        // Hands the whole list to the adapter in one loadPage call, with its size and 1. A null
        // list leaves the current rows in place.
        adapter.loadPage(data.size(), 1, data);
    }

    public void setOnClickItemListener(OnClickItemListener listener) {
        this.listener = listener;
    }

    public void showAt(View parent) {
        // The width is fixed at 220dp and does not follow the anchor.
        int popWidth = DisplayUtils.dp2px(context, 220);

        // 设置弹窗宽高
        popupWindow.setWidth(popWidth);
        popupWindow.update();

        //计算下弹出窗口的位置
        int[] location = new int[2];
        parent.getLocationOnScreen(location);
        // Replaces the anchor's screen x so the popup ends at the measured width of the anchor's
        // parent. That parent must be a ViewGroup for this cast.
        location[0] = ((ViewGroup) parent.getParent()).getMeasuredWidth() - popWidth;

        int listItemCount = adapter.getItemCount();
        // Estimates the list height at 50dp per row, because the window height stays WRAP_CONTENT.
        int listHeight = listItemCount * DisplayUtils.dp2px(context, 50);

        // Puts the popup above the anchor, 20dp more than the estimated list height. For example,
        // 4 rows start 200dp + 20dp = 220dp above the anchor's top.
        popupWindow.showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] - listHeight - DisplayUtils.dp2px(context, 20));
    }

    public interface OnClickItemListener {
        void onPayAbilitySelected(int position, PaymentAbilitiesVO.PaymentAbilityVO data);
    }
}
