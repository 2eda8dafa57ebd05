/*
 * Vertical LinearLayout that shows a list of key/value pairs as rows. Each pair gets its own
 * inflated row layout, with the key in tv_left and the value in tv_right. Every constructor ends
 * in initView, which stores the context and forces vertical orientation. setStyle only records the
 * style; it takes effect the next time updateViewContent rebuilds the rows. That method clears all
 * children first, then adds one row per pair, giving every row after the first a top margin.
 */
package com.wellatra.cashier.customer.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.wellatra.base.vo.keyvalue.WrapKeyValue;
import com.wellatra.cashier.R;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.ObjectUtils;

import java.util.List;

/**
 * description : 表格布局
 */
public class KeyValueContainerLay extends LinearLayout {

    public Context mContext;

    /**
     * The style is compared with ==, not tested as bit flags. LEFT_JUSTIFYING selects the item_two
     * layout; RIGHT_JUSTIFYING, JUSTIFY_ALIGN and any other value fall to item_one.
     */
    public static final int RIGHT_JUSTIFYING = 0b00110000;
    public static final int LEFT_JUSTIFYING = 0b00100000;
    public static final int JUSTIFY_ALIGN = 0b00010000;

    /**
     * Read only inside generateItemView, so changing it affects rows built afterwards, not rows
     * already shown.
     */
    public int mStyle = JUSTIFY_ALIGN;

    public KeyValueContainerLay(Context context) {
        super(context);
        initView(context);
    }

    public KeyValueContainerLay(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public KeyValueContainerLay(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public KeyValueContainerLay(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * Inflates one row for a pair and appends it at the bottom. isFirst suppresses the top margin,
     * so the first row sits flush with the container's top.
     */
    private void generateItemView(String key, String value, boolean isFirst) {
        int layRes;
        // 6 applies to the item_one layout and 10 to LEFT_JUSTIFYING. The value goes through
        // DisplayUtils.dp2px before it becomes the top margin.
        int margin = 6;

        if (LEFT_JUSTIFYING == mStyle) {
            layRes = R.layout.cashier_lay_key_value_item_two;
            margin = 10;
        } else if (RIGHT_JUSTIFYING == mStyle) {
            layRes = R.layout.cashier_lay_key_value_item_one;
        } else {
            layRes = R.layout.cashier_lay_key_value_item_one;
        }

        // 根据当前Style生成行
        View view = View.inflate(mContext, layRes, null);
        // The chosen layout must contain both tv_left and tv_right; if either is absent,
        // findViewById returns null and the setText calls below throw.
        TextView tvLeft = view.findViewById(R.id.tv_left);
        TextView tvRight = view.findViewById(R.id.tv_right);
        tvLeft.setText(key);
        tvRight.setText(value);

        // 控制行布局
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!isFirst) {
            params.topMargin = DisplayUtils.dp2px(mContext, margin);
        }

        // 添加到父容器
        addView(view, params);
    }

    private void initView(Context context) {
        this.mContext = context;

        setOrientation(VERTICAL);
    }

    /**
     * 根据style布局
     */
    public void setStyle(int mStyle) {
        this.mStyle = mStyle;
    }

    /**
     * 根据list内容生成item，更新容器视图内容。
     */
    public void updateViewContent(List<WrapKeyValue> wrapKeyValues) {
        // Earlier rows are removed first, so an empty list leaves the container empty.
        removeAllViews();
        if (ObjectUtils.isEmpty(wrapKeyValues)) {
            return;
        }

        // The counter exists only to mark the first row for generateItemView.
        int i = 0;
        for (WrapKeyValue wrapKeyValue : wrapKeyValues) {
            // A null element in the list throws here on getKey.
            generateItemView(wrapKeyValue.getKey(), wrapKeyValue.getValue(), i == 0);
            i++;
        }
    }
}
