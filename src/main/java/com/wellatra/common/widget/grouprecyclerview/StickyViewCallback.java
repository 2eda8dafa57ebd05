/*
 * Lets the host supply the sticky header view, set its label, and attach it on demand when
 * StickyGroupPullRecyclerView scrolls.
 */
package com.wellatra.common.widget.grouprecyclerview;

import android.view.View;

public interface StickyViewCallback {
    View getStickyView();

    void setStickyText(String text);

    void attachStickyView(View view);
}
