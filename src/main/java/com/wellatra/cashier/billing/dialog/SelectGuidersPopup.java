/*
 * Shows a full-screen popup for picking at most one guider from a paged two-column grid, and
 * reports the pick when the user confirms. Callers build it with create, may set the header width
 * and the listener through chained setters, and then call show, which builds a new view and window
 * on every call. Pages are requested with the shared pageNo field, which refresh resets to 1 and
 * load-more increments. showGuiders then marks the guider that matches selectedGuider and passes
 * the page to the adapter. selectedGuider holds both the initial and the current selection, and
 * confirm passes it to the listener even when it is null.
 */
package com.wellatra.cashier.billing.dialog;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.vo.ListPage;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.cashier.R;
import com.wellatra.cashier.billing.contract.ShiftSelectGuidersContract;
import com.wellatra.cashier.billing.presenter.ShiftSelectGuidersPresenter;
import com.wellatra.cashier.billing.viewitem.BillingSelectGuidersViewItem;
import com.wellatra.cashier.billing.vo.GuiderInfoVO;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.ObjectUtils;
import com.wellatra.common.utils.StringUtils;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

public class SelectGuidersPopup {
    private PopupWindow popupWindow;
    private Context context;
    private OnClickCashierItemListener listener;
    private int pageNo = 1;
    private OneTypeAdapter<GuiderInfoVO> adapter;
    private GuiderInfoVO selectedGuider;
    /**
     * Applied to the selected-guider header when show builds the view, so it must be set before
     * show; it stays 0 if never set.
     */
    private int guiderWidth;

    private SelectGuidersPopup(Context context, GuiderInfoVO selectedGuider) {
        this.context = context;
        this.selectedGuider = selectedGuider;
    }

    public static SelectGuidersPopup create(Context context, GuiderInfoVO selectedGuider) {
        return new SelectGuidersPopup(context, selectedGuider);
    }

    private void initPopup(final Context context) {
        View contentView = createContentView(context);
        adjustSelectedWidth(contentView);
        // The window starts out filling the screen; show then narrows it to the anchor's measured
        // width.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        }
        // PopupWindow has already stopped showing when this listener runs, so the dismiss() call
        // finds isShowing false and does not dismiss again.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismiss();
            }
        });
    }

    private View createContentView(final Context context) {
        View view = View.inflate(context, R.layout.cashier_popup_billing_select_guiders, null);
        TextView tvGuiderName = view.findViewById(R.id.tv_guider_name);
        TextView tvGuiderNo = view.findViewById(R.id.tv_guider_no);
        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        PullRecyclerView prvCashier = view.findViewById(R.id.prv_cashier);
        adapter = new OneTypeAdapter<>();
        BillingSelectGuidersViewItem viewItem = new BillingSelectGuidersViewItem();
        viewItem.setOnItemClickListener(new OnItemClickListener<GuiderInfoVO>() {
            @Override
            public void onItemClick(View view, int position, GuiderInfoVO item) {
                // Keeps single selection. Tapping the selected guider clears it and leaves nothing
                // chosen. Tapping any other guider clears the flag on every loaded item first,
                // then selects the tapped one.
                if (item.isSelected) {
                    item.isSelected = false;
                    selectedGuider = null;
                    adapter.refresh();
                    return;
                }
                for (GuiderInfoVO guider : adapter.getDataList()) {
                    guider.isSelected = false;
                }
                item.isSelected = true;
                selectedGuider = item;
                adapter.refresh();
            }
        });
        adapter.register(viewItem);
        // The grid has two columns with 30dp spacing. The loading listener drives paging through
        // pageNo.
        PullListViewHelper.create((BaseActivity) context).bindGrid(prvCashier, 2)
                .setAdapter(adapter).setItemSpacing(DisplayUtils.dp2px(context, 30))
                .setLoadingListener(new PullRecyclerView.LoadingListener() {
                    @Override
                    public void onRefresh() {
                        pageNo = 1;
                        loadGuiders();
                    }

                    @Override
                    public void onLoadMore() {
                        pageNo++;
                        loadGuiders();
                    }
                })
                .build();
        prvCashier.setSpanSizeLookupStrategy(new PullRecyclerView.SpanSizeLookupStrategy() {
            @Override
            public int getSpanSize(int position) {
                // When there is no data, each position takes both spans and fills the whole row.
                // Otherwise each guider takes one of the two columns.
                if (adapter.getDataList() == null || adapter.getDataList().isEmpty()) {
                    return 2;
                }
                return 1;
            }
        });
        View.OnClickListener dismissListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        tvCancel.setOnClickListener(dismissListener);
        // Tapping the root view outside the inner controls closes the popup, just as cancel does.
        view.setOnClickListener(dismissListener);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null selectedGuider is passed on as it is, which tells the listener the
                // selection was cleared.
                if (listener != null) {
                    listener.onGuiderSelected(selectedGuider);
                }
                dismiss();
            }
        });

        // Without a selection, the header shows the literal prompt and the job-number view is
        // hidden. With one, the header uses the formatted resource with the guider's name. The
        // job-number view is made visible even when the number is empty; in that case its text is
        // simply not set.
        String tips = "选择导购";
        tvGuiderNo.setVisibility(selectedGuider != null ? View.VISIBLE : View.GONE);
        if (selectedGuider != null) {
            tips = context.getString(R.string.cashier_bill_select_guidered_tips, selectedGuider.getGuiderName());
            if (StringUtils.isNotEmpty(selectedGuider.getJobNumber())) {
                tvGuiderNo.setText(selectedGuider.getJobNumber());
            }
        }
        tvGuiderName.setText(tips);
        return view;
    }

    private void setBottomBtnsVisibility(int visibility) {
        // Reads from popupWindow's content view, so it works only after initPopup has run.
        popupWindow.getContentView().findViewById(R.id.ll_select_guider_bottom_btns).setVisibility(visibility);
    }

    protected void loadGuiders() {
        // Each page request attaches a new presenter whose view routes results to showGuiders and
        // errors to a toast on the hosting BaseActivity. Progress and tip callbacks are ignored.
        ShiftSelectGuidersPresenter presenter = new ShiftSelectGuidersPresenter();
        presenter.attachView(new ShiftSelectGuidersContract.View() {
            @Override
            public void showGuiders(ListPage<GuiderInfoVO> pageList) {
                SelectGuidersPopup.this.showGuiders(pageList);
            }

            @Override
            public void onError(CharSequence text) {
                ((BaseActivity) context).showToast(text);
            }

            @Override
            public Context getCtx() {
                return context;
            }

            @Override
            public void onTips(CharSequence text) {

            }

            @Override
            public void showProgress() {

            }

            @Override
            public void hideProgress() {

            }
        });
        presenter.loadGuiders(pageNo);
    }

    public void showGuiders(ListPage<GuiderInfoVO> pageList) {
        if (pageList == null) {
            return;
        }
        // Bottom buttons are hidden only when the first page is empty; an empty load-more page keeps them.
        setBottomBtnsVisibility(pageNo == 1 && ObjectUtils.isEmpty(pageList.getPageList()) ? View.GONE : View.VISIBLE);
        // Re-marks the preselected guider on every page that contains it, so the selection stays
        // visible after a refresh or a load-more.
        if (selectedGuider != null && !ObjectUtils.isEmpty(pageList.getPageList())) {
            for (GuiderInfoVO guider : pageList.getPageList()) {
                if (selectedGuider.getDealGuiderWid() == guider.getDealGuiderWid()) {
                    guider.isSelected = true;
                    break;
                }
            }
        }
        // A missing total count is passed to the adapter as 0.
        long total = pageList.getTotalCount() != null ? pageList.getTotalCount() : 0;
        adapter.setPageData(total, pageNo, pageList.getPageList());
    }

    public void show(View anchor) {
        initPopup(context);
        // The anchor must already be measured, or the width comes out as 0. The popup sits at the
        // anchor's screen x and at the top of the screen (y 0).
        int width = anchor.getMeasuredWidth();
        popupWindow.setWidth(width);
        popupWindow.update();
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], 0);
    }

    public void dismiss() {
        // Does nothing before show has been called or once the window is already gone.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void adjustSelectedWidth(View contentView) {
        // Sets the header width directly in its layout params before the window is created, so the
        // first layout pass uses it.
        contentView.findViewById(R.id.ll_selected_guider).getLayoutParams().width = guiderWidth;
    }

    public SelectGuidersPopup setGuiderWidth(int guiderWidth) {
        this.guiderWidth = guiderWidth;
        return this;
    }

    public SelectGuidersPopup setOnClickCashierItemListener(OnClickCashierItemListener listener) {
        this.listener = listener;
        return this;
    }

    public interface OnClickCashierItemListener {
        void onGuiderSelected(GuiderInfoVO guider);
    }
}
