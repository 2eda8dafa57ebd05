/*
 * Base for a swappable panel that owns one lazily built view: a subclass builds the view in
 * createView and stores it in layoutView, then bindData pushes a data item into it. The visibility
 * helpers check layoutView for null first, so before createView they do nothing or report false.
 */
package com.wellatra.cashier.billing.common;

import android.content.Context;
import android.view.View;

public abstract class CashierLayoutManager<T> {
    public Context context;
    public View layoutView;
    public OnItemClickListener<T> itemClickListener;

    public CashierLayoutManager(Context context) {
        this.context = context;
    }

    /**
     * 绑定数据
     */
    public void bindData(T data){

    }

    /**
     * 创建LayoutView，创建后的视图需存入{@link #layoutView}
     */
    public abstract void createView();

    public interface OnItemClickListener<T>{
        void onItemClick(T t, int position);
    }

    public View getLayoutView(){
        return layoutView;
    }

    public boolean isViewVisible(){
        return layoutView != null && layoutView.getVisibility() == View.VISIBLE;
    }

    public void setLayoutView(View view){
        this.layoutView = view;
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener){
        itemClickListener = listener;
    }

    /**
     * Hides with GONE rather than INVISIBLE, so a hidden panel takes no space in its parent.
     */
    public void setViewVisible(boolean isShow){
        if(layoutView == null) {
            return;
        }
        layoutView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public boolean hasLayoutView(){
        return layoutView != null;
    }
}
