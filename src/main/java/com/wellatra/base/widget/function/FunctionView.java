/*
 * Shows a three-column grid of function tiles, built on FreeTypeAdapter. FunctionVO entries render
 * as tiles whose clicks reach itemClick through FunctionItemViewListener. String entries render as
 * a "more" tile with no click handler registered. Callers supply a mixed list through setData and
 * observe taps through setOnItemClickListener.
 */
package com.wellatra.base.widget.function;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.wellatra.base.widget.freetype.FreeTypeAdapter;
import com.wellatra.common.utils.ObjectUtils;

import java.util.List;

public class FunctionView extends RecyclerView {
    private FreeTypeAdapter mAdapter;
    private OnItemClickListener mOnItemClickListener;

    public FunctionView(Context context) {
        super(context);
        initAdapter(context);
    }

    public FunctionView(Context context,
                        @Nullable AttributeSet attrs) {
        super(context,attrs);
        initAdapter(context);
    }

    public FunctionView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context,attrs, defStyle);
        initAdapter(context);
    }



    /**
     * All three constructors call this, so the adapter and grid layout exist before any data is
     * set.
     */
    private void initAdapter(Context context) {
        mAdapter = new FreeTypeAdapter();
        mAdapter.register(FunctionVO.class,new FunctionViewItem(),new FunctionItemViewListener(this));
        // No listener is registered for this type, so a tap on the "more" tile never reaches
        // itemClick.
        mAdapter.register(String.class,new MoreFunctionViewItem());
        setLayoutManager(new GridLayoutManager(context, 3));
        setAdapter(mAdapter);
    }

    /**
     * A null or empty list is ignored and the tiles already shown stay on screen. Elements that
     * are neither FunctionVO nor String have no renderer registered here.
     */
    public void setData(List<Object> datas){
        if(ObjectUtils.isEmpty(datas)){
            return;
        }
        mAdapter.setData(datas);
    }

    /**
     * FunctionItemViewListener calls this with the adapter position; it does nothing until a
     * listener is set.
     */
    public void itemClick(int position){
        if(mOnItemClickListener != null){
            mOnItemClickListener.onItemClick(position);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.mOnItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener{
        void onItemClick( int position);
    }
}
