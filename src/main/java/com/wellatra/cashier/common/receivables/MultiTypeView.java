/*
 * Stacks several layout managers in one RelativeLayout and shows one at a time. Each is keyed
 * either by a data class name or by this class's name plus an int type. Showing a key makes its
 * manager visible and hides every other manager; on first use the manager's view is built and
 * added at full size.
 */
package com.wellatra.cashier.common.receivables;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.wellatra.common.utils.ObjectUtils;

import java.util.HashMap;
import java.util.Map;

public class MultiTypeView extends RelativeLayout {
    /**
     * Raw-typed so one map can hold managers of any data type; each key maps to one manager.
     */
    private Map<String, CashierLayoutManager> mViewLayoutManagerMap = new HashMap<>();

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

    public void addLayoutManager(Class<?> clazz, CashierLayoutManager<?> layoutManager) {
        addLayoutManager(clazz.getName(), layoutManager);
    }

    /**
     * Type 2 gives the key "com.wellatra.cashier.common.receivables.MultiTypeView2".
     */
    public void addLayoutManager(int type, CashierLayoutManager<?> layoutManager) {
        addLayoutManager(MultiTypeView.class.getName() + type, layoutManager);
    }

    /**
     * A repeated key throws instead of replacing the earlier manager.
     */
    private void addLayoutManager(String key, CashierLayoutManager<?> layoutManager) {
        if (mViewLayoutManagerMap.containsKey(key)) {
            throw new RuntimeException(key + "  key already exist");
        }
        mViewLayoutManagerMap.put(key, layoutManager);
    }

    /**
     * 数据类的class作为key
     *
     * @param t 数据
     * @param <T> 类型
     */
    public <T> void showViewByData(T t) {
        // Null data is ignored.
        if (t == null) {
            return;
        }

        // The key is the runtime class, so data of a subclass does not match a manager registered
        // for its parent class. With no match, nothing is shown or bound.
        String key = t.getClass().getName();
        CashierLayoutManager<T> layoutManager = mViewLayoutManagerMap.get(key);
        // Switching is skipped when the manager is already visible, but bindData runs every time.
        if (layoutManager != null && !layoutManager.isShowing()) {
            showHideView(key);
        }
        if (layoutManager != null) {
            layoutManager.bindData(t);
        }
    }

    /**
     * No data is bound. An unregistered type matches nothing, so all managers end up hidden.
     */
    public void showViewByType(int type) {
        String key = MultiTypeView.class.getName() + type;
        showHideView(key);
    }


    private CashierLayoutManager showHideView(String key) {
        CashierLayoutManager layoutManager = null;
        for (String tk : mViewLayoutManagerMap.keySet()) {
            CashierLayoutManager manager = mViewLayoutManagerMap.get(tk);
            if (manager == null) {
                continue;
            }
            //找到对应的manager，没有布局则初始化
            if (ObjectUtils.isEqual(key, tk)) {
                // A manager whose view was set before its first show only becomes visible, so its
                // initView is not called here.
                if (manager.hasContentView()) {
                    manager.setVisible(true);
                } else {
                    // initView must assign contentView, since the view is fetched and added right
                    // after.
                    manager.initView();
                    View view = manager.getContentView();
                    view.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                    addView(view);
                }
                layoutManager = manager;
            } else {
                manager.setVisible(false);
            }
        }

        return layoutManager;
    }
}
