/*
 * Stand-in for the MagicIndicator tab-bar library (net.lucode.hackware.magicindicator, not on
 * Maven Central): only the members the cashier tab pager uses, written from its callers.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
