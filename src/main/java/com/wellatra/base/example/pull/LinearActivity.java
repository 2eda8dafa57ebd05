/*
 * List demo of pull-to-refresh and load-more that starts empty and fills only through the loading
 * callbacks. Each callback changes items after a one-second delay and then notifies the adapter.
 */
package com.wellatra.base.example.pull;

import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.wellatra.common.R;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

import java.util.ArrayList;

public class LinearActivity extends AppCompatActivity  {

	public PullRecyclerView recyclerView;
	public ArrayList<String> items;
	public MyAdapter adapter;
	public int refreshCount = 0;
	public int loadMoreCount = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_example_activity_recyclerview);

		recyclerView = (PullRecyclerView) findViewById(R.id.recyclerview);

		// Starts empty; only onRefresh and onLoadMore ever add items here.
		items = new ArrayList<String>();

		// set up the RecyclerView
		adapter = new MyAdapter(items);
		PullListViewHelper pullListViewHelper = PullListViewHelper.create(this).setupList(recyclerView);
		pullListViewHelper.setAdapter(adapter);
		pullListViewHelper.setLoadingListener(new PullRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				refreshCount++;
				// Resetting to zero lets two more 15-item pages load after each refresh.
				loadMoreCount=0;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						items.clear();
						// Each refresh replaces the list with 15 items, item0 to item14.
						for (int i = 0; i < 15; i++) {
							items.add("item" + i);
						}
						adapter.notifyDataSetChanged();
						recyclerView.refreshComplete();
					}
				}, 1000);
			}

			@Override
			public void onLoadMore() {
				// The check uses the count from before this call's increment: calls 1 and 2 add 15
				// items each, call 3 adds 9 and ends loading.
				if(loadMoreCount < 2) {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							for(int i=0; i<15; i++) {
								items.add("item" + (items.size() + 1));
							}
							recyclerView.loadMoreComplete();
							adapter.notifyDataSetChanged();
						}
					}, 1000);
				} else {
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							for(int i=0; i<9; i++) {
								items.add("item" + (items.size() + 1));
							}
							// setNoMore(true) marks that no further pages exist after this batch.
							recyclerView.setNoMore(true);
							adapter.notifyDataSetChanged();
						}
					}, 1000);
				}
				// Incremented right away, before the delayed block runs.
				loadMoreCount++;
			}
		});
		// Called only after the adapter and listener are set.
		pullListViewHelper.refresh();

	}


}
