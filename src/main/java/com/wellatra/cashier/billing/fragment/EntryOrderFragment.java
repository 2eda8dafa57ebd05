/*
 * Lists locally pending orders in a vertical list so one can be picked for entry. Each onInitView
 * clears or creates the items list, builds an EntryOrderAdapter over that same list and calls
 * loadEntryOrders. loadEntryOrders fills the list on a background thread and refreshes the adapter
 * on the main thread, with a progress indicator shown until loading finishes.
 */
package com.wellatra.cashier.billing.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.cashier.R;
import com.wellatra.cashier.base.CashierBaseActivity;
import com.wellatra.cashier.base.CashierBaseFragment;
import com.wellatra.cashier.billing.adapter.EntryOrderAdapter;
import com.wellatra.cashier.billing.common.OrderPendingListHelper;
import com.wellatra.cashier.billing.vo.EntryOrderItemVO;
import com.wellatra.common.utils.DisplayUtils;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public class EntryOrderFragment extends CashierBaseFragment {

    private RecyclerView recyclerView;
    private EntryOrderAdapter adapter;

    /**
     * The adapter keeps this same list, so loading fills it in place and then calls refresh rather
     * than handing over a new list.
     */
    private List<EntryOrderItemVO> items;

    @Override
    public int getLayoutId() {
        return R.layout.cashier_basic_recyclerview;
    }

    @Override
    protected void onInitView() {
        naviBar.setTitle(R.string.cashier_entry_order_title);

        // The list survives view recreation; clearing instead of replacing it keeps a single list
        // object owned by this fragment.
        if (items == null){
            items = new ArrayList<>();
        }else{
            items.clear();
        }

        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        int padding = DisplayUtils.dp2px(context, 15);
        // Applies a 15 dp margin on the left and right only, with full-size LinearLayout
        // parameters.
        layoutParams.setMargins(padding, 0, padding, 0);
        recyclerView.setLayoutParams(layoutParams);

        adapter = new EntryOrderAdapter(context, items, this);
        recyclerView.setAdapter(adapter);

        loadEntryOrders();
    }

    /**
     * Public so the list can be reloaded later. Each call replaces the whole list with a fresh
     * read of the pending orders.
     */
    public void loadEntryOrders() {
        if (activity instanceof MvpBaseActivity) {
            ((MvpBaseActivity) activity).showProgress();
        }
        // read the pending orders off the main thread, deliver on the main thread
        Flowable.create(new FlowableOnSubscribe<List<EntryOrderItemVO>>() {
            @Override
            public void subscribe(FlowableEmitter<List<EntryOrderItemVO>> emitter) throws Exception {
                // Emits exactly one list and then completes.
                emitter.onNext(OrderPendingListHelper.getPendingOrders());
                emitter.onComplete();
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<EntryOrderItemVO>>() {
                    @Override
                    public void onSubscribe(Subscription subscription) {
                        // Requests without limit; with one emission, the BUFFER strategy never has
                        // more than one list to hold.
                        subscription.request(Long.MAX_VALUE);
                    }

                    @Override
                    public void onNext(List<EntryOrderItemVO> localOrders) {
                        // Replaces the contents rather than appending, so repeated loads do not
                        // duplicate orders; the screen only updates in onComplete.
                        items.clear();
                        items.addAll(localOrders);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure the list keeps its previous contents and is not refreshed;
                        // only the progress indicator is hidden.
                        if (activity instanceof MvpBaseActivity) {
                            ((MvpBaseActivity) activity).hideProgress();
                        }
                    }

                    @Override
                    public void onComplete() {
                        // If no adapter exists yet, this returns before refreshing and before
                        // hiding the progress indicator.
                        if (adapter == null) return;

                        adapter.refresh();
                        if (activity instanceof MvpBaseActivity) {
                            ((MvpBaseActivity) activity).hideProgress();
                        }
                    }
                });
    }


    @Override
    protected void onNaviLeftClick(View navigationView) {
        // Goes back to the right container only when hosted by a CashierBaseActivity; other hosts
        // ignore the tap.
        if (activity instanceof CashierBaseActivity) {
            ((CashierBaseActivity) activity).showRightFragment(BillRightContainerFragment.class.getCanonicalName(), true);
        }
    }
}
