/*
 * Callback for a popup list, receiving the position of the clicked item.
 */
package com.wellatra.cashier.common;

/**
 * Description : 弹窗事件
 */
public interface OnPopupItemClickLister {

    void onItemClick(int position);
}
