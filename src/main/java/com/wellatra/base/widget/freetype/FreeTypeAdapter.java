/*
 * RecyclerView adapter for mixed item types. A row's view type comes from a key: the item's class
 * name, plus a group id when a resolver is registered for that class. The key is looked up in a
 * FreeTypePool, where registerItem stored a FreeTypeViewItem and an optional listener.
 * onCreateViewHolder asks the matching view item for a holder, and onBindViewHolder binds the data
 * and then calls that key's listener. Register items and resolvers before the list is shown.
 */
package com.wellatra.base.widget.freetype;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.wellatra.common.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class FreeTypeAdapter extends RecyclerView.Adapter<FreeTypeViewHolder> {

    public List<Object> items;
    public FreeTypePool pool = new FreeTypePool();

    //用于ViewHolder显示分组条目部件
    public Object payload;

    public FreeTypeAdapter() {
        this(new ArrayList<>());
    }

    public FreeTypeAdapter(List<Object> items) {
        this.items = items;
    }

    @Override
    public void onBindViewHolder(FreeTypeViewHolder holder, int position) {
        Object object = items.get(position);
        if (object != null) {
            holder.bind(payload, position, object);
        }
        // Rebuilds the same key as getItemViewType, to find the listener for this row.
        String className = object.getClass().getName();
        ClassOneToManyType resolver = pool.getTypeResolver(className);
        if (resolver != null) {
            className += resolver.resolveType(position, object);
        }
        FreeTypeViewListener listener = pool.getListener(className);
        if (listener != null) {
            listener.onBind(object, position, holder);
        }
    }

    @Override
    public FreeTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Returns null when no view item was registered for this viewType.
        FreeTypeViewItem freeTypeViewItem = pool.getItem(viewType);
        if (freeTypeViewItem == null) {
            return null;
        }
        return freeTypeViewItem.createViewHolder(LayoutInflater.from(parent.getContext()), parent);
    }

    @Override
    public int getItemCount() {
        // Counts zero for an empty list.
        return ObjectUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        String className = items.get(position).getClass().getName();
        ClassOneToManyType resolver = pool.getTypeResolver(className);
        // Without a resolver the key is the bare class name. With one, the resolved id is
        // appended, e.g. com.example.Person with id 2 gives com.example.Person2.
        if (resolver != null) {
            className += resolver.resolveType(position, items.get(position));
        }
        Integer viewType = pool.getViewType(className);
        // A key with no entry maps to 0, which the pool never assigns because its types start at
        // 11.
        return viewType == null ? 0 : viewType;
    }

    public void setItems(List<Object> items) {
        // A null list is replaced with an empty one, and the whole list is then redrawn.
        if (items != null)
            this.items = items;
        else
            this.items = new ArrayList<>();
        notifyDataSetChanged();
    }

    /**
     * @param clazz      example: String.class or Person.class ...
     * @param groupId    同属于clazz下，可以有N组
     * @param item       Item
     */
    public void registerItem(Class<?> clazz, int groupId, FreeTypeViewItem item) {
        registerItemWithListener(clazz, groupId, item, null);
    }

    /**
     * @param clazz      example: String.class or Person.class ...
     * @param groupId    同属于clazz下，可以有N组
     * @param item       Item
     * @param listener   Item Click
     */
    public void registerItemWithListener(Class<?> clazz, int groupId, FreeTypeViewItem item,
                                         FreeTypeViewListener<?, ? extends FreeTypeViewHolder> listener) {
        // The key is the class name with the group id appended, e.g. com.example.Person and 1 give
        // com.example.Person1.
        pool.register(clazz.getName() + groupId, item, listener);
    }

    public void registerTypeResolver(Class<?> clazz, ClassOneToManyType<?> ondResolver) {
        // Keyed by the bare class name, so getItemViewType finds the resolver before any group id
        // is appended.
        pool.registerTypeResolver(clazz.getName(), ondResolver);
    }
}
