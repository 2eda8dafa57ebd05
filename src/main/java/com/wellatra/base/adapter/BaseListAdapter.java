/*
 * Abstract RecyclerView adapter over a list the caller supplies and keeps by reference. Subclasses
 * create the holders. The final onBindViewHolder passes each item to the holder's bindData, then
 * to bindItem, and attaches the click and long-click listeners that are registered at bind time.
 */
package com.wellatra.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.common.utils.LogUtils;

import java.util.List;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseHolder> {
    public static final String TAG = "BaseListAdapter";
    public Context context;
    public List<T> items;

    public OnItemClickListener itemClickListener;
    public OnItemLongClickListener itemLongClickListener;

    public BaseListAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public abstract BaseHolder onCreateViewHolder(ViewGroup viewGroup, int viewType);

    @Override
    public int getItemCount() {
        // A null list counts as empty, not as an error.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public final void onBindViewHolder(BaseHolder holder, final int position) {
        // Positions beyond the size return early. An IndexOutOfBoundsException from items.get is
        // caught below and only logged, so that row keeps whatever it showed before.
        if (this.items.size() < position) {
            return;
        }
        try {
            final T item = items.get(position);

            // The holder binds first and bindItem second, so adapter-level binding can override
            // what the holder set.
            holder.bindData(item, position);

            bindItem(holder, item, position);

            // 点击监听
            if (itemClickListener != null) {
                holder.itemView.setClickable(true);
                holder.itemView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The field is read again at click time, so clearing the listener later
                        // turns existing click handlers into no-ops.
                        if (itemClickListener != null) {
                            // Passes the item and position captured at bind time, not values
                            // looked up again when the click happens.
                            itemClickListener.onItemClick(holder.itemView, item, position);
                        }
                    }
                });
            }

            // 长按监听
            if (itemLongClickListener != null) {
                holder.itemView.setClickable(true);
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        if (itemLongClickListener != null) {
                            itemLongClickListener.onItemLongClick(holder.itemView, item, position);
                        }
                        // Returning false reports the long press as not consumed.
                        return false;
                    }
                });
            }
        } catch (IndexOutOfBoundsException e) {
            LogUtils.error(TAG, e.getMessage());
        }

    }

    /**
     * 绑定数据到视图上
     *
     * @param holder
     * @param item     数据
     * @param position 当前索引
     */
    public void bindItem(BaseHolder holder, T item, int position) {

    }

    // ------------------------------------------ OnItemClickListener

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener<T> {

        void onItemClick(View view, T item, int position);
    }

    // ----------------------------------------- OnItemLongClickListener

    public interface OnItemLongClickListener<T> {

        void onItemLongClick(View view, T item, int position);
    }

}
