/*
 * Custom FrameLayout row that inflates msg_lay_at_item and shows one step of a vertical status
 * list. The left side has connector line segments and a status dot, the middle a name, and the
 * right a status text or icon plus an optional tip. Every constructor ends in showWaitView, so a
 * new row starts in the waiting style. Callers then switch to showSuccView or showFailureView and
 * set the connector shape with setLineType. Segment visibility comes only from lineType through
 * showLeftVLine, while the three show methods restyle colours, icons and texts.
 */
package com.wellatra.message.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import com.wellatra.common.widget.RoundedImageView;
import com.wellatra.message.R;

/**
 * at的自定义view
 */
public class ATItemView extends FrameLayout {

    public View leftVlineUp;
    public View leftVlineDown;
    public RoundedImageView rivLeftStatus;
    public TextView tvName;
    public TextView tvRightStatus;
    public TextView tvRightTips;
    /**
     * Defaults to LINE_TYPE_ALL, so the waiting style applied at construction draws both segments.
     */
    public int lineType = LINE_TYPE_ALL; //连接线类型
    /**
     * Only these three values change segment visibility; any other value leaves the segments as
     * they were.
     */
    public static final int LINE_TYPE_UP = 1; //两条线的上线段 such as 〈
    public static final int LINE_TYPE_ALL = 2; //两条线的上下线段 such as 〈
    public static final int LINE_TYPE_DOWN = 3; //两条线的下线段 such as 〈

    public ATItemView(Context context) {
        this(context, null);
    }

    public ATItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ATItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ATItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                      int defStyleRes) {
        // The four-argument superclass constructor only exists from Lollipop on, hence the API
        // annotation.
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout as children, so the findViewById
        // calls below resolve inside it.
        LayoutInflater.from(context).inflate(R.layout.msg_lay_at_item, this);
        leftVlineUp = findViewById(R.id.left_vline_up);
        leftVlineDown = findViewById(R.id.left_vline_down);
        rivLeftStatus = findViewById(R.id.riv_left_status);
        tvName = findViewById(R.id.tv_name);
        tvRightStatus = findViewById(R.id.tv_right_status);
        tvRightTips = findViewById(R.id.tv_right_tips);

        // Field initialisers have already run after super, so lineType is LINE_TYPE_ALL here.
        showWaitView();
    }

    /**
     * 设置连接线类型
     */
    public void setLineType(int lineType) {
        this.lineType = lineType;
        // Segment visibility updates immediately; colours and icons keep whatever the last show
        // method set.
        showLeftVLine();
    }

    /**
     * 设置连接点位置，并且可调整ImageView边界，搭配点时决定imgView是否需要继续上下延伸，边界适配等
     */
    private void setLeftStatus(int iconRes, boolean adjustViewBounds){
        // The success and wait styles pass a colour resource, which becomes a solid fill. The
        // failure style passes a drawable and turns on adjustViewBounds so the view keeps the
        // icon's aspect ratio.
        rivLeftStatus.setImageResource(iconRes);
        rivLeftStatus.setAdjustViewBounds(adjustViewBounds);
    }
    /**
     * 设置连接点（线）颜色
     */
    private void setLeftVLineColor(int colorRes){
        // Resolves the colour resource to one int and applies it to both segments, so they always
        // match.
        int color = ContextCompat.getColor(getContext(), colorRes);
        leftVlineUp.setBackgroundColor(color);
        leftVlineDown.setBackgroundColor(color);
    }
    /**
     * 设置连接线（点）的状态
     */
    private void showLeftVLine() {

        // Unknown values fall to default and change nothing. For example, setLineType(0) keeps the
        // previous visibilities.
        switch (lineType) {
            case LINE_TYPE_UP:
                operVLineStatus(View.VISIBLE, View.GONE);
                break;
            case LINE_TYPE_ALL:
                operVLineStatus(View.VISIBLE, View.VISIBLE);
                break;
            case LINE_TYPE_DOWN:
                operVLineStatus(View.GONE, View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * GONE rather than INVISIBLE, so a hidden segment also gives up its space in the layout.
     */
    private void operVLineStatus(int vlineUpStatus, int vlineDownStatus) {
        leftVlineUp.setVisibility(vlineUpStatus);
        leftVlineDown.setVisibility(vlineDownStatus);
    }

    /**
     * 设置名字
     */
    public void setLabelName(String labelName) {
        tvName.setText(labelName);
    }

    /**
     * 设置右边的状态
     */
    private void setRightStatus(String rightStatus, int drawableResId) {
        tvRightStatus.setText(rightStatus);
        Drawable rightDrawable = null;
        // 0 means no icon: the drawable stays null, and setCompoundDrawables clears any right icon
        // left by an earlier style.
        if(drawableResId != 0) {
            // Bounds must be set because setCompoundDrawables draws nothing without them; the
            // drawable's minimum size is used.
            rightDrawable = getResources().getDrawable(drawableResId);
            //noinspection ConstantConditions
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
        }
        tvRightStatus.setCompoundDrawables(null, null, rightDrawable, null);
    }
    /**
     * 增加失败时候的样式
     */
    public void showFailureView(String descriptRightTips, boolean isFillIn) {
        //左边样式
        setLeftVLineColor(R.color.color_e1e0e6);
        setLeftStatus(R.drawable.msg_at_failure, true);

        // With isFillIn true, the status text shows only a right arrow and no text; otherwise the
        // whole status text is hidden.
        if (isFillIn) {
            //右边样式
            tvRightStatus.setVisibility(View.VISIBLE);
            setRightStatus(null, R.drawable.common_arrow_right);
        } else {
            tvRightStatus.setVisibility(View.GONE);
        }
        tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_61616A));
        // Null or empty tips hide the tip line, so a tip from an earlier call never lingers.
        if (TextUtils.isEmpty(descriptRightTips)) {
            tvRightTips.setVisibility(View.GONE);
        } else {
            tvRightTips.setVisibility(View.VISIBLE);
            tvRightTips.setText(descriptRightTips);
        }
    }

    /**
     * 增加成功时候的样式
     */
    public void showSuccView(String succesRightTips) {
        //左边样式
        setLeftVLineColor(R.color.color_e1e0e6);
        // The colour resource gives a filled dot, and false undoes the adjustViewBounds the
        // failure style may have turned on.
        setLeftStatus(R.color.color_2589ff, false);
        //右边样式
        if (succesRightTips != null) {
            setRightStatus(succesRightTips, 0);
        } else {
            setRightStatus(null, R.drawable.msg_at_success);
        }
        tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_61616A));
        tvRightTips.setVisibility(GONE);
    }

    /**
     * 增加待处理时候的样式
     */
    public void showWaitView() {
        // Also refreshes segment visibility, which the success and failure styles leave untouched.
        showLeftVLine();
        //左边样式
        setLeftVLineColor(R.color.color_e1e0e6);
        setLeftStatus(R.color.color_e1e0e6, false);
        //右边样式
        setRightStatus(null, R.drawable.msg_at_waitting);
        tvName.setTextColor(ContextCompat.getColor(getContext(), R.color.color_8a8a8f));
        tvRightTips.setVisibility(GONE);
    }


}
