/*
 * Stand-in for the MagicIndicator tab-bar library (net.lucode.hackware.magicindicator, not on
 * Maven Central): only the members the cashier tab pager uses, written from its callers.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
