/*
 * Shows a collapsible group: a title row with a key and an HTML value, a divider, and a container
 * of child rows built from the group's content. The caller constructs the view and calls setData,
 * which sets a scaled top margin, fills the title and appends one SecondStyleChildView per content
 * item. Taps on the title row flip isOpen, which hides or shows the children and swaps the arrow
 * drawable at the end of the title value.
 */
package com.wellatra.base.widget.keyvalue;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.base.R;
import com.wellatra.base.vo.keyvalue.BasicKeyValue;
import com.wellatra.base.vo.keyvalue.NestWrapKeyValue;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.HtmlUtil;

public class SecondStyleView extends LinearLayout implements View.OnClickListener{
    public LinearLayout contentView;
    public NestWrapKeyValue data;
    public TextView titleKey;
    public TextView titleValue;
    public Context context;
    public LinearLayout llChilds;
    public LinearLayout llTitle;
    public View view;
    public Drawable upDrawable;
    public Drawable downDrawable;
    /**
     * Starts true, so the first tap collapses the children; the arrow shown before any tap comes
     * from the layout.
     */
    public boolean isOpen = true;
    public int childCount;

    public SecondStyleView(Context context, int childCount) {
        super(context);
        this.childCount = childCount;
        this.context = context;
        initView(context);

    }

    private void initView(Context context) {
        // Both arrows are loaded once here and reused on every toggle.
        downDrawable = getResources().getDrawable(R.drawable.common_icon_arrow_down);
        upDrawable = getResources().getDrawable(R.drawable.common_icon_arrow_up);
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.common_second_style_layout, null);
        titleKey = contentView.findViewById(R.id.refundMoneykey);
        titleValue = contentView.findViewById(R.id.refundMoneyVaule);
        llChilds = contentView.findViewById(R.id.ll_childs);
        llTitle = contentView.findViewById(R.id.ll_title);
        view = contentView.findViewById(R.id.divideLine);
        // Only the title row toggles the group; taps on child rows are not handled here.
        llTitle.setOnClickListener(this);
        LayoutParams contentViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(contentView, contentViewParams);

    }

    @Override
    public void onClick(View v) {
        if (isOpen) {
            llChilds.setVisibility(GONE);
            isOpen = false;
            // setCompoundDrawables draws with the drawable's current bounds, so they are set to
            // the intrinsic size first; without this the arrow would have zero size.
            downDrawable.setBounds(0, 0, downDrawable.getIntrinsicWidth(), downDrawable.getIntrinsicHeight());
            titleValue.setCompoundDrawables(null, null, downDrawable, null);
        } else {
            llChilds.setVisibility(VISIBLE);
            isOpen = true;
            upDrawable.setBounds(0, 0, upDrawable.getIntrinsicWidth(), upDrawable.getIntrinsicHeight());
            titleValue.setCompoundDrawables(null, null, upDrawable, null);
        }
    }

    public void setData(final NestWrapKeyValue data) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtils.getScaledSize(context, data.getUpSpacing());
        setLayoutParams(params);
        // The divider is only hidden here and never made visible again, so its shown state comes
        // from the layout.
        if (!data.isShowUnderLine()) {
            view.setVisibility(GONE);
        }
        if (data != null) {
            titleKey.setText(data.getKey());
            titleValue.setText(HtmlUtil.fromHtml(data.getValue()));
            // Children are appended without clearing llChilds, so each call adds content.size()
            // more rows; every content item is cast to BasicKeyValue.
            for (int i = 0; i < data.getContent().size(); i++) {
                SecondStyleChildView child = new SecondStyleChildView(getContext(), (BasicKeyValue) data.getContent().get(i));
                LayoutParams childParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llChilds.addView(child, childParams);
            }
            invalidate();
        }
    }
}
