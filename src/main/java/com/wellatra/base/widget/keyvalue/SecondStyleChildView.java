/*
 * Builds one key/value line for a nested group from the BasicKeyValue given at construction,
 * inflating common_second_style_child and filling both texts once, the value rendered from HTML;
 * with no setter, new data needs a new instance.
 */
package com.wellatra.base.widget.keyvalue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatra.base.R;
import com.wellatra.base.vo.keyvalue.BasicKeyValue;
import com.wellatra.common.utils.HtmlUtil;

public class SecondStyleChildView extends LinearLayout {
    public LinearLayout contentVeiw;
    public TextView key;
    public TextView value;
    public BasicKeyValue data;

    /**
     * data is stored before initView because initView reads its key and value; it must not be
     * null.
     */
    public SecondStyleChildView(Context context, BasicKeyValue data) {
        super(context);
        this.data = data;
        initView(context);
    }

    private void initView(Context context) {
        contentVeiw = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.common_second_style_child, null);
        key = contentVeiw.findViewById(R.id.key);
        value = contentVeiw.findViewById(R.id.value);
        key.setText(data.getKey());
        value.setText(HtmlUtil.fromHtml(data.getValue()));
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(contentVeiw, params);
    }
}
