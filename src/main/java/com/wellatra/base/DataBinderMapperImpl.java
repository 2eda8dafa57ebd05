/*
 * Data binding mapper for a module with no binding layouts of its own: the BR table holds only id
 * 0, the layout tag table is empty, and both binder lookups return null, while collectDependencies
 * hands off to the base adapters mapper so its ids still resolve.
 */
package com.wellatra.base;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    public static class InnerBrLookup {
        public static final SparseArray<String> brNames = new SparseArray<>(1);

        static {
            brNames.put( 0, "_all");
        }
    }

    public static class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> layoutIds = new HashMap<>(0);
    }

    /**
     * Empty, so get returns 0 for every layout id and the tag checks in both getDataBinder
     * overloads never throw.
     */
    public static final SparseIntArray tagRequiredIds = new SparseIntArray(0);

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> mappers = new ArrayList<>(1);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return mappers;
    }
    @Override
    public String convertBrIdToString(int localId) {
        // Returns null for any id other than 0.
        return InnerBrLookup.brNames.get(localId);
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (tagRequiredIds.get(layoutId) > 0) {
            if (view.getTag() == null) throw new RuntimeException("view must have a tag");
        }
        return  null;
    }
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            // 0 means "no layout" for both a null tag and an unknown one.
            return 0;
        }
        final Integer tmpVal = InnerLayoutIdLookup.layoutIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array returns null before views[0] is read.
        if (views == null || views.length == 0) {
            return  null;
        }
        if (tagRequiredIds.get(layoutId) > 0) {
            if (views[0].getTag() == null) throw new RuntimeException("view must have a tag");
        }
        return  null;
    }
}
