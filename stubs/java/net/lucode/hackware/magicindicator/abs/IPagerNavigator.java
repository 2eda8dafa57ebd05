/*
 * Stand-in for the MagicIndicator tab-bar library (net.lucode.hackware.magicindicator, not on
 * Maven Central): only the members the cashier tab pager uses, written from its callers.
 */
package net.lucode.hackware.magicindicator.abs;

/**
 * Lacks the library's onAttachToMagicIndicator, onDetachFromMagicIndicator and
 * notifyDataSetChanged.
 */
public interface IPagerNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
