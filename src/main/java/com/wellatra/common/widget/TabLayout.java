/*
 * Horizontal strip of equally weighted tabs built from a list of Tab records, with single
 * selection. setUpData inflates one TabView per record, tags it with that record and makes this
 * layout its click handler. A click reads the tag's index and passes it to setTabSelected, which
 * moves the selected state and notifies the listener. Because the index picks a child by position,
 * each Tab.index must match its place in the list. The tab flagged showRedDot can later have its
 * icon swapped through updateRedDotView.
 */
package com.wellatra.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.common.R;

import java.util.List;

public class TabLayout extends LinearLayout implements View.OnClickListener {
    /**
     * -1 means no tab is selected, so any first selection goes through.
     */
    public int currentIndex = -1;
    public OnTabClickListener tabClickListener;
    public View selectedView;
    public TabView mRedDotTabView;

    public TabLayout(Context context) {
        this(context, null);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    @Override
    public void onClick(View view) {
        TabView.Tab selectTab = (TabView.Tab) view.getTag();
        setTabSelected(selectTab.index);
    }

    public boolean setTabSelected(int index) {
        // Reselecting the current tab does nothing and returns false, so the listener is not
        // called again.
        if (this.currentIndex == index) {
            return false;
        }

        if (this.selectedView != null) {
            this.selectedView.setSelected(false);
        }

        // Precondition: index must be a valid child position, from 0 to childCount - 1.
        View selectedView = getChildAt(index);
        selectedView.setSelected(true);
        this.selectedView = selectedView;
        this.currentIndex = index;

        if (this.tabClickListener != null) {
            TabView.Tab tempTab = (TabView.Tab) this.selectedView.getTag();
            this.tabClickListener.onTabClick(tempTab);
        }

        return true;
    }

    public void setUpData(List<TabView.Tab> tabViewDataList, OnTabClickListener onTabClickListener) {
        this.removeAllViews();
        // Resetting the selection lets setTabSelected(0) after a rebuild select and notify even if
        // tab 0 was selected before.
        this.currentIndex = -1;
        this.selectedView = null;
        this.tabClickListener = onTabClickListener;
        for (int i = 0; i < tabViewDataList.size(); i++) {
            TabView tabView = new TabView(getContext());
            tabView.setTag(tabViewDataList.get(i));
            tabView.setUpData(tabViewDataList.get(i));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Weight 1 on every tab splits the spare width equally among them.
            layoutParams.weight = 1;
            tabView.setOnClickListener(this);
            addView(tabView, layoutParams);
            // If several records set showRedDot, the last one wins; if none does, the earlier
            // reference is kept.
            if (tabViewDataList.get(i).showRedDot) {
                mRedDotTabView = tabView;
            }
        }
    }

    /**
     * Changes only the icon of the red-dot tab and leaves its label as it is.
     */
    public void updateRedDotView(int resId) {
        if (mRedDotTabView != null) {
            mRedDotTabView.setUpData(resId);
        }
    }

    public interface OnTabClickListener {
        void onTabClick(TabView.Tab tab);
    }

    public static class TabView extends LinearLayout {

        public TextView tv_tabLabel;

        public ImageView iv_tabImg;

        public TabView(Context context) {
            this(context, null);
        }

        public TabView(Context context, AttributeSet attrs) {
            this(context, attrs, -1);
        }

        public TabView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            this.setUpView();
        }

        private void setUpView() {
            setOrientation(LinearLayout.VERTICAL);
            setGravity(Gravity.CENTER);
            LayoutInflater.from(getContext()).inflate(R.layout.widget_tab, this, true);
            iv_tabImg = (ImageView) findViewById(R.id.iv_tabImg);
            tv_tabLabel = (TextView) findViewById(R.id.tv_tabLabel);
        }

        public void setUpData(Tab tab) {
            // title is an int, so it is read as a string resource id; iconRes is a drawable
            // resource id.
            this.tv_tabLabel.setText(tab.title);
            this.iv_tabImg.setImageResource(tab.iconRes);
        }

        public void setUpData(int resId) {
            this.iv_tabImg.setImageResource(resId);
        }

        public static class Tab {

            public int title;
            public int iconRes;
            public int index;
            public boolean showRedDot;
        }
    }
}
