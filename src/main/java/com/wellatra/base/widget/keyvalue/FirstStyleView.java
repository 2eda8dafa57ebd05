/*
 * Renders one white key/value row from an inflated layout: a key label capped near half the screen
 * width, an HTML-formatted value and an optional divider below. Callers build the view, then call
 * one of the setData overloads, which replace the row's own layout params with a scaled top margin
 * and fill the texts. When a WrapKeyValue has type "tel", the value turns link-coloured, and
 * tapping it requests CALL_PHONE and, once granted, dials a number taken from the raw value. The
 * scaledType chosen at construction decides how the minimum height and every top margin are
 * converted to pixels.
 */
package com.wellatra.base.widget.keyvalue;

import android.Manifest;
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

public class FirstStyleView extends LinearLayout {

    public Context context;
    public static final int SCALED_NORMAL=1;
    public static final int SCALED_DP2PX=2;
    public LinearLayout contentView;
    public TextView key;
    public TextView value;
    public View divideLine;
    /**
     * Defaults to SCALED_NORMAL for the one-argument constructor; read by getScaled for the
     * minimum height and every top margin.
     */
    public int scaledType=SCALED_NORMAL;

    /**
     * Only SCALED_NORMAL goes through getScaledSize; every other scaledType value, SCALED_DP2PX or
     * not, falls through to dp2px.
     */
    public int getScaled(int value){
       return scaledType==SCALED_NORMAL?DisplayUtils.getScaledSize(context,value): DisplayUtils.dp2px(context,value);
    }
    public FirstStyleView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    /**
     * scaledType is assigned before initView because initView already calls getScaled for the
     * minimum height; set any later, it would only affect margins.
     */
    public FirstStyleView(Context context, int scaledType) {
        super(context);
        this.context = context;
        this.scaledType=scaledType;
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(Color.WHITE);
        // Inflated without a parent, so the layout root's own params are dropped and
        // contentViewParams below supply full width and wrap-content height.
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.common_first_style_layout, null);
        key = contentView.findViewById(R.id.key);
        value = contentView.findViewById(R.id.value);
        // Caps the key at half the screen width minus 45dp, leaving the rest for the value: on a
        // 1080px-wide screen at density 3 that is 540 - 135 = 405px.
        int maxWidth = (DisplayUtils.getScreenWidth(getContext()) / 2) - DisplayUtils.dp2px(getContext(), 45);
        key.setMaxWidth(maxWidth);
        divideLine = contentView.findViewById(R.id.divideLine);
        LayoutParams contentViewParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A minimum height of 51, converted by the scaledType rule, keeps rows with short texts at
        // the same height.
        setMinimumHeight(getScaled(51));
        addView(contentView, contentViewParams);
    }

    /**
     * Binds a WrapKeyValue; both the tel branch and its else set the value colour and click
     * listener, so a view rebound from tel to another type stops dialing.
     */
    public void setData(final WrapKeyValue data) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Each call builds fresh params, so only the match-parent width, wrap-content height and
        // this converted upSpacing margin remain.
        params.topMargin = getScaled(data.getUpSpacing());
        setLayoutParams(params);
        if ("tel".equals(data.getType())) { // 电话
            value.setTextColor(getResources().getColor(R.color.color_2589ff));
            value.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The permission request needs a FragmentActivity; with any other context the
                    // tap does nothing.
                    if (getContext() instanceof FragmentActivity) {
                        // The call is started only from onGranted, so nothing is dialed until
                        // CALL_PHONE is granted.
                        PermissionHelper.requestPermissions((FragmentActivity) getContext(), new PermissionCallback() {
                            @Override
                            public void onGranted(Permission permission) {
                                // Reads the raw value from the captured data at tap time, not the
                                // rendered TextView text, so the markup is still present for the
                                // stripping below.
                                String og = data.getValue();
                                // Keeps what lies between the first ">" and the last "</", then strips
                                // any tag left: for "<b><i>123</i></b>" this gives "123". When the
                                // first ">" comes after the last "</", as in "123</b>", only the tags
                                // are stripped.
                                if(StringUtils.isNotEmpty(og)&&data.getValue().contains(">")&&data.getValue().contains("</")){
                                    int start=og.indexOf(">")+1,end=og.lastIndexOf("</");
                                    og=(start<=end?og.substring(start,end):og).replaceAll("<[^>]*>","");
                                }
                                String num = og;
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                // This local data shadows the captured WrapKeyValue and from here
                                // on is the tel: Uri; ACTION_CALL places the call directly rather
                                // than opening the dialer.
                                Uri data = Uri.parse("tel:" + num);
                                intent.setData(data);
                                FirstStyleView.this.getContext().startActivity(intent);
                            }
                        }, Manifest.permission.CALL_PHONE);
                    }
                }
            });
        } else {
            // Any non-tel type, including a null type, gets grey text and no click listener.
            value.setTextColor(getResources().getColor(R.color.color_61616A));
            value.setOnClickListener(null);
        }
        key.setText(data.getKey());
        // Set after the colour branch; fromHtml renders the markup for display, while the dial
        // path above strips it from the raw string.
        value.setText(HtmlUtil.fromHtml(data.getValue()));
        // Posted so the gravity is chosen after the new text has been laid out; read at once,
        // getLineCount would reflect the old layout, or be 0 before the first one.
        value.post(new Runnable() {
            @Override
            public void run() {
                if(value.getLineCount()>1){//手动排版大于一行左对齐
                    value.setGravity(Gravity.START);
                }else{
                    // A single line is pushed to the right edge; this gravity is chosen again on
                    // every WrapKeyValue bind.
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

    /**
     * Does the same margin, key, value and divider steps, but leaves the value colour, click
     * listener and gravity as earlier calls set them.
     */
    public void setData(final NestWrapKeyValue data) {
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = getScaled(data.getUpSpacing());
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
     * Overrides the value colour; a later setData(WrapKeyValue) sets the colour again, so call
     * this after binding.
     */
    public void setValueContentColor(@ColorInt int color) {
        value.setTextColor(color);
    }

}
