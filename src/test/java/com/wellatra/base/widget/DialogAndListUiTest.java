/*
 * Exercises widgets from the base module on a bare BaseActivity: a FreeDP alert that is shown,
 * confirmed and dismissed, a BaseListAdapter on a PullRecyclerView reporting row clicks, and a
 * OneTypeAdapter driven by a FreeTypeListenerViewItem with an empty view. The list test measures
 * and lays out the RecyclerView by hand so that rows exist as children. It then finds rows by
 * their text among those children and clicks them, checking the item and position the listeners
 * receive.
 */
package com.wellatra.base.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.wellatra.base.BaseApplication;
import com.wellatra.base.R;
import com.wellatra.base.activity.BaseActivity;
import com.wellatra.base.adapter.BaseHolder;
import com.wellatra.base.adapter.BaseListAdapter;
import com.wellatra.base.widget.dialog.FreeDP;
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.FreeTypeViewHolder;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/**
 * FreeDP's pad alert, BaseListAdapter and the freetype list on a PullRecyclerView, shown and
 * clicked as their callers use them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class DialogAndListUiTest {

    @Test
    public void padAlertShowsMessageAndReportsConfirm() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        final View[] clicked = new View[1];
        // Type 5 is the alert whose layout holds tv_pad_content and tv_pad_sure, as the lookups
        // below require.
        FreeDP.with(activity).setType(5).setMessage("是否删除该商品？")
                .setOnSureClickListener(view -> clicked[0] = view).build().show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("是否删除该商品？", ((TextView) dialog.findViewById(R.id.tv_pad_content)).getText().toString());
        // One click on sure both hands the sure view to the listener and dismisses the dialog.
        dialog.findViewById(R.id.tv_pad_sure).performClick();
        assertSame(dialog.findViewById(R.id.tv_pad_sure), clicked[0]);
        assertFalse(dialog.isShowing());
    }

    /**
     * The row view is a bare TextView, so binding just sets the item's text on itemView.
     */
    static class TextHolder extends BaseHolder<String> {
        TextHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindData(String data, int position) {
            ((TextView) itemView).setText(data);
        }
    }

    /**
     * The item builds each row as a plain TextView with no child views, which is why bindViews is
     * empty.
     */
    static class TextViewItem extends FreeTypeListenerViewItem<String> {
        @Override
        public FreeTypeViewHolder createViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
            return new FreeTypeViewHolder<String>(new TextView(parent.getContext()), listener) {
                @Override
                public void bindViews(View root) {
                }

                @Override
                public void bind(Object payload, int position, String data) {
                    ((TextView) itemView).setText(data);
                    // This wires the row so that a tap reports this position and data to the
                    // listener set on the item, which the test expects as "1:优惠券".
                    setClickListener(position, data);
                }
            };
        }
    }

    @Test
    public void listsBindAndReportRowClicks() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        PullRecyclerView recyclerView = new PullRecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(new android.widget.FrameLayout(activity));
        // The 480 by 800 size matches the size that layout() forces below.
        activity.mFlContent.addView(recyclerView, new ViewGroup.LayoutParams(480, 800));

        final Object[] picked = new Object[2];
        BaseListAdapter<String> adapter = new BaseListAdapter<String>(activity, Arrays.asList("可乐", "雪碧")) {
            @Override
            public BaseHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
                return new TextHolder(new TextView(viewGroup.getContext()));
            }
        };
        adapter.setItemClickListener((BaseListAdapter.OnItemClickListener<String>) (view, item, position) -> {
            picked[0] = item;
            picked[1] = position;
        });
        recyclerView.setAdapter(adapter);
        // The RecyclerView has no real window pass in this test, so rows only exist as children
        // after this explicit measure and layout.
        layout(recyclerView);
        TextView second = findText(recyclerView, "雪碧");
        second.performClick();
        assertEquals("雪碧", picked[0]);
        assertEquals(1, picked[1]);

        OneTypeAdapter<String> oneType = new OneTypeAdapter<>();
        TextViewItem viewItem = new TextViewItem();
        viewItem.setOnItemClickListener((view, position, item) -> picked[0] = position + ":" + item);
        oneType.setViewItem(viewItem);
        // The empty view is set before the adapter, so an empty refresh can show it.
        recyclerView.setEmptyView(R.layout.common_empty_view_list);
        recyclerView.setAdapter(oneType);
        oneType.refreshData(true, Collections.<String>emptyList());
        layout(recyclerView);
        // With an empty list, the empty view is attached as a direct child of the RecyclerView.
        assertTrue("empty list shows the empty view", recyclerView.getEmptyView().getParent() == recyclerView);

        oneType.refreshData(true, Arrays.asList("会员卡", "优惠券"));
        layout(recyclerView);
        // Pending main-thread work runs before the rows are searched, so the refreshed rows are
        // present and clickable.
        shadowOf(Looper.getMainLooper()).idle();
        findText(recyclerView, "优惠券").performClick();
        assertEquals("1:优惠券", picked[0]);
    }

    private static void layout(View view) {
        // EXACTLY specs give the RecyclerView a fixed 480 by 800 area in which to create its
        // visible rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /**
     * Only direct children are searched, which matches lists whose rows are TextViews themselves.
     */
    private static TextView findText(ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // contentEquals compares against any CharSequence, so styled text still matches.
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
        }
        // Failing with the row's text makes a missing row show up clearly in the test report.
        throw new AssertionError("no row " + text);
    }
}
