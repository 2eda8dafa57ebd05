/*
 * Builds a tab strip over a ViewPager of fragments inside a container the caller supplies. A
 * caller gets an instance from create, fills in activity, container, fragments, tags and an
 * optional click listener through the chaining setters, then calls setupViewPager. That method
 * inflates the pager layout into the container and gives the pager a FragmentPagerAdapter over the
 * fragments array. It then hands off to setupNavigator, which builds one title view per tag plus a
 * line indicator and wires pager events back to the indicator.
 */
package com.wellatra.cashier.widget.tabViewPager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.wellatra.cashier.R;
import com.wellatra.common.utils.DisplayUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class TabFragmentHelper {
    public AppCompatActivity activity;
    public Fragment[] fragments;
    public ViewGroup container;
    public ViewPager viewPager;
    public String[] titles;
    /**
     * Tab labels; the strip gets one title per entry, counted separately from the fragments array
     * that sets the page count.
     */
    public TagVO[] tags;
    public OnClickTabListener clickListener;

    //配置属性
    public int selectedColorId = R.color.cashier_font_blue;
    /**
     * These color resource ids are resolved each time a title or the indicator is built, so
     * changing them only has an effect before setupNavigator runs.
     */
    public int normalColorId = R.color.cashier_font_gray_light;
    public int indicatorColorId = R.color.cashier_blue;


    public interface OnClickTabListener {
        void onTabClick(int index);
    }

    /**
     * tab的标签
     */
    public static class TagVO {
        public String text;
        public int iconRes;

        /**
         * icon is a drawable resource id that getTitleView draws to the left of the title text.
         */
        public TagVO(String text, int icon, int dir) {
            this.text = text;
            this.iconRes = icon;
        }

    }

    /**
     * Looks up magic_indicator inside container, so it runs after setupViewPager has inflated its
     * layout there. The navigator takes its titles and indicator from the adapter below and is
     * then bound to viewPager.
     */
    public final void setupNavigator(final ViewPager viewPager) {

        MagicIndicator magicIndicator = (MagicIndicator) container.findViewById(R.id.magic_indicator);
        magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(activity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tags.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonTransitionPagerTitleView commonTransitionPagerTitleView = new CommonTransitionPagerTitleView(context);
                // The icon sits left of the text with 5 dp between them; colors come from the
                // resource ids at the moment the tab is created.
                commonTransitionPagerTitleView.setCompoundDrawablesWithIntrinsicBounds(tags[index].iconRes, 0, 0, 0);
                commonTransitionPagerTitleView.setCompoundDrawablePadding(DisplayUtils.dp2px(context, 5));
                commonTransitionPagerTitleView.setNormalColor(activity.getResources().getColor(normalColorId));
                commonTransitionPagerTitleView.setSelectedColor(activity.getResources().getColor(selectedColorId));
                commonTransitionPagerTitleView.setText(tags[index].text);
                commonTransitionPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                commonTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Without a listener, a click switches the pager to that page. With one,
                        // only the listener gets the index and the pager is left alone here, so
                        // the listener must change pages itself if that is wanted.
                        if (clickListener == null) {
                            viewPager.setCurrentItem(index);
                            return;
                        }
                        if (clickListener != null) {
                            clickListener.onTabClick(index);
                        }
                    }
                });
                return commonTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(0);
                linePagerIndicator.setColors(activity.getResources().getColor(indicatorColorId));
                linePagerIndicator.setLineHeight(DisplayUtils.dp2px(activity, 2));
                // The line is 2 dp tall with a 10 dp x offset, the same amount as each title
                // view's side padding.
                linePagerIndicator.setXOffset(DisplayUtils.dp2px(context, 10));
                return linePagerIndicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Pager events reach the indicator only through this listener, so swipes move the
        // highlighted tab and the line.
        bindIndicatorToPager(magicIndicator, viewPager);

    }

    /**
     * Forwards each of the three pager callbacks unchanged, so the indicator follows both the drag
     * offset and the final selection. Being static, it can bind any MagicIndicator to any
     * ViewPager.
     */
    public static void bindIndicatorToPager(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                indicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                indicator.onPageScrollStateChanged(state);

            }
        });
    }

    public static TabFragmentHelper create() {
        return new TabFragmentHelper();
    }

    public Fragment[] getFragments() {
        return fragments;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setupViewPager() {
        // Inflated without a parent and then added to container, so activity and container must be
        // set before this call.
        RelativeLayout content = (RelativeLayout) activity.getLayoutInflater().inflate(R.layout.cashier_tab_viewpager, null);
        container.addView(content);
        viewPager = content.findViewById(R.id.view_pager);
        // Page count comes from fragments.length. Page titles are read from titles, which has no
        // chaining setter and is only set by assigning the field.
        viewPager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager()) {

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        setupNavigator(viewPager);
    }


    public TabFragmentHelper setActivity(AppCompatActivity activity) {
        this.activity = activity;
        return this;
    }

    public TabFragmentHelper setFragments(Fragment[] fragments) {
        this.fragments = fragments;
        return this;
    }

    public TabFragmentHelper setClickListener(OnClickTabListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public TabFragmentHelper setContainer(ViewGroup container) {
        this.container = container;
        return this;
    }

    public TabFragmentHelper setTags(TagVO[] tags) {
        this.tags = tags;
        return this;
    }

}
