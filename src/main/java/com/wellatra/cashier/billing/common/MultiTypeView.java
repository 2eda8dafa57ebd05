/*
 * Hosts several CashierLayoutManager panels in a RelativeLayout and shows one at a time. Panels
 * are registered under string keys, either a data class name or this class's name with an int type
 * appended. Showing a key creates and adds that panel's view at full size on first use and toggles
 * visibility afterwards, while every other registered panel is hidden. showViewByData picks the
 * panel from the data's runtime class and then binds the data to it.
 */
package com.wellatra.cashier.billing.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.wellatra.common.utils.ObjectUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 支持多种layoutManager切换显示的RelativeLayout（如：模糊匹配列表，分类展示列表，搜索结果等）
 */

public class MultiTypeView extends RelativeLayout {

    public MultiTypeView(Context context) {
        super(context);
    }

    public MultiTypeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiTypeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MultiTypeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * For int type 2 the key is this class's full name followed by "2", so view-type keys sit
     * beside class-name keys in one map.
     */
    public Map<String, CashierLayoutManager> mViewLayoutManagerMap = new HashMap<>();

    /**
     *
     * @param clazz 对应数据的类型clazz
     */
    public void addLayoutManager(Class<?> clazz, CashierLayoutManager<?> layoutManager){
        addLayoutManager(clazz.getName(), layoutManager);
    }
    /**
     *
     * @param viewType 类型
     */
    public void addLayoutManager(int viewType, CashierLayoutManager<?> layoutManager){
        addLayoutManager(MultiTypeView.class.getName()+viewType, layoutManager);
    }

    private void addLayoutManager(String className, CashierLayoutManager<?> layoutManager){
        // A repeated key throws, so each data class or view type can be registered once.
        if(mViewLayoutManagerMap.containsKey(className)){
            throw new RuntimeException(className + "  key already exist");
        }
        mViewLayoutManagerMap.put(className, layoutManager);
    }

    /**
     * 通过数据绑定加载对应的视图
     */
    public <T> void showViewByData(T t){
        if(t == null){
            return;
        }
        String tClassName = t.getClass().getName();
        // Lookup uses the exact runtime class name, so an instance of a subclass of a registered
        // class finds no panel and nothing happens.
        CashierLayoutManager layoutManager = mViewLayoutManagerMap.get(tClassName);
        // Switches panels only when the matched one is not already visible, but binds data on
        // every call. A panel with no view yet reports not visible, so the first call creates it.
        if(layoutManager != null && !layoutManager.isViewVisible()){
            showHideView(tClassName);
        }
        if(layoutManager != null){
            layoutManager.bindData(t);
        }
    }


    /**
     * 通过ViewType加载对应的视图
     */
    public void showViewByType(int viewType){
        // An unregistered type matches no key, so every panel is hidden and none is shown.
        showHideView(MultiTypeView.class.getName()+viewType);
    }

    /**
     * 首次addview
     * 非首次setVisibility
     * @param viewTypeClassName
     * @return 返回当前选中的layoutManager
     */
    private CashierLayoutManager showHideView(String viewTypeClassName){
        CashierLayoutManager selectLayoutManager = null;
        for (String className : mViewLayoutManagerMap.keySet()){
            CashierLayoutManager layoutManager = mViewLayoutManagerMap.get(className);
            if(layoutManager == null){
                continue;
            }
            if(ObjectUtils.isEqual(viewTypeClassName, className)){
                selectLayoutManager = layoutManager;
                if(layoutManager.hasLayoutView()){
                    layoutManager.setViewVisible(true);
                }else {
                    // createView must store a view in layoutView; if it does not, getLayoutView
                    // returns null and the next line throws.
                    layoutManager.createView();
                    View layoutView = layoutManager.getLayoutView();
                    layoutView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    addView(layoutView);
                }
            }else {
                // For panels whose view was never created this does nothing.
                layoutManager.setViewVisible(false);
            }
        }
        return selectLayoutManager;
    }

}
