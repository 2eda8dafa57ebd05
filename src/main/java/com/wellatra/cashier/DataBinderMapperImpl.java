/*
 * Serves the cashier module's six binding layouts. LAYOUT_IDS links each root tag to its layout
 * resource, and BR_NAMES links each BR id back to its variable name. getDataBinder refuses layouts
 * missing from the map, then needs the root's tag to name that same layout before it builds the
 * binding. The array form binds through the first root only. collectDependencies adds the base
 * adapters mapper.
 */
package com.wellatra.cashier;

import android.util.SparseArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.wellatra.cashier.databinding.CashierFragmentConsumptionBindingImpl;
import com.wellatra.cashier.databinding.CashierFragmentDialogSettleAuthBindingImpl;
import com.wellatra.cashier.databinding.CashierFragmentPortraitCollectionBindingImpl;
import com.wellatra.cashier.databinding.CashierFragmentPortraitConfirmBindingImpl;
import com.wellatra.cashier.databinding.CashierItemPortraitConfirmBindingImpl;
import com.wellatra.cashier.databinding.CashierPresentationSettleAuthBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Maps the cashier's data-binding layouts to their *BindingImpl. A layout's root view carries the
 * tag "layout/&lt;name&gt;_0"; getDataBinder checks it, as the data-binding compiler's mapper
 * does, and builds the binding for that layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Filled once in the static block and read by getDataBinder and getLayoutId. Keys follow the
     * form layout/<name>_0.
     */
    public static final HashMap<String, Integer> LAYOUT_IDS = new HashMap<>();

    static {
        LAYOUT_IDS.put("layout/cashier_fragment_consumption_0", R.layout.cashier_fragment_consumption);
        LAYOUT_IDS.put("layout/cashier_fragment_dialog_settle_auth_0", R.layout.cashier_fragment_dialog_settle_auth);
        LAYOUT_IDS.put("layout/cashier_fragment_portrait_collection_0", R.layout.cashier_fragment_portrait_collection);
        LAYOUT_IDS.put("layout/cashier_fragment_portrait_confirm_0", R.layout.cashier_fragment_portrait_confirm);
        LAYOUT_IDS.put("layout/cashier_item_portrait_confirm_0", R.layout.cashier_item_portrait_confirm);
        LAYOUT_IDS.put("layout/cashier_presentation_settle_auth_0", R.layout.cashier_presentation_settle_auth);
    }

    /**
     * Keyed by BR int ids; an unknown id reads as null.
     */
    public static final SparseArray<String> BR_NAMES = new SparseArray<>();

    static {
        BR_NAMES.put(BR._all, "_all");
        BR_NAMES.put(BR.clickHandler, "clickHandler");
        BR_NAMES.put(BR.clickListener, "clickListener");
        BR_NAMES.put(BR.item, "item");
        BR_NAMES.put(BR.listenerHandler, "listenerHandler");
        BR_NAMES.put(BR.onClickHandler, "onClickHandler");
        BR_NAMES.put(BR.onClickListener, "onClickListener");
        BR_NAMES.put(BR.viewModel, "viewModel");
        BR_NAMES.put(BR.vo, "vo");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // containsValue scans the six entries. Returning null for a layout of another module lets
        // the caller try a different mapper.
        if (!LAYOUT_IDS.containsValue(layoutId)) {
            return null;
        }
        // Only a layout of this module without a tag reaches this exception.
        if (tag == null) {
            throw new RuntimeException("view must have a tag");
        }
        if (layoutId == R.layout.cashier_fragment_consumption && "layout/cashier_fragment_consumption_0".equals(tag)) {
            return new CashierFragmentConsumptionBindingImpl(component, view);
        }
        if (layoutId == R.layout.cashier_fragment_dialog_settle_auth && "layout/cashier_fragment_dialog_settle_auth_0".equals(tag)) {
            return new CashierFragmentDialogSettleAuthBindingImpl(component, view);
        }
        if (layoutId == R.layout.cashier_fragment_portrait_collection && "layout/cashier_fragment_portrait_collection_0".equals(tag)) {
            return new CashierFragmentPortraitCollectionBindingImpl(component, view);
        }
        if (layoutId == R.layout.cashier_fragment_portrait_confirm && "layout/cashier_fragment_portrait_confirm_0".equals(tag)) {
            return new CashierFragmentPortraitConfirmBindingImpl(component, view);
        }
        if (layoutId == R.layout.cashier_item_portrait_confirm && "layout/cashier_item_portrait_confirm_0".equals(tag)) {
            return new CashierItemPortraitConfirmBindingImpl(component, view);
        }
        if (layoutId == R.layout.cashier_presentation_settle_auth && "layout/cashier_presentation_settle_auth_0".equals(tag)) {
            return new CashierPresentationSettleAuthBindingImpl(component, view);
        }
        // Reached when the tag names a different layout. Example: the layout id of
        // cashier_item_portrait_confirm with the tag layout/cashier_fragment_portrait_confirm_0
        // matches no branch and ends here.
        throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // A null or empty array gives null; with several roots, only the first one's tag is
        // checked.
        if (views == null || views.length == 0) {
            return null;
        }
        return getDataBinder(component, views[0], layoutId);
    }

    @Override
    public int getLayoutId(String tag) {
        // 0 means no layout, both for a null tag and for a tag missing from LAYOUT_IDS. Example:
        // layout/cashier_item_portrait_confirm_0 gives its R.layout id, while any other tag gives
        // 0.
        if (tag == null) {
            return 0;
        }
        Integer id = LAYOUT_IDS.get(tag);
        return id == null ? 0 : id;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // SparseArray.get returns null for an id it does not hold.
        return BR_NAMES.get(localId);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Sized for its single entry.
        ArrayList<DataBinderMapper> result = new ArrayList<>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }
}
