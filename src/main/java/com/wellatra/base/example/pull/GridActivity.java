/*
 * Grid demo of pull-to-refresh and load-more: 30 items are added at start and shown three per row.
 * Both listener callbacks change items after a one-second delay and then notify the adapter.
 * refreshCount labels refreshed items. loadMoreCount decides when loading stops.
 */
package com.wellatra.base.example.pull;

import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.wellatra.common.R;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.ArrayList;

public class GridActivity extends AppCompatActivity {
    public PullRecyclerView recyclerView;
    /**
     * The same list object is held by MyAdapter, so changes here appear once notifyDataSetChanged
     * is called.
     */
    public ArrayList<String> items;
    public MyAdapter adapter;
    /**
     * Counts refreshes over the activity's life and is never reset; it appears in item labels.
     */
    public int refreshCount = 0;
    /**
     * Counts load-more calls since the last refresh; at 2 or more the next load ends the list.
     */
    public int loadMoreCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_example_activity_recyclerview);

        recyclerView = (PullRecyclerView) findViewById(R.id.recyclerview);

        items = new ArrayList<String>();
        for (int i = 0; i < 30; i++) {
            items.add("item" + i);
        }

        adapter = new MyAdapter(items);
        PullListViewHelper pullListViewHelper = PullListViewHelper.create(this);
        // Three columns per row.
        pullListViewHelper.setupGrid(recyclerView,3);
        pullListViewHelper.setAdapter(adapter);
        pullListViewHelper.setLoadingListener(new PullRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                refreshCount++;
                // Resetting to zero lets two more full pages load after each refresh.
                loadMoreCount=0;
                // The Handler is created on the main thread, so the delayed update runs on that
                // thread.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        items.clear();
                        for (int i = 0; i < 30; i++) {
                            // After the first refresh the labels read "item0after 1 times of
                            // refresh" through "item29after 1 times of refresh".
                            items.add("item" + i + "after " + refreshCount + " times of refresh");
                        }
                        adapter.notifyDataSetChanged();
                        recyclerView.refreshComplete();
                    }
                }, 1000);
            }

            @Override
            public void onLoadMore() {
                // The counter is read before the increment at the end, so calls 1 and 2 add 20
                // items each and call 3 adds 9 and sets no-more.
                if (loadMoreCount < 2) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            recyclerView.loadMoreComplete();
                            for (int i = 0; i < 20; i++) {
                                items.add("item" + (items.size() + i));

                            }
                            recyclerView.loadMoreComplete();
                            adapter.notifyDataSetChanged();
                        }
                    }, 1000);
                } else {
                    // This final page adds 9 items, then setNoMore(true) marks that no further
                    // pages exist.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < 9; i++) {
                                items.add("item" + (items.size() + i));
                            }
                            adapter.notifyDataSetChanged();
                            recyclerView.setNoMore(true);
                        }
                    }, 1000);
                }
                // The increment runs when onLoadMore is called, not when the delayed block runs.
                loadMoreCount++;
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home (up) button acts like the back button, and the event counts as handled.
            case android.R.id.home:
                onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating a menu, so the options menu is empty.
        return true;
    }
}
