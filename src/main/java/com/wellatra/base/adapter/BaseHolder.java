/*
 * Base RecyclerView holder: its constructor calls the overridable initView once per item view, and
 * BaseListAdapter calls the empty bindData hook for each bind.
 */
package com.wellatra.base.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description : 所有Holder的基类，都应该继承使用
 */
public class BaseHolder<T> extends RecyclerView.ViewHolder {

    public BaseHolder(View itemView) {
        super(itemView);
        initView();
    }

    /**
     * 赋数据
     * 在onBindViewHolder中做了实现，这里可不实现
     */
    public void bindData(T data, int position) {
    }

    /**
     * 初始化界面
     */
    public void initView() {
    }
}
