/*
 * A horizontal tab bar built as a vertical LinearLayout. A LayoutSource (a horizontal scroll view
 * by default) creates and highlights the tab item views. The adapter supplies the tab count, and
 * the Indicator list is drawn over the items. A click goes either to a linked TabPager or to
 * setTabItemSelected, which moves the highlight, scrolls when the target passes a critical item
 * count, and notifies the change listener. Width settings and the layout source must be set before
 * setAdapter, because item widths are computed there and in notifyItemsSetChanged.
 */
package com.wellatra.xylibs.widget.tabcontainer;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.wellatra.xylibs.widget.tabcontainer.adapter.TabAdapter;
import com.wellatra.xylibs.widget.tabcontainer.adapter.observer.TabObserver;
import com.wellatra.xylibs.widget.tabcontainer.indicator.Indicator;
import com.wellatra.xylibs.widget.tabcontainer.indicator.RectIndicator;
import com.wellatra.xylibs.widget.tabcontainer.layoutsource.HorizontalScrollViewLayoutSource;
import com.wellatra.xylibs.widget.tabcontainer.layoutsource.LayoutSource;
import com.wellatra.xylibs.widget.tabcontainer.listener.OnAdaptationCompletionListener;
import com.wellatra.xylibs.widget.tabcontainer.listener.OnTabChangeListener;
import com.wellatra.xylibs.widget.tabcontainer.listener.OnTabItemClickListener;
import com.wellatra.xylibs.widget.tabcontainer.listener.OnTabScrollListener;
import com.wellatra.xylibs.widget.tabcontainer.pager.TabPager;
import com.wellatra.xylibs.widget.tabcontainer.tabitem.TabItem;
import com.wellatra.xylibs.widget.tabcontainer.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * TabContainer.java---该组件为顶部标签栏
 */
public class TabContainer extends LinearLayout implements OnTabItemClickListener, TabObserver {

    public Context mContext;

    // 最小Item宽度
    public int mItemMinWidth;
    // 高度
    public int mTabHeight;
    // 宽度
    public int mTabWidth;
    // Item固定宽度
    public int mItemFixedWidth = 0;

    public TabPager mTabPager;
    public TabAdapter mTabAdapter;
    public LayoutSource mLayoutSource;
    public OnTabChangeListener mOnTabChangeListener;

    /**
     * Either a pixel width or LayoutParams.WRAP_CONTENT, which switches scrolling and centering to
     * per-item measured widths.
     */
    public int mItemWidth;
    /**
     * Indicator state: the left item index, the fraction toward the next item, and a pixel offset,
     * all set by followPageScrolled.
     */
    public int mScrollPosition;
    public float mScrollOffset;
    public int mScrollOffsetPixels;
    /**
     * Roughly half the number of items visible at once; only meaningful when mItemWidth is a fixed
     * width.
     */
    public int mScrollCriticalItemCount;
    public List<Indicator> mIndicators;
    //当前下标，默认选中第一个位置
    public int mCurrentPosition = 0;
    //当前偏移量
    public int mScrollX;

    public TabContainer(Context context) {
        super(context);
        init(context);
    }

    public TabContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public TabContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Defaults: one RectIndicator, a 75dp minimum item width, a 50dp height, and the screen width
     * until setTabWidth or setAdapterAsync replaces it.
     */
    private void init(Context context) {
        this.mContext = context;
        setOrientation(VERTICAL);
        mIndicators = new ArrayList<>();
        mIndicators.add(new RectIndicator(mContext));
        mItemMinWidth = Utils.dpToPx(mContext, 75);
        mTabHeight = Utils.dpToPx(mContext, 50);
        mTabWidth = Utils.getScreenWidth(mContext);
        mLayoutSource = new HorizontalScrollViewLayoutSource(mContext);
    }

    /**
     * Example with a 1080px bar, 20 tabs and a minimum of 225px: 1080/20=54 is raised to 225. Then
     * 1080/225=4 with remainder 180, so count becomes 5 and the critical count is 2. With 4 tabs:
     * the width is 270, the count is exactly 4, and the critical count is 2.
     */
    private void calculationItemVisibleWidth() {
        if (mItemFixedWidth != 0) {    // Item宽度固定
            mItemWidth = mItemFixedWidth;
        } else {
            int itemWidth = mTabWidth / mTabAdapter.getTabCount();
            if (itemWidth < mItemMinWidth) {    // Item宽度小于最小宽度
                mItemWidth = mItemMinWidth;
            } else {
                mItemWidth = itemWidth;
            }
        }
        if (mItemWidth != LayoutParams.WRAP_CONTENT) {
            int count = mTabWidth / mItemWidth;
            if ((mTabWidth % mItemWidth != 0)) { // 若不能被整除，说明tab容器容纳不下完整的tab元素，可视临界点进一
                ++count;
            }
            mScrollCriticalItemCount = count / 2;
        }
    }

    private int obtainScrollCriticalItemCount(boolean fromHead) {
        if (mItemWidth == LayoutParams.WRAP_CONTENT) {   //自适应大小的模式下，不是固定Item个数进行滑动
            return calculateCriticalItemCountIfWrapContent(fromHead);
        } else {
            return mScrollCriticalItemCount;
        }
    }

    /**
     * Sums item widths from the head or the tail and returns the index at which the running total
     * first exceeds half the bar width. Example: widths 200, 300, 250 against a 1080px bar give
     * totals 200, 500, 750 > 540, so the result is 2. Returns 0 if half the width is never
     * exceeded.
     */
    private int calculateCriticalItemCountIfWrapContent(boolean fromHead) {
        if (mLayoutSource == null || Utils.isEmpty(mLayoutSource.getTabItems())) {
            return 0;
        }
        int criticalCount = 0;
        int tabItemsCount = mLayoutSource.getTabItems().size();
        int totalWidth = 0;
        for (int i = 0; i < tabItemsCount; i++) {
            int itemWidth = fromHead ?
                    mLayoutSource.getTabItems().get(i).getItemWidth() :
                    mLayoutSource.getTabItems().get(tabItemsCount - 1 - i).getItemWidth();
            totalWidth = totalWidth + itemWidth;
            if (totalWidth > mTabWidth / 2) {
                return i;
            }
        }
        return criticalCount;
    }

    /**
     * Computes the horizontal scroll value handed to the layout source. In wrap mode, mScrollX
     * cancels out, giving view.getLeft() minus the offset that centers the item. Example: left
     * 900, item 200, bar 1080 gives 900 - 440 = 460. In fixed mode, position 5 with critical count
     * 2 and width 270 gives 4*270 - 90 = 990.
     */
    private int obtainScrollToPosition(int toPosition) {
        if (mItemWidth == LayoutParams.WRAP_CONTENT) { //当设置为自适应大小时，直接对准选中view
            if (mLayoutSource == null || Utils.isEmpty(mLayoutSource.getTabItems())) {
                return mScrollX;
            }
            TabItem toItem = mLayoutSource.getTabItems().get(toPosition);
            View view = toItem.getView();
            int left = view.getLeft() - mScrollX;
            int offset = mTabWidth / 2 - (toItem.getItemWidth() / 2);

            return left - offset + mScrollX;
        }
        return (toPosition - mScrollCriticalItemCount + 1) * mItemWidth - mItemWidth / 3;
    }

    public void addIndicator(Indicator indicator) {
        mIndicators.add(indicator);
    }

    public void clearIndicators() {
        mIndicators.clear();
    }

    public void addIndicatorAfterClear(Indicator indicator) {
        clearIndicators();
        addIndicator(indicator);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the indicators paint over the tab items.
        super.dispatchDraw(canvas);
        if (mTabAdapter == null || mLayoutSource == null || Utils.isEmpty(mLayoutSource.getTabItems())) {
            return;
        }
        List<TabItem> tabItems = mLayoutSource.getTabItems();
        // On the last tab, the next item is clamped to the same item, so indicators interpolate
        // onto themselves instead of indexing past the end.
        final int nextPosition = mScrollPosition != mTabAdapter.getTabCount() - 1 ? mScrollPosition + 1 : mScrollPosition;
        // Skips drawing when the item list does not hold the scroll positions, for example while
        // the tabs are being rebuilt.
        if (Utils.getItemAt(tabItems, mScrollPosition) == null || Utils.getItemAt(tabItems, nextPosition) == null) {
            return;
        }
        for (Indicator indicator : mIndicators) {
            if (indicator != null) {
                indicator.draw(canvas, tabItems.get(mScrollPosition), tabItems.get(nextPosition), mScrollOffset, mScrollOffsetPixels, mScrollX, this);
            }
        }
    }

    /**
     * Only stores the state and invalidates; dispatchDraw reads these values on the next frame.
     */
    public void followPageScrolled(int position, float offset, int offsetPixels) {
        mScrollPosition = position;
        mScrollOffset = offset;
        mScrollOffsetPixels = offsetPixels;
        invalidate();
    }

    /**
     * 获取当前Item
     *
     * @return int 当前Item
     */
    public int getCurrentItem() {
        return mCurrentPosition;
    }

    /**
     * 获取TabItem宽度
     *
     * @return int TabItem宽度
     */
    public int getItemWidth() {
        return mItemWidth;
    }

    /**
     * 获取TabContainer高度
     *
     * @return int TabContainer高度
     */
    public int getTabHeight() {
        return mTabHeight;
    }

    /**
     * 获取TabContainer宽度
     *
     * @return int TabContainer宽度
     */
    public int getTabWidth() {
        return mTabWidth;
    }

    /**
     * Recomputes widths and rebuilds every tab. Without selectFirst, the highlight is moved from
     * position 0 back to the position that was current.
     */
    public void notifyItemsSetChanged(boolean selectFirst) {
        calculationItemVisibleWidth();
        mLayoutSource.clearTabs();
        mLayoutSource.initTabs(this);
        if (selectFirst) {
            onTabItemClick(0);
        } else {
            mLayoutSource.updateSelection(0, mCurrentPosition);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Height is forced to mTabHeight whatever the parent's spec; width keeps the measured
        // value.
        setMeasuredDimension(getMeasuredWidth(), mTabHeight);
    }

    @Override
    public void onTabItemClick(int position) {
        if (mTabPager != null) { // 设置TabPager后，由TabPager统筹调用setTabItemSelected。
            mTabPager.onTabItemSelected(position);
        } else {
            // Example: clicking position 3 sets scroll position 2 with offset 1, so indicators are
            // drawn fully on item 3. Position 0 uses position 0 with offset 0.
            int offsetPosition = position - 1;
            // 如果左边偏移的新下标合法时，要求绘制偏移部分也偏移一个下标
            followPageScrolled(offsetPosition < 0 ? 0 : offsetPosition, offsetPosition < 0 ? 0 : 1, -1);
            setTabItemSelected(position);
        }
    }

    /**
     * 通过TabAdapter的具体实现绑定TabContainer
     *
     * @param tabAdapterIn TabAdapter的具体实现
     */
    public void setAdapter(TabAdapter tabAdapterIn) {
        // Only the first non-null adapter with at least one tab is accepted; later calls are
        // ignored, and the count is never zero when widths are divided.
        if (mTabAdapter != null || tabAdapterIn == null || tabAdapterIn.getTabCount() == 0) {
            return;
        }
        mLayoutSource.createLayout(this);
        this.mTabAdapter = tabAdapterIn;
        this.mTabAdapter.registerObserver(this);
        calculationItemVisibleWidth();
        mLayoutSource.bindAdapter(mTabAdapter, this);
    }

    /**
     * 异步通过TabAdapter的具体实现绑定TabContainer
     *
     * @param tabAdapterIn TabAdapter的具体实现
     */
    public void setAdapterAsync(final TabAdapter tabAdapterIn) {
        setAdapterAsync(tabAdapterIn, null);
    }

    /**
     * 异步通过TabAdapter的具体实现绑定TabContainer
     *
     * @param tabAdapterIn  TabAdapter的具体实现
     * @param adaptListener listen to adaptation completed
     */
    public void setAdapterAsync(final TabAdapter tabAdapterIn, final OnAdaptationCompletionListener adaptListener) {
        // Posted so it runs after layout, when getMeasuredWidth gives the real bar width in place
        // of the screen-width default. The listener fires even if setAdapter ignored the adapter.
        this.post(new Runnable() {
            @Override
            public void run() {
                mTabWidth = getMeasuredWidth();
                setAdapter(tabAdapterIn);
                if (adaptListener != null) {
                    adaptListener.onAdaptationCompleted();
                }
            }
        });
    }

    /**
     * 设置当前下标(原点击Tab切换操作)
     *
     * @param position 下标
     */
    public void setCurrentItem(int position) {
        onTabItemClick(position);
    }

    /**
     * 设置固定的宽度(三种模式)
     * <p>
     * 1、传固定指占据的像素)
     * 2、传WRAP_CONTENT自适应
     *
     * @param fixedWidth Item固定宽度
     */
    public void setItemFixedWidth(int fixedWidth) {
        // Stored only; it takes effect at the next setAdapter or notifyItemsSetChanged. Zero means
        // the width is derived from the bar width and the minimum width.
        this.mItemFixedWidth = fixedWidth;
    }

    /**
     * 设置最小宽度
     *
     * @param minWidth 最小宽度
     */
    public void setItemMinWidth(int minWidth) {
        this.mItemMinWidth = minWidth;
    }

    public void setLayoutSource(LayoutSource layoutSource) {
        this.mLayoutSource = layoutSource;
    }

    /**
     * 与TabPager进行联动(设置关联关系)
     *
     * @param tabPager Tabs容器
     */
    public void setLinkagePager(TabPager tabPager) {
        this.mTabPager = tabPager;
        this.mTabPager.onAttachedTo(this);
    }

    /**
     * 设置改变监听器
     *
     * @param listener 改变监听器
     */
    public void setOnTabChangeListener(OnTabChangeListener listener) {
        this.mOnTabChangeListener = listener;
    }

    /**
     * 设置Tab高度
     *
     * @param tabHeight Tab高度
     */
    public void setTabHeight(int tabHeight) {
        // Applied at the next measure pass; no new layout is requested here.
        this.mTabHeight = tabHeight;
    }

    /**
     * 设置Tab选中
     *
     * @param position 下标
     */
    public void setTabItemSelected(int position) {
        // Runs before mCurrentPosition changes, so the layout source still knows which item to
        // un-highlight.
        mLayoutSource.updateSelection(mCurrentPosition, position);

        // Scrolls when moving right to a position at or past the head critical count, or when
        // moving left to a position before the tail's critical range. Example: 10 tabs with
        // critical count 2: going from 3 to 1 scrolls because 1 < 8, while going from 0 to 1 does
        // not because 1 < 2.
        boolean needToScroll =
                ((position > mCurrentPosition) && (position >= obtainScrollCriticalItemCount(true))) ||
                        (mTabAdapter != null && position < mCurrentPosition &&
                                position < mTabAdapter.getTabCount() - obtainScrollCriticalItemCount(false));
        if (needToScroll) {
            OnTabScrollListener listener = new OnTabScrollListener() {
                @Override
                public void onScroll(int scrollX, int scrollY) {
                    // Keeps mScrollX in step with the scroll so indicators and wrap-mode centering
                    // account for it.
                    mScrollX = scrollX;
                    invalidate();
                }
            };
            mLayoutSource.bindScrollListener(this.mCurrentPosition, position, mItemWidth, obtainScrollToPosition(position), listener);
        }

        // The listener receives both positions even when they are equal, such as a repeated click.
        int prePosition = mCurrentPosition;
        this.mCurrentPosition = position;
        //通知变化
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(prePosition, this.mCurrentPosition);
        }
    }

    /**
     * 设置宽度
     *
     * @param tabWidth 容器宽度
     */
    public void setTabWidth(int tabWidth) {
        this.mTabWidth = tabWidth;
    }

}
