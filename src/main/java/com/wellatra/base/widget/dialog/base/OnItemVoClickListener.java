/*
 * Callback for a click on a SearchItemVO row, with its view and position.
 */
package com.wellatra.base.widget.dialog.base;

import android.view.View;

import com.wellatra.base.widget.dialog.vo.SearchItemVO;

public interface OnItemVoClickListener {
    void onItemClick(View view, SearchItemVO itemVO, int position);
}
