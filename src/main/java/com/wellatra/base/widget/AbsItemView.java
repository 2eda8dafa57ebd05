/*
 * Base for reusable item views. The constructor stores context and data, inflates getLayoutId()
 * with no parent, lets the subclass find its child views, then binds data only when hasValidData
 * accepts it.
 */
package com.wellatra.base.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 需要复用item view 可以基于此类，提供对外的统一接口并调用方法
 */
public abstract class AbsItemView<V> {

	public Context context;
	public View rootView;
	public V data;

	public AbsItemView(Context context, V data) {
		this.context = context;
		this.data = data;
		// These abstract methods run inside this constructor, before any subclass field
		// initializers or constructor body.
		initView();
		if (hasValidData(this.data)) bindData(data);
	}

	public View getRootView() {
		return rootView;
	}

	public void initView() {
		rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
		bindViews(rootView);
	}

	public abstract int getLayoutId();

	public abstract void bindViews(View rootView);

	public abstract boolean hasValidData(V data);

	public abstract void bindData(V data);

}
