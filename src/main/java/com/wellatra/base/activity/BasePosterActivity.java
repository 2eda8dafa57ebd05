/*
 * Abstract share-poster screen: it inflates a poster layout with no navigation bar, lets the
 * subclass fill the poster container, shows the subclass's share targets in a grid (4 columns by
 * default), and forwards taps on them to onShareItemClick. initViews must run before initTitleBar,
 * because the title bar is inserted at the top of rootLayout, which initViews looks up.
 */
package com.wellatra.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.base.R;
import com.wellatra.base.mvp.AbsBasePresenter;
import com.wellatra.base.mvp.MvpBaseActivity;
import com.wellatra.base.widget.dialog.viewitem.ShareViewItem;
import com.wellatra.base.widget.dialog.vo.ShareVO;
import com.wellatra.base.widget.freetype.FreeTypeListenerViewItem;
import com.wellatra.base.widget.freetype.OnItemClickListener;
import com.wellatra.base.widget.freetype.OneTypeAdapter;
import com.wellatra.common.widget.helper.TitleBarHelper;

import java.util.List;

/**
 * 图片分享
 */

public abstract class BasePosterActivity<P extends AbsBasePresenter> extends MvpBaseActivity<P> {
    public TitleBarHelper titleBarHelper;
    public OneTypeAdapter<ShareVO> shareAdapter;
    public RecyclerView recyclerView;
    public LinearLayout posterLayout;
    public LinearLayout rootLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_poster);
        initViews();
        initTitleBar();
    }

    public final void initTitleBar() {
        titleBarHelper = TitleBarHelper.create(this);
        View titleBarView = titleBarHelper.inflate();
        titleBarHelper.setSearchVisible(false);
        titleBarHelper.setSegmentLineVisible(false);
        // Index 0 places the title bar above the poster and the share grid.
        rootLayout.addView(titleBarView, 0);
        titleBarHelper.setOnBarClickListener(new TitleBarHelper.OnBarClickListener() {
        });
    }

    public final void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.rl_root);
        // Alpha 153 of 255 makes the root background about 60% opaque.
        rootLayout.getBackground().setAlpha(153);
        posterLayout = (LinearLayout) findViewById(R.id.ll_poster);
        // Called before the share grid is built, so the subclass fills the poster container first.
        onPosterLayoutReady(posterLayout);
        recyclerView = (RecyclerView) findViewById(R.id.rv_operation);
        // Span count is read once here; override getSpanCount to change the column count.
        recyclerView.setLayoutManager(new GridLayoutManager(this, getSpanCount()));
        shareAdapter = new OneTypeAdapter<>();
        FreeTypeListenerViewItem<ShareVO> viewItem = new ShareViewItem();
        viewItem.setOnItemClickListener(new OnItemClickListener<ShareVO>() {
            @Override
            public void onItemClick(View v, int position, ShareVO item) {
                onShareItemClick(v, position, item);
            }
        });
        shareAdapter.setViewItem(viewItem);
        recyclerView.setAdapter(shareAdapter);
        // The subclass's share list is loaded last, after the adapter and its click item are
        // attached.
        shareAdapter.setData(getShareItems());
    }

    public int getSpanCount() {
        return 4;
    }

    @Override
    public boolean includeTitleBar() {
        // Title-less shell, since this screen adds its own title bar in initTitleBar.
        return false;
    }

    public abstract void onPosterLayoutReady(LinearLayout posterLayout);

    public abstract List<ShareVO> getShareItems();

    public abstract void onShareItemClick(View v, int position, ShareVO shareVO);
}
