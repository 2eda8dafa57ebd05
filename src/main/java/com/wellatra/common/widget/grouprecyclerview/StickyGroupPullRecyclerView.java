/*
 * A FrameLayout that stacks a sticky group header on top of a PullRecyclerView. When sticky mode
 * is on, a scroll listener keeps a running scroll distance and calls scrollAnimation.
 * scrollAnimation lets the StickyViewCallback attach the sticky view, copies the content
 * description of the top row into it, and pushes it up as the next group header (tag 2) reaches
 * it. The sticky view is shown only once the scroll distance reaches stickyTopDifferent.
 * setStickyViewCallback must be called before the first scroll, or scrollAnimation throws.
 */
package com.wellatra.common.widget.grouprecyclerview;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.common.R;
import com.wellatra.common.widget.helper.PullListViewHelper;
import com.wellatra.common.widget.refresh.PullRecyclerView;

public class StickyGroupPullRecyclerView extends FrameLayout {
    public final String TAG = "StickyGroupPullRecyclerView";
    public PullRecyclerView mRecyclerView;
    public StickyViewCallback mStickyViewCallback;
    public View mStickView;
    /**
     * Pixel threshold from sticky_top_different, default 0; the sticky view stays hidden until the
     * total scroll distance reaches it.
     */
    public int stickyTopDifferent;

    /**
     * This constructor skips initView, so mRecyclerView and mStickView stay null; only the XML
     * constructors build the list.
     */
    public StickyGroupPullRecyclerView(@NonNull Context context) {
        super(context);
    }

    public StickyGroupPullRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView(attrs);
    }

    public StickyGroupPullRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(attrs);
    }


    private void initView(AttributeSet attrs) {
        // The attributes used are read from this TypedArray, which is recycled at the end of
        // initView.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.StickyGroupPullRecyclerView);

        //分组布局偏差值
        stickyTopDifferent = a.getDimensionPixelSize(R.styleable.StickyGroupPullRecyclerView_sticky_top_different, 0);

        mRecyclerView = new PullRecyclerView(getContext());
        mRecyclerView.setLayoutParams(new RecyclerView.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        addView(mRecyclerView);

        // A later call to setAdapter goes through setupListWithDivider, which installs a fresh
        // vertical LinearLayoutManager in place of this one.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

        // sticky_layout is required; without it the view cannot be built.
        int resLayoutId = a.getResourceId(R.styleable.StickyGroupPullRecyclerView_sticky_layout, -1);
        if (resLayoutId == -1) {
            throw new IllegalArgumentException("StickyGroupPullRecyclerView initView() resLayoutId == -1");
        }

        // With a non-null root, inflate attaches the layout to this FrameLayout and returns the
        // root, so mStickView is this container. The sticky layout is added after the list and is
        // drawn above it.
        mStickView = LayoutInflater.from(getContext()).inflate(resLayoutId, this);
        boolean isSticky = a.getBoolean(R.styleable.StickyGroupPullRecyclerView_sticky_isSticky, true);//默认吸顶
        //设置吸顶滚动,没有吸顶的就不用添加滚动事件了
        if (isSticky) {
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                // Sum of every dy since the listener was added; it is positive once the content
                // has moved up overall.
                int scrollDistance = 0;

                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    scrollDistance += dy; //dy>0 向上滚动 //dy<0 向下滚动

                    // Runs before the null check below, so the callback has a chance to attach its
                    // sticky view first.
                    scrollAnimation(recyclerView);

                    if (mStickyViewCallback.getStickyView() == null) {
                        return;
                    }

                    // Example with a threshold of 100: scrolls of 60 and then 50 give 110, so the
                    // view shows; scrolling back 20 gives 90, so it is hidden again.
                    if (scrollDistance >= stickyTopDifferent) {
                        mStickyViewCallback.getStickyView().setVisibility(VISIBLE);
                    } else {
                        mStickyViewCallback.getStickyView().setVisibility(GONE);
                    }

                }
            });
        }

        a.recycle();
    }

    /**
     * Probes the list at the horizontal middle of the sticky view, once near the top for the label
     * and once just below the sticky view's bottom edge for the push effect.
     */
    private void scrollAnimation(RecyclerView recyclerView) {
        if (mStickyViewCallback == null) {
            throw new NullPointerException("StickyGroupPullRecyclerView scrollAnimation() mStickyViewCallback=null");
        }
        if (mStickyViewCallback.getStickyView() == null) {
            mStickyViewCallback.attachStickyView(this);
        }
        // The row at y = 5 is the top visible row. Rows should carry their group's label as
        // content description, or the sticky text is left unchanged.
        View first = recyclerView.findChildViewUnder(mStickyViewCallback.getStickyView().getMeasuredWidth() / 2, 5);

        if (first != null && first.getContentDescription() != null) {
            mStickyViewCallback.setStickyText(String.valueOf(first.getContentDescription()));
        }

        int constellationHeight = mStickyViewCallback.getStickyView().getMeasuredHeight();
        View view = recyclerView.findChildViewUnder(mStickyViewCallback.getStickyView().getMeasuredWidth() / 2, constellationHeight + 1);
        if (view == null) {
            return;
        }
        // Rows with no tag leave the translation as it is.
        if (view.getTag() == null) {
            return;
        }
        int tag = (int) view.getTag();

        // Example: a sticky height of 40 with the next header's top at 30 gives -10, so the sticky
        // view moves up 10 px as if pushed out. A header at or above the top resets it to 0.
        int dealtY = view.getTop() - constellationHeight;
        if (tag == 2) {//分组的设置平移动画
            if (view.getTop() > 0) {
                mStickyViewCallback.getStickyView().setTranslationY(dealtY);
            } else {
                mStickyViewCallback.getStickyView().setTranslationY(0);
            }
        } else if (tag == 3) {//分组内容的设置回复原状
            mStickyViewCallback.getStickyView().setTranslationY(0);
        }

    }

    /**
     * Sets up the list without dividers, hides the no-more hint and routes paging through
     * PullListViewHelper; any exception is printed and swallowed.
     */
    public void setAdapter(Activity activity, GroupRecyclerViewAdapter adapter, PullRecyclerView.LoadingListener loadingListene) {
        try {
            PullListViewHelper pullListViewHelper = PullListViewHelper.create(activity).setupListWithDivider(mRecyclerView, false);
            pullListViewHelper.setHideNoMoreHint(true);
            pullListViewHelper.setAdapter(adapter);
            pullListViewHelper.setLoadingListener(loadingListene);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same setup as the other overload, plus a custom empty-view layout.
     */
    public void setAdapter(Activity activity, GroupRecyclerViewAdapter adapter, PullRecyclerView.LoadingListener loadingListene, @LayoutRes int layout) {
        try {
            PullListViewHelper pullListViewHelper = PullListViewHelper.create(activity).setupListWithDivider(mRecyclerView, false);
            pullListViewHelper.setHideNoMoreHint(true);
            pullListViewHelper.setAdapter(adapter);
            pullListViewHelper.setLoadingListener(loadingListene);
            pullListViewHelper.setEmptyView(layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public PullRecyclerView getPullRecyclerView() {
        return mRecyclerView;
    }


    public View getStickView() {
        return mStickView;
    }

    public void setStickyViewCallback(StickyViewCallback stickyViewCallback) {
        mStickyViewCallback = stickyViewCallback;
    }

    /**
     * Does nothing until a callback is set.
     */
    public void refreshStickyHeaderView(String text) {
        if (mStickyViewCallback != null) {
            mStickyViewCallback.setStickyText(text);
        }
    }
}
