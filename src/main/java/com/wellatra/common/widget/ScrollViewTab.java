/*
 * Builds a horizontally scrolling tab strip: one TextView per title sits inside a LinearLayout,
 * and the strip is bound to a CustomViewPager whose pages are the supplied fragments.
 * initScrollTab must run before setViewPager, because it creates the tab views and their measured
 * text bounds, and stores the FragmentManager and fragment array that the pager adapter is built
 * from. Page-scroll callbacks move an underline indicator by recomputing mLineLeft and its width
 * from those bounds, then invalidate so dispatchDraw paints it over the tabs together with a
 * bottom rule. Selecting a page recolours the titles and smooth-scrolls the strip to keep the
 * chosen tab in view.
 */
package com.wellatra.common.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.wellatra.common.R;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class ScrollViewTab extends HorizontalScrollView {

    public String[] mTabArray;//tab数据
    public int mTabItemTextColor;//tab文字的颜色
    public int mTabItemTextSize;//tab文字的大小
    public int mTabContainerColor;//tab容器的颜色
    public int mSelectTabItemTextColor;//选中tab的字体颜色
    /**
     * Last selected position, which tabTextScrollX compares against to tell whether the selection
     * moved right or left.
     */
    public int mCurrentTab;
    /**
     * Overwritten in init by the attribute value or 1 px; it sets the height of the bottom rule
     * and lifts the indicator above it.
     */
    public int mDownLineHeight = 5;//TabContainer底部线的高度
    /**
     * When non-zero it wins over both the text bounds and mTabFixedScrollWidth in
     * getPositionTabWidth.
     */
    public int mDownLineWidth = 0;//滑动指示条的固定宽度，为0时按文字宽度计算
    public int mDownLineColor;//TabContainer底部线的颜色
    /**
     * Starts at 0, so addAllTab gives the first tab the selected colour.
     */
    public int mSelecTabIndex = 0;//当前选中的tab

    public LinearLayout mTabsContainer;
    /**
     * Slot width of every tab: 75dp, widened when all slots fit inside mTabContainerWidth; used
     * for TextView widths, indicator offsets and scroll targets.
     */
    public int mTabWidth;
    public int mTabContainerWidth;//tab容器的总宽度
    /**
     * A third of the unwidened 75dp slot, added to the scroll target in scrollText.
     */
    public int mTabScrollWidth;
    public CustomViewPager mViewPager;
    /**
     * Indicator left edge in strip pixels; notifyDataSetChanged zeroes it so the next onMeasure
     * re-anchors it at the first tab.
     */
    public int mLineLeft;
    /**
     * Despite the name, this holds the indicator width: dispatchDraw places the right edge at
     * mLineLeft + mLineRight.
     */
    public int mLineRight;
    /**
     * mLineTop and mLineBottom are set in onMeasure only while zero, then kept.
     */
    public int mLineTop;
    public int mLineBottom;
    public Paint mPaint;
    public int mLineHeight;
    public int mLineColor;
    public FragmentManager mFragmentManager;
    public Fragment[] mFragmentArray;//tab对应的碎片
    public OnTabPageChangeListener mOnTabPageChangeListener;
    public Context mContext;

    /**
     * Scratch value: onPageScrolled stores the current tab's centring gap here and
     * getPositonTabMoveOffset reads it in the same pass, so the assignment must come first.
     */
    public int currentPoistionLeft;

    //存放每一个TextView的Rect的集合
    public List<Rect> mTextViewRectList = new ArrayList<>();

    /**
     * When non-zero, replaces the measured text width as the indicator width for every tab;
     * addAllTab maps null to 0.
     */
    public int mTabFixedScrollWidth;


    /**
     * Like the attribute constructors, this one runs init, here with no attributes so the styled
     * defaults apply.
     */
    public ScrollViewTab(Context context) {
        super(context);

        mContext = context;

        init(null);
    }

    public ScrollViewTab(Context context, AttributeSet attrs) {
        super(context, attrs);

        mContext = context;

        init(attrs);
    }

    /**
     * The four-argument View constructor exists only from API 21, so this constructor may be used
     * only on Lollipop or later.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScrollViewTab(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        mContext = context;

        init(attrs);
    }

    public ScrollViewTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mContext = context;

        init(attrs);
    }

    private void init(AttributeSet attrs) {
        // Each attribute falls back to the given default when attrs is null or omits it; the
        // colour defaults come from the ThemeColor resource ids, and the visible width is set to
        // 57.3% of the screen width.
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.ScrollViewTabStyle);

        //所有Item文字的颜色
        mTabItemTextColor = a.getColor(R.styleable.ScrollViewTabStyle_tabItemTextColor, mContext.getResources().getColor(ThemeColor.unselectedTextColor));
        //所有Item文字的大小
        mTabItemTextSize = a.getDimensionPixelSize(R.styleable.ScrollViewTabStyle_tabItemTextSize, DisplayUtils.dp2px(mContext, 16));
        //选择的Item文字的颜色
        mSelectTabItemTextColor = a.getColor(R.styleable.ScrollViewTabStyle_selectTabItemTextColor, mContext.getResources().getColor(ThemeColor.selectedTextColor));
        //滑动Item时候线的高度，默认3dp
        mLineHeight = a.getDimensionPixelSize(R.styleable.ScrollViewTabStyle_tabLineHeight, DisplayUtils.dp2px(mContext, 3));
        //滑动Item时候线的颜色
        mLineColor = a.getColor(R.styleable.ScrollViewTabStyle_tabLineColor,
                mContext.getResources().getColor(ThemeColor.defaultLineColor));
        //ScrollViewTab的颜色
        mTabContainerColor = a.getColor(R.styleable.ScrollViewTabStyle_tabContainerColor, -1);
        //ScrollViewTab底部线的高度
        mDownLineHeight = a.getDimensionPixelSize(R.styleable.ScrollViewTabStyle_tabDownLineHeight, 1);
        //ScrollViewTab底部线的颜色
        mDownLineColor = a.getColor(R.styleable.ScrollViewTabStyle_tabDownLineColor,
                mContext.getResources().getColor(R.color.transparent));
        //ScrollViewTab可见宽度
        mTabContainerWidth = (int) (DisplayUtils.getScreenWidth(mContext) * 0.573);

        // The single paint is used both to measure titles in addAllTab and to draw the lines in
        // dispatchDraw, so it must exist before any tab is added.
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    /**
     * Uses a fixed width of 0, so the indicator width follows each title's text bounds.
     */
    public void initScrollTab(FragmentManager fm, String[] tabStrs, Fragment[] fragmentArray) {
        initScrollTab(fm, tabStrs, fragmentArray, 0);
    }

    /**
     * Must run once per instance, because HorizontalScrollView accepts a single direct child and
     * addView below adds the tab container. tabStrs is stored first because initTabContainer
     * divides by its length.
     */
    public void initScrollTab(FragmentManager fm, String[] tabStrs, Fragment[] fragmentArray, Integer tabFixedScrollWidth) {
        mFragmentManager = fm;
        mTabArray = tabStrs;
        mFragmentArray = fragmentArray;

        // Fill viewport stretches the container to the visible width when the tabs are narrower.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        initTabContainer();
        addAllTab(tabFixedScrollWidth);
        addView(mTabsContainer);
    }


    /**
     * mTabScrollWidth is taken from the 75dp default before any widening. Example: a 1080 px
     * screen gives mTabContainerWidth 618; if 75dp is 225 px, two tabs (450 < 618) widen to 309
     * each, while three (675) stay at 225 and the strip scrolls.
     */
    private void initTabContainer() {
        mTabWidth = DisplayUtils.dp2px(mContext, 75);
        mTabScrollWidth = mTabWidth / 3;
        mTabsContainer = new LinearLayout(mContext);
        mTabsContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        mTabsContainer.setBackgroundColor(mTabContainerColor);

        //如果滚动控件未超出屏幕的可见宽度，则将此宽度作为平均值
        if (mTabContainerWidth > mTabWidth * mTabArray.length && mTabArray.length != 0) {
            // The length check above keeps an empty title array from dividing by zero.
            mTabWidth = (mTabContainerWidth / mTabArray.length);
        }
    }

    /**
     * Builds the views in array order and appends each title's bounds to mTextViewRectList, so
     * list index matches tab index.
     */
    private void addAllTab(Integer tabFixedScrollWidth) {
        mTabFixedScrollWidth = (tabFixedScrollWidth == null) ? 0 : tabFixedScrollWidth;
        for (int i = 0; i < mTabArray.length; i++) {
            TextView textView = new TextView(mContext);
            textView.setTextColor(i == mSelecTabIndex ? mSelectTabItemTextColor : mTabItemTextColor);
            // Width is the slot width from initTabContainer; height is fixed at 50dp.
            textView.setLayoutParams(new ViewGroup.LayoutParams(mTabWidth, DisplayUtils.dp2px(mContext, 50)));
            textView.setGravity(Gravity.CENTER);
            textView.setText(mTabArray[i]);
            // The size is in raw pixels and is the same value passed to the paint for measuring,
            // so indicator widths match the drawn text.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTabItemTextSize);

            //计算每个TextView的的Rect对象，这是每个TextVeiw的固定对象
            calculationTextViewRect(mTabArray[i], mTabItemTextSize);

            if (textView.getParent() != null) {
                ViewGroup p = (ViewGroup) textView.getParent();
                p.removeAllViews();
            }
            // Each listener captures its own index, so a click selects that tab.
            textView.setOnClickListener(new TabOnClickListener(i));
            mTabsContainer.addView(textView);
        }
    }

    /**
     * 计算每个TextView的的Rect对象，这是每个TextVeiw的作用域
     *
     * @param tabItemTextSize 文字大小
     */
    private void calculationTextViewRect(String tabStr, int tabItemTextSize) {
        // Index -1 means append.
        calculationTextViewRect(tabStr, tabItemTextSize, -1);
    }

    /**
     * 计算每个TextView的的Rect对象，这是每个TextVeiw的作用域
     *
     * @param tabItemTextSize 文字大小
     */
    private void calculationTextViewRect(String tabStr, int tabItemTextSize, int index) {
        // The bounds are the text's ink box as measured by the paint, narrower than the slot, and
        // the indicator width is derived from them.
        Rect bounds = new Rect();
        mPaint.setTextSize(tabItemTextSize);
        mPaint.getTextBounds(tabStr, 0, tabStr.length(), bounds);
        if (index == -1) {
            mTextViewRectList.add(bounds);
        } else {
            // Removing and then inserting keeps the other entries at their indexes; the index must
            // already exist in the list.
            mTextViewRectList.remove(index);
            mTextViewRectList.add(index, bounds);
        }

    }

    /**
     * Call after initScrollTab. Each callback below returns early while the pager's isCanScroll()
     * is false, so neither the indicator nor the external listener sees those events.
     */
    public void setViewPager(CustomViewPager viewPager) {
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                if (!mViewPager.isCanScroll()) {
                    return;
                }

                //计算每个指示条左边的margin的宽度
                currentPoistionLeft = (mTabWidth - getPositionTabWidth(position)) / 2;
                //计算每个指示条Item的最左边的距离
                mLineLeft = currentPoistionLeft + position * mTabWidth + getPositonTabMoveOffset(position, positionOffset);
                //计算指示条的宽度偏移量
                mLineRight = getMoveTabChangeWidth(position, positionOffset);

                // Example: with mTabWidth 300, text widths 100 then 60, and offset 0.5, the
                // centring gap is 100 and the move offset 160, so the indicator starts at 260 and
                // is 80 wide; at offset 1 it reaches 420, centred in the second slot.
                invalidate();

                if (mOnTabPageChangeListener != null) {
                    mOnTabPageChangeListener.onTabScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {

                if (!mViewPager.isCanScroll()) {
                    return;
                }

                // tabSelect recolours the titles; tabTextScrollX then compares against mCurrentTab
                // before updating it.
                tabSelect(position);
                tabTextScrollX(position);

                if (mOnTabPageChangeListener != null) {
                    mOnTabPageChangeListener.onTabSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

                if (!mViewPager.isCanScroll()) {
                    return;
                }

                if (mOnTabPageChangeListener != null) {
                    mOnTabPageChangeListener.onTabScrollStateChanged(state);
                }
            }
        });
        mViewPager.setAdapter(new TabViewPagerAdapter(mFragmentManager, mFragmentArray));
    }

    /**
     * 判断当前移动文字所占的位置宽度
     */
    private int getPositionTabWidth(int position) {
        // A fixed width set through setDownLineWidth overrides both the text bounds and
        // mTabFixedScrollWidth.
        if (mDownLineWidth != 0) return mDownLineWidth;
        //判断移动到最后一个时，则返回最后一个的宽度

        Rect rect = mTextViewRectList.get(position >= mTabArray.length ? (mTabArray.length - 1) : position);
        // Callers also ask for position + 1, and the clamp above maps that to the last tab instead
        // of running past the list.
        if (rect != null) {
            return mTabFixedScrollWidth == 0 ? rect.width() : mTabFixedScrollWidth;
        } else {
            return 0;
        }
    }

    /**
     * 获取移动位置的偏移量的Tab宽度，获得当前的Tab在规定的Tab宽度中的一半位置的距离
     */
    private int getPositonTabMoveOffset(int position, float positionOffset) {
        // Distance from the current indicator start to the next one, scaled by the scroll
        // fraction: the rest of the current text width, the current slot's right gap
        // (currentPoistionLeft) and the next slot's left gap. Integer division of the gap drops
        // odd remainders.
        return (int) ((getPositionTabWidth(position) + ((mTabWidth - getPositionTabWidth(position + 1)) / 2) + currentPoistionLeft) * positionOffset);
    }


    /**
     * 获取移动位置改变的Tab宽度，获得当前的Tab在规定的Tab宽度中的一半位置的距离
     */
    private int getMoveTabChangeWidth(int position, float positionOffset) {
        // Linear interpolation between the two tabs' widths; for example, 100 and 60 at 0.5 gives
        // 80.
        return getPositionTabWidth(position) + (int) ((getPositionTabWidth(position + 1) - getPositionTabWidth(position)) * positionOffset);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children draw first, so both lines paint over the titles.
        super.dispatchDraw(canvas);
        mPaint.setColor(mDownLineColor);

        // The bottom rule spans from 0 to mTabContainerWidth across the last mDownLineHeight
        // pixels of the measured height.
        Rect downLineRect = new Rect(0, getMeasuredHeight() - mDownLineHeight, mTabContainerWidth, getMeasuredHeight());
        canvas.drawRect(downLineRect, mPaint);

        mPaint.setColor(mLineColor);
        // The indicator is inset 6dp on each side, so it is drawn 12dp narrower than the computed
        // width.
        Rect rect = new Rect(mLineLeft + DisplayUtils.dp2px(getContext(), 6), mLineTop, mLineRight + mLineLeft - DisplayUtils.dp2px(getContext(), 6), mLineBottom);
        canvas.drawRect(rect, mPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Line positions come from the measured height and are cached: mLineTop and mLineBottom
        // are computed only while zero, so later changes to mLineHeight or mDownLineHeight do not
        // move them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (mLineTop == 0) {
            mLineTop = getMeasuredHeight() - mLineHeight - mDownLineHeight;
        }

        //初始化滑动的条宽高等属性
        if ((mLineRight == 0 || mLineLeft == 0) && mTextViewRectList.size() > 0) {
            // Until a page scroll sets them, the indicator sits under the first tab, with tab 0's
            // text width, centred in the first slot.
            Rect rect = mTextViewRectList.get(0);
            if (rect != null) {
                mLineRight = rect.width();
            }
            mLineLeft = (mTabWidth - (rect != null ? rect.width() : 0)) / 2;
        }

        if (mLineBottom == 0) {
            mLineBottom = getMeasuredHeight() - mDownLineHeight;
        }
    }

    public void notifyDataSetChanged() {
        // -1 refreshes every tab.
        notifyDataSetChanged(-1);
    }

    public void notifyDataSetChanged(int notifyPosition) {
        // Zeroing mLineLeft makes the onMeasure triggered by requestLayout below put the indicator
        // back on the first tab with the new text width.
        mLineLeft = 0;

        // Loops over the existing views only, so mTabArray needs at least as many entries as there
        // are tabs; the tab count itself never changes here.
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView textView = (TextView) mTabsContainer.getChildAt(i);
            if (notifyPosition == -1) {
                textView.setText(mTabArray[i]);
                calculationTextViewRect(mTabArray[i], mTabItemTextSize, i);
            }

            // With a specific position, only that tab's text and bounds are refreshed; a position
            // with no view changes nothing except the layout pass.
            if (notifyPosition == i) {
                textView.setText(mTabArray[notifyPosition]);
                calculationTextViewRect(mTabArray[notifyPosition], mTabItemTextSize, notifyPosition);
                break;
            }
        }
        requestLayout();
    }

    public Fragment findFragmentByIndex(int index) {
        // Plain array access, so the index must lie within the fragment array passed to
        // initScrollTab.
        Fragment fragment = mFragmentArray[index];
        return fragment;
    }

    public int getCurrentItem() {
        // Requires setViewPager to have run.
        return mViewPager.getCurrentItem();
    }


    /**
     * Changes only the shown text, while mTabArray and the measured bounds stay as they were, so
     * the indicator keeps the old title's width. Does nothing before initScrollTab or when no view
     * exists at position.
     */
    public void refreshTabTitle(int position, String text) {
        if (mTabsContainer == null) {
            return;
        }
        final View childAt1 = mTabsContainer.getChildAt(position);
        if (childAt1 instanceof TextView) {
            ((TextView) childAt1).setText(text);
        }
    }

    /**
     * Applies the same widening rule as initTabContainer to the new width, which also sets the
     * bottom rule's length; mTabArray must already be set.
     */
    public void resetTabContainerWidth(int tabContainerWidth) {
        mTabContainerWidth = tabContainerWidth;
        mTabWidth = DisplayUtils.dp2px(mContext, 75);
        // 如果滚动控件未超出屏幕的可见宽度，则将此宽度作为平均值
        if (mTabContainerWidth > mTabWidth * mTabArray.length && mTabArray.length != 0) {
            mTabWidth = (mTabContainerWidth / mTabArray.length);
        }
        requestLayout();
    }

    /**
     * 方法用于tab多的时候滚动
     */
    private void tabTextScrollX(int position) {
        //当滚到的tab位大于当前tab位 (即向左边滚)
        if (position > mCurrentTab) {
            // When moving right, scrolling starts from the third tab; when moving left or
            // reselecting, it stops for the last two tabs.
            if (position >= 2) {
                scrollText(position);
            }
        } else {
            if (position < mTabArray.length - 2) {
                scrollText(position);
            }
        }
        // Recorded after the check so the next call can tell the direction.
        mCurrentTab = position;
    }

    /**
     * 方法用于tab多的时候滚动
     */
    private void scrollText(int position) {
        // Example: with mTabWidth 225 and mTabScrollWidth 75, position 4 gives 2 * 225 + 75 = 525,
        // hiding tabs 0 and 1 and a third of tab 2. smoothScrollTo keeps targets within the scroll
        // range, so positions near either end stop there.
        int i = (position - 2) * mTabWidth + mTabScrollWidth;
        smoothScrollTo(i, 0);
    }

    public void setDownLineWidth(int mDownLineWidth) {
        // Takes effect from the next page-scroll callback; the initial position set in onMeasure
        // still uses the text width.
        this.mDownLineWidth = mDownLineWidth;
    }

    public void setThemeColor(int selectTextColor, int tabItemTextColor) {
        // The indicator follows the selected text colour; tabSelect recolours the existing titles
        // and invalidate repaints the indicator.
        mLineColor = selectTextColor;
        mSelectTabItemTextColor = selectTextColor;
        mTabItemTextColor = tabItemTextColor;
        tabSelect(mSelecTabIndex);
        invalidate();
    }

    public void setCurrentItem(int position) {
        // false switches pages without the smooth scroll animation.
        mViewPager.setCurrentItem(position, false);
    }

    public void setOnTabPageChangeListener(OnTabPageChangeListener onTabPageChangeListener) {
        mOnTabPageChangeListener = onTabPageChangeListener;
    }

    public void setScanScroll(boolean scanScroll) {
        mViewPager.setScanScroll(scanScroll);
    }

    public void setTabArrayData(String[] values) {
        // Replaces only the array reference; titles and bounds update on notifyDataSetChanged,
        // which indexes this array for every existing tab view.
        mTabArray = values;
    }

    public void setTabItemValuePosition(int position, String value) {
        if (mTabArray != null && mTabArray.length > position) {
            // Writes into the stored array, which is the same object the caller passed in;
            // notifyDataSetChanged(position) is needed to show the change.
            mTabArray[position] = value;
        }
    }

    /**
     * 为对应位置添加图标
     *
     * @param list ，需要添加的list
     */
    public void setTabIcon(List<Integer> list, Drawable drawable) {
        // No-op for an empty list or a null drawable.
        if (ObjectUtils.isEmpty(list)) {
            return;
        }
        if (drawable == null) {
            return;
        }
        final int childCount = mTabsContainer.getChildCount();
        for (int i = 0; i < list.size(); i++) {
            final Integer integer = list.get(i);
            // Indexes at or beyond the tab count are skipped.
            if (integer < childCount) {
                View childAt = mTabsContainer.getChildAt(integer);
                if (childAt instanceof TextView) {
                    TextView view = (TextView) childAt;
                    // A one-character placeholder is appended and covered by the image span, so
                    // each call adds one more icon after the current text. The measured bounds are
                    // not updated, so the indicator ignores the icon.
                    String text = view.getText().toString() + "t";
                    final SpannableString dateSpanned = new SpannableString(text);
                    // The same drawable object backs every span, sized to its intrinsic
                    // dimensions.
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight());
                    final ImageSpan imageSpan = new ImageSpan(
                            drawable, ImageSpan.ALIGN_BOTTOM);
                    dateSpanned.setSpan(imageSpan, text.length() - 1, text.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    view.setText(dateSpanned);
                }
            }
        }

    }


    public void tabSelect(int index) {
        // Only recolours and does not switch the pager; every child must be a TextView, as created
        // by addAllTab.
        this.mSelecTabIndex = index;
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            final View childAt = mTabsContainer.getChildAt(i);
            ((TextView) childAt).setTextColor(i == mSelecTabIndex ? mSelectTabItemTextColor : mTabItemTextColor);
        }
    }


    public class TabOnClickListener implements OnClickListener {
        public int tabIndex;

        public TabOnClickListener(int tabIndex) {
            this.tabIndex = tabIndex;
        }

        @Override
        public void onClick(View v) {
            // The colour changes at once; if the page actually changes and isCanScroll() is true,
            // the switch then fires onPageSelected, which recolours again and scrolls the strip.
            tabSelect(tabIndex);
            ScrollViewTab.this.setCurrentItem(tabIndex);
        }
    }

    /**
     * tab切换时的监听
     */
    public interface OnTabPageChangeListener {
        /**
         * These calls are forwarded from the pager listener installed in setViewPager, only while
         * isCanScroll() is true.
         */
        void onTabScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onTabSelected(int position);

        void onTabScrollStateChanged(int state);
    }

    /**
     * Resource ids read as defaults by init; they are static and assignable, so changing them
     * affects every ScrollViewTab constructed afterwards.
     */
    public static class ThemeColor {
        public static int unselectedTextColor = R.color.color_8a8a8f;
        public static int selectedTextColor = R.color.color_007aff;
        public static int defaultLineColor = R.color.bg_main;
    }

    public void setTabTextStyle(boolean isMyGoodsEnable, boolean isTextFixedLength) {
        if (isMyGoodsEnable) {
            // mLineHeight is read only when onMeasure first sets mLineTop, so this flattens the
            // indicator only if called before that first measure.
            mLineHeight = 0;
        }
        if (mTabsContainer != null && mContext != null) {
            for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
                TextView view = (TextView) mTabsContainer.getChildAt(i);
                // The 14dp size applies to the views only; mTabItemTextSize and the stored bounds
                // keep the old size, so indicator widths still come from it.
                view.setTextSize(TypedValue.COMPLEX_UNIT_PX, DisplayUtils.dp2px(mContext, 14));
                view.setSingleLine(isTextFixedLength);
                if (isTextFixedLength) {
                    // Single-line titles end with an ellipsis and get 10dp side padding.
                    view.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    view.setPadding(DisplayUtils.dp2px(mContext, 10), DisplayUtils.dp2px(mContext, 8), DisplayUtils.dp2px(mContext, 10), DisplayUtils.dp2px(mContext, 10));
                } else {
                    view.setPadding(0, DisplayUtils.dp2px(mContext, 8), 0, DisplayUtils.dp2px(mContext, 10));
                }
            }
        }
    }

    public void setTabTextStyle(boolean isMyGoodsEnable) {
        // Allows multi-line titles with no side padding.
        setTabTextStyle(isMyGoodsEnable, false);
    }

}
