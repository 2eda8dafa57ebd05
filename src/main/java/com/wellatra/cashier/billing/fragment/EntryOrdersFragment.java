/*
 * Lists held (pending) orders. initViews sets up a vertical RecyclerView whose adapter wraps the
 * entries list, then calls loadEntryOrders. That method reads the items from
 * GoodsListPendingHelper on an IO thread and delivers them on the main thread. On completion the
 * adapter is notified, either the list or the empty view is shown, and the title gets the pending
 * count. The left navigation button returns to the main right container.
 */
package com.wellatra.cashier.billing.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.billing.adapter.entryorders.EntryOrdersAdapter;
import com.wellatra.cashier.billing.common.order.GoodsListPendingHelper;
import com.wellatra.cashier.billing.vo.EntryOrderItemVO;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.LogUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.FlowableEmitter;
import io.reactivex.rxjava3.core.FlowableOnSubscribe;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * 挂单列表
 */
public class EntryOrdersFragment extends CashierBaseFragment {

    public static final String TAG = EntryOrdersFragment.class.getCanonicalName();

    public EntryOrdersAdapter adapter;
    /**
     * The adapter holds this same list instance, so it is refilled in place rather than
     * reassigned.
     */
    public List<EntryOrderItemVO> entries = new ArrayList<>();

    public View emptyView;
    public RecyclerView recyclerView;

    @Override
    public void initViews() {
        naviBarHelper.setTitle(R.string.cashier_entry_order_title);

        emptyView = findViewById(R.id.llEmptyView);

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        LinearLayoutManager manager = new LinearLayoutManager(activity2, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);

        // These params replace the ones from the layout, adding 15dp left and right margins and no
        // vertical margin.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int dp15 = DisplayUtils.dp2px(activity2, 15);
        layoutParams.setMargins(dp15,0,dp15,0);
        recyclerView.setLayoutParams(layoutParams);

        adapter = new EntryOrdersAdapter(activity2, entries, this);
        recyclerView.setAdapter(adapter);

        // Loading starts after the adapter is attached, so the completion notify reaches it.
        loadEntryOrders();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.cashier_basic_recyclerview;
    }

    @Override
    public boolean shouldShowNaviBar() {
        return true;
    }

    public void loadEntryOrders() {
        // The loading indicator is shown and hidden only when the host is an MvpBaseActivity.
        if (activity instanceof MvpBaseActivity) ((MvpBaseActivity) activity).showLoading();

        // Emits a single list and completes; the subscriber requests Long.MAX_VALUE, so no
        // backpressure applies.
        Flowable.create(new FlowableOnSubscribe<List<EntryOrderItemVO>>() {
            @Override
            public void subscribe(FlowableEmitter<List<EntryOrderItemVO>> emitter) throws Exception {
                emitter.onNext(GoodsListPendingHelper.loadPendingItems());
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<EntryOrderItemVO>>() {
                    @Override
                    public void onSubscribe(Subscription s) {
                        s.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<EntryOrderItemVO> entryOrderItemVOS) {
                        // Replaces the contents in place so the adapter sees the new items.
                        entries.clear();
                        entries.addAll(entryOrderItemVOS);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure the entries keep their old contents, and the pending cache is
                        // cleared. The adapter is refreshed, but list visibility and the title are
                        // not updated.
                        LogUtils.error(TAG, t.getMessage());
                        GoodsListPendingHelper.clearPendingCache();
                        adapter.notifyDataSetChanged();
                        if (activity instanceof MvpBaseActivity) ((MvpBaseActivity) activity).hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        adapter.notifyDataSetChanged();
                        recyclerView.setVisibility(entries.isEmpty() ? View.GONE : View.VISIBLE);
                        emptyView.setVisibility(entries.isEmpty() ? View.VISIBLE : View.GONE);

                        refreshTitle();
                        if (activity instanceof MvpBaseActivity) ((MvpBaseActivity) activity).hideLoading();
                    }
                });
    }


    /**
     * The count comes from GoodsListPendingHelper, not from the entries list: 3 pending gives the
     * title with "(3)", and 0 leaves the plain title.
     */
    public final void refreshTitle() {
        StringBuffer sb = new StringBuffer(getString(R.string.cashier_entry_order_title));
        int count = GoodsListPendingHelper.getPendingCount();
        if (count > 0) {
            sb.append("(").append(count).append(")");
        }
        naviBarHelper.setTitle(sb.toString());
    }

    @Override
    public void onNaviLeftClick(View v) {
        if (activity instanceof CashierBaseActivity) {
            ((CashierBaseActivity) activity).showRightFragment(CashierMainRightContainerFragment.CLASS_NAME, true);
        }
    }
}
