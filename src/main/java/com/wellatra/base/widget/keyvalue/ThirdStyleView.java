/*
 * Renders a plain key/value row from common_third_style_layout with an optional divider; it sets
 * no background, minimum height or key width cap in code. Both setData overloads run the same
 * steps for their data type: a top margin through DisplayUtils.getScaledSize, the key text, the
 * HTML-rendered value and the divider visibility. Neither adds any click handling.
 */
package com.wellatra.base.widget.keyvalue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.base.R;
import com.wellatra.base.vo.keyvalue.NestWrapKeyValue;
import com.wellatra.base.vo.keyvalue.WrapKeyValue;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.HtmlUtil;

public class ThirdStyleView extends LinearLayout {

    public Context context;
    public LinearLayout contentView;
    public TextView key;
    public TextView value;
    public View divideLine;

    public ThirdStyleView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }


    private void initView(Context context) {
        // Inflated with no parent, so the explicit match-parent, wrap-content params below decide
        // the content's size.
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.common_third_style_layout, null);
        key = contentView.findViewById(R.id.key);
        value = contentView.findViewById(R.id.value);
        divideLine = contentView.findViewById(R.id.divideLine);
        LayoutParams contentViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(contentView, contentViewParams);

    }



    public void setData(final NestWrapKeyValue data) {
        // Each bind replaces the view's layout params, keeping only a full width and upSpacing,
        // scaled by getScaledSize, as the top margin.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtils.getScaledSize(context, data.getUpSpacing());
        setLayoutParams(params);
        key.setText(data.getKey());
        value.setText(HtmlUtil.fromHtml(data.getValue()));
        if (data.isShowUnderLine()) {
            divideLine.setVisibility(VISIBLE);
        } else {
            divideLine.setVisibility(GONE);
        }
    }

    /**
     * Runs the same steps as the NestWrapKeyValue overload; the type is never read, so "tel"
     * values are shown but not clickable.
     */
    public void setData(final WrapKeyValue data) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtils.getScaledSize(context, data.getUpSpacing());
        setLayoutParams(params);
        key.setText(data.getKey());
        value.setText(HtmlUtil.fromHtml(data.getValue()));
        if (data.isShowUnderLine()) {
            divideLine.setVisibility(VISIBLE);
        } else {
            divideLine.setVisibility(GONE);
        }
    }
}
