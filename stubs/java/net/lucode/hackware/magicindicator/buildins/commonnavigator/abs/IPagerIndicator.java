/*
 * Stand-in for the MagicIndicator tab-bar library (net.lucode.hackware.magicindicator, not on
 * Maven Central): only the members the cashier tab pager uses, written from its callers.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * Titles arrive as views through onTitlesProvided, unlike the library, which passes a PositionData
 * list to onPositionDataProvide.
 */
public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * The title views, left to right, whose positions the indicator follows.
     */
    void onTitlesProvided(List<View> titles);
}
