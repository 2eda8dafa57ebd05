/*
 * Registry behind FreeTypeAdapter. It maps string keys to view types, view types to view items,
 * and keys to optional listeners and type resolvers.
 */
package com.wellatra.base.widget.freetype;

import java.util.HashMap;
import java.util.Map;

public class FreeTypePool {
    /**
     * The counter is incremented before use, so registrations get 11, 12 and so on, and 0 is never
     * handed out.
     */
    public Integer nextViewType = 10;
    public final Map<String, Integer> viewTypes = new HashMap<>();
    public final Map<Integer, FreeTypeViewItem> items = new HashMap<>();
    public final Map<String, FreeTypeViewListener<?, ? extends FreeTypeViewHolder>> listeners = new HashMap<>();
    //解决一ClassType对应于多个tpl的问题
    public final Map<String, ClassOneToManyType<?>> typeResolvers = new HashMap<>();

    public ClassOneToManyType<?> getTypeResolver(String className) {
        return typeResolvers.get(className);
    }

    public FreeTypeViewItem getItem(int viewType) {
        return items.get(viewType);
    }

    public FreeTypeViewListener<?, ? extends FreeTypeViewHolder> getListener(String className) {
        return listeners.get(className);
    }

    public Integer getViewType(String className) {
        return viewTypes.get(className);
    }

    public final int nextViewType() {
        return ++nextViewType;
    }

    public void registerTypeResolver(String className, ClassOneToManyType<?> resolver) {
        typeResolvers.put(className, resolver);
    }

    public void register(String className, FreeTypeViewItem item, FreeTypeViewListener<?, ? extends FreeTypeViewHolder> listener) {
        // Each call takes a new view type, even for a key that is already registered. The key then
        // points at the new type. A null listener leaves any earlier listener for the key in
        // place.
        Integer viewType = nextViewType();
        viewTypes.put(className, viewType);
        items.put(viewType, item);

        if (null != listener) {
            listeners.put(className, listener);
        }
    }
}
