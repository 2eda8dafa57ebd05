/*
 * Drop-down list of cashiers, used to pick whose shift records to show. Construction builds the
 * whole popup at once: initPopup calls createContentView, which creates the adapter. It then
 * either asks a presenter for the cashier list, for users with shift permission, or fills a single
 * row for the logged-in user. Loaded pages pass through bindCashiers, and showPopup sizes the
 * window to the current row count and opens it under an anchor view. Item taps and dismissals are
 * reported to the listener given to setItemClickListener.
 */
package com.wellatra.cashier.shift.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.vo.ListPage;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.common.permission.CashierPermissionManager;
import com.wellatra.cashier.notes.vo.CashierVO;
import com.wellatra.cashier.shift.contract.ShiftSelectCashiersContract;
import com.wellatra.cashier.shift.itemview.ShiftCashiersViewItem;
import com.wellatra.cashier.shift.presenter.ShiftSelectCashiersPresenter;
import com.wellatra.cashier.user.vo.user.UserManager;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.widget.ListDividerItemDecoration;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SelectCashiersPopup {
    /**
     * Page requested from the presenter and passed to the adapter; it is reset to 1 in
     * createContentView and never advanced here, since loading more is disabled.
     */
    public int pageIndex = 1;
    public Context context;
    public SelectCashiersPopup.OnClickCashierItemListener cashierItemListener;
    public ShiftCashiersViewItem cashierViewItem;
    public OneTypeAdapter<CashierVO> cashierAdapter;
    public PopupWindow popupWindow;

    public static SelectCashiersPopup newInstance(Context context) {
        SelectCashiersPopup selectCashiersPopup = new SelectCashiersPopup(context);
        return selectCashiersPopup;
    }

    public SelectCashiersPopup(Context context) {
        this.context = context;
        initPopup(context);
    }

    /**
     * Shared exit path for item taps, taps on the content view and the PopupWindow's own dismiss
     * listener. The isShowing check stops the window from being dismissed again when that listener
     * calls back in here, while the callback is still told of the dismissal.
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (cashierItemListener != null) {
            cashierItemListener.onDismiss();
        }
    }

    public final View createContentView(Context context) {
        View contentView = View.inflate(context, R.layout.cashier_popup_shift_select_cashiers, null);
        PullRecyclerView recyclerView = (PullRecyclerView) contentView.findViewById(R.id.prv_cashier);
        int divider = this.context.getResources().getDimensionPixelSize(R.dimen.margin_5);
        recyclerView.addItemDecoration(new ListDividerItemDecoration(divider, divider));
        cashierAdapter = new OneTypeAdapter<>();//列表 adapter
        cashierViewItem = new ShiftCashiersViewItem();//列表 itemView
        //列表 itemView点击事件监听
        cashierViewItem.setOnItemClickListener(new OnItemClickListener<CashierVO>() {
            @Override
            public void onItemClick(View view, int position, CashierVO item) {
                // Closes the popup before reporting the tap; position is the adapter position,
                // where 0 is the all-cashiers row whenever bindCashiers added it.
                dismiss();
                if (cashierItemListener != null) {
                    cashierItemListener.onItemClick(position, item);
                }
            }
        });
        cashierAdapter.setViewItem(cashierViewItem);
        PullListViewHelper helper = PullListViewHelper.create((BaseActivity) this.context)
                .setupListWithDivider(recyclerView, false);
        helper.setAdapter(cashierAdapter);
        helper.setPullRefreshEnabled(false);//禁用下拉刷新
        helper.setLoadingMoreEnabled(false);//禁用加载更多
        helper.setLoadMoreRootViewHeight(DisplayUtils.dp2px(this.context, 30));
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        pageIndex = 1;// pageIndex 重置为1
        if (CashierPermissionManager.getInstance().hasShiftPermission()) {//您拥有交接班权限，可以选择所有收银员
            loadCashiers();
        } else {//您是普通用户，只能查看自己名下的交接班记录
            // Without shift permission no request is made: the list holds only the current user,
            // built from UserManager and loaded with a total of 1, so no all-cashiers row appears.
            CashierVO user = new CashierVO();
            user.loginWid = UserManager.getInstance().getUser().wid;
            user.accountName = UserManager.getInstance().getUser().storeNickName;
            List<CashierVO> data = new ArrayList<>();
            data.add(user);
            cashierAdapter.loadPage(1L, pageIndex, data);
        }
        return contentView;
    }


    public final void initPopup(Context context) {
        View contentView = createContentView(context);
        popupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The background drawable, together with the focusable and outside-touchable settings,
        // lets a touch outside the window close it.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Measures the content with unspecified bounds so that it has a measured size before
            // it is first shown.
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        //消失监听
        popupWindow.setOnDismissListener(() -> {
            dismiss();
        });
    }

    /**
     * Turns a presenter page into adapter rows; a null page is ignored, and a missing total counts
     * as 0.
     */
    public final void bindCashiers(ListPage<CashierVO> listPage) {
        if (listPage == null) {
            return;
        }
        long totalCount = listPage.getTotalCount() != null ? listPage.getTotalCount().longValue() : 0;
        if (listPage.getPageList()!=null && !listPage.getPageList().isEmpty()) {
            // For a non-empty page, an entry with loginWid 0 and the all-cashiers label is
            // inserted at index 0 of the page's own list, so two cashiers from the server become
            // three rows. The total passed on is still the server's count.
            CashierVO cashierAll = new CashierVO();
            cashierAll.loginWid = 0L;
            cashierAll.accountName = context.getString(R.string.cashier_shift_records_all_cashier);
            listPage.getPageList().add(0, cashierAll);//所有人
        }
        cashierAdapter.loadPage(totalCount, pageIndex, listPage.getPageList());
    }

    /**
     * 查询收银员
     */
    public void loadCashiers() {
        // A new presenter is attached on each call with an inline view: the loading callbacks do
        // nothing, messages go to a toast on the hosting BaseActivity, and the page goes to
        // bindCashiers.
        ShiftSelectCashiersPresenter presenter = new ShiftSelectCashiersPresenter();
        presenter.attachView(new ShiftSelectCashiersContract.View() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void showMessage(CharSequence msg) {
                ((BaseActivity) context).showToast(msg);
            }

            @Override
            public void showToast2(CharSequence msg) {

            }

            @Override
            public void showCashiers(ListPage<CashierVO> result) {
                bindCashiers(result);
            }

            @Override
            public Context getContext2() {
                return context;
            }
        });
        presenter.loadCashiers(pageIndex);
    }

    public void setItemClickListener(OnClickCashierItemListener itemListener) {
        this.cashierItemListener = itemListener;
    }

    //pop 展示函数
    public void showPopup(View anchor) {
        // The width follows the anchor, so the anchor must already have been measured.
        int popupWidth = anchor.getMeasuredWidth();    //  获取下拉框的宽度
        int popupHeight = DisplayUtils.dp2px(context, 220);  //  下拉框的最大高度
        popupWindow.setWidth(popupWidth);
        int margin = DisplayUtils.dp2px(context, 10);//上下边距一共为10
        int itemH = DisplayUtils.dp2px(context, 50);
        // The height is 10dp plus 50dp per adapter item, capped at 220dp: three rows give 160dp,
        // and five rows would give 260dp, so they are held at 220dp.
        int h = margin + cashierAdapter.getItemCount() * itemH;
        if (h >= popupHeight) {
            popupWindow.setHeight(popupHeight);
        } else {
            popupWindow.setHeight(h);
        }
        //增加宽度和高度刷新popupWindow
        popupWindow.update();
        //popupWindow 坐标计算
        int[] location = new int[2];  //  获取anchor在屏幕上面的位置(分别赋值给location[0],location[1])
        anchor.getLocationOnScreen(location);
        // Before Android N the window drops down from the anchor. From N on, it is placed at the
        // anchor's screen coordinates shifted down by the anchor's height, which puts it directly
        // below.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(anchor);
        } else {
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] + anchor.getMeasuredHeight());
        }
    }

    /**
     * 交接班收银员选择弹窗点击事件监听
     */

    public interface OnClickCashierItemListener {
        void onItemClick(int position, CashierVO cashierVO);

        void onDismiss();
    }

    /**
     * Marks the row at index as selected in the item view and redraws the list; indices count the
     * all-cashiers row when it is present.
     */
    public void selectCashier(int index) {
        cashierViewItem.setSelectedIndex(index);
        cashierAdapter.notifyDataSetChanged();
    }
}
