/*
 * Renders a white key/value row from common_fourth_style_layout: a width-capped key, an
 * HTML-formatted value and an optional divider, with every size converted by dp2px. After
 * construction, either setData overload replaces the row's layout params with a dp top margin and
 * fills the key, value and divider. For a WrapKeyValue of type "tel", the value is link-coloured,
 * and a tap requests CALL_PHONE, then dials the text found between the value's first ">" and last
 * "</".
 */
package com.wellatra.base.widget.keyvalue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.fragment.app.FragmentActivity;

import com.wellatra.base.R;
import com.wellatra.base.common.permission.Permission;
import com.wellatra.base.common.permission.PermissionCallback;
import com.wellatra.base.common.permission.PermissionHelper;
import com.wellatra.base.vo.keyvalue.NestWrapKeyValue;
import com.wellatra.base.vo.keyvalue.WrapKeyValue;
import com.wellatra.common.utils.DisplayUtils;
import com.wellatra.common.utils.HtmlUtil;
import com.wellatra.common.utils.StringUtils;

public class FourthStyleView extends LinearLayout {

    public Context context;
    public LinearLayout contentView;
    public TextView key;
    public TextView value;
    public View divideLine;

    public FourthStyleView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }


    private void initView(Context context) {
        setBackgroundColor(Color.WHITE);
        // Inflated without a parent, so the explicit params in addView decide the content's full
        // width and wrap-content height.
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.common_fourth_style_layout, null);
        key = contentView.findViewById(R.id.key);
        value = contentView.findViewById(R.id.value);
        // Caps the key at half the screen width minus 45dp: on a 1080px screen at density 3 that
        // is 540 - 135 = 405px.
        int maxWidth = (DisplayUtils.getScreenWidth(getContext()) / 2) - DisplayUtils.dp2px(getContext(), 45);
        key.setMaxWidth(maxWidth);
        divideLine = contentView.findViewById(R.id.divideLine);
        LayoutParams contentViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The minimum height is always 51dp; this view has no scale choice.
        setMinimumHeight(DisplayUtils.dp2px(context, 51));
        addView(contentView, contentViewParams);
    }


    /**
     * Binds a NestWrapKeyValue with no tel handling; the value colour, click listener and gravity
     * keep whatever an earlier bind set.
     */
    public void setData(final NestWrapKeyValue data) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // upSpacing is read as dp: a value of 8 becomes 24px at density 3.
        params.topMargin = DisplayUtils.dp2px(context, data.getUpSpacing());
        setLayoutParams(params);
        key.setText(data.getKey());
        value.setText(HtmlUtil.fromHtml(data.getValue()));
        if (data.isShowUnderLine()) {
            divideLine.setVisibility(VISIBLE);
        } else {
            divideLine.setVisibility(GONE);
        }

        invalidate();
    }

    /**
     * Overrides the value colour; setData(WrapKeyValue) sets it again, so call this after binding.
     */
    public void setValueContentColor(@ColorInt int color) {
        value.setTextColor(color);
    }

    /**
     * Binds a WrapKeyValue; both branches set the value colour and listener, so rebinding a tel
     * row to another type removes the dial action.
     */
    public void setData(final WrapKeyValue data) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = DisplayUtils.dp2px(context, data.getUpSpacing());
        setLayoutParams(params);
        if ("tel".equals(data.getType())) { // 电话
            value.setTextColor(getResources().getColor(R.color.color_2589ff));
            value.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getContext() instanceof Activity) {
                        PermissionHelper.requestPermissions((FragmentActivity) getContext(), new PermissionCallback() {
                            @Override
                            public void onGranted(Permission permission) {
                                // Reads the raw value from the captured data when the tap is
                                // handled, not the rendered text.
                                String og = data.getValue();
                                if(StringUtils.isNotEmpty(og)&&data.getValue().contains(">")&&data.getValue().contains("</")){
                                    // Keeps only the text between the first ">" and the last "</",
                                    // with no further tag removal: "<b>123</b>" gives "123".
                                    og=og.substring(og.indexOf(">")+1,og.lastIndexOf("</"));
                                }
                                String num = og;
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // This local data shadows the captured WrapKeyValue and is the
                                // tel: Uri passed to ACTION_CALL.
                                Uri data = Uri.parse("tel:" + num);
                                intent.setData(data);
                                FourthStyleView.this.getContext().startActivity(intent);
                            }
                        }, Manifest.permission.CALL_PHONE);
                    }
                }
            });
        } else {
            value.setTextColor(getResources().getColor(R.color.color_61616A));
            value.setOnClickListener(null);
        }
        key.setText(data.getKey());
        value.setText(HtmlUtil.fromHtml(data.getValue()));
        // Posted so the line count is read after the new text is laid out; read at once, it would
        // reflect the previous layout.
        value.post(new Runnable() {
            @Override
            public void run() {
                if(value.getLineCount()>1){//手动排版大于一行左对齐
                    value.setGravity(Gravity.START);
                }else{
                    // A single line sits at the right edge; the choice is made again on each
                    // WrapKeyValue bind.
                    value.setGravity(Gravity.RIGHT);
                }
            }
        });
        if (data.isShowUnderLine()) {
            divideLine.setVisibility(VISIBLE);
        } else {
            divideLine.setVisibility(GONE);
        }

        invalidate();
    }

}
