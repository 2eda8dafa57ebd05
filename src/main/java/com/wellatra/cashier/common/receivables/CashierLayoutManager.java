/*
 * Base for reusable cashier screen pieces that each own one content view, toggle its visibility
 * and report clicks through a typed listener. A subclass builds or looks up its views in initView.
 * A host calls initView before the first display, then calls bindData to push data; bindData does
 * nothing unless a subclass overrides it.
 */
package com.wellatra.cashier.common.receivables;

import android.content.Context;
import android.view.View;

/**
 *         描述：
 *              这是用于收银模块中重用布局的Manager，
 *              封装了绘制/显示布局元素的逻辑，
 *              实现布局的可重用，
 *              中间层在贴对应布局的父容器时，时需要调用子类的initView()进行布局加载，
 *              后续若是需要更新布局数据，需要在子类中提供bindData()方法，不是强制的
 */

public abstract class CashierLayoutManager<T> {

    protected Context context;
    protected View contentView;
    protected OnItemClickListener<T> itemClickListener;

    public CashierLayoutManager(Context context) {
        this.context = context;
    }

    protected View getContentView() {
        return contentView;
    }

    public void setContentView(View contentView) {
        this.contentView = contentView;
    }

    protected boolean hasContentView() {
        return contentView != null;
    }

    /**
     * Does nothing until a content view exists; hiding uses GONE, so the view also gives up its
     * layout space.
     */
    protected void setVisible(boolean visible) {
        if (contentView == null) {
            return;
        }
        contentView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * A missing view counts as not showing, and so does an INVISIBLE one, since only VISIBLE
     * passes.
     */
    public boolean isShowing() {
        return contentView != null && contentView.getVisibility() == View.VISIBLE;
    }

    public void setOnItemClickListener(OnItemClickListener<T> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    protected abstract void initView();

    protected void bindData(T t) {

    }

    public interface OnItemClickListener<T> {

        /*-------------------点击事件----------------------*/
        void onItemClick(T data, int type);

    }

}
